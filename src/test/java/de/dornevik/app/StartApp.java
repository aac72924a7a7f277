package de.dornevik.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.dornevik.app.controller.MainController;
import de.dornevik.stub.ApiStub;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command: starts the app the way Android's launcher does, under Robolectric,
 * against the API stand-in on 127.0.0.1. It answers the permission request as a user who allows
 * all, hands each activity that the app starts on to Robolectric, logs in with -Dstart.user and
 * -Dstart.password when given, and prints each screen with its visible texts (PNG under target/).
 * Not part of the normal test run: mvn test -Dtest=StartApp -Dstart.user=admin -Dstart.password=admin-pass
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user");
        String password = System.getProperty("start.password");
        ApiStub stub = TestSupport.stub();
        TestSupport.online();
        Application app = RuntimeEnvironment.getApplication();
        // The setting that points the app at this machine.
        MainController settings = new MainController(app);
        settings.getSettingsController().getSettings().setApi_url(stub.url());
        settings.saveSettings(settings.getSettingsController().getSettings());

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean loggedIn = false;
        for (int screen = 1; next != null; screen++) {
            // The intent is passed on so the started activity gets its extras. Its component is
            // never null here: the launch intent names one, and waitForNext drops intents without
            // one.
            ActivityController<? extends Activity> started = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            // The launcher activity keeps its splash screen drawn until it finishes: making it
            // visible would keep the looper drawing frames forever.
            Activity activity = (screen == 1 ? started.create().start().postCreate(null).resume() : started.setup()).get();
            // Only the last request is answered. Granting it in the shadow application first makes
            // later permission checks agree with the result passed in.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // After a null here the loop ends unless the login branch below finds another intent.
            next = waitForNext(activity, 1500);
            print(screen, activity);
            // The login runs once, and only when the screen started nothing and shows a login
            // button. With no start.user the loop ends at the first screen that starts nothing.
            if (next == null && !loggedIn && user != null && activity.findViewById(R.id.login_button) != null) {
                ((EditText) activity.findViewById(R.id.login_username)).setText(user);
                ((EditText) activity.findViewById(R.id.login_password)).setText(password);
                activity.findViewById(R.id.login_button).performClick();
                loggedIn = true;
                // Logging in talks to the stub, hence the longer wait. If nothing starts, the
                // screen is printed again under the same number and name, so its PNG replaces the
                // earlier one.
                next = waitForNext(activity, 10000);
                if (next == null)
                    print(screen, activity);
            }
        }
        stub.stop();
    }

    /** Runs the main looper for up to ms, until the activity starts another one. */
    private static Intent waitForNext(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            // idleFor moves Robolectric's clock on by 50 ms. The sleep gives real time to the
            // stub's threads. The deadline reads the real clock, so ms is wall time.
            shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
            // The system's own screens, such as the permission dialog, have no component here.
            if (next != null && next.getComponent() == null)
                next = null;
        }
        return next;
    }

    private static void print(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + screen + ": " + name);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The first screen is never made visible, so nothing lays out its views. A fixed 480x800
        // size is measured and laid out before drawing, or the bitmap stays blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + "-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // A view that isn't shown is skipped together with its whole subtree.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
