package datastore;

import androidx.datastore.core.DataMigration;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * A preferences data store kept in the storage's file, run in scope. initTasks (the migrations)
 * run before the first read; a read error of an unreadable file is passed on, as the only handler
 * (transforms.DefaultSettingsTransform) does.
 */
public final class Store implements DataStore<Preferences> {
    public final FileStorage storage;
    public final List<?> initTasks;
    public final CorruptionHandler handler;
    public final CoroutineScope scope;
    public final DataStore<Preferences> delegate;

    @SuppressWarnings("unchecked")
    public Store(FileStorage storage, List<?> initTasks, CorruptionHandler handler, CoroutineScope scope) {
        this.storage = storage;
        this.initTasks = initTasks;
        this.handler = handler;
        this.scope = scope;
        this.delegate = PreferenceDataStoreFactory.INSTANCE.create(null, (List<DataMigration<Preferences>>) initTasks,
                scope, storage.produceFile);
    }

    @Override
    public Flow<Preferences> getData() {
        return delegate.getData();
    }

    @Override
    public Object updateData(Function2<? super Preferences, ? super Continuation<? super Preferences>, ?> transform,
            Continuation<? super Preferences> continuation) {
        return delegate.updateData(transform, continuation);
    }
}
