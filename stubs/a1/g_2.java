// Stand-in for CameraX's transformation info (R8 name a1.g_2; CameraX is not served).
package a1;

public class g_2 {
}
