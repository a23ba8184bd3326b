/*
 * getKey supplies the Base64 key that encrypt and decrypt take, and both build their cipher
 * through one shared helper. decrypt expects exactly the layout that encrypt writes: the nonce at
 * the front, then the sealed bytes.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of stored text: AES-GCM under the app's own key, made at random on first use and kept
 * in the app's private preferences. The ciphertext is Base64 of the 12-byte nonce and the sealed
 * text.
 */
public class CryptoUtils {

    private static final int NONCE_LENGTH = 12;

    /** @return the app's key, as Base64 */
    public static synchronized String getKey() {
        // Synchronized, so two first calls cannot each create and store a different key.
        SharedPreferences prefs = Utils.getApp().getSharedPreferences("crypto_key", Context.MODE_PRIVATE);
        String key = prefs.getString("key", null);
        if (key == null) {
            // 16 random bytes make an AES-128 key.
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            key = Base64.encodeToString(raw, Base64.NO_WRAP);
            // commit writes at once, so the key is stored before it is returned and used.
            prefs.edit().putString("key", key).commit();
        }
        return key;
    }

    public static String encrypt(String key, String plain) throws GeneralSecurityException {
        byte[] nonce = new byte[NONCE_LENGTH];
        // A fresh random nonce on every call, because GCM must not reuse a nonce under the same
        // key.
        new SecureRandom().nextBytes(nonce);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // copyOf widens the nonce to the full length, and the sealed bytes then fill everything
        // after the first 12.
        byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws GeneralSecurityException {
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        byte[] nonce = Arrays.copyOf(in, NONCE_LENGTH);
        // Everything after the first 12 bytes is ciphertext plus tag; a changed byte or a wrong
        // key makes doFinal throw instead of returning text.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, nonce).doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits, which GCM appends when sealing and checks when opening.
        cipher.init(mode, new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
