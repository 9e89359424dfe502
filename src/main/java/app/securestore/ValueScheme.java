package app.securestore;

/** How EncryptedPrefs encrypts preference values: AES-256-GCM with a fresh IV per write. */
public enum ValueScheme {
    AES256_GCM
}
