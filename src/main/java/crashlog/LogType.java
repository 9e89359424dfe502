package crashlog;

/**
 * Kinds of stored crash and analysis logs. The declaration order gives the file-name prefixes in
 * AppUtils, so it must not change.
 */
public enum LogType {
    Unknown,
    Analysis,
    AnrReport,
    CrashReport,
    CrashShield,
    ThreadCheck
}
