// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The info module: info.php answers the user's clients with their facility infos (FacilityInfo's
// fields, comments as {date, text}), from stubs/data/info.json.
package de.dornevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.WeakHashMap;

final class InfoApi {
    private InfoApi() {}

    /** The infos per user id, per stand-in state. */
    private static final Map<State, Map<Integer, JsonArray>> INFOS = new WeakHashMap<>();

    static void register(ApiStub stub) {
        stub.on("info", c -> c.encrypted(infos(c.state()).getOrDefault(c.user.uid, new JsonArray())));
    }

    static synchronized Map<Integer, JsonArray> infos(State state) throws Exception {
        if (!INFOS.containsKey(state)) {
            INFOS.put(state, state.load("info.json", new TypeToken<Map<Integer, JsonArray>>() {}.getType()));
        }
        return INFOS.get(state);
    }
}
