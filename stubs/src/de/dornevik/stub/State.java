// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The stand-in's data: loaded from the seed files in stubs/data, then kept and changed in memory.
package de.dornevik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    public static final Gson GSON = new Gson();

    /** A user account as in users.json; all but password is what JSONUserInfo reads. */
    public static class Account {
        public String username, password, apptoken, crypt;
        public int uid, role, survey, ticket, service, info, timer, maintenance, handover;
    }

    /** A message as the app's Message model reads it. */
    public static class Message {
        public boolean read;
        public String title, text, author, datetime;
    }

    /** version.json, the fields of the app's JSONVersion. */
    public static class Version {
        public String android, api, ios, web;
    }

    public final File dataDir;
    /** The shared app key (SettingsController.getSigningKey()) that signatures are keyed with. */
    public final String signingKey;
    public final Version version;
    private final List<Account> users;
    private final Map<Integer, List<Message>> messages;
    private final Map<Integer, List<String>> logs = new HashMap<>();

    public State(File dataDir) throws Exception {
        this.dataDir = dataDir;
        signingKey = this.<JsonObject>load("server.json", JsonObject.class).get("unique").getAsString();
        version = load("version.json", Version.class);
        users = load("users.json", new TypeToken<List<Account>>() {}.getType());
        messages = load("messages.json", new TypeToken<Map<Integer, List<Message>>>() {}.getType());
    }

    /** Reads a seed file of dataDir into the given type. */
    public <T> T load(String file, Type type) throws Exception {
        try (Reader r = Files.newBufferedReader(new File(dataDir, file).toPath(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, type);
        }
    }

    public synchronized Account user(String username) {
        for (Account a : users) if (a.username.equals(username)) return a;
        return null;
    }

    public synchronized Account userByToken(String token) {
        for (Account a : users) if (a.apptoken.equals(token)) return a;
        return null;
    }

    /** Changes one of a user's module flags (survey, ticket, service, info, timer, maintenance, handover). */
    public synchronized void setFlag(String username, String flag, boolean on) throws Exception {
        Account.class.getField(flag).setInt(user(username), on ? 1 : 0);
    }

    public synchronized void setAndroidVersion(String android) {
        version.android = android;
    }

    /** The user's messages, live: changes show in the next messages.php answer. */
    public synchronized List<Message> messages(int uid) {
        return messages.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** The logs the user uploaded, oldest first. */
    public synchronized List<String> logs(int uid) {
        return logs.computeIfAbsent(uid, k -> new ArrayList<>());
    }
}
