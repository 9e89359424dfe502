// Stand-in for androidx.media3.common.Metadata: timed metadata handed to player listeners.
package androidx.media3.common;

public final class Metadata {
}
