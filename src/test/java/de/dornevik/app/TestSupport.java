package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.Gson;

import de.dornevik.app.activities.MainMenuActivity;
import de.dornevik.app.connection.json.JSONUserInfo;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.models.User;
import de.dornevik.stub.ApiStub;
import de.dornevik.stub.State;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Starts the API stand-in and logs a seeded user in the way LoginActivity stores it. */
public final class TestSupport {
    private TestSupport() {}

    public static ApiStub stub() throws Exception {
        // Each call starts a separate stub over the data in stubs/data, and the caller has to stop
        // it, as TicketTest.tearDown does.
        return ApiStub.start(0, new File("stubs/data"));
    }

    /** A controller as the splash screen builds it, pointed at the stand-in, with the user saved. */
    public static MainController loggedIn(ApiStub stub, String username) {
        Context ctx = RuntimeEnvironment.getApplication();
        State.Account account = stub.state().user(username);
        MainController controller = new MainController(ctx);
        controller.getSettingsController().setDeviceId("Android");
        controller.getSettingsController().getSettings().setApi_url(stub.url());
        Gson gson = new Gson();
        // Round-tripping through Gson turns the stub's account into a JSONUserInfo by field name.
        // Account fields that have no counterpart there are dropped.
        controller.getSettingsController().setUser(new User(gson.fromJson(gson.toJson(account), JSONUserInfo.class)));
        controller.saveSettings(controller.getSettingsController().getSettings());
        // commit() writes synchronously, so the encrypted name is already stored when the activity
        // under test reads it.
        ctx.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("name", AesCipher.encrypt(AesCipher.getTestSecretKey(), account.crypt).getData()).commit();
        return controller;
    }

    /** Makes the device's network validated, so that MainController.isNetworkAvailable is true. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network gets these capabilities, and NET_CAPABILITY_VALIDATED is what
        // makes it count as online.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Taps a main-menu tile, as the given user's controller shows it, and builds the activity that
     * the tile starts, skipping the system's screens (the permission dialog).
     */
    public static <T extends Activity> ActivityController<T> openFromMenu(MainController controller, int tile, Class<T> type) {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, new Intent().putExtra("controller", controller)).setup().get();
        menu.findViewById(tile).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(menu).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, with the tile's intent as
        // its launch intent.
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The next activity intent started for this type, others (such as the permission request) skipped. */
    public static Intent started(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // This skips implicit intents and also explicit ones for other activity classes.
        while (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the main looper, where Volley delivers, until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is polled on wall-clock time, so a test that never gets its answer fails
        // after ten seconds instead of hanging.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Volley posts its responses to the main looper, so they only arrive while it is
            // idled. The sleep gives the network threads time to finish.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so it passes if it turned true during
        // the last slice.
        assertTrue("timed out", done.getAsBoolean());
    }
}
