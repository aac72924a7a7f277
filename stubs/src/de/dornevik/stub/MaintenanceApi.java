// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The maintenance module: GET maintenance.php answers the user's orders (JSONMaintenance's fields)
// from stubs/data/maintenance.json; POST applies the encrypted edit {mid, type, cid, text}: the
// order takes type as its status and keeps text in its comments, so the next GET shows it.
package de.dornevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.WeakHashMap;

public final class MaintenanceApi {
    private MaintenanceApi() {}

    /** The orders per user id, per stand-in state; changed in place by edits. */
    private static final Map<State, Map<Integer, JsonArray>> ORDERS = new WeakHashMap<>();

    static void register(ApiStub stub) {
        stub.on("maintenance", MaintenanceApi::maintenance);
    }

    public static synchronized Map<Integer, JsonArray> orders(State state) throws Exception {
        if (!ORDERS.containsKey(state)) {
            ORDERS.put(state, state.load("maintenance.json", new TypeToken<Map<Integer, JsonArray>>() {}.getType()));
        }
        return ORDERS.get(state);
    }

    private static Object maintenance(Call c) throws Exception {
        JsonArray orders = orders(c.state()).computeIfAbsent(c.user.uid, k -> new JsonArray());
        if (!"POST".equals(c.method)) return c.encrypted(orders);
        JsonObject edit = State.GSON.fromJson(c.input(), JsonObject.class);
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("id").getAsInt() == edit.get("mid").getAsInt() && order.get("cid").getAsInt() == edit.get("cid").getAsInt()) {
                order.addProperty("status", edit.get("type").getAsInt());
                if (!order.has("comments")) order.add("comments", new JsonArray());
                order.getAsJsonArray("comments").add(edit.get("text"));
                return null;
            }
        }
        throw ApiStub.status(404);
    }
}
