/*
 * Collects process fields and builds a ProcessDetails only once all of them are supplied;
 * otherwise it throws, naming the missing ones.
 */
package app.diagnostics;

import amazon.AmazonIapUtils;

public final class ProcessDetailsBuilder {
    public boolean defaultProcess;
    public int importance;
    // Bit 0: pid set, bit 1: importance set, bit 2: defaultProcess set.
    public byte initFlags;
    public String processName;
    public int pid;

    public ProcessDetails build() {
        // 7 means all three bits are set. A caller that assigns pid, importance or defaultProcess
        // directly must set the matching bit too. Example: flags 5 with a name lists only
        // importance as missing.
        if (initFlags != 7 || processName == null) {
            StringBuilder sb = new StringBuilder();
            if (processName == null) {
                sb.append(" processName");
            }
            if ((initFlags & 1) == 0) {
                sb.append(" pid");
            }
            if ((initFlags & 2) == 0) {
                sb.append(" importance");
            }
            if ((initFlags & 4) == 0) {
                sb.append(" defaultProcess");
            }
            throw new IllegalStateException(AmazonIapUtils.concatBuilder(sb, "Missing required properties:"));
        }
        return new ProcessDetails(processName, pid, importance, defaultProcess);
    }
}
