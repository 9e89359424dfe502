package app.addresses;

import java.security.MessageDigest;

/** Adds one keyed value to a cache-key digest. */
public interface AddressTemplate {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
