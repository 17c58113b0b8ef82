package reader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SafeParcel reader (its reading members come with the parcel creators), merged by R8 with the
 * gateway's decrypt.
 */
public final class ParcelReader {

    /**
     * Decrypts a gateway message: base64 of a 16-byte IV followed by AES/CBC/PKCS5 cipher text,
     * under the base64 sign key.
     */
    public static String decrypt(String data, String key) throws GeneralSecurityException {
        byte[] message = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"),
                new IvParameterSpec(message, 0, 16));
        return new String(cipher.doFinal(message, 16, message.length - 16), StandardCharsets.UTF_8);
    }
}
