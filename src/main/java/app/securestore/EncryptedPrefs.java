package app.securestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * SharedPreferences kept encrypted in the plain prefs file fileName under the key-store key
 * masterKeyAlias. Names are encrypted deterministically (the IV comes from the name's hash), values
 * with a fresh IV; each value keeps its type as a one-letter prefix.
 */
public final class EncryptedPrefs implements SharedPreferences {
    private final SharedPreferences store;
    private final SecretKey key;
    private final List<OnSharedPreferenceChangeListener> listeners = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    private EncryptedPrefs(SharedPreferences store, SecretKey key) {
        this.store = store;
        this.key = key;
    }

    public static EncryptedPrefs create(String fileName, String masterKeyAlias, Context context,
                                        KeyScheme keyScheme, ValueScheme valueScheme) throws Exception {
        KeyStore keyStore = KeyStore.getInstance(MasterKeyProvider.KEYSTORE);
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(masterKeyAlias, null);
        if (key == null) {
            throw new IllegalStateException("no master key " + masterKeyAlias);
        }
        return new EncryptedPrefs(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), key);
    }

    private String encrypt(byte[] iv, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SecurityException("could not encrypt", e);
        }
    }

    private String decrypt(String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new SecurityException("could not decrypt", e);
        }
    }

    private String encryptName(String name) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(name).getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[12];
            System.arraycopy(hash, 0, iv, 0, 12);
            return encrypt(iv, String.valueOf(name));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new SecurityException(e);
        }
    }

    private String encryptValue(char type, String value) {
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        return encrypt(iv, type + value);
    }

    /** The decrypted "type letter + text" of name, or null when absent. */
    private String read(String name) {
        String stored = store.getString(encryptName(name), null);
        return stored == null ? null : decrypt(stored);
    }

    private static Object decode(String typed) {
        String v = typed.substring(1);
        switch (typed.charAt(0)) {
            case 'b': return Boolean.valueOf(v);
            case 'f': return Float.valueOf(v);
            case 'i': return Integer.valueOf(v);
            case 'l': return Long.valueOf(v);
            case 'S': {
                Set<String> set = new HashSet<>();
                for (String part : v.isEmpty() ? new String[0] : v.split("\u0000", -1)) {
                    set.add(part);
                }
                return set;
            }
            default: return v;
        }
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                all.put(decrypt(entry.getKey()), decode(decrypt((String) entry.getValue())));
            }
        }
        return all;
    }

    @Override
    public String getString(String name, String defValue) {
        String typed = read(name);
        return typed == null ? defValue : (String) decode(typed);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String name, Set<String> defValues) {
        String typed = read(name);
        return typed == null ? defValues : (Set<String>) decode(typed);
    }

    @Override
    public int getInt(String name, int defValue) {
        String typed = read(name);
        return typed == null ? defValue : (Integer) decode(typed);
    }

    @Override
    public long getLong(String name, long defValue) {
        String typed = read(name);
        return typed == null ? defValue : (Long) decode(typed);
    }

    @Override
    public float getFloat(String name, float defValue) {
        String typed = read(name);
        return typed == null ? defValue : (Float) decode(typed);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        String typed = read(name);
        return typed == null ? defValue : (Boolean) decode(typed);
    }

    @Override
    public boolean contains(String name) {
        return store.contains(encryptName(name));
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private final class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor = store.edit();
        private final List<String> changed = new ArrayList<>();
        private boolean cleared;

        private SharedPreferences.Editor put(String name, char type, String value) {
            editor.putString(encryptName(name), encryptValue(type, value));
            changed.add(name);
            return this;
        }

        @Override
        public SharedPreferences.Editor putString(String name, String value) {
            return value == null ? remove(name) : put(name, 's', value);
        }

        @Override
        public SharedPreferences.Editor putStringSet(String name, Set<String> values) {
            return values == null ? remove(name) : put(name, 'S',
                    values.size() == 1 && values.contains("") ? "\u0000" : String.join("\u0000", values));
        }

        @Override
        public SharedPreferences.Editor putInt(String name, int value) {
            return put(name, 'i', String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putLong(String name, long value) {
            return put(name, 'l', String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putFloat(String name, float value) {
            return put(name, 'f', String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor putBoolean(String name, boolean value) {
            return put(name, 'b', String.valueOf(value));
        }

        @Override
        public SharedPreferences.Editor remove(String name) {
            editor.remove(encryptName(name));
            changed.add(name);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            editor.clear();
            cleared = true;
            return this;
        }

        @Override
        public boolean commit() {
            boolean done = editor.commit();
            notifyListeners();
            return done;
        }

        @Override
        public void apply() {
            editor.apply();
            notifyListeners();
        }

        private void notifyListeners() {
            List<OnSharedPreferenceChangeListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (OnSharedPreferenceChangeListener listener : copy) {
                if (cleared) {
                    listener.onSharedPreferenceChanged(EncryptedPrefs.this, null);
                }
                for (String name : changed) {
                    listener.onSharedPreferenceChanged(EncryptedPrefs.this, name);
                }
            }
            changed.clear();
            cleared = false;
        }
    }
}
