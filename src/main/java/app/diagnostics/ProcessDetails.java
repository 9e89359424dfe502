/*
 * Immutable value that describes a process by its name, pid, importance and default flag, with
 * equality, hashing and text over all four.
 */
package app.diagnostics;

public final class ProcessDetails extends ProcessDetailsBase {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    /**
     * Arguments are name, pid, importance and default flag, in that order.
     */
    public ProcessDetails(String str, int n, int n2, boolean z) {
        this.processName = str;
        this.pid = n;
        this.importance = n2;
        this.defaultProcess = z;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof ProcessDetailsBase) {
            // Any ProcessDetailsBase passed in must in fact be a ProcessDetails, or this cast
            // throws.
            ProcessDetails that = (ProcessDetails) ((ProcessDetailsBase) other);
            String thatProcessName = that.processName;
            int thatPid = that.pid;
            int thatImportance = that.importance;
            boolean thatDefaultProcess = that.defaultProcess;
            // processName must be non-null, and all four fields must match.
            return (this.processName.equals(thatProcessName)
                    && this.pid == thatPid && this.importance == thatImportance
                    && this.defaultProcess == thatDefaultProcess);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the same multiplier. The boolean adds 1231 or 1237, the
        // values Boolean.hashCode uses, so equal objects hash alike.
        return ((((this.processName.hashCode() ^ 1000003) * 1000003 ^ this.pid) * 1000003
                ^ this.importance) * 1000003
                ^ (this.defaultProcess ? 1231 : 1237));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProcessDetails{processName=");
        sb.append(processName);
        sb.append(", pid=");
        sb.append(pid);
        sb.append(", importance=");
        sb.append(importance);
        sb.append(", defaultProcess=");
        sb.append(defaultProcess);
        sb.append("}");
        return sb.toString();
    }
}
