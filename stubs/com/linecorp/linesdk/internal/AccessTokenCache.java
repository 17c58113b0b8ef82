// Stands in for the LINE SDK's AccessTokenCache: the token in shared preferences, each value AES-encrypted.
package com.linecorp.linesdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import tokens.AccessToken;

/** Values are Base64 of a random IV and AES-CBC of the text, under a key made once per preference file. */
public final class AccessTokenCache {
    public final Context context;
    public final String preferenceName;

    public AccessTokenCache(Context context, String channelId) {
        this.context = context;
        this.preferenceName = "com.linecorp.linesdk.accesstoken." + channelId;
    }

    /** The saved token, or null when none is saved. */
    public AccessToken getAccessToken() throws GeneralSecurityException {
        SharedPreferences prefs = prefs();
        String token = prefs.getString("accessToken", null);
        if (token == null) return null;
        return new AccessToken(decrypt(token), Long.parseLong(decrypt(prefs.getString("expiresIn", null))),
                Long.parseLong(decrypt(prefs.getString("issuedClientTime", null))), decrypt(prefs.getString("refreshToken", null)));
    }

    public void saveAccessToken(AccessToken token) throws GeneralSecurityException {
        prefs().edit().putString("accessToken", encryptString(token.accessToken))
                .putString("expiresIn", encryptLong(token.expiresIn))
                .putString("issuedClientTime", encryptLong(token.issuedClientTime))
                .putString("refreshToken", encryptString(token.refreshToken)).apply();
    }

    public String encryptString(String value) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(ByteBuffer.allocate(16 + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
    }

    public String encryptLong(long value) throws GeneralSecurityException {
        return encryptString(String.valueOf(value));
    }

    private String decrypt(String value) throws GeneralSecurityException {
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }

    private synchronized SecretKeySpec key() {
        SharedPreferences prefs = prefs();
        String key = prefs.getString("key", null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("key", key).commit();
        }
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}
