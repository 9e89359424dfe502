package prefdata;

import androidx.datastore.core.Serializer;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesSerializer;

/** How preferences are written to and read from a data store file. */
public final class DataStoreStorage {
    public static final Serializer<Preferences> INSTANCE = PreferencesSerializer.INSTANCE;

    private DataStoreStorage() {
    }
}
