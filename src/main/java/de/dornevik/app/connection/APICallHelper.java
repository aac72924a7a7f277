/*
 * Builds the authentication data for calls to the app's API. getParams returns request parameters,
 * and getHeaders returns HTTP headers. Both sign text made of a user credential, the request name
 * and the current Unix time in seconds, using base64sha256 with the signing key from
 * SettingsController. Every call reads the settings and the clock again, so each map holds a fresh
 * timestamp and its matching signature.
 */
package de.dornevik.app.connection;

import android.util.Base64;

import de.dornevik.app.controller.SettingsController;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class APICallHelper {

    /**
     * Supplies the version, device id, current user and signing key. They are read on each call,
     * so a changed user or key affects the next map built.
     */
    private final SettingsController settingsController;
    private final String URL = "https://app-server.example/APIv3.php";

    public APICallHelper(SettingsController settingsController) {
        this.settingsController = settingsController;
    }

    public Map<String, String> getParams(String request) {

        // Milliseconds are cut to whole seconds by integer division: 123456 ms gives 123.
        final long timestamp = System.currentTimeMillis() / 1000L;

        Map<String, String> params = new HashMap<>();
        params.put("version", settingsController.getVersion());
        params.put("device", settingsController.getDeviceId());
        params.put("uid", String.valueOf(settingsController.getUser().getUid()));
        // Signs "<token>.<request>.<timestamp>" with the same timestamp sent beside it. If signing
        // fails, the map holds null under "signature".
        params.put("signature", base64sha256(settingsController.getUser().getToken() + "." + request + "." + timestamp, settingsController.getSigningKey()));
        params.put("request", request);
        params.put("timestamp", String.valueOf(timestamp));

        return params;
    }

    public Map<String, String> getHeaders(String request) {

        final long timestamp = System.currentTimeMillis() / 1000L;

        Map<String, String> headers = new HashMap<>();
        // The token travels in its own header, and the uid is part of the signed text instead.
        headers.put("Token", settingsController.getUser().getToken());
        headers.put("Timestamp", String.valueOf(timestamp));
        // Unlike getParams, the signed text here is "<uid>.<request>.<timestamp>".
        headers.put("Signature", base64sha256(settingsController.getUser().getUid() + "." + request + "." + timestamp, settingsController.getSigningKey()));
        return headers;
    }

    /**
     * HMAC-SHA256 keyed with key. The hex digest text is Base64-encoded, not the raw bytes.
     * Returns null on any failure.
     */
    public static String base64sha256(String value, String key) {
        // Stays null when any step throws, for example on a null key or value.
        String b64hash = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(secretKey);
            // A 32-byte digest becomes 64 lowercase hex characters, which Base64 turns into 88
            // characters. NO_WRAP keeps the result free of line breaks.
            String hash = getHex(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
            b64hash = Base64.encodeToString(hash.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception ignored) {/* do nothing */}
        return b64hash;
    }

    /**
     * Lowercase hex digits indexed by nibble value.
     */
    final static String HEXES = "0123456789abcdef";

    public static String getHex(byte[] raw) {
        // A null array gives null rather than an empty string.
        if (raw == null) {
            return null;
        }
        final StringBuilder hex = new StringBuilder(2 * raw.length);
        for (final byte b : raw) {
            // Masking before the shift keeps the int promotion of a negative byte from leaking
            // sign bits. Byte -1 (0xFF) yields "ff": the high nibble first, then the low one.
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
    }

}
