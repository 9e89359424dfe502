// Stand-in for ExoPlayer's SilenceSkippingAudioProcessor (ExoPlayer is not served), as named by R8.
package dd;

public class m0_2 implements o_2 {
}
