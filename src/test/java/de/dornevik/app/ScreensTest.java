/*
 * Drives the login, message, about, test and barcode screens end to end under Robolectric against
 * an ApiStub server started fresh for each test. Each screen is opened with a MainController
 * passed in its intent under the key "controller". Network work runs off the main thread, so tests
 * wait with TestSupport.await or by idling the main looper before checking views, toasts and
 * started activities. The checks read persisted state back through a new MainController or
 * SharedPreferences to prove what was saved.
 */
package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.dornevik.app.activities.AboutActivity;
import de.dornevik.app.activities.BarcodeCaptureActivity;
import de.dornevik.app.activities.LoginActivity;
import de.dornevik.app.activities.MainMenuActivity;
import de.dornevik.app.activities.MessageActivity;
import de.dornevik.app.activities.TestActivity;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.models.Message;
import de.dornevik.stub.ApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ApiStub stub;

    @Before
    public void setUp() throws Exception {
        // A new stub per test keeps the server-side state of one test from reaching the next.
        stub = TestSupport.stub();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the stub frees its port and threads before the next test starts another.
        stub.stop();
    }

    private <T extends Activity> T open(Class<T> type, MainController controller) {
        // setup() runs onCreate, onStart and onResume, so the screen has already started whatever
        // loading it does in those steps.
        return Robolectric.buildActivity(type, new Intent().putExtra("controller", controller)).setup().get();
    }

    /** The login screen as the splash opens it: no user saved, api_url at the stand-in. */
    private LoginActivity login(String name, String password) {
        MainController controller = new MainController(ctx);
        // The login flow sends the device id, and the API URL points at this test's stub, so the
        // request reaches it.
        controller.getSettingsController().setDeviceId("Android");
        controller.getSettingsController().getSettings().setApi_url(stub.url());
        LoginActivity activity = open(LoginActivity.class, controller);
        ((TextView) activity.findViewById(R.id.login_username)).setText(name);
        ((TextView) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void loginOpensMainMenuWithUserSavedAndKeyStored() throws Exception {
        LoginActivity activity = login("surveyor", "survey-pass");
        // Login finishes asynchronously, so the test waits until an activity start has been
        // recorded before taking it.
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A fresh controller reads the persisted settings, proving the user was saved and not just
        // held in memory.
        assertEquals("surveyor", new MainController(ctx).getSettingsController().getUser().getUsername());
        String wrapped = ctx.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name", null);
        // The preference stores a value encrypted with the test key; decrypting it must give the
        // crypt value the stub holds for that user.
        assertEquals(stub.state().user("surveyor").crypt, AesCipher.decrypt(AesCipher.getTestSecretKey(), wrapped).getData());
    }

    @Test
    public void wrongPasswordShowsLoginError() throws Exception {
        LoginActivity activity = login("admin", "wrong");
        View error = activity.findViewById(R.id.login_wrong_error);
        // The error shows only after the server's refusal arrives, hence the wait.
        TestSupport.await(() -> error.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        stub.stop(); // anything sent now would fail and toast
        LoginActivity activity = login("admin", "");
        // The error is visible at once, before any looper turn, so the empty password is rejected
        // without a request.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_wrong_error).getVisibility());
        // Idles the main looper for about 300 ms in all, giving any background request time to
        // fail and post a toast before the absence is asserted.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void messagesListsAndStoresTheSeededMessages() throws Exception {
        MessageActivity activity = open(MessageActivity.class, TestSupport.loggedIn(stub, "admin"));
        ListView list = activity.findViewById(R.id.message_list);
        // The list is filled after the server reply; the stub seeds two messages.
        TestSupport.await(() -> list.getAdapter().getCount() == 2);

        assertEquals("Wartungsfenster", ((Message) list.getAdapter().getItem(0)).getTitle());
        // The messages are also stored on the saved user, which a new controller reads back.
        assertEquals(2, new MainController(ctx).getSettingsController().getUser().getMessages().size());
    }

    @Test
    public void aboutShowsTheUserName() {
        AboutActivity activity = open(AboutActivity.class, TestSupport.loggedIn(stub, "provider"));
        assertEquals("provider", ((TextView) activity.findViewById(R.id.user_username)).getText().toString());
    }

    @Test
    public void testScreenShowsConnectionAndFileResults() throws Exception {
        TestActivity activity = open(TestActivity.class, TestSupport.loggedIn(stub, "admin"));
        TextView connection = activity.findViewById(R.id.test_connection);
        // The connection line is written only once the server has answered, so its text being
        // non-empty marks completion.
        TestSupport.await(() -> connection.getText().length() > 0);

        assertEquals(stub.url(), ((TextView) activity.findViewById(R.id.server_connection_tv)).getText().toString());
        // The reply starts with OK followed by the server's JSON, whose first field is checked.
        assertTrue(connection.getText().toString(), connection.getText().toString().startsWith("OK: {\"android\":\"3.2.1\""));
        assertEquals("OK", ((TextView) activity.findViewById(R.id.test_save_file)).getText().toString());
    }

    @Test
    public void barcodeCaptureFinishesCancelledWithoutADetector() {
        // With the camera permission granted the activity goes past its permission request; under
        // Robolectric the barcode detector is not operational, so it toasts and finishes
        // cancelled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeCaptureActivity activity = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(ctx.getString(R.string.barcode_not_operational), ShadowToast.getTextOfLatestToast());
    }
}
