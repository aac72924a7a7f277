/*
 * Drives the timer screen end to end under Robolectric against a local ApiStub HTTP server. Each
 * test logs in, opens TimerMainActivity from the main menu, syncs clients, picks a client and a
 * facility, then starts or stops a timer with the send button, a QR scan or an NFC tag. The
 * helpers build on each other in that order, and they idle the main looper so posted UI work runs
 * before the assertions. Results are checked on screen, in the timer file read back through a
 * fresh TimerController, in the request log TimerApi keeps in the stub's State, and in the shadow
 * alarm and notification managers.
 */
package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;

import de.dornevik.app.activities.BarcodeCaptureActivity;
import de.dornevik.app.activities.TimerMainActivity;
import de.dornevik.app.activities.TimerNotification;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.TimerController;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
import de.dornevik.stub.ApiStub;
import de.dornevik.stub.TimerApi;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Created anew in setUp and closed in tearDown. Its State holds the request log that log()
     * reads, and a test can swap an endpoint's handler through on().
     */
    private ApiStub stub;
    /**
     * Replaced by every open call, so touch always delivers its NFC intent to the screen opened
     * last.
     */
    private ActivityController<TimerMainActivity> timer;

    /**
     * NFC hardware and the NFC feature are declared before any screen opens, because touch takes
     * its PendingIntent from the default adapter's shadow.
     */
    @Before
    public void setUp() throws Exception {
        stub = TestSupport.stub();
        TestSupport.online();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /**
     * failedSendShowsAnAlertAndKeepsTheTimer stops the stub itself, so close can run twice; a
     * second close of a ServerSocket has no effect.
     */
    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /** Taps the main menu's Timer tile and builds the timer screen it starts. */
    private TimerMainActivity open(MainController controller) {
        // Keeps the ActivityController so that touch can call newIntent on this screen later.
        timer = TestSupport.openFromMenu(controller, R.id.main_menu_function_timer, TimerMainActivity.class);
        return timer.get();
    }

    /** The timer screen after a tap on sync has brought the user's clients. */
    private TimerMainActivity synced(MainController controller) throws Exception {
        TimerMainActivity a = open(controller);
        sync(a);
        return a;
    }

    /**
     * Records the controller's client list before the click, then waits until the controller holds
     * a different list object and the client list view exists. The comparison is by reference, so
     * a sync that keeps the old list never satisfies the wait; the non-list-reply test therefore
     * taps sync directly.
     */
    private void sync(TimerMainActivity a) throws Exception {
        List<Client> before = a.getTimerController().getClients();
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.infos_sync).performClick();
        TestSupport.await(() -> a.getTimerController().getClients() != before && list(a, R.id.client_selection_list2) != null);
    }

    private static ListView list(Activity a, int id) {
        // Idling first applies adapter updates posted to the main looper, so the count and items
        // read afterwards are current.
        shadowOf(getMainLooper()).idle();
        return a.findViewById(id);
    }

    /**
     * Clicks every row whose cid matches rather than stopping at the first one. If no row matches,
     * nothing is clicked and the screen stays on the client list.
     */
    private static void pickClient(TimerMainActivity a, int cid) {
        ListView lv = list(a, R.id.client_selection_list2);
        for (int i = 0; i < lv.getCount(); i++) {
            if (((Client) lv.getItemAtPosition(i)).getCid() == cid) shadowOf(lv).performItemClick(i);
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Works like pickClient but on the facility list, matching by bid.
     */
    private static void pickFacility(TimerMainActivity a, int bid) {
        ListView lv = list(a, R.id.info_building_list);
        for (int i = 0; i < lv.getCount(); i++) {
            if (((Facility) lv.getItemAtPosition(i)).getBid() == bid) shadowOf(lv).performItemClick(i);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The recording screen of one facility, reached through sync, client and facility list. */
    private TimerMainActivity recording(int cid, int bid) throws Exception {
        TimerMainActivity a = synced(TestSupport.loggedIn(stub, "admin"));
        pickClient(a, cid);
        pickFacility(a, bid);
        // Confirms that both clicks reached the recording screen before a test relies on the
        // chosen facility.
        assertEquals(bid, a.getTimerController().getFacility().getBid());
        return a;
    }

    private static void tap(TimerMainActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the running state from the controller's clients, not from the UI, searching all
     * clients. An unknown bid throws instead of reading as false.
     */
    private static boolean running(TimerMainActivity a, int bid) {
        for (Client c : a.getTimerController().getClients()) {
            for (Facility f : c.getFacilities()) if (f.getBid() == bid) return f.isActive();
        }
        throw new AssertionError("no facility " + bid);
    }

    /**
     * Each entry is one timer request as the stub recorded it; the tests read its bid, cid, type,
     * comment and verification fields.
     */
    private List<JsonObject> log() {
        return TimerApi.log(stub.state());
    }

    private static String text(Activity a, int id) {
        shadowOf(getMainLooper()).idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a text view with this text is on screen, e.g. a Snackbar's message. */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    /** Scans a QR code: the BarcodeCaptureActivity launcher answers with this value (null: none read). */
    private static void scan(TimerMainActivity a, String value) {
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        tap(a, R.id.timer_button_qrcode);
        ShadowActivity.IntentForResult launched = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BarcodeCaptureActivity.class.getName(), launched.intent.getComponent().getClassName());
        Intent data = new Intent();
        if (value != null) {
            Barcode barcode = new Barcode();
            barcode.displayValue = value;
            data.putExtra("Barcode", barcode);
        }
        // Passing the launched intent lets the shadow route the result to the request that started
        // it.
        shadowOf(a).receiveResult(launched.intent, Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Holds an NFC tag of MIME mtc/timer carrying this code to the device: foreground dispatch fills
     * it into the PendingIntent that the screen registered and delivers that to the screen.
     */
    private void touch(String code) throws Exception {
        NdefMessage message = new NdefMessage(NdefRecord.createMime(TimerMainActivity.MIME_TYPE, code.getBytes()));
        Bundle extras = new Bundle();
        extras.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {6 /* TagTechnology.NDEF */}, new Bundle[] {extras}, 0);
        shadowOf(NfcAdapter.getDefaultAdapter(ctx)).getIntent().send(ctx, 0, new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .setType(TimerMainActivity.MIME_TYPE).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message}));
        timer.newIntent(TestSupport.started(TimerMainActivity.class));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void syncSavesTheClientsAndListsThem() throws Exception {
        // Before any sync the client list is empty, so the two clients asserted below can only
        // come from the server.
        TimerMainActivity a = open(TestSupport.loggedIn(stub, "admin"));
        assertEquals(0, list(a, R.id.client_selection_list2).getCount());

        sync(a);

        ListView lv = list(a, R.id.client_selection_list2);
        assertEquals(2, lv.getCount());
        assertEquals("Kreisklinik Süd", ((Client) lv.getItemAtPosition(0)).getName());
        assertEquals(View.GONE, a.findViewById(R.id.timer_sync_message).getVisibility());
        // A fresh controller loading from ctx proves that the clients were written to storage, not
        // only held in memory, and that fresh data is not marked outdated.
        TimerController saved = new TimerController(a.getController().getSettingsController(), ctx);
        saved.loadInfos(ctx);
        assertEquals(2, saved.getClients().size());
        assertFalse(saved.isOutdated());
    }

    @Test
    public void dataOlderThanSevenDaysIsFlaggedOutdatedUntilTheNextSync() throws Exception {
        synced(TestSupport.loggedIn(stub, "admin"));
        File file = new File(ctx.getFilesDir(), "timer.t");
        // One day in milliseconds is 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;

        // setLastModified reports success, which is asserted so that a failed touch of the file
        // cannot let the check pass wrongly. Ages of 6 and 8 days fall on either side of the
        // threshold.
        assertTrue(file.setLastModified(System.currentTimeMillis() - 6 * day));
        TimerMainActivity a = open(TestSupport.loggedIn(stub, "admin"));
        assertEquals(View.GONE, a.findViewById(R.id.timer_sync_message).getVisibility());
        assertEquals(2, list(a, R.id.client_selection_list2).getCount());

        // At 8 days the sync message appears, but the stored clients are still listed.
        assertTrue(file.setLastModified(System.currentTimeMillis() - 8 * day));
        a = open(TestSupport.loggedIn(stub, "admin"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.timer_sync_message).getVisibility());
        assertEquals(2, list(a, R.id.client_selection_list2).getCount());

        sync(a);
        assertEquals(View.GONE, a.findViewById(R.id.timer_sync_message).getVisibility());
    }

    @Test
    public void facilityListShowsRunningTimersAndFiltersBySearch() throws Exception {
        TimerMainActivity a = synced(TestSupport.loggedIn(stub, "admin"));
        pickClient(a, 10);

        ListView lv = list(a, R.id.info_building_list);
        // Client 10 has two facilities. Only 102 shows the active_timer badge, because the seed
        // data has its timer running.
        assertEquals(2, lv.getCount());
        for (int i = 0; i < lv.getCount(); i++) {
            Facility f = (Facility) lv.getItemAtPosition(i);
            // getView with a null convertView inflates a fresh row, so the bindings are checked
            // without relying on recycled views.
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(f.getFacility_name(), ((TextView) row.findViewById(R.id.facility_list_name)).getText().toString());
            assertEquals(f.getBid() == 102 ? View.VISIBLE : View.GONE, row.findViewById(R.id.active_timer).getVisibility());
        }

        ((EditText) a.findViewById(R.id.info_building_search)).setText("verw");
        shadowOf(getMainLooper()).idle();
        assertEquals(1, lv.getCount());
        assertEquals(101, ((Facility) lv.getItemAtPosition(0)).getBid());
    }

    @Test
    public void favouriteClientsAndFacilitiesComeFirstAndAreKept() throws Exception {
        TimerMainActivity a = synced(TestSupport.loggedIn(stub, "admin"));
        ListView clients = list(a, R.id.client_selection_list2);
        // Before any favourite is set, client 11 comes first.
        assertEquals(11, ((Client) clients.getItemAtPosition(0)).getCid());
        // Taps the star on row 1, which is client 10, making it a favourite. The row is freshly
        // inflated, but its listener acts on item 1.
        clients.getAdapter().getView(1, null, clients).findViewById(R.id.client_listitem_favorite).performClick();

        pickClient(a, 10);
        ListView facilities = list(a, R.id.info_building_list);
        assertEquals(101, ((Facility) facilities.getItemAtPosition(0)).getBid());
        facilities.getAdapter().getView(1, null, facilities).findViewById(R.id.facility_listitem_favorite).performClick();

        // Going back rebuilds the client list, which now starts with the favourite client 10.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(10, ((Client) list(a, R.id.client_selection_list2).getItemAtPosition(0)).getCid());
        pickClient(a, 10);
        assertEquals(102, ((Facility) list(a, R.id.info_building_list).getItemAtPosition(0)).getBid());
        // A new MainController reads the stored settings. A client favourite is kept as its cid,
        // and a facility favourite as "cid|bid".
        List<String> saved = new MainController(ctx).getSettingsController().getSettings().getFavorites();
        assertTrue(saved.contains("10") && saved.contains("10|102"));
    }

    @Test
    public void sendStartsAndStopsTheTimerAndTheNextSyncShowsIt() throws Exception {
        TimerMainActivity a = recording(10, 101);
        assertEquals("Hafenstraße 12", text(a, R.id.timer_facility_street));
        assertEquals("24103 Kiel", text(a, R.id.timer_facility_city));
        assertEquals(a.getString(R.string.timer_noactive), text(a, R.id.timer_current_time));

        ((EditText) a.findViewById(R.id.timer_input_field)).setText("Fenster");
        tap(a, R.id.timer_button_send);
        TestSupport.await(() -> running(a, 101));
        // The elapsed time must be below 10 seconds, so the pattern allows a single digit of
        // seconds.
        assertTrue(text(a, R.id.timer_current_time).matches("0min \\ds"));
        JsonObject entry = log().get(0);
        assertEquals(101, entry.get("bid").getAsInt());
        assertEquals(10, entry.get("cid").getAsInt());
        // A plain send is type 1. QR and NFC sends are type 2 in the later tests.
        assertEquals(1, entry.get("type").getAsInt());
        assertEquals("Fenster", entry.get("comment").getAsString());
        assertEquals(0, entry.get("verification").getAsInt());
        TimerController saved = new TimerController(a.getController().getSettingsController(), ctx);
        saved.loadInfos(ctx);
        assertTrue(saved.getClients().stream().filter(c -> c.getCid() == 10).findFirst().get().findFacilityById(101).isActive());

        // Syncing again from the main menu proves that the server now reports 101 as running.
        a.openMainMenu();
        sync(a);
        assertTrue(running(a, 101));

        pickClient(a, 10);
        pickFacility(a, 101);
        // A second send on a running facility stops it and adds a second log entry. Facility 102,
        // running from the seed data, stays running.
        tap(a, R.id.timer_button_send);
        TestSupport.await(() -> !running(a, 101));
        assertEquals(2, log().size());
        a.openMainMenu();
        sync(a);
        assertFalse(running(a, 101));
        assertTrue(running(a, 102));
    }

    @Test
    public void failedSendShowsAnAlertAndKeepsTheTimer() throws Exception {
        TimerMainActivity a = recording(10, 101);
        // With the server socket closed the request fails. The alert appears, the timer is not
        // marked running and no alarm is scheduled.
        stub.stop();
        tap(a, R.id.timer_button_send);
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && a.getString(R.string.timer_failed).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(running(a, 101));
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }

    @Test
    public void alarmIsSetWhileTheTimerRunsAndCancelledOnStop() throws Exception {
        TimerMainActivity a = recording(10, 101);
        tap(a, R.id.timer_button_send);
        TestSupport.await(() -> running(a, 101));
        List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms()).getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).getType());
        // The alarm repeats every 15 × 60 × 1000 = 900,000 ms and targets TimerNotification.
        assertEquals(15 * 60 * 1000, set.get(0).getIntervalMs());
        assertEquals(TimerNotification.class.getName(), shadowOf(set.get(0).operation).getSavedIntent().getComponent().getClassName());

        tap(a, R.id.timer_button_send);
        TestSupport.await(() -> !running(a, 101));
        // Stopping the timer leaves no alarm scheduled at all, not just the one set earlier.
        assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
    }

    @Test
    public void theAlarmPostsTheTimeTrackingNotification() throws Exception {
        TimerMainActivity a = recording(10, 101);
        tap(a, R.id.timer_button_send);
        TestSupport.await(() -> running(a, 101));

        // Firing the scheduled alarm's PendingIntent must post exactly one notification, on a
        // channel that has also been created.
        shadowOf(alarms()).fireAlarm(shadowOf(alarms()).peekNextScheduledAlarm());
        shadowOf(getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("482345", posted.get(0).getChannelId());
        assertNotNull(nm.getNotificationChannel("482345"));
        assertEquals("Zeiterfassung aktiv", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void plainSendIsRefusedOnlyForClientsWhoseTimerMustBeVerified() throws Exception {
        // Client 11 requires verification: a plain send only shows a toast and sends nothing.
        TimerMainActivity a = recording(11, 201);
        tap(a, R.id.timer_button_send);
        assertEquals(a.getString(R.string.timer_force_verification), ShadowToast.getTextOfLatestToast());
        assertTrue(log().isEmpty());

        // Two back presses lead from the recording screen through the facility list to the client
        // list, where client 10 is picked. Its plain send goes through.
        a.getOnBackPressedDispatcher().onBackPressed();
        a.getOnBackPressedDispatcher().onBackPressed();
        pickClient(a, 10);
        pickFacility(a, 101);
        tap(a, R.id.timer_button_send);
        TestSupport.await(() -> running(a, 101));
        assertEquals(1, log().size());
    }

    @Test
    public void qrCodeOfTheFacilityStartsItsTimer() throws Exception {
        TimerMainActivity a = recording(11, 201);
        // The scanned code names the open facility 201, so its timer starts with a type 2 entry.
        scan(a, "T-201");
        TestSupport.await(() -> running(a, 201));
        assertEquals(201, log().get(0).get("bid").getAsInt());
        assertEquals(2, log().get(0).get("type").getAsInt());
    }

    @Test
    public void wrongOrMissingQrCodeShowsTheScreensMessage() throws Exception {
        TimerMainActivity a = recording(11, 201);
        View screen = a.getWindow().getDecorView();
        // A code for another facility and a missing code each show the screen's message. The check
        // searches from the decor view because the message is not a toast.
        scan(a, "T-101");
        assertTrue(shows(screen, a.getString(R.string.timer_wrongqr)));
        scan(a, null);
        assertTrue(shows(screen, a.getString(R.string.timer_noqrcode)));
        // Idling lets any posted send run before the test asserts that none happened.
        shadowOf(getMainLooper()).idle();
        assertTrue(log().isEmpty());
        assertFalse(running(a, 201));
    }

    @Test
    public void nfcTagOfTheFacilityTogglesItsTimer() throws Exception {
        TimerMainActivity a = recording(11, 201);
        // Two touches of the same tag start and then stop the timer, and both log entries are type
        // 2.
        touch("T-201");
        TestSupport.await(() -> running(a, 201));
        touch("T-201");
        TestSupport.await(() -> !running(a, 201));
        assertEquals(2, log().size());
        assertEquals(2, log().get(1).get("type").getAsInt());
    }

    @Test
    public void nfcTagWithNoFacilityChosenSelectsItAndStartsOnlyWithAutoTimer() throws Exception {
        TimerMainActivity a = synced(TestSupport.loggedIn(stub, "admin"));
        // With no facility chosen, the tag selects facility 201 and its client 11 but starts
        // nothing. A second tag for another facility is then refused with a toast.
        touch("T-201");
        assertEquals("Haupthaus", text(a, R.id.timer_facility_description));
        assertEquals(11, a.getTimerController().getClient().getCid());
        touch("T-101");
        assertEquals(a.getString(R.string.timer_wrongnfc), ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        assertTrue(log().isEmpty());

        MainController auto = TestSupport.loggedIn(stub, "admin");
        // autoTimer is set before open, so the new screen starts the timer as soon as the tag
        // selects facility 101.
        auto.getSettingsController().getSettings().setAutoTimer(true);
        TimerMainActivity b = open(auto);
        touch("T-101");
        assertEquals("Verwaltung", text(b, R.id.timer_facility_description));
        TestSupport.await(() -> running(b, 101));
        assertEquals(101, log().get(0).get("bid").getAsInt());
    }

    @Test
    public void syncReplyThatIsNoClientListKeepsTheClientsAndClosesTheWait() throws Exception {
        TimerMainActivity a = synced(TestSupport.loggedIn(stub, "admin"));
        List<Client> before = a.getTimerController().getClients();
        JsonObject notAList = new JsonObject();
        notAList.addProperty("error", "no timers");
        // on() replaces the registered timer handler. It now answers with an object carrying
        // "error" instead of a client list.
        stub.on("timer", call -> call.encrypted(notAList));

        tap(a, R.id.infos_sync);
        // Taken right after the tap, this dialog is the wait dialog that sync shows.
        Dialog wait = ShadowDialog.getLatestDialog();
        TestSupport.await(() -> !wait.isShowing());
        // The same list object remains, so a reply that is not a list leaves the stored clients
        // untouched. The sync helper cannot be used here, since its wait needs a new list.
        assertSame(before, a.getTimerController().getClients());
        assertEquals(2, list(a, R.id.client_selection_list2).getCount());
    }
}
