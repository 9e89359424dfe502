// Stand-in for CameraX's UseCaseConfig (R8 name b1.o0_2; CameraX is not served).
package b1;

public interface o0_2 {
}
