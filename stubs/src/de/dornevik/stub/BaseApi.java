// Part of the stand-in for the app's backend REST API, which can't be had (see ApiStub).
// The base calls: login, check_login, version, user_settings, log_upload and messages.
package de.dornevik.stub;

import com.google.gson.JsonObject;

final class BaseApi {
    private BaseApi() {}

    static void register(ApiStub stub) {
        stub.onOpen("login", BaseApi::login);
        stub.on("check_login", c -> java.util.Map.of("uid", c.user.uid, "username", c.user.username));
        stub.on("version", c -> c.state().version);
        stub.on("user_settings", c -> c.encrypted(userInfo(c.user)));
        stub.on("log_upload", BaseApi::logUpload);
        stub.on("messages", c -> c.encrypted(c.state().messages(c.user.uid)));
    }

    /** The account in JSONUserInfo's fields: everything but the password. */
    static JsonObject userInfo(State.Account a) {
        JsonObject info = State.GSON.toJsonTree(a).getAsJsonObject();
        info.remove("password");
        return info;
    }

    private static Object login(Call c) {
        State.Account a = c.state().user(String.valueOf(c.param("username")));
        if (a == null || !a.password.equals(c.param("password"))) throw ApiStub.status(401);
        return userInfo(a);
    }

    private static Object logUpload(Call c) {
        c.state().logs(c.user.uid).add(c.input());
        return null;
    }
}
