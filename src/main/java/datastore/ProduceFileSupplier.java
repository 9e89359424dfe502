package datastore;

import com.unity3d.ads.core.domain.attribution.a_2;

import java.io.File;

import kotlin.jvm.functions.Function0;

/** Supplies the file of a data store from the given producer; kind tells which store it serves. */
public final class ProduceFileSupplier implements Function0<File> {
    public final a_2 produceFile;
    public final int kind;

    public ProduceFileSupplier(a_2 produceFile, int kind) {
        this.produceFile = produceFile;
        this.kind = kind;
    }

    @Override
    public File invoke() {
        return produceFile.invoke();
    }
}
