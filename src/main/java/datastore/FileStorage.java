package datastore;

import androidx.datastore.core.Serializer;

import coroutines.ProduceFileConfig;

import java.io.File;

import kotlin.jvm.functions.Function0;

/** A data store's file: how values are serialized, how writers coordinate, and where it lies. */
public final class FileStorage {
    public final Serializer<?> serializer;
    public final ProduceFileConfig coordinatorProducer;
    public final Function0<File> produceFile;

    public FileStorage(Serializer<?> serializer, ProduceFileConfig coordinatorProducer, Function0<File> produceFile) {
        this.serializer = serializer;
        this.coordinatorProducer = coordinatorProducer;
        this.produceFile = produceFile;
    }
}
