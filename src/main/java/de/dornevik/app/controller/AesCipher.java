package de.dornevik.app.controller;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a 16-character key and a random 16-byte IV per message. The text form
 * is Base64 (no line breaks) of the IV followed by the cipher text; the API uses the same format.
 */
public class AesCipher {

    private static final String TEST_SECRET_KEY = "mT7bC2xJ5eY2wR7u";
    private static final int IV_LENGTH = 16;

    private final String data;

    private AesCipher(String data) {
        this.data = data;
    }

    /**
     * The app's fixed key that wraps the user's key stored in SharedPreferences "user"/"name".
     */
    public static String getTestSecretKey() {
        return TEST_SECRET_KEY;
    }

    /**
     * Encrypts data with key; getData() of the result is null on failure, e.g. a null key.
     */
    public static AesCipher encrypt(String key, String data) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV on each call makes the same text encrypt differently each time.
            new SecureRandom().nextBytes(iv);
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // For example, a 5-byte text pads to 16 bytes of cipher text, giving 32 bytes in all
            // and 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return new AesCipher(Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (Exception e) {
            // Any exception, including one from null data or a null key, ends in null data.
            return new AesCipher(null);
        }
    }

    /**
     * Decrypts text made by encrypt; getData() of the result is null on failure, e.g. a wrong key.
     */
    public static AesCipher decrypt(String key, String data) {
        try {
            // DEFAULT decoding also accepts line breaks. Input shorter than 16 bytes throws in
            // arraycopy and gives null.
            byte[] in = Base64.decode(data, Base64.DEFAULT);
            byte[] iv = new byte[IV_LENGTH];
            System.arraycopy(in, 0, iv, 0, IV_LENGTH);
            // A wrong key usually fails the padding check and ends in the catch below.
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new AesCipher(new String(plain, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new AesCipher(null);
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The UTF-8 length of the key selects AES-128, 192 or 256 (16, 24 or 32 bytes); any other
        // length throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public String getData() {
        return data;
    }
}
