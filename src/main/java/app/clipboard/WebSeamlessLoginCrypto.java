package app.clipboard;

import android.content.Context;
import android.util.Base64;

import com.pelrenor.app.db.AppContextHolder;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The web sign-in token of a clipboard sign-in is a compact JWE (RSA-OAEP-256 wrapped key, A256GCM
 * content) sealed to this device's key pair. Its plain text is a JSON object naming what the app
 * pulls after signing in: pull_text, and optionally start_msg_id and start_call_id.
 */
public final class WebSeamlessLoginCrypto {
    /** The alias of the device key pair in the Android key store. */
    public static final String KEY_ALIAS = "web_seamless_login";

    private WebSeamlessLoginCrypto() {
    }

    /** The device's private key; throws when the key store has none. */
    public static PrivateKey loadPrivateKey(Context context) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(KEY_ALIAS, null);
        if (!(key instanceof PrivateKey)) {
            throw new GeneralSecurityException("No web sign-in key");
        }
        return (PrivateKey) key;
    }

    /** Decrypts jwe with privateKey; any malformed part or failed tag check throws. */
    public static AppContextHolder decryptJwe(String jwe, PrivateKey privateKey) throws Exception {
        String[] parts = jwe.trim().split("\\.", -1);
        if (parts.length != 5) {
            throw new GeneralSecurityException("Not a compact JWE");
        }
        JSONObject header = new JSONObject(new String(decode(parts[0]), StandardCharsets.UTF_8));
        if (!"RSA-OAEP-256".equals(header.optString("alg")) || !"A256GCM".equals(header.optString("enc"))) {
            throw new GeneralSecurityException("Unsupported JWE algorithms");
        }

        Cipher unwrap = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        unwrap.init(Cipher.DECRYPT_MODE, privateKey, new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        byte[] contentKey = unwrap.doFinal(decode(parts[1]));

        byte[] cipherText = decode(parts[3]);
        byte[] tag = decode(parts[4]);
        byte[] sealed = new byte[cipherText.length + tag.length];
        System.arraycopy(cipherText, 0, sealed, 0, cipherText.length);
        System.arraycopy(tag, 0, sealed, cipherText.length, tag.length);

        Cipher content = Cipher.getInstance("AES/GCM/NoPadding");
        content.init(Cipher.DECRYPT_MODE, new SecretKeySpec(contentKey, "AES"), new GCMParameterSpec(128, decode(parts[2])));
        content.updateAAD(parts[0].getBytes(StandardCharsets.US_ASCII));
        JSONObject claims = new JSONObject(new String(content.doFinal(sealed), StandardCharsets.UTF_8));

        AppContextHolder payload = new AppContextHolder(AppContextHolder.KIND_APP);
        payload.pullText = claims.optString("pull_text", null);
        payload.startMsgId = claims.has("start_msg_id") ? Integer.valueOf(claims.getInt("start_msg_id")) : null;
        payload.startCallId = claims.has("start_call_id") ? Integer.valueOf(claims.getInt("start_call_id")) : null;
        return payload;
    }

    private static byte[] decode(String part) {
        return Base64.decode(part, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
