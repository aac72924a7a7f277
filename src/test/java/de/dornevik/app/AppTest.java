/*
 * Runs Robolectric tests of launch routing, the main menu, the update check, user refresh, logout
 * and the settings screen against an ApiStub. The stub is created for each test through
 * TestSupport.stub and stopped afterwards. Helpers open activities with a MainController extra,
 * drive the main looper so that posted work and dialog clicks run, and read the next started
 * activity's intent. Most tests begin with TestSupport.loggedIn for a named user. What was stored
 * is checked by building a new MainController from the same context, so assertions see persisted
 * state, not in-memory objects.
 */
package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import de.dornevik.app.activities.AboutActivity;
import de.dornevik.app.activities.HelpActivity;
import de.dornevik.app.activities.InfoMainActivity;
import de.dornevik.app.activities.LoginActivity;
import de.dornevik.app.activities.MainMenuActivity;
import de.dornevik.app.activities.MaintenanceActivity;
import de.dornevik.app.activities.MessageActivity;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.activities.SettingsActivity;
import de.dornevik.app.activities.SplashScreenActivity;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.activities.TestActivity;
import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.activities.TimerMainActivity;
import de.dornevik.app.controller.AesCipher;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.models.Record;
import de.dornevik.app.models.Settings;
import de.dornevik.stub.ApiStub;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6's core jobs: splash, main menu, update check, user settings, logout, settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * One application context for all activities built here, so files and SharedPreferences
     * written by one activity are visible to the next and to saved().
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ApiStub stub;

    @Before
    public void setUp() throws Exception {
        // A fresh stub for each test; tests edit its state() before opening screens, so its
        // answers fit each case.
        stub = TestSupport.stub();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
        // The night mode is process-wide; without resetting it, the dark mode set in
        // backAppliesDarkModeSavesAndReturns would carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private <T extends Activity> T open(Class<T> type, MainController controller) {
        // setup() runs create, start, postCreate, resume and visible, so views and listeners are
        // ready when it returns.
        return Robolectric.buildActivity(type, new Intent().putExtra("controller", controller)).setup().get();
    }

    /** The launcher start: the splash with its permission request answered as granted. */
    private SplashScreenActivity splash() {
        // Lifecycle stops at resume. The permission callback is then called directly with request
        // code 1 and empty arrays, so no system dialog has to be answered.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().start().postCreate(null).resume().get();
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        return splash;
    }

    /** Runs the main looper, its clock included, for about ms of real time. */
    private static void settle(long ms) throws InterruptedException {
        // Each round sleeps 20 ms of real time for background threads and advances the looper
        // clock by 50 ms for delayed main-thread work. settle(300) gives roughly fifteen rounds.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The next activity started, skipping the system's (the permission dialog). */
    private static Intent next(Activity activity) {
        Intent next;
        // Intents without a component, such as the permission request, are skipped; null means
        // nothing else was started.
        do next = shadowOf(activity).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        return next;
    }

    private static void assertOpens(Class<?> expected, Activity from) {
        Intent next = next(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Every screen opened by these activities must receive the controller extra, or it has no
        // state to work with.
        assertTrue(next.hasExtra("controller"));
    }

    private Settings saved() {
        // A new controller rereads persisted settings, so this sees only what was actually saved.
        return new MainController(ctx).getSettingsController().getSettings();
    }

    /** Presses a dialog button; the dialog delivers the click through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private AlertDialog awaitDialog(AlertDialog before) throws InterruptedException {
        // Waits until the latest dialog differs from the one passed in, so a test that opens
        // several dialogs detects each new one.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // SPLASH

    @Test
    public void splashOpensLoginWithoutAUserAndTheMainMenuWithOne() throws Exception {
        // With no saved user, the launch must route to login.
        SplashScreenActivity first = splash();
        settle(300);
        assertOpens(LoginActivity.class, first);

        // Persisting a logged-in user changes the same launch to open the main menu, carrying that
        // user in the controller extra.
        TestSupport.loggedIn(stub, "surveyor");
        SplashScreenActivity second = splash();
        settle(300);
        Intent next = next(second);
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("surveyor", next.<MainController>getParcelableExtra("controller").getSettingsController().getUser().getUsername());
    }

    @Test
    public void refusedLoginLogsOutAndToasts() throws Exception {
        TestSupport.loggedIn(stub, "admin");
        // The stub now holds a different app token for admin than the one saved locally, so the
        // launch-time check is refused and the app must log out.
        stub.state().user("admin").apptoken = "revoked";
        TestSupport.online();
        splash();
        // The check answers asynchronously, so the test polls for the toast instead of asserting
        // at once.
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(ctx.getString(R.string.user_logout), ShadowToast.getTextOfLatestToast());
        assertFalse(saved().isLoggedIn());
    }

    @Test
    public void networkFailureOrNoUserNeitherLogsOutNorToasts() throws Exception {
        // A controller with the stub's URL but no user, saved so the splash starts with settings
        // and nothing to check.
        MainController noUser = new MainController(ctx);
        noUser.getSettingsController().getSettings().setApi_url(stub.url());
        noUser.saveSettings(noUser.getSettingsController().getSettings());
        TestSupport.online();
        splash(); // no user: the stand-in would refuse the empty token if asked
        settle(1000);
        assertNull(ShadowToast.getLatestToast());

        TestSupport.loggedIn(stub, "admin");
        // Stopping the stub makes the request fail at the network; such a failure must keep the
        // saved user and show no toast.
        stub.stop();
        splash();
        settle(1000);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("admin", saved().getUser().getUsername());
    }

    // MAIN MENU

    @Test
    public void tilesShowTheUsersModulesAndTheDrawerHeaderTheUser() {
        MainMenuActivity menu = open(MainMenuActivity.class, TestSupport.loggedIn(stub, "surveyor"));
        // surveyor is expected to have exactly the survey and tickets modules; every other module
        // tile must be GONE.
        int[] shown = {R.id.main_menu_function_survey, R.id.main_menu_function_tickets};
        int[] hidden = {R.id.main_menu_function_service, R.id.main_menu_function_info, R.id.main_menu_function_timer,
                R.id.main_menu_function_maintenance, R.id.main_menu_function_test, R.id.main_menu_function_handover};
        for (int id : shown) assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        for (int id : hidden) assertEquals(View.GONE, menu.findViewById(id).getVisibility());

        View header = ((NavigationView) menu.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(ctx.getString(R.string.surveyer), ((TextView) header.findViewById(R.id.nav_header_role)).getText().toString());
        assertEquals("surveyor", ((TextView) header.findViewById(R.id.nav_header_name)).getText().toString());
        assertEquals("Version 3.2.1", ((TextView) header.findViewById(R.id.nav_header_version)).getText().toString());

        // For admin the test tile is visible, but handover stays hidden as well.
        MainMenuActivity admin = open(MainMenuActivity.class, TestSupport.loggedIn(stub, "admin"));
        assertEquals(View.VISIBLE, admin.findViewById(R.id.main_menu_function_test).getVisibility());
        assertEquals(View.GONE, admin.findViewById(R.id.main_menu_function_handover).getVisibility());
    }

    @Test
    public void eachTileAndDrawerItemOpensItsScreen() {
        MainMenuActivity menu = open(MainMenuActivity.class, TestSupport.loggedIn(stub, "admin"));
        // Each pair maps a tile id to the activity it must start. assertOpens reads one started
        // intent per click, so every click must start exactly one activity for the pairs to stay
        // aligned.
        Object[][] tiles = {
                {R.id.main_menu_function_survey, SurveyMainActivity.class}, {R.id.main_menu_function_tickets, TicketMainActivity.class},
                {R.id.main_menu_function_service, ServiceMainActivity.class}, {R.id.main_menu_function_info, InfoMainActivity.class},
                {R.id.main_menu_function_timer, TimerMainActivity.class}, {R.id.main_menu_function_maintenance, MaintenanceActivity.class},
                {R.id.main_menu_function_settings, SettingsActivity.class}, {R.id.main_menu_function_help, HelpActivity.class},
                {R.id.main_menu_function_about, AboutActivity.class}, {R.id.main_menu_function_test, TestActivity.class}};
        for (Object[] tile : tiles) {
            menu.findViewById((Integer) tile[0]).performClick();
            assertOpens((Class<?>) tile[1], menu);
        }
        Object[][] drawer = {{R.id.nav_home, MainMenuActivity.class}, {R.id.nav_settings, SettingsActivity.class},
                {R.id.nav_user, AboutActivity.class}, {R.id.nav_help, HelpActivity.class}};
        for (Object[] item : drawer) {
            ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction((Integer) item[0], 0);
            assertOpens((Class<?>) item[1], menu);
        }
        ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        assertOpens(MessageActivity.class, menu);
    }

    @Test
    public void aboutHelpMessagesAndTestWorkWhenReachedFromTheMainMenu() throws Exception {
        MainMenuActivity menu = open(MainMenuActivity.class, TestSupport.loggedIn(stub, "admin"));
        menu.findViewById(R.id.main_menu_function_about).performClick();
        // The activity is built from the intent the tile actually started, so it gets whatever
        // extras the menu passed.
        Activity about = Robolectric.buildActivity(AboutActivity.class, next(menu)).setup().get();
        assertEquals("admin", ((TextView) about.findViewById(R.id.user_username)).getText().toString());

        menu.findViewById(R.id.main_menu_function_help).performClick();
        Activity help = Robolectric.buildActivity(HelpActivity.class, next(menu)).setup().get();
        assertTrue(shadowOf(help.getWindow().getDecorView()).innerText().contains(ctx.getString(R.string.help_text)));

        ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(1, 0);
        ListView messages = Robolectric.buildActivity(MessageActivity.class, next(menu)).setup().get().findViewById(R.id.message_list);
        // The stub is expected to serve two messages; the adapter fills asynchronously, hence the
        // polling.
        TestSupport.await(() -> messages.getAdapter().getCount() == 2);

        menu.findViewById(R.id.main_menu_function_test).performClick();
        TextView connection = Robolectric.buildActivity(TestActivity.class, next(menu)).setup().get().findViewById(R.id.test_connection);
        // The connection line starts with OK once the stub has answered.
        TestSupport.await(() -> connection.getText().toString().startsWith("OK"));
    }

    @Test
    public void updateDialogTellsMajorMinorOrBugFixAndNoneWhenEqual() throws Exception {
        MainController controller = TestSupport.loggedIn(stub, "admin");
        // Cases set against app 3.2.1: a higher first part (4.0.0) is a major update, a higher
        // second part (3.3.0) a minor one, and a higher third part (3.2.2) a bug fix.
        String[][] cases = {{"4.0.0", "major_update"}, {"3.3.0", "minor_update"}, {"3.2.2", "bug_update"}};
        for (String[] c : cases) {
            stub.state().setAndroidVersion(c[0]);
            // The previous latest dialog is kept so awaitDialog waits for this case's dialog, not
            // the one left from the case before.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            open(MainMenuActivity.class, controller);
            AlertDialog dialog = awaitDialog(before);
            // Looks up the expected string resource by the name in the case row.
            int id = ctx.getResources().getIdentifier(c[1], "string", ctx.getPackageName());
            assertEquals(ctx.getString(id), shadowOf(dialog).getMessage().toString());
        }
        stub.state().setAndroidVersion("3.2.1");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        open(MainMenuActivity.class, controller);
        // With an equal version no dialog should appear, so a fixed wait replaces polling. The
        // latest dialog must still be the earlier one.
        settle(1000);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void userSettingsRefreshShowsAChangedFlagAndStoresTheUserAndKey() throws Exception {
        MainController controller = TestSupport.loggedIn(stub, "surveyor");
        // The stored value under "name" in the "user" preferences, kept so the test can show that
        // the refresh rewrites it.
        String wrapped = ctx.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name", null);
        // Flipping two module flags on the stub gives the refresh a visible change in each
        // direction.
        stub.state().setFlag("surveyor", "timer", true);
        stub.state().setFlag("surveyor", "ticket", false);
        MainMenuActivity menu = open(MainMenuActivity.class, controller);
        View timer = menu.findViewById(R.id.main_menu_function_timer);
        // The timer tile turning visible shows that the refreshed user has been applied to the
        // menu.
        TestSupport.await(() -> timer.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, menu.findViewById(R.id.main_menu_function_tickets).getVisibility());
        assertTrue(saved().getUser().isTimer());
        assertFalse(saved().getUser().isTicket());
        String rewrapped = ctx.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name", null);
        // The stored value must change and, decrypted with the test key, equal the stub user's
        // crypt value.
        assertNotEquals(wrapped, rewrapped);
        assertEquals(stub.state().user("surveyor").crypt, AesCipher.decrypt(AesCipher.getTestSecretKey(), rewrapped).getData());
    }

    // LOGOUT

    @Test
    public void logoutWithPendingServiceRecordsAsksFirst() throws Exception {
        MainController controller = TestSupport.loggedIn(stub, "admin");
        ServiceController services = new ServiceController(controller.getSettingsController(), ctx);
        // One record left in the service store is what makes logout ask before leaving.
        services.addRecord(new Record(1, "Reinigung", "2026-01-05 10:00", "", 0, 1, "Haus 1"));
        services.saveRecords(ctx);
        TestSupport.online();
        MainMenuActivity menu = open(MainMenuActivity.class, controller);

        menu.findViewById(R.id.main_menu_function_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.logout_service_warning), shadowOf(dialog).getMessage().toString());
        // The positive button leads to the service screen and keeps the session.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertOpens(ServiceMainActivity.class, menu);
        assertTrue(saved().isLoggedIn());

        menu.findViewById(R.id.main_menu_function_logout).performClick();
        // The negative button logs out anyway and opens login.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertOpens(LoginActivity.class, menu);
        assertFalse(saved().isLoggedIn());
    }

    @Test
    public void logoutWithoutPendingRecordsLogsOutAtOnce() {
        TestSupport.online();
        MainMenuActivity menu = open(MainMenuActivity.class, TestSupport.loggedIn(stub, "admin"));
        menu.findViewById(R.id.main_menu_function_logout).performClick();

        // When nothing is pending, logout creates no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertOpens(LoginActivity.class, menu);
        assertFalse(saved().isLoggedIn());
    }

    // SETTINGS

    private static final int[] SWITCHES = {R.id.settings_update_search, R.id.settings_debugging_mode, R.id.settings_show_all_surveys,
            R.id.settings_auto_save, R.id.settings_delete_auto, R.id.settings_tickets_gps, R.id.settings_services_gps,
            R.id.settings_timer_gps, R.id.settings_tickets_autoupload, R.id.settings_services_autoupload,
            R.id.settings_timer_autoupload, R.id.settings_survey_gps, R.id.settings_tickets_fast};
    private static final int[] SPINNERS = {R.id.sort_room_spinner, R.id.sort_att_spinner, R.id.language_spinner, R.id.settings_darkmode};

    @Test
    public void settingsControlsSurviveARestart() {
        SettingsActivity settings = open(SettingsActivity.class, TestSupport.loggedIn(stub, "admin"));
        boolean[] flipped = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            CompoundButton s = settings.findViewById(SWITCHES[i]);
            // Each switch is inverted from whatever it loaded with, and the expected value is
            // recorded in the same step.
            s.setChecked(flipped[i] = !s.isChecked());
        }
        // Positions for room sort, attribute sort, language and dark mode. The assertions below
        // expect 1, 2 and 2 to be stored unchanged, but dark mode position 2 to be stored as 1.
        int[] positions = {1, 2, 2, 2};
        for (int i = 0; i < SPINNERS.length; i++)
            ((Spinner) settings.findViewById(SPINNERS[i])).setSelection(positions[i]);
        // Spinner selection callbacks are posted to the looper; idling runs them before the save
        // button reads the choices.
        shadowOf(getMainLooper()).idle();
        ((SeekBar) settings.findViewById(R.id.settings_delete_seekbar)).setProgress(45);
        ((RadioButton) settings.findViewById(R.id.settings_attributes_left)).setChecked(true);
        ((EditText) settings.findViewById(R.id.settings_api_url_editview)).setText("http://127.0.0.1:1/");
        settings.findViewById(R.id.settings_save_button).performClick();

        Settings stored = saved();
        assertEquals(1, stored.getSorting_rooms());
        assertEquals(2, stored.getSorting_attributes());
        assertEquals(2, stored.getLanguage());
        assertEquals(1, stored.getDarkmode());
        assertEquals(45, stored.getDelete_surveys_days());
        assertEquals(1, stored.getLeftHand());
        assertEquals("http://127.0.0.1:1/", stored.getApi_url());
        // A fresh controller and activity reload every control from storage, proving that the
        // saved values round-trip.
        SettingsActivity again = open(SettingsActivity.class, new MainController(ctx));
        for (int i = 0; i < SWITCHES.length; i++)
            assertEquals(SWITCHES[i] + "", flipped[i], ((CompoundButton) again.findViewById(SWITCHES[i])).isChecked());
        for (int i = 0; i < SPINNERS.length; i++)
            assertEquals(positions[i], ((Spinner) again.findViewById(SPINNERS[i])).getSelectedItemPosition());
        assertEquals(45, ((SeekBar) again.findViewById(R.id.settings_delete_seekbar)).getProgress());
        assertTrue(((RadioButton) again.findViewById(R.id.settings_attributes_left)).isChecked());
        assertEquals("http://127.0.0.1:1/", ((EditText) again.findViewById(R.id.settings_api_url_editview)).getText().toString());
    }

    @Test
    public void backAppliesDarkModeSavesAndReturns() {
        SettingsActivity settings = open(SettingsActivity.class, TestSupport.loggedIn(stub, "admin"));
        ((Spinner) settings.findViewById(R.id.settings_darkmode)).setSelection(2);
        // Lets the dark mode spinner's callback run before back is pressed.
        shadowOf(getMainLooper()).idle();
        ((EditText) settings.findViewById(R.id.settings_api_url_editview)).setText("http://127.0.0.1:2/");
        ((RadioButton) settings.findViewById(R.id.settings_attributes_left)).setChecked(true);
        settings.findViewById(R.id.settings_back_button).performClick();

        // Dark mode position 2 is applied at once as MODE_NIGHT_YES and stored as 1.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("http://127.0.0.1:2/", saved().getApi_url());
        assertEquals(1, saved().getDarkmode());
        assertEquals(1, saved().getLeftHand());
        assertEquals(ctx.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());
        assertOpens(MainMenuActivity.class, settings);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void uploadLogSendsTheLogToTheStandIn() throws Exception {
        MainController controller = TestSupport.loggedIn(stub, "admin");
        // Writes a marker line that must show up in the log the stub receives.
        controller.getSettingsController().appendLog("Upload-Probe", ctx);
        SettingsActivity settings = open(SettingsActivity.class, controller);
        settings.findViewById(R.id.settings_upload_log).performClick();
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(ctx.getString(R.string.settings_log_uploaded), ShadowToast.getTextOfLatestToast());
        assertTrue(stub.state().logs(1).get(0).contains("Upload-Probe"));
    }

    @Test
    public void warningsShowWhenDueAndDeletingClearsTheLogAndOldFiles() throws Exception {
        MainController controller = TestSupport.loggedIn(stub, "admin");
        File log = new File(ctx.getFilesDir(), "log.txt");
        try (RandomAccessFile big = new RandomAccessFile(log, "rw")) {
            // One byte over 1 MiB, so the log exceeds 1,048,576 bytes and the log warning must
            // show.
            big.setLength(1024 * 1024 + 1);
        }
        // A thousand extra files, so the file-count warning must show.
        for (int i = 0; i < 1000; i++)
            new File(ctx.getFilesDir(), "f" + i + ".txt").createNewFile();
        File old = new File(ctx.getFilesDir(), "old.jpg"), recent = new File(ctx.getFilesDir(), "recent.jpg");
        old.createNewFile();
        recent.createNewFile();
        // 31 days in milliseconds is 2,678,400,000. The L keeps the product in long, since it
        // exceeds the int maximum of 2,147,483,647.
        old.setLastModified(System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000);
        SettingsActivity settings = open(SettingsActivity.class, controller);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.error_log_warning).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.files_warning).getVisibility());

        settings.findViewById(R.id.settings_delete_log).performClick();
        // The log is removed only after the confirmation dialog's positive button.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(log.exists());

        settings.findViewById(R.id.files_delete).performClick();
        assertFalse(old.exists());
        // Only the backdated file may go; the fresh one must survive the same delete.
        assertTrue(recent.exists());
        assertEquals(View.GONE, settings.findViewById(R.id.files_warning).getVisibility());
    }

    @Test
    public void urlResetRestoresTheDefaultsAndOpensLogin() {
        SettingsActivity settings = open(SettingsActivity.class, TestSupport.loggedIn(stub, "admin"));
        settings.findViewById(R.id.settings_url_reset).performClick();

        // The default URL is taken from a new Settings object, so the test follows whatever the
        // defaults are.
        assertEquals(new Settings().getApi_url(), saved().getApi_url());
        assertFalse(saved().isLoggedIn());
        assertOpens(LoginActivity.class, settings);
        // The settings screen finishes after starting login, so back does not return to it.
        assertTrue(settings.isFinishing());
    }
}
