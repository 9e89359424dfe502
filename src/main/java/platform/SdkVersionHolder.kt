package platform

/** The Android SDK level the app runs on, or null where it cannot be read (plain JVM). */
object SdkVersionHolder {
    @JvmField
    val sdkVersion: Int? = runCatching { android.os.Build.VERSION.SDK_INT }.getOrNull()
}
