// Stand-in for AppSearch's EmbeddingVector (R8 name e0.n_2; AppSearch is not served).
package e0;

public class n_2 {
    public final float[] values;
    public final String modelSignature;

    public n_2(float[] values, String modelSignature) {
        this.values = values;
        this.modelSignature = modelSignature;
    }
}
