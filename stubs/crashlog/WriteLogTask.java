// Stand-in for the crash reporter's log-writing task (R8-renamed): appends one timestamped entry to the core's log.
package crashlog;

public class WriteLogTask implements Runnable {
    private final BreadcrumbLogger.Core core;
    private final long time;
    private final String entry;

    public WriteLogTask(BreadcrumbLogger.Core core, long time, String entry, int kind) {
        this.core = core;
        this.time = time;
        this.entry = entry;
    }

    @Override
    public void run() {
        core.entries.add(time + " " + entry);
    }
}
