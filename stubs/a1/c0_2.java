// Stand-in for CameraX's Preview use case (R8 name a1.c0_2; CameraX is not served): only its class is used, as a config target.
package a1;

public class c0_2 {
}
