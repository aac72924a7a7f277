/*
 * Robolectric tests of the app core, run against the ApiStub that TestSupport.stub() provides
 * before each test and that tearDown stops afterwards. Request signing is checked by sending
 * hand-built Volley requests to check_login and reading back the HTTP status. The other tests
 * check that AesCipher and the stub package's Crypto read each other's output, that settings saved
 * through MainController load again in a new controller, and how
 * SettingsController.checkForUpdates ranks a version against the installed one.
 */
package de.dornevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SettingsController;
import de.dornevik.stub.ApiStub;
import de.dornevik.stub.Crypto;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Replaced in setUp and stopped in tearDown, so each test talks to its own instance.
     */
    private ApiStub stub;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.stub();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /** The status of a check_login call with the headers that the given helper builds. */
    private int checkLogin(SettingsController sc, Map<String, String> headers) throws Exception {
        // Zero means no answer yet: the wait below ends only when a callback stores a non-zero
        // code, 200 on success or the code APIErrorHandler derives from the Volley error.
        AtomicInteger status = new AtomicInteger();
        StringRequest request = new StringRequest(Request.Method.GET, sc.getSettings().getApiUrl(false) + "/api/check_login.php",
                response -> status.set(200),
                error -> status.set(APIErrorHandler.handleError(error).getCode())) {
            // Headers come entirely from the caller, so a test can send a valid, forged or
            // mismatched signature unchanged.
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        // A new queue per call; the request runs on Volley's threads and the lambda callbacks set
        // the status.
        Volley.newRequestQueue(ctx).add(request);
        TestSupport.await(() -> status.get() != 0);
        return status.get();
    }

    @Test
    public void signedRequestsAreAcceptedAndWrongOnesAreRefused() throws Exception {
        SettingsController sc = TestSupport.loggedIn(stub, "admin").getSettingsController();
        APICallHelper helper = new APICallHelper(sc);
        assertEquals(200, checkLogin(sc, helper.getHeaders("check_login")));

        // getHeaders has to return a mutable map here, since the signature is replaced in place
        // while the timestamp and other headers stay as built.
        Map<String, String> forged = helper.getHeaders("check_login");
        // Same message shape and same timestamp but another key, so only the key differs and the
        // server has to refuse it.
        forged.put("Signature", APICallHelper.base64sha256("1.check_login." + forged.get("Timestamp"), "wrong-key"));
        assertEquals(401, checkLogin(sc, forged));
        // signed for another endpoint
        assertEquals(401, checkLogin(sc, helper.getHeaders("version")));

        // With a token the server does not know, even a correctly built signature is refused.
        sc.getUser().setToken("unknown");
        assertEquals(401, checkLogin(sc, helper.getHeaders("check_login")));
    }

    @Test
    public void aesCipherAndTheStandInShareOneFormat() throws Exception {
        // A 16-character key; the text mixes non-ASCII letters, quotes and a pipe, so a charset or
        // escaping mismatch between the two implementations would change it.
        String key = "Ad7kP2qX9mL4vB8s";
        String text = "{\"text\":\"Grüße | äöü\"}";
        // Both directions are checked: each side decrypts what the other encrypted.
        assertEquals(text, Crypto.decrypt(key, AesCipher.encrypt(key, text).getData()));
        assertEquals(text, AesCipher.decrypt(key, Crypto.encrypt(key, text)).getData());
        // Failures come back as null data rather than exceptions: a wrong key, a malformed
        // ciphertext and a null key each give null.
        assertNull(AesCipher.decrypt("Zz9yX8wV7uT6sR5q", Crypto.encrypt(key, text)).getData());
        assertNull(AesCipher.decrypt(key, "-").getData());
        assertNull(AesCipher.encrypt(null, text).getData());
    }

    @Test
    public void settingsSurviveARestartAndABrokenFileFallsBackToDefaults() throws Exception {
        // The first controller writes the changed URL and language; the second, built afterwards
        // on the same Context, has to read them back from the files directory.
        MainController first = new MainController(ctx);
        first.getSettingsController().getSettings().setApi_url("http://127.0.0.1:1/");
        first.getSettingsController().getSettings().setLanguage(2);
        first.saveSettings(first.getSettingsController().getSettings());

        MainController second = new MainController(ctx);
        assertEquals("http://127.0.0.1:1/", second.getSettingsController().getSettings().getApi_url());
        assertEquals(2, second.getSettingsController().getSettings().getLanguage());

        // Garbage in the settings file must not break the constructor; the third controller falls
        // back to the default URL and language 0.
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), SettingsController.SETTINGS_FILE_NAME))) {
            out.write("not a settings object".getBytes());
        }
        MainController third = new MainController(ctx);
        assertEquals("https://backend.example/", third.getSettingsController().getSettings().getApi_url());
        assertEquals(0, third.getSettingsController().getSettings().getLanguage());
    }

    @Test
    public void checkForUpdatesTellsMajorMinorAndBugFixReleases() {
        SettingsController sc = new MainController(ctx).getSettingsController();
        // The installed version is 3.2.1, so each probe below differs from it in one part.
        assertEquals("3.2.1", sc.getVersion());
        // Codes: 1 for a newer major, 2 for a newer minor, 3 for a newer bug-fix release, 0 for
        // the same, an older or a null version; 3.1.9 shows that a higher last part does not count
        // when the minor part is lower.
        assertEquals(1, sc.checkForUpdates("4.0.0"));
        assertEquals(2, sc.checkForUpdates("3.3.0"));
        assertEquals(3, sc.checkForUpdates("3.2.2"));
        assertEquals(0, sc.checkForUpdates("3.2.1"));
        assertEquals(0, sc.checkForUpdates("3.1.9"));
        assertEquals(0, sc.checkForUpdates(null));
    }
}
