package app.securestore;

/** How EncryptedPrefs encrypts preference names: deterministically, so a name always maps to one stored key. */
public enum KeyScheme {
    AES256_SIV
}
