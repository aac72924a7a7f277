// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The ticket module, from stubs/data/tickets.json (clients with facilities, rooms and tickets with
// comments; which client ids each user sees; the pictures kept per "cid/tid"):
// - tickets.php answers the user's clients (JSONClient's fields) encrypted; with ?fast=1 it leaves
//   out the finished tickets (status 1, 7 and 9).
// - ticket.php takes the encrypted JSONTicketNew: a new open ticket (status 0) with the next id; its
//   pictures ("name.jpg|base64," each) are kept, the first name goes into the ticket's pic.
// - ticket_edit.php takes the encrypted {cid, tid, type, text, date, file}: type 1 comments,
//   2 done (status 1, or 7 when overdue), 3 deactivates (5), 4 asks for an extension to date (4),
//   5 reactivates (8), 6 approves (9); a text is added as a comment of the user.
// - imagedownload.php takes the plain JSON input {cid, tid} and answers the ticket's first picture
//   as "data:image/jpeg;base64,..." encrypted; empty when it has none.
package de.dornevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public final class TicketApi {
    private TicketApi() {}

    /** The seed data per stand-in state, changed in place by the app's calls. */
    private static final Map<State, JsonObject> DATA = new WeakHashMap<>();

    static void register(ApiStub stub) {
        stub.on("tickets", TicketApi::tickets);
        stub.on("ticket", TicketApi::create);
        stub.on("ticket_edit", TicketApi::edit);
        stub.on("imagedownload", TicketApi::picture);
    }

    static synchronized JsonObject data(State state) throws Exception {
        if (!DATA.containsKey(state)) DATA.put(state, state.load("tickets.json", JsonObject.class));
        return DATA.get(state);
    }

    /** The ticket with this id, as the stand-in keeps it; null when there is none. */
    public static JsonObject ticket(State state, int tid) throws Exception {
        for (JsonElement client : data(state).getAsJsonArray("clients")) {
            for (JsonElement t : client.getAsJsonObject().getAsJsonArray("tickets")) {
                if (t.getAsJsonObject().get("id").getAsInt() == tid) return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The pictures kept for a ticket, as base64 JPEGs; null when it has none. */
    public static JsonArray pictures(State state, int cid, int tid) throws Exception {
        return data(state).getAsJsonObject("pictures").getAsJsonArray(cid + "/" + tid);
    }

    /** The user's client with this id; 404 when the user doesn't see it. */
    private static JsonObject client(Call c, int cid) throws Exception {
        JsonArray cids = data(c.state()).getAsJsonObject("users").getAsJsonArray(String.valueOf(c.user.uid));
        for (JsonElement client : data(c.state()).getAsJsonArray("clients")) {
            int id = client.getAsJsonObject().get("cid").getAsInt();
            if (id == cid && cids != null && cids.contains(client.getAsJsonObject().get("cid"))) return client.getAsJsonObject();
        }
        throw ApiStub.status(404);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Object tickets(Call c) throws Exception {
        JsonArray cids = data(c.state()).getAsJsonObject("users").getAsJsonArray(String.valueOf(c.user.uid));
        JsonArray answer = new JsonArray();
        for (JsonElement e : data(c.state()).getAsJsonArray("clients")) {
            if (cids == null || !cids.contains(e.getAsJsonObject().get("cid"))) continue;
            JsonObject client = e.getAsJsonObject().deepCopy();
            if ("1".equals(c.query.get("fast"))) {
                JsonArray open = new JsonArray();
                for (JsonElement t : client.getAsJsonArray("tickets")) {
                    int status = t.getAsJsonObject().get("status").getAsInt();
                    if (status != 1 && status != 7 && status != 9) open.add(t);
                }
                client.add("tickets", open);
            }
            answer.add(client);
        }
        return c.encrypted(answer);
    }

    private static Object create(Call c) throws Exception {
        JsonObject in = State.GSON.fromJson(c.input(), JsonObject.class);
        JsonObject client = client(c, in.get("cid").getAsInt());
        int id = 0;
        for (JsonElement cl : data(c.state()).getAsJsonArray("clients")) {
            for (JsonElement t : cl.getAsJsonObject().getAsJsonArray("tickets")) id = Math.max(id, t.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", id + 1);
        for (String key : new String[] {"type", "type2", "bid", "rid", "title", "text", "cc", "location"}) ticket.add(key, in.get(key));
        ticket.addProperty("date_init", now());
        ticket.addProperty("status", 0);
        ticket.addProperty("pic", "");
        ticket.add("comments", new JsonArray());
        JsonArray pictures = new JsonArray();
        String pics = in.has("pics") && !in.get("pics").isJsonNull() ? in.get("pics").getAsString() : "";
        for (String pic : pics.split(",")) {
            int bar = pic.indexOf('|');
            if (bar < 0) continue;
            if (pictures.isEmpty()) ticket.addProperty("pic", pic.substring(0, bar));
            pictures.add(pic.substring(bar + 1));
        }
        if (!pictures.isEmpty()) data(c.state()).getAsJsonObject("pictures").add(client.get("cid").getAsInt() + "/" + (id + 1), pictures);
        client.getAsJsonArray("tickets").add(ticket);
        return null;
    }

    private static Object edit(Call c) throws Exception {
        JsonObject in = State.GSON.fromJson(c.input(), JsonObject.class);
        JsonObject ticket = null;
        for (JsonElement t : client(c, in.get("cid").getAsInt()).getAsJsonArray("tickets")) {
            if (t.getAsJsonObject().get("id").getAsInt() == in.get("tid").getAsInt()) ticket = t.getAsJsonObject();
        }
        if (ticket == null) throw ApiStub.status(404);
        int status = ticket.get("status").getAsInt();
        switch (in.get("type").getAsInt()) {
            case 1: break;
            case 2: status = status == 6 ? 7 : 1; break;
            case 3: status = 5; break;
            case 4: status = 4; ticket.add("deadline", in.get("date")); break;
            case 5: status = 8; break;
            case 6: status = 9; break;
            default: throw ApiStub.status(400);
        }
        ticket.addProperty("status", status);
        String text = in.has("text") && !in.get("text").isJsonNull() ? in.get("text").getAsString() : "";
        if (!text.isEmpty()) {
            JsonObject comment = new JsonObject();
            comment.addProperty("text", text);
            comment.addProperty("author", c.user.username);
            comment.addProperty("date", now());
            ticket.getAsJsonArray("comments").add(comment);
        }
        return null;
    }

    private static Object picture(Call c) throws Exception {
        JsonObject in = State.GSON.fromJson(c.param("input"), JsonObject.class);
        int cid = in.get("cid").getAsInt(), tid = in.get("tid").getAsInt();
        client(c, cid);
        JsonArray pictures = pictures(c.state(), cid, tid);
        if (pictures == null) return "";
        return Crypto.encrypt(c.user.crypt, "data:image/jpeg;base64," + pictures.get(0).getAsString());
    }
}
