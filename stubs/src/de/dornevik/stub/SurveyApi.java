// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The survey module, from stubs/data/surveys.json: surveys.php lists the metas (JSONSurveyMeta) of
// the user's and the company's (userId 0) surveys not uploaded yet; GET survey.php?sid=&survey=
// answers one survey in JSONSurvey's format; POST survey.php keeps the uploaded survey (the short
// JSON) and answers 100, or 409 once that survey was uploaded; groundplan.php answers a ground
// plan: its Base64 PNG encrypted with the app's ground plan key, or 920 for an unknown plan;
// image_upload.php keeps a batch of photos ("path|base64," each) per user by path.
// Signatures go to sign_upload.php, which SignApi keeps for the survey and service modules alike.
package de.dornevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class SurveyApi {
    private SurveyApi() {}

    /** The key SurveyGroundplan decrypts the stored plans with. */
    static final String GROUNDPLAN_KEY = "YOUR_16_BYTE_KEY";

    /** The survey data of one stand-in state; the seed part is read from surveys.json. */
    public static class Data {
        public JsonArray meta;
        public Map<String, JsonObject> surveys;
        public Map<String, String> groundplans;
        /** The uploaded surveys by checksum. */
        public final Map<String, JsonObject> uploads = new HashMap<>();
        /** The uploaded photos per user id: path -> Base64 image. */
        public final Map<Integer, Map<String, String>> images = new HashMap<>();
    }

    private static final Map<State, Data> DATA = new WeakHashMap<>();

    static void register(ApiStub stub) {
        stub.on("surveys", SurveyApi::surveys);
        stub.on("survey", c -> "POST".equals(c.method) ? upload(c) : download(c));
        stub.on("groundplan", SurveyApi::groundplan);
        stub.on("image_upload", SurveyApi::images);
    }

    public static synchronized Data data(State state) throws Exception {
        if (!DATA.containsKey(state)) DATA.put(state, state.load("surveys.json", Data.class));
        return DATA.get(state);
    }

    private static Object surveys(Call c) throws Exception {
        Data d = data(c.state());
        JsonArray list = new JsonArray();
        for (JsonElement e : d.meta) {
            JsonObject m = e.getAsJsonObject();
            int uid = m.get("userId").getAsInt();
            if ((uid == c.user.uid || uid == 0) && !d.uploads.containsKey(m.get("checksum").getAsString())) list.add(m);
        }
        return c.encrypted(list);
    }

    private static Object download(Call c) throws Exception {
        Data d = data(c.state());
        for (JsonElement e : d.meta) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsString().equals(c.param("sid")) && m.get("checksum").getAsString().equals(c.param("survey"))) {
                return c.encrypted(d.surveys.get(c.param("survey")));
            }
        }
        throw ApiStub.status(404);
    }

    private static Object upload(Call c) throws Exception {
        Data d = data(c.state());
        JsonObject survey = State.GSON.fromJson(c.input(), JsonObject.class);
        String checksum = survey.get("checksum").getAsString();
        if (!d.surveys.containsKey(checksum)) throw ApiStub.status(404);
        if (d.uploads.containsKey(checksum)) throw ApiStub.status(409);
        d.uploads.put(checksum, survey);
        return "100";
    }

    private static Object groundplan(Call c) throws Exception {
        String png = data(c.state()).groundplans.get(State.GSON.fromJson(c.input(), JsonObject.class).get("filename").getAsString());
        if (png == null) return "920";
        return Crypto.encrypt(c.user.crypt, Crypto.encrypt(GROUNDPLAN_KEY, png));
    }

    private static Object images(Call c) throws Exception {
        Map<String, String> images = data(c.state()).images.computeIfAbsent(c.user.uid, k -> new HashMap<>());
        for (String entry : c.input().split(",")) {
            int i = entry.indexOf('|');
            if (i < 1) throw ApiStub.status(400);
            images.put(entry.substring(0, i), entry.substring(i + 1));
        }
        return null;
    }
}
