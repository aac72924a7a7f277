/*
 * Robolectric tests that drive the info and maintenance activities from the main menu against an
 * ApiStub, logged in as admin. Helpers open an activity from its menu tile, read text from rows
 * the list adapters build, click list items and run the main looper so posted work takes effect;
 * syncedInfo and pulledMaintenance bring a module to a state with two clients or two orders before
 * a test inspects it. Several tests reopen an activity to show that synced data was stored in the
 * files directory, and a few call the list adapters and their filters directly, without the
 * network.
 */
package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.dornevik.app.activities.InfoMainActivity;
import de.dornevik.app.activities.MaintenanceActivity;
import de.dornevik.app.connection.json.JSONMaintenance;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.list_adapters.FacilityInfoListAdapter;
import de.dornevik.app.list_adapters.FacilityListAdapter;
import de.dornevik.app.list_adapters.MaintenanceListAdapter;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.FacilityInfo;
import de.dornevik.app.models.Maintenance;
import de.dornevik.stub.ApiStub;
import de.dornevik.stub.MaintenanceApi;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The info and maintenance modules, each job started from its main-menu tile against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoMaintenanceTest {
    /**
     * Started in setUp and stopped in tearDown; the done-with-comment test also reads its state to
     * see what the upload stored.
     */
    private ApiStub stub;
    /**
     * A controller already logged in as admin; every activity these tests open receives it,
     * through the menu or the intent extra.
     */
    private MainController controller;

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.stub();
        controller = TestSupport.loggedIn(stub, "admin");
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    /** Taps the main menu's tile and builds the activity it starts. */
    private <T extends Activity> T fromTile(int tile, Class<T> type) {
        // Idling the main looper lets work posted during creation run before the caller asserts.
        T activity = TestSupport.openFromMenu(controller, tile, type).get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(View parent, int id) {
        // Fails with an exception if the id is missing under parent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int list, int position) {
        // getView with a null convertView inflates a new row from the adapter's data, so the text
        // reflects the item at that position even if the list has not laid it out.
        ListView lv = a.findViewById(list);
        return lv.getAdapter().getView(position, null, lv);
    }

    /**
     * performItemClick with a null view and id 0 only calls the list's item-click listener; idling
     * then applies what the listener posted.
     */
    private static void click(Activity a, int list, int position) {
        ((ListView) a.findViewById(list)).performItemClick(null, position, 0);
        shadowOf(getMainLooper()).idle();
    }

    private InfoMainActivity syncedInfo() throws Exception {
        InfoMainActivity a = fromTile(R.id.main_menu_function_info, InfoMainActivity.class);
        // Sync fetches from the stub; the wait is on the controller's data, since the answer
        // arrives on another thread.
        a.findViewById(R.id.infos_sync).performClick();
        TestSupport.await(() -> a.getInfoController().getClients().size() == 2);
        // The list update is posted to the main thread, so the looper has to run before rows are
        // read.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    /** Pulls the order list down as a finger does. Robolectric draws no frames, so the end of the
     *  spinner's animation, where SwipeRefreshLayout calls its listener, is signalled here. */
    private static void pull(ViewGroup v) throws Exception {
        // All events share one timestamp; the finger goes down at y 10 and moves in twelve
        // 50-pixel steps to 600, enough travel for the layout to start a refresh.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 600; y += 50) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // onAnimationEnd is protected on View, hence reflection with setAccessible.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < v.getChildCount(); i++) {
            // Every child except the list gets the call, which reaches the spinner view without
            // depending on its class.
            if (!(v.getChildAt(i) instanceof ListView)) end.invoke(v.getChildAt(i));
        }
    }

    private MaintenanceActivity pulledMaintenance() throws Exception {
        MaintenanceActivity a = fromTile(R.id.main_menu_function_maintenance, MaintenanceActivity.class);
        // Empty before the pull, which shows the orders come from the refresh and not from a
        // stored file.
        assertEquals(0, ((ListView) a.findViewById(R.id.maintenance_list)).getCount());
        pull(a.findViewById(R.id.swiperefresh2));
        // The refresh answers asynchronously; the stub serves two orders.
        TestSupport.await(() -> ((ListView) a.findViewById(R.id.maintenance_list)).getCount() == 2);
        return a;
    }

    @Test
    public void infoSyncSavesTheClientsAndAWeekOldFileIsOutdated() throws Exception {
        InfoMainActivity a = syncedInfo();
        // Rows 0 and 1 hold the two synced clients in this order.
        assertEquals("Stadtwerke Nord", text(row(a, R.id.client_selection_list2, 0), R.id.client_listitem_title));
        assertEquals("Kreisklinik Süd", text(row(a, R.id.client_selection_list2, 1), R.id.client_listitem_title));

        // saved: the next start lists them without a sync, not yet outdated
        InfoMainActivity again = fromTile(R.id.main_menu_function_info, InfoMainActivity.class);
        assertEquals(2, ((ListView) again.findViewById(R.id.client_selection_list2)).getCount());
        assertFalse(again.getInfoController().isOutdated());
        // info.t in the files directory holds the stored clients; isOutdated goes by its
        // last-modified time, as moving that time alone flips the result.
        File file = new File(a.getFilesDir(), "info.t");
        // Eight days back: 8 * 24 * 3600 * 1000 = 691,200,000 ms, past one week, while the freshly
        // written file counted as current.
        assertTrue(file.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        InfoMainActivity old = fromTile(R.id.main_menu_function_info, InfoMainActivity.class);
        assertTrue(old.getInfoController().isOutdated());
        // Outdated data is still loaded, not discarded.
        assertEquals(2, old.getInfoController().getClients().size());
    }

    @Test
    public void aClientListsItsFacilitiesAndTheSearchNarrowsThem() throws Exception {
        InfoMainActivity a = syncedInfo();
        // Client row 0 opens that client's two facilities.
        click(a, R.id.client_selection_list2, 0);
        assertEquals(2, ((ListView) a.findViewById(R.id.info_building_list)).getCount());
        assertEquals("Hafenstraße 12", text(row(a, R.id.info_building_list, 0), R.id.facility_list_street));

        ((EditText) a.findViewById(R.id.info_building_search)).setText("halle");
        TestSupport.await(() -> ((ListView) a.findViewById(R.id.info_building_list)).getCount() == 1);
        assertEquals("Halle 3 Werkstatt", text(row(a, R.id.info_building_list, 0), R.id.facility_list_name));
        // the tapped row is the shown one
        click(a, R.id.info_building_list, 0);
        // The sheet joins description and name with a dash, while the list row joins them with a
        // space.
        assertEquals("Halle 3 - Werkstatt", text(a.findViewById(R.id.info_frame), R.id.info_building_name));
    }

    @Test
    public void theFacilitySheetShowsAllFieldsAndTheDatedComments() throws Exception {
        InfoMainActivity a = syncedInfo();
        click(a, R.id.client_selection_list2, 0);
        click(a, R.id.info_building_list, 0);
        // Facility row 0 of the first client; its sheet is shown inside info_frame.
        View sheet = a.findViewById(R.id.info_frame);
        // Most fields carry a German label prefix added by the sheet, while contact, parking, keys
        // and info show the bare value.
        assertEquals("Gebäude A - Verwaltung", text(sheet, R.id.info_building_name));
        assertEquals("24103 Kiel", text(sheet, R.id.info_building_city));
        assertEquals("Hafenstraße 12", text(sheet, R.id.info_building_street));
        assertEquals("Dienstleister: Clean GmbH", text(sheet, R.id.info_building_dl));
        assertEquals("Besonderheit: Serverraum nur mit Begleitung", text(sheet, R.id.info_building_comment));
        assertEquals("Anzahl Räume: 48", text(sheet, R.id.info_survey_roomcount));
        assertEquals("Stichprobe: 12", text(sheet, R.id.info_survey_surveycount));
        assertEquals("Prüflevel: 2", text(sheet, R.id.info_survey_level));
        assertEquals("Unsere DL Zeiten: Mo-Fr 6-9 Uhr", text(sheet, R.id.info_survey_time));
        assertEquals("Frau Berg", text(sheet, R.id.info_contact_name));
        assertEquals("0431 123456", text(sheet, R.id.info_contact_phone));
        assertEquals("Hof, Platz 3", text(sheet, R.id.info_parking));
        assertEquals("Pförtner", text(sheet, R.id.info_keys));
        assertEquals("Zugang über den Hof", text(sheet, R.id.info_info));

        ViewGroup comments = a.findViewById(R.id.comment_box);
        // One TextView per comment, each holding the date, a colon and a line break before the
        // text, in the order shown.
        assertEquals(2, comments.getChildCount());
        assertEquals("2024-04-02:\nNeue Schließanlage", ((TextView) comments.getChildAt(0)).getText().toString());
        assertEquals("2024-05-06:\nGlasreinigung verschoben", ((TextView) comments.getChildAt(1)).getText().toString());
        // each comment row carries the margins, not the box
        assertEquals(20, ((ViewGroup.MarginLayoutParams) comments.getChildAt(1).getLayoutParams()).leftMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) comments.getLayoutParams()).leftMargin);
    }

    @Test
    public void pullToRefreshListsTheOrdersAndTheyAreStored() throws Exception {
        MaintenanceActivity a = pulledMaintenance();
        View row = row(a, R.id.maintenance_list, 0);
        // The title joins the order type's name with the id after ' - #'; the date shows
        // day.month.year and hour:minute.
        assertEquals("Wartungsauftrag - #501", text(row, R.id.maintenance_listitem_title));
        assertEquals("Open", text(row, R.id.maintenance_listitem_status));
        assertEquals("03.06.2024 09:30", text(row, R.id.maintenance_listitem_date));
        assertEquals("Stadtwerke Nord", text(row, R.id.maintenance_listitem_client));
        assertEquals("Gebäude A Verwaltung", text(row, R.id.maintenance_listitem_facility));
        assertEquals("Technikraum", text(row, R.id.maintenance_listitem_room));
        assertEquals("Lüftungsanlage", text(row, R.id.maintenance_listitem_object));

        // Reopened without a pull, the list still has two orders, so the refresh stored them.
        MaintenanceActivity again = fromTile(R.id.main_menu_function_maintenance, MaintenanceActivity.class);
        assertEquals(2, ((ListView) again.findViewById(R.id.maintenance_list)).getCount());
    }

    @Test
    public void aTappedOrderShowsItsDetail() throws Exception {
        MaintenanceActivity a = pulledMaintenance();
        // Position 1 is the second order, a cleaning order with status Planned.
        click(a, R.id.maintenance_list, 1);
        View detail = a.findViewById(R.id.maintenance_frame);
        assertEquals("Reinigungsauftrag - #502", text(detail, R.id.maintenance_detail_title));
        assertEquals("Planned", text(detail, R.id.maintenance_detail_status));
        assertEquals("20.05.2024 06:00", text(detail, R.id.maintenance_detail_date));
        assertEquals("Kreisklinik Süd", text(detail, R.id.maintenance_detail_client));
        assertEquals("Klinik Haupthaus", text(detail, R.id.maintenance_detail_facility));
        assertEquals("Eingangshalle", text(detail, R.id.maintenance_detail_room));
    }

    @Test
    public void doneWithACommentIsStoredAndShownAndTheDialogCloses() throws Exception {
        TestSupport.online();
        MaintenanceActivity a = pulledMaintenance();
        click(a, R.id.maintenance_list, 0);
        // Edit opens a dialog; Done in it opens an alert prompt whose content view is the comment
        // EditText, and the positive button confirms.
        a.findViewById(R.id.ticket_detail_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.maintenance_edit_done).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("Filter getauscht");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list is looked up again and null-checked because the condition is polled while the
        // result is being applied; status 2 is shown as Finished.
        TestSupport.await(() -> a.findViewById(R.id.maintenance_list) != null
                && ((Maintenance) ((ListView) a.findViewById(R.id.maintenance_list)).getItemAtPosition(0)).getStatus() == 2);
        shadowOf(getMainLooper()).idle();
        assertEquals("Finished", text(row(a, R.id.maintenance_list, 0), R.id.maintenance_listitem_status));
        // Only the tapped order changed; the second one keeps Planned.
        assertEquals("Planned", text(row(a, R.id.maintenance_list, 1), R.id.maintenance_listitem_status));
        assertFalse(edit.isShowing());
        // The stub's stored order list under key 1, first entry: the upload set status 2 and saved
        // the typed text as its first comment.
        JsonObject order = MaintenanceApi.orders(stub.state()).get(1).get(0).getAsJsonObject();
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("Filter getauscht", order.getAsJsonArray("comments").get(0).getAsString());
    }

    @Test
    public void theListMapsTypeToTitleAndStatusToLabel() {
        MaintenanceActivity a = Robolectric.buildActivity(MaintenanceActivity.class, new Intent().putExtra("controller", controller)).setup().get();
        // Unquoted keys parse because Gson's fromJson(String) reads leniently; the four orders
        // cover types 1 to 3 and statuses 0 to 3.
        String[] json = {"{id: 1, type: 1, status: 0}", "{id: 2, type: 2, status: 1}", "{id: 3, type: 3, status: 2}", "{id: 4, type: 1, status: 3}"};
        List<Maintenance> orders = new ArrayList<>();
        for (String j : json) orders.add(new Maintenance(new Gson().fromJson(j, JSONMaintenance.class)));
        ListView parent = new ListView(a);
        MaintenanceListAdapter adapter = new MaintenanceListAdapter(a, R.layout.list_item_maintenance, orders);
        // Type 1 maps to the cleaning title, types 2 and 3 to the maintenance title, each followed
        // by ' - #' and the id; statuses 0 to 3 map to Open, Planned, Finished and Cancelled.
        String[] titles = {"Reinigungsauftrag - #1", "Wartungsauftrag - #2", "Wartungsauftrag - #3", "Reinigungsauftrag - #4"};
        String[] states = {"Open", "Planned", "Finished", "Cancelled"};
        for (int i = 0; i < json.length; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(titles[i], text(row, R.id.maintenance_listitem_title));
            assertEquals(states[i], text(row, R.id.maintenance_listitem_status));
            // no planned date yet
            assertEquals("Not uploaded yet", text(row, R.id.maintenance_listitem_date));
        }
    }

    private static Path link(Path fd) {
        try {
            // Each /proc/self/fd entry is a symbolic link to what that descriptor has open; one
            // that cannot be read yields null, which never equals the stored path.
            return Files.readSymbolicLink(fd);
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void loadingTheStoredOrdersLeavesTheFileClosed() throws Exception {
        pulledMaintenance();
        MaintenanceActivity again = fromTile(R.id.main_menu_function_maintenance, MaintenanceActivity.class);
        assertEquals(2, ((ListView) again.findViewById(R.id.maintenance_list)).getCount());
        // toRealPath resolves links, so the path compares equal to the targets the descriptor
        // links point at.
        Path stored = new File(again.getFilesDir(), "maintenances.t").toPath().toRealPath();
        // no open descriptor of this process still points at the file that was read
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            // Relies on Linux procfs; the listing's own directory descriptor points at the fd
            // directory, not the file, and try-with-resources closes it.
            assertFalse(fds.anyMatch(fd -> stored.equals(link(fd))));
        }
    }

    private static FacilityInfo facility(String desc, String name, String city, String street) {
        FacilityInfo f = new FacilityInfo();
        f.setDesc(desc);
        f.setName(name);
        f.setCity(city);
        f.setStreet(street);
        return f;
    }

    private static int filter(ArrayAdapter<?> adapter, String keyword) throws InterruptedException {
        // A one-element array so the listener lambda can set the flag; Filter.filter returns
        // before filtering is done, so getCount is read only after the listener has fired.
        boolean[] done = {false};
        adapter.getFilter().filter(keyword, count -> done[0] = true);
        TestSupport.await(() -> done[0]);
        return adapter.getCount();
    }

    @Test
    public void theFacilityFilterMatchesAnyFieldIgnoringCaseAndANoHitEmptiesTheList() throws Exception {
        List<FacilityInfo> all = new ArrayList<>();
        all.add(facility("Gebäude A", "Verwaltung", "Kiel", "Hafenstraße 12"));
        all.add(facility("Halle 3", "Werkstatt", "Kiel", "Hafenstraße 14"));
        all.add(facility("Klinik", "Haupthaus", "Ulm", "Am Park 1"));
        FacilityInfoListAdapter adapter = new FacilityInfoListAdapter(RuntimeEnvironment.getApplication(), R.layout.list_item_facility, all);

        // The upper-case keyword matches the two facilities in that city regardless of case.
        assertEquals(2, filter(adapter, "KIEL"));
        // The keyword hits only the street of the third facility, which then is the sole item.
        assertEquals(1, filter(adapter, "park"));
        assertEquals("Haupthaus", adapter.getItem(0).getName());
        // An empty keyword restores all three.
        assertEquals(3, filter(adapter, ""));
        // no hit: no entry is left
        assertEquals(0, filter(adapter, "Berlin"));
    }

    @Test
    public void theFacilityListSearchWithNoHitShowsNoFacility() throws Exception {
        List<Facility> all = new ArrayList<>();
        for (String name : new String[] {"Verwaltung", "Werkstatt"}) {
            Facility f = new Facility();
            f.setFacility_name(name);
            f.setStreet("Hafenstraße 12");
            all.add(f);
        }
        FacilityListAdapter adapter = new FacilityListAdapter(RuntimeEnvironment.getApplication(), R.layout.list_item_facility, all, controller, 1);
        // Both facilities share a street, so the keyword matches only by name.
        assertEquals(1, filter(adapter, "werk"));
        assertEquals(0, filter(adapter, "Berlin"));
    }
}
