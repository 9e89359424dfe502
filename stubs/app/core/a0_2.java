// Stand-in for ExoPlayer's MediaPeriodId (ExoPlayer is not served), as R8 named it under this package: identifies a media period.
package app.core;

public class a0_2 {
}
