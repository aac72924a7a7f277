// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// sign_upload.php, shared by the survey and service modules: the encrypted input "filename|base64"
// (a signature PNG) is kept per user under its file name.
package de.dornevik.stub;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class SignApi {
    private SignApi() {}

    /** The uploaded signatures per user id (file name -> base64 PNG), per stand-in state. */
    private static final Map<State, Map<Integer, Map<String, String>>> SIGNS = new WeakHashMap<>();

    static void register(ApiStub stub) {
        stub.on("sign_upload", c -> {
            String input = c.input();
            int i = input.indexOf('|');
            if (i < 1) throw ApiStub.status(400);
            signs(c.state(), c.user.uid).put(input.substring(0, i), input.substring(i + 1));
            return "OK";
        });
    }

    /** The user's uploaded signatures, live. */
    public static synchronized Map<String, String> signs(State state, int uid) {
        return SIGNS.computeIfAbsent(state, k -> new HashMap<>()).computeIfAbsent(uid, k -> new HashMap<>());
    }
}
