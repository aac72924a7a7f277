// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The two formats the app and its API share: the AesCipher text format and the request signature.
package de.dornevik.stub;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {}

    /** AES/CBC/PKCS5Padding, key = UTF-8 bytes of a 16-char key; Base64(IV[16] + ciphertext), no line breaks. */
    public static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(16 + data.length).put(iv).put(data).array());
    }

    public static String decrypt(String key, String text) throws Exception {
        byte[] all = Base64.getMimeDecoder().decode(text);
        byte[] iv = java.util.Arrays.copyOf(all, 16);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(all, 16, all.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return c;
    }

    /** Base64 (no wrap) of the lower-case hex HMAC-SHA256 of value, keyed with key. */
    public static String sign(String key, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
    }
}
