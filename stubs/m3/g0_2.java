// Stand-in for media3's Timeline (R8 name m3.g0_2; media3 is not served).
package m3;

public abstract class g0_2 {
}
