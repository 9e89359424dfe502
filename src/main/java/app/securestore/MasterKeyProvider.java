package app.securestore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/** Creates (once) the AES-256 master key of the encrypted prefs in the Android key store. */
public final class MasterKeyProvider {
    public static final String KEYSTORE = "AndroidKeyStore";
    public static final String DEFAULT_ALIAS = "_androidx_security_master_key_";
    public static final KeyGenParameterSpec DEFAULT_SPEC = new KeyGenParameterSpec.Builder(DEFAULT_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build();

    private MasterKeyProvider() {
    }

    /** Returns the alias of spec's key, generating the key first when the key store lacks it. */
    public static String getOrCreate(KeyGenParameterSpec spec) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        if (!keyStore.containsAlias(spec.getKeystoreAlias())) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            generator.init(spec);
            generator.generateKey();
        }
        return spec.getKeystoreAlias();
    }
}
