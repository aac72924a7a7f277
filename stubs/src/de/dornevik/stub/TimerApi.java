// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The timer module: GET timer.php answers the user's clients (JSONClient's fields, facilities with
// active, timestamp and qr) from stubs/data/timer.json; POST takes the encrypted entry
// {bid, type, cid, gps, comment, verification}, keeps it in the time log and starts or stops the
// facility's timer, so the next GET shows which timers run.
package de.dornevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TimerApi {
    private TimerApi() {}

    /** The clients per user id, per stand-in state; their facilities change with each entry. */
    private static final Map<State, Map<Integer, JsonArray>> CLIENTS = new WeakHashMap<>();
    /** The time log per stand-in state: each entry as sent, with uid, time and the facility's new state. */
    private static final Map<State, List<JsonObject>> LOG = new WeakHashMap<>();

    static void register(ApiStub stub) {
        stub.on("timer", TimerApi::timer);
    }

    static synchronized Map<Integer, JsonArray> clients(State state) throws Exception {
        if (!CLIENTS.containsKey(state)) {
            CLIENTS.put(state, state.load("timer.json", new TypeToken<Map<Integer, JsonArray>>() {}.getType()));
        }
        return CLIENTS.get(state);
    }

    /** The time log, oldest first. */
    public static synchronized List<JsonObject> log(State state) {
        return LOG.computeIfAbsent(state, k -> new ArrayList<>());
    }

    private static Object timer(Call c) throws Exception {
        JsonArray clients = clients(c.state()).computeIfAbsent(c.user.uid, k -> new JsonArray());
        if (!"POST".equals(c.method)) return c.encrypted(clients);
        JsonObject entry = State.GSON.fromJson(c.input(), JsonObject.class);
        for (JsonElement client : clients) {
            if (client.getAsJsonObject().get("cid").getAsInt() != entry.get("cid").getAsInt()) continue;
            for (JsonElement f : client.getAsJsonObject().getAsJsonArray("facilities")) {
                JsonObject facility = f.getAsJsonObject();
                if (facility.get("bid").getAsInt() != entry.get("bid").getAsInt()) continue;
                long now = System.currentTimeMillis() / 1000;
                boolean active = !facility.get("active").getAsBoolean();
                facility.addProperty("active", active);
                facility.addProperty("timestamp", now);
                entry.addProperty("uid", c.user.uid);
                entry.addProperty("time", now);
                entry.addProperty("active", active);
                log(c.state()).add(entry);
                return null;
            }
        }
        throw ApiStub.status(404);
    }
}
