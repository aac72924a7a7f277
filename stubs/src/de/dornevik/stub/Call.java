// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// One request as a handler sees it: endpoint name, method, params, headers and the signed-in user.
package de.dornevik.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final ApiStub stub;
    /** The endpoint's file name without ".php", e.g. "login". */
    public final String name;
    public final String method;
    public final Map<String, String> query;
    /** The application/x-www-form-urlencoded body of a POST or PUT. */
    public final Map<String, String> form;
    /** Request headers, keys in lower case. */
    public final Map<String, String> headers;
    /** The user found by the Token header; null for open endpoints (login). */
    public State.Account user;

    Call(ApiStub stub, String name, String method, String query, Map<String, String> headers, String body) {
        this.stub = stub;
        this.name = name;
        this.method = method;
        this.query = parse(query);
        this.form = parse(body);
        this.headers = headers;
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    public State state() {
        return stub.state();
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** A form param, else a query param, else null. */
    public String param(String key) {
        return form.containsKey(key) ? form.get(key) : query.get(key);
    }

    /** The `input` param decrypted with the user's crypt; 400 when missing or undecryptable. */
    public String input() {
        try {
            return Crypto.decrypt(user.crypt, param("input"));
        } catch (Exception e) {
            throw ApiStub.status(400);
        }
    }

    /** The object as JSON, encrypted with the user's crypt: an encrypted answer. */
    public String encrypted(Object answer) throws Exception {
        return Crypto.encrypt(user.crypt, State.GSON.toJson(answer));
    }
}
