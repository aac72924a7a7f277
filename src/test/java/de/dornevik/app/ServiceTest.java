/*
 * Runs each job of the service module end to end under Robolectric: ServiceMainActivity is opened
 * from the main menu as admin against a fresh ApiStub server. Helpers navigate the client,
 * facility and room lists and tick services. They answer the comment and PIN dialogs, draw on
 * signing views, and deliver NFC tags through the foreground dispatch the activity registers. The
 * fields ac and a always point at the latest opened activity, so open() must run, usually through
 * synced(), before any helper that reads them. Results are checked on the server side through
 * ServiceApi and SignApi and on the app side through the ServiceController's clients and pending
 * records.
 */
package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonObject;

import de.dornevik.app.activities.BarcodeCaptureActivity;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.ServiceController;
import de.dornevik.app.fragments.service.ServiceClientSelectionFragment;
import de.dornevik.app.fragments.service.ServiceSigningFragment.DrawingView;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Service;
import de.dornevik.stub.ApiStub;
import de.dornevik.stub.ServiceApi;
import de.dornevik.stub.SignApi;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/**
 * The service module's jobs, each run from the main menu's Service tile as admin against the API
 * stand-in's seed data (stubs/data/services.json): clients sorted by name are 0 "Kreisklinik Süd"
 * (rooms, two signatures, no ratings) and 1 "Stadtwerke Nord" (QR SWN-0101 / PIN 4711 for its
 * facility 0 "Verwaltung", whose services are 0 and 1 due, 2 not yet due, 3 without interval and 4
 * blocked; facility 1 "Werkstatt" has QR SWN-0102).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * ISO form (year-month-day), computed once, compared with the dates the server stores and with
     * the record date prefix.
     */
    private static final String TODAY = LocalDate.now().toString();

    private ApiStub stub;
    private MainController controller;
    private ActivityController<ServiceMainActivity> ac;
    private ServiceMainActivity a;

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.stub();
        // Logs admin in with the stub and returns the controller whose saved settings every opened
        // activity reads.
        controller = TestSupport.loggedIn(stub, "admin");
        TestSupport.online();
        // NFC hardware and the NFC system feature must both exist for the activity to enable
        // foreground dispatch, which touch() asserts.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    private static void idle() {
        // Fragment transactions and posted work run on the main looper; clicks only take effect on
        // the screen after this runs.
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the service module with the main menu's Service tile, as the app joins them. */
    private void open() {
        // Replaces ac and a, so later helpers act on the new instance; a re-open starts from what
        // the previous one persisted.
        ac = TestSupport.openFromMenu(controller, R.id.main_menu_function_service, ServiceMainActivity.class);
        a = ac.get();
        idle();
    }

    /** Waits until a sync (auto-upload after saving) has closed its progress dialog. */
    private static void settle() throws Exception {
        // Needs a dialog to have been shown: ShadowDialog.getLatestDialog returns null otherwise.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        idle();
    }

    /** The service with this id in the clients the app holds. */
    private Service service(int id) {
        for (Client c : sc().getClients()) {
            for (Facility f : c.getFacilities()) {
                // Walks every client's facilities and their services; returns null when no service
                // has that id, so callers must ask only for seeded ids.
                for (Service s : f.getServices()) if (s.id == id) return s;
            }
        }
        return null;
    }

    private ServiceController sc() {
        return a.getServiceController();
    }

    /** Opens the module and loads the clients with the sync button of the client selection. */
    private void synced() throws Exception {
        open();
        a.findViewById(R.id.services_sync).performClick();
        // The seed data holds two clients, so this count marks the sync reply as applied.
        TestSupport.await(() -> sc().getClients().size() == 2);
        idle();
    }

    /** Turns the setting serviceAutoUpload off: saved records stay pending until a sync. */
    private void offline() {
        // Saved to settings because the activity reads them when it is opened, so this must run
        // before open() or synced().
        controller.getSettingsController().getSettings().setServiceAutoUpload(false);
        controller.saveSettings(controller.getSettingsController().getSettings());
    }

    /** The records that the stand-in accepted from admin. */
    private List<JsonObject> received() {
        return ServiceApi.records(stub.state(), 1);
    }

    private ListView list(int id) {
        return a.findViewById(id);
    }

    private View row(int listId, int pos) {
        ListView lv = list(listId);
        // getView with a null convert view builds a fresh row bound by the adapter, not the
        // on-screen child. Its listeners are the adapter's, which is what the tests click.
        return lv.getAdapter().getView(pos, null, lv);
    }

    /** A tap on a list's row. */
    private void click(int listId, int pos) {
        // Passes the freshly built row as the clicked view and 0 as the row id.
        list(listId).performItemClick(row(listId, pos), pos, 0);
        idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Taps the cards of the record selection's services at these positions. */
    private void pick(int... positions) {
        // Each card click toggles the service's selection, so picking a position twice would
        // unselect it.
        for (int p : positions) row(R.id.servicelistview, p).findViewById(R.id.listitem_service_cardview).performClick();
    }

    /** Stadtwerke Nord, Verwaltung, services at these positions. */
    private void choose(int... services) {
        // Client position 1 and facility position 0 rely on name order with no favourites set.
        click(R.id.client_selection_list2, 1);
        click(R.id.service_building_list, 0);
        pick(services);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms the latest android.app.AlertDialog after typing text into its field. */
    private static void answer(String text) {
        // Takes the platform AlertDialog, not the AppCompat one, and expects its custom view to be
        // the EditText itself.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void draw(View v) {
        // A down, move and up sequence draws one stroke, so the signing view has content to save.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    /** Draws on every signing area of the screen. */
    private void sign(int groupId) {
        ViewGroup group = a.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children that are DrawingView are drawn on, so the screens with one or
            // two signing areas are both covered.
            if (group.getChildAt(i) instanceof DrawingView) draw(group.getChildAt(i));
        }
    }

    /** A tag with NDEF tech whose cached message holds these records, as the NFC service reads it. */
    private static Tag tag(NdefRecord... records) {
        Bundle ndef = new Bundle();
        // Ndef.get reads the cached message and limits from these extras; without them the tag
        // offers no NDEF data.
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(records));
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 137);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, 1);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        // The tech list and extras bundles match by index, so the single NDEF extras bundle
        // belongs to tech 6.
        return Tag.createMockTag(new byte[] {4, 1, 2, 3}, new int[] {6 /* TagTechnology.NDEF */}, new Bundle[] {ndef}, 0L);
    }

    private static NdefRecord mime(String text) {
        // Uses the activity's own service MIME type, the type its NDEF dispatch filter matches.
        return NdefRecord.createMime(ServiceMainActivity.MIME_TYPE_SERVICE, text.getBytes());
    }

    /**
     * Android's foreground dispatch of an mtc/service tag: fills the tag into the PendingIntent that
     * the activity registered and delivers the intent to the running activity (single top).
     */
    private void touch(Tag tag) throws Exception {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(a));
        // Fails unless the current activity has enabled foreground dispatch, which it does only
        // while resumed.
        assertSame(a, nfc.getEnabledActivity());
        Intent found = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType(ServiceMainActivity.MIME_TYPE_SERVICE)
                .putExtra(NfcAdapter.EXTRA_TAG, tag);
        // Sending through the registered PendingIntent fills in the tag intent as the platform
        // would.
        nfc.getIntent().send(a, 0, found);
        // The intent that TestSupport.started finds for ServiceMainActivity is then handed to the
        // running activity as a new intent, as single-top delivery would.
        ac.newIntent(TestSupport.started(ServiceMainActivity.class));
        idle();
    }

    private boolean onClientSelection() {
        // The client selection is the fragment shown in service_frame when no facility screen is
        // open.
        return a.getSupportFragmentManager().findFragmentById(R.id.service_frame) instanceof ServiceClientSelectionFragment;
    }

    // ---- Job 1: sync ----

    @Test
    public void syncUploadsPendingRecordsAndThenFetchesTheirMovedDates() throws Exception {
        offline();
        synced();
        // A fresh sync leaves no pending record, so the warning line is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.syncTextView).getVisibility());
        choose(0);
        click(R.id.services_no_verification);
        answer("ok");
        // With auto-upload off, the record stays pending and the warning counts it, while the
        // server has received nothing.
        assertEquals(a.getString(R.string.services_sync_warning_records, 1), text(R.id.syncTextView));
        assertTrue(received().isEmpty());

        // the stand-in answers the upload late, releasing its lock meanwhile: the list must wait
        stub.on("service", call -> {
            // Only the upload is delayed. If the app fetched the client list before the upload
            // finished, the fetched dates would still be the old ones.
            if ("POST".equals(call.method)) call.state().wait(1000);
            return ServiceApi.service(call);
        });
        click(R.id.services_sync);
        settle();
        assertEquals(1, received().size());
        assertTrue(sc().getRecords().isEmpty());
        // The server sets the service's last date to today and moves its next date; the client
        // list fetched after the upload must carry that moved date.
        assertEquals(TODAY, ServiceApi.service(stub.state(), 1001).get("lastservice").getAsString());
        String next = LocalDate.now().plusDays(7).toString();
        // Seven days after today, the next due date the server computes for this service.
        assertEquals(next, service(1001).getNextService());
        assertEquals(View.GONE, a.findViewById(R.id.syncTextView).getVisibility());

        // a restart finds no pending record and the synced clients in services.t
        open();
        // Reading the records and clients back after a restart proves both were written to storage
        // after the sync.
        assertTrue(sc().getRecords().isEmpty());
        assertEquals(next, service(1001).getNextService());
    }

    @Test
    public void theWarningLineShowsALastSyncTwoOrMoreDaysAgo() {
        // The format is the one the settings store for the last sync. The extra minute puts the
        // age clearly past three whole days, so the warning reports 3.
        String threeDaysAgo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 86_400_000L - 60_000));
        controller.getSettingsController().getSettings().setLastServiceSync(threeDaysAgo);
        controller.saveSettings(controller.getSettingsController().getSettings());
        open();
        assertEquals(a.getString(R.string.services_sync_warning_old, 3), text(R.id.syncTextView));
    }

    // ---- Job 2: client, facility, room ----

    @Test
    public void favouritesAreKeptAndFacilitiesAreSearchedAndRoomsChosen() throws Exception {
        synced();
        // Marks the client at position 1 and then, inside it, the facility at position 1 as
        // favourites.
        row(R.id.client_selection_list2, 1).findViewById(R.id.client_listitem_favorite).performClick();
        click(R.id.client_selection_list2, 1);
        row(R.id.service_building_list, 1).findViewById(R.id.facility_listitem_favorite).performClick();
        // Client favourites are stored by client id and facility favourites by client id, bar,
        // facility id.
        assertTrue(new MainController(a).getSettingsController().getSettings().getFavorites().containsAll(List.of("10", "10|102")));

        open();
        // After a restart the favourite client sorts first, and inside it the favourite facility
        // sorts first.
        assertEquals("Stadtwerke Nord", ((Client) list(R.id.client_selection_list2).getItemAtPosition(0)).getName());
        click(R.id.client_selection_list2, 0);
        assertEquals("Werkstatt", ((Facility) list(R.id.service_building_list).getItemAtPosition(0)).getFacility_name());
        ((EditText) a.findViewById(R.id.service_building_search)).setText("verw");
        TestSupport.await(() -> list(R.id.service_building_list).getAdapter().getCount() == 1);
        click(R.id.service_building_list, 0);
        assertEquals("Verwaltung", text(R.id.service_facility_description));

        // Kreisklinik Süd separates rooms: Haupthaus, then its room "Labor" with its one service
        a.openMainMenu();
        idle();
        // Position 1 is now the other client, since the favourite moved to the front.
        click(R.id.client_selection_list2, 1);
        click(R.id.service_building_list, 0);
        // For a client with rooms, the list after choosing a facility shows the facility entry and
        // then its room.
        assertEquals(2, list(R.id.service_building_list).getAdapter().getCount());
        click(R.id.service_building_list, 1);
        assertEquals("Labor(Nr.: 1.12)", text(R.id.service_room_tv));
        assertEquals(1, list(R.id.servicelistview).getAdapter().getCount());
        assertEquals("Laborreinigung", ((Service) list(R.id.servicelistview).getAdapter().getItem(0)).getTypename());

        // a facility of a client without rooms starts without that room
        a.openMainMenu();
        idle();
        click(R.id.client_selection_list2, 0);
        click(R.id.service_building_list, 0);
        // No room line is shown, and the service list holds all of the facility's services.
        assertEquals(View.GONE, a.findViewById(R.id.service_room_tv).getVisibility());
        assertEquals(sc().getFacility().getServices().size(), list(R.id.servicelistview).getAdapter().getCount());
    }

    // ---- Job 3: choose services, without verification ----

    @Test
    public void servicesRecordedWithoutVerificationCarryTheComment() throws Exception {
        synced();
        choose(0, 1);
        Service chosen = service(1001);
        click(R.id.services_no_verification);
        answer("Tür verschlossen");
        assertTrue(onClientSelection());
        // Recording blocks the service on the client side until the next sync.
        assertTrue(chosen.blocked);
        // Auto-upload is on here, so the records go out without a sync button; the wait ends when
        // both arrive and nothing stays pending.
        TestSupport.await(() -> received().size() == 2 && sc().getRecords().isEmpty());
        for (JsonObject r : received()) {
            assertEquals(0, r.get("type").getAsInt());
            // Records without verification are type 0 with feedback -1, and the typed comment is
            // carried as their verification text.
            assertEquals(-1, r.get("feedback").getAsInt());
            assertEquals("Tür verschlossen", r.get("verification").getAsString());
        }

        // a client that demands two signatures offers no recording without verification
        settle();
        click(R.id.client_selection_list2, 0);
        click(R.id.service_building_list, 0);
        // The second click picks the first entry of the room-level list that the first click
        // opened.
        click(R.id.service_building_list, 0);
        assertEquals(View.GONE, a.findViewById(R.id.services_no_verification).getVisibility());
    }

    // ---- Job 4: verification ----

    @Test
    public void qrVerificationNeedsARatingAndTheFacilitysCode() throws Exception {
        synced();
        // Declaring a camera lets the QR option start the scanner.
        shadowOf(a.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        choose(0);
        click(R.id.services_verification);
        click(R.id.verification_qrcode);
        // The QR scan needs a rating first; without one only a toast appears and no scanner is
        // started.
        assertEquals(a.getString(R.string.services_feedback_missing), ShadowToast.getTextOfLatestToast());
        click(R.id.feedback_mid);

        // The other facility's code, a shortened code and the right code, in that order. Each is
        // checked against the facility's own code, and only the last is accepted.
        String[] scans = {"SWN-0102", "SWN-01", "SWN-0101"};
        for (String code : scans) {
            click(R.id.verification_qrcode);
            ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(BarcodeCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            Barcode barcode = new Barcode();
            barcode.displayValue = code;
            // The scanner's answer is a Barcode under the extra key "Barcode", read through its
            // displayValue.
            shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("Barcode", barcode));
            idle();
            if (code.equals(scans[0])) assertEquals(a.getString(R.string.service_qr_wrongcode), ShadowToast.getTextOfLatestToast());
            if (code.equals(scans[1])) assertEquals(a.getString(R.string.service_qr_wrongsize), ShadowToast.getTextOfLatestToast());
        }
        TestSupport.await(() -> received().size() == 1 && sc().getRecords().isEmpty());
        JsonObject r = received().get(0);
        assertEquals(2, r.get("type").getAsInt());
        // The middle rating is sent as feedback 2, and QR records are type 2 with the scanned code
        // as verification.
        assertEquals(2, r.get("feedback").getAsInt());
        assertEquals("SWN-0101", r.get("verification").getAsString());
    }

    @Test
    public void nfcVerificationTakesTheFacilitysTag() throws Exception {
        synced();
        choose(0);
        click(R.id.services_verification);
        click(R.id.feedback_good);
        touch(tag(mime("SWN-0102")));
        // A tag of another facility gives the wrong-code toast and records nothing.
        assertEquals(a.getString(R.string.services_nfc_wrongcode), ShadowToast.getTextOfLatestToast());
        assertTrue(sc().getRecords().isEmpty());
        touch(tag(mime("SWN-0101")));
        TestSupport.await(() -> received().size() == 1 && sc().getRecords().isEmpty());
        assertEquals(2, received().get(0).get("type").getAsInt());
        assertEquals("SWN-0101", received().get(0).get("verification").getAsString());
        // After a successful tag the screen returns to the client selection.
        TestSupport.await(this::onClientSelection);
    }

    @Test
    public void aWrongPinIsRefusedAndStaysPending() throws Exception {
        synced();
        choose(0);
        click(R.id.services_verification);
        click(R.id.feedback_good);
        click(R.id.verification_pin);
        // The app records the wrong PIN as entered; whether it is right is decided by the server
        // on upload.
        answer("0000");
        settle();
        choose(1);
        click(R.id.services_verification);
        click(R.id.feedback_good);
        click(R.id.verification_pin);
        answer("4711");
        // The server accepts only the record with the right PIN; the one with the wrong PIN stays
        // pending.
        TestSupport.await(() -> received().size() == 1 && sc().getRecords().size() == 1);
        assertEquals(1002, received().get(0).get("id").getAsInt());
        // PIN records are type 5.
        assertEquals(5, received().get(0).get("type").getAsInt());
        assertEquals("0000", sc().getRecords().get(0).getVerification());
        settle();
        a.openMainMenu();
        idle();
        // The refused record keeps the warning line at one pending record.
        assertEquals(a.getString(R.string.services_sync_warning_records, 1), text(R.id.syncTextView));
    }

    @Test
    public void oneSignatureIsUploadedWithItsRecord() throws Exception {
        synced();
        choose(0);
        click(R.id.services_verification);
        click(R.id.feedback_bad);
        click(R.id.verification_signing);
        sign(R.id.main_linear);
        ((EditText) a.findViewById(R.id.signing_name_editview)).setText("Meier");
        click(R.id.signing_next_button);
        TestSupport.await(() -> received().size() == 1 && !SignApi.signs(stub.state(), 1).isEmpty());
        JsonObject r = received().get(0);
        assertEquals(1, r.get("type").getAsInt());
        // The bad rating is sent as feedback 3, and a single-signature record is type 1.
        assertEquals(3, r.get("feedback").getAsInt());
        // The record's verification is the key under which its signature file was uploaded.
        assertTrue(SignApi.signs(stub.state(), 1).containsKey(r.get("verification").getAsString()));
    }

    @Test
    public void twoSignaturesForAClientThatDemandsThem() throws Exception {
        synced();
        click(R.id.client_selection_list2, 0);
        click(R.id.service_building_list, 0);
        click(R.id.service_building_list, 0);
        pick(0);
        click(R.id.services_verification);
        // ratings are off for this client: no rating asked, recorded as 1
        assertEquals(View.GONE, a.findViewById(R.id.feedback_cardview).getVisibility());
        click(R.id.verification_signing);
        sign(R.id.service_signing_linear);
        ((EditText) a.findViewById(R.id.signing_name_editview)).setText("Meier");
        ((EditText) a.findViewById(R.id.signing_name_editview2)).setText("Schulz");
        click(R.id.signing_next_button);
        TestSupport.await(() -> received().size() == 1 && SignApi.signs(stub.state(), 1).size() == 2);
        JsonObject r = received().get(0);
        assertEquals(3, r.get("type").getAsInt());
        assertEquals(1, r.get("feedback").getAsInt());
        assertEquals(2001, r.get("id").getAsInt());
        // A two-signature verification holds two halves split by a double bar; each half is a name
        // and a signature key split by a single bar, and both keys must have been uploaded.
        String[] halves = r.get("verification").getAsString().split("\\|\\|");
        assertTrue(SignApi.signs(stub.state(), 1).containsKey(halves[0].split("\\|")[1]));
        assertTrue(SignApi.signs(stub.state(), 1).containsKey(halves[1].split("\\|")[1]));
    }

    // ---- Job 5: NFC outside verification ----

    @Test
    public void aFacilitysTagOpensItsServices() throws Exception {
        synced();
        // Outside verification, a facility's tag selects that facility and opens its services.
        touch(tag(mime("SWN-0102")));
        assertEquals("Werkstatt", text(R.id.service_facility_description));
        assertEquals(102, sc().getFacility().getBid());
    }

    // ---- Job 6: saved records ----

    @Test
    public void aDeletedSavedRecordStaysGoneAndTheRestIsSynced() throws Exception {
        offline();
        synced();
        choose(0);
        click(R.id.services_no_verification);
        // An empty comment is accepted for a record without verification.
        answer("");
        choose(1);
        click(R.id.services_verification);
        click(R.id.feedback_good);
        click(R.id.verification_pin);
        answer("4711");

        shadowOf(a).clickMenuItem(R.id.action_saved_records);
        idle();
        ListView records = list(R.id.record_list);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("Ohne Verifizierung", ((TextView) row(R.id.record_list, 0).findViewById(R.id.service_status)).getText().toString());
        // The saved-records list labels records without verification in words and shows other
        // records by their type number.
        assertEquals("type:5", ((TextView) row(R.id.record_list, 1).findViewById(R.id.service_status)).getText().toString());
        // A long-click asks to delete; the confirmation is an AppCompat dialog, unlike the
        // platform dialog that answer() handles.
        records.getOnItemLongClickListener().onItemLongClick(records, row(R.id.record_list, 0), 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, records.getCount());

        open();
        shadowOf(a).clickMenuItem(R.id.action_saved_records);
        idle();
        // After a restart the deleted record is still gone, so the deletion was written to
        // storage.
        assertEquals(1, list(R.id.record_list).getAdapter().getCount());
        click(R.id.services_sync);
        TestSupport.await(() -> received().size() == 1 && sc().getRecords().isEmpty());
        // Only the remaining PIN record is uploaded.
        assertEquals(1002, received().get(0).get("id").getAsInt());
    }

    // ---- Rules ----

    /** Records one of the facility's services as a verification screen does, pending (no auto-upload). */
    private void record(int bid, int serviceId, String verification, int type, int feedback) {
        for (Client c : sc().getClients()) {
            for (Facility f : c.getFacilities()) {
                // Keeps the last facility whose id matches and selects both it and its client on
                // the controller, as the facility screen would.
                if (f.getBid() == bid) {
                    sc().setClient(c);
                    sc().setFacility(f);
                }
            }
        }
        service(serviceId).setSelected(true);
        a.feedback = feedback;
        // Sets the rating and creates the record directly, bypassing the verification screens;
        // with auto-upload off the record stays pending.
        a.createRecords(verification, type);
    }

    @Test
    public void onlyDueUnblockedServicesWithAnIntervalCanBePicked() throws Exception {
        offline();
        synced();
        choose(0, 1, 2, 3, 4);
        boolean[] picked = new boolean[5];
        // Picking all five positions leaves only the first two selected.
        for (int i = 0; i < 5; i++) picked[i] = service(1001 + i).selected;
        // due, due, due 2099-07-01, no interval, blocked by the server
        assertTrue(picked[0] && picked[1] && !picked[2] && !picked[3] && !picked[4]);
        // A service that is not yet due shows a blocked label followed by its due date in
        // day.month.year form.
        assertEquals(a.getString(R.string.services_blocked_date) + " 01.07.2099", ((TextView) row(R.id.servicelistview, 2).findViewById(R.id.service_date)).getText());
        // A service without an interval cannot be ticked at all.
        assertFalse(row(R.id.servicelistview, 3).findViewById(R.id.checkBox).isEnabled());
        assertEquals(a.getString(R.string.services_blocked_sync), ((TextView) row(R.id.servicelistview, 4).findViewById(R.id.service_date)).getText());

        // a recorded service is blocked until the next sync
        click(R.id.services_no_verification);
        answer("");
        choose(0);
        // After recording, the service can no longer be picked and is labelled blocked until sync.
        assertFalse(service(1001).selected);
        assertEquals(a.getString(R.string.services_blocked_sync), ((TextView) row(R.id.servicelistview, 0).findViewById(R.id.service_date)).getText());
    }

    private void png(String file) throws Exception {
        try (java.io.OutputStream out = a.openFileOutput(file, Activity.MODE_PRIVATE)) {
            // A blank 200 by 80 PNG in the app's files is enough for the signature upload to find
            // and send a file.
            android.graphics.Bitmap.createBitmap(200, 80, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void eachRecordTypeIsSentInItsFormWithItsSignatures() throws Exception {
        offline();
        synced();
        png("s1.png");
        png("s3a.png");
        png("s3b.png");
        record(101, 1001, "Kommentar", 0, -1);
        record(101, 1002, "s1.png", 1, 1);
        record(102, 1011, "SWN-0102", 2, 2);
        record(101, 1003, "Meier|s3a.png||Schulz|s3b.png", 3, 3);
        record(101, 1005, "4711", 5, 1);
        // Opens the saved records, which also reopens the screen that shows the sync button.
        a.openSavedRecord();
        idle();
        click(R.id.services_sync);
        TestSupport.await(() -> received().size() == 5 && sc().getRecords().isEmpty() && SignApi.signs(stub.state(), 1).size() == 3);

        // Each row holds service id, type, verification and feedback for one record, in the order
        // recorded; the server receives them in that order.
        Object[][] forms = {{1001, 0, "Kommentar", -1}, {1002, 1, "s1.png", 1}, {1011, 2, "SWN-0102", 2},
                {1003, 3, "Meier|s3a.png||Schulz|s3b.png", 3}, {1005, 5, "4711", 1}};
        for (int i = 0; i < forms.length; i++) {
            JsonObject r = received().get(i);
            assertEquals(forms[i][0], r.get("id").getAsInt());
            assertEquals(forms[i][1], r.get("type").getAsInt());
            assertEquals(forms[i][2], r.get("verification").getAsString());
            assertEquals(forms[i][3], r.get("feedback").getAsInt());
            // Both facilities belong to the same client, so every record carries client id 10.
            assertEquals(10, r.get("cid").getAsInt());
            // The record date is today followed by a time with two digits each for hours, minutes
            // and seconds.
            assertTrue(r.get("date").getAsString().matches(TODAY + " \\d\\d:\\d\\d:\\d\\d"));
            assertEquals("", r.get("info").getAsString());
        }
        // signatures of types 1 and 3 only, each half of a type 3 on its own
        assertEquals(java.util.Set.of("s1.png", "s3a.png", "s3b.png"), SignApi.signs(stub.state(), 1).keySet());
    }

    @Test
    public void refusedRecordsStayPendingAndAcceptedOnesAreDropped() throws Exception {
        offline();
        synced();
        record(101, 1001, "SWN-0101", 2, 1);
        record(101, 1002, "SWN-0102", 2, 1);   // the other facility's code
        record(102, 1011, "4711", 5, 1);       // the other facility's PIN
        a.openMainMenu();
        idle();
        click(R.id.services_sync);
        TestSupport.await(() -> received().size() == 1 && sc().getRecords().size() == 2);
        assertEquals(1001, received().get(0).get("id").getAsInt());
        // A refused record leaves the service's last date on the server unchanged.
        assertEquals("2024-05-06", ServiceApi.service(stub.state(), 1002).get("lastservice").getAsString());
        assertEquals("2024-05-01", ServiceApi.service(stub.state(), 1011).get("lastservice").getAsString());

        open();
        assertEquals(2, sc().getRecords().size());
        // Refused records stay pending in their first order, including after a restart.
        assertEquals(1002, sc().getRecords().get(0).getService_id());
        assertEquals(1011, sc().getRecords().get(1).getService_id());
    }

    @Test
    public void aTagIsReadByItsFirstMimeRecord() throws Exception {
        synced();
        // no MIME record, or no NDEF at all: nothing is selected
        touch(tag(NdefRecord.createTextRecord("en", "SWN-0102")));
        assertTrue(onClientSelection());
        // A tag with only NFC-A technology carries no NDEF message; it must be ignored without
        // selecting a facility.
        touch(Tag.createMockTag(new byte[] {4, 1, 2, 3}, new int[] {1 /* TagTechnology.NFC_A */}, new Bundle[] {new Bundle()}, 0L));
        assertTrue(onClientSelection());
        assertNull(sc().getFacility());

        // A leading text record is skipped, and of the two MIME records only the first one counts.
        touch(tag(NdefRecord.createTextRecord("en", "SWN-0101"), mime("SWN-0102"), mime("SWN-0101")));
        assertEquals("Werkstatt", text(R.id.service_facility_description));
    }

    @Test
    public void aServiceWithoutADueDateCanBePicked() throws Exception {
        // An empty next-service date on the server counts as due, so the service can be picked.
        ServiceApi.service(stub.state(), 1001).addProperty("nextservice", "");
        synced();
        choose(0);
        assertTrue(service(1001).selected);
    }

    @Test
    public void aRoomSearchWithoutAMatchListsNoRoom() throws Exception {
        synced();
        click(R.id.client_selection_list2, 0);
        click(R.id.service_building_list, 0);
        ((EditText) a.findViewById(R.id.service_building_search)).setText("Labor");
        TestSupport.await(() -> list(R.id.service_building_list).getAdapter().getCount() == 1);
        ((EditText) a.findViewById(R.id.service_building_search)).setText("Keller");
        TestSupport.await(() -> list(R.id.service_building_list).getAdapter().getCount() == 0);
    }

    @Test
    public void aPauseAfterARecordKeepsTheScreenReached() throws Exception {
        offline();
        synced();
        choose(0);
        click(R.id.services_no_verification);
        answer("");
        choose(1);
        // Pausing and resuming keeps the facility screen reached after the record; the module does
        // not fall back to the client selection.
        ac.pause().resume();
        idle();
        assertFalse(onClientSelection());
        assertEquals("Verwaltung", text(R.id.service_facility_description));
    }

    @Test
    public void syncReplyThatIsNoClientListKeepsTheClientsAndClosesTheWait() throws Exception {
        synced();
        List<Client> before = sc().getClients();
        JsonObject notAList = new JsonObject();
        notAList.addProperty("error", "no services");
        // The sync reply is an encrypted object that is not a client list.
        stub.on("service", call -> call.encrypted(notAList));
        click(R.id.services_sync);
        settle();
        // The controller keeps the very same client list object, and settle() has already shown
        // that the progress dialog closed.
        assertSame(before, sc().getClients());
    }
}
