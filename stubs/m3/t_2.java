// Stand-in for media3's MediaItem (R8 name m3.t_2; media3 is not served).
package m3;

public class t_2 {
}
