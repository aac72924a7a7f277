// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The service module, from stubs/data/services.json (clients with facilities, rooms and services,
// which user sees which clients, and each facility's PIN, which the app is never sent).
// GET service.php answers the user's clients (JSONClient's fields); POST takes the encrypted list
// of JSONRecords and answers [{service, result}]: a record is accepted (1) when its service belongs
// to its client and, for a QR/NFC record (type 2), the code is the facility's qr or, for a PIN
// record (type 5), the PIN is the facility's. An accepted record is kept and moves its service's
// lastservice to the record's day and nextservice on by a year / interval; refused ones get 0.
package de.dornevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ServiceApi {
    private ServiceApi() {}

    /** services.json, changed in place by accepted records. */
    static class Data {
        Map<Integer, List<Integer>> users;
        Map<Integer, String> pins;
        JsonArray clients;
        final Map<Integer, List<JsonObject>> records = new HashMap<>();
    }

    private static final Map<State, Data> DATA = new WeakHashMap<>();

    static void register(ApiStub stub) throws Exception {
        Data d = stub.state().load("services.json", Data.class);
        synchronized (DATA) {
            DATA.put(stub.state(), d);
        }
        stub.on("service", ServiceApi::service);
    }

    private static Data data(State state) {
        synchronized (DATA) {
            return DATA.get(state);
        }
    }

    /** The records the user uploaded that were accepted, oldest first. */
    public static List<JsonObject> records(State state, int uid) {
        synchronized (state) {
            return data(state).records.computeIfAbsent(uid, k -> new ArrayList<>());
        }
    }

    /** A service as the next GET sends it, or null. */
    public static JsonObject service(State state, int id) {
        synchronized (state) {
            for (JsonElement client : data(state).clients) {
                for (JsonElement facility : client.getAsJsonObject().getAsJsonArray("facilities")) {
                    for (JsonElement s : facility.getAsJsonObject().getAsJsonArray("services")) {
                        if (s.getAsJsonObject().get("id").getAsInt() == id) return s.getAsJsonObject();
                    }
                }
            }
            return null;
        }
    }

    /** Runs under the state's lock (ApiStub.answer). */
    public static Object service(Call c) throws Exception {
        Data d = data(c.state());
        List<Integer> cids = d.users.getOrDefault(c.user.uid, List.of());
        JsonArray clients = new JsonArray();
        for (JsonElement client : d.clients) {
            if (cids.contains(client.getAsJsonObject().get("cid").getAsInt())) clients.add(client);
        }
        if (!"POST".equals(c.method)) return c.encrypted(clients);

        JsonArray answer = new JsonArray();
        for (JsonElement e : State.GSON.fromJson(c.input(), JsonArray.class)) {
            JsonObject record = e.getAsJsonObject();
            boolean ok = accept(d, clients, record);
            if (ok) records(c.state(), c.user.uid).add(record);
            JsonObject result = new JsonObject();
            result.addProperty("service", record.get("id").getAsInt());
            result.addProperty("result", ok ? 1 : 0);
            answer.add(result);
        }
        return c.encrypted(answer);
    }

    private static boolean accept(Data d, JsonArray clients, JsonObject record) {
        int type = record.get("type").getAsInt();
        String verification = record.has("verification") ? record.get("verification").getAsString() : "";
        for (JsonElement client : clients) {
            if (client.getAsJsonObject().get("cid").getAsInt() != record.get("cid").getAsInt()) continue;
            for (JsonElement f : client.getAsJsonObject().getAsJsonArray("facilities")) {
                JsonObject facility = f.getAsJsonObject();
                for (JsonElement s : facility.getAsJsonArray("services")) {
                    JsonObject service = s.getAsJsonObject();
                    if (service.get("id").getAsInt() != record.get("id").getAsInt()) continue;
                    if (type == 2 && !verification.equals(facility.get("qr").getAsString())) return false;
                    if (type == 5 && !verification.equals(d.pins.get(facility.get("bid").getAsInt()))) return false;
                    LocalDate day = LocalDate.parse(record.get("date").getAsString().substring(0, 10));
                    service.addProperty("lastservice", day.toString());
                    int interval = service.get("interval").getAsInt();
                    if (interval > 0) service.addProperty("nextservice", day.plusDays(365 / interval).toString());
                    return true;
                }
            }
        }
        return false;
    }
}
