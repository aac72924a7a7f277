package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;

import de.dornevik.app.activities.TicketMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Room;
import de.dornevik.app.models.Ticket;
import de.dornevik.stub.ApiStub;
import de.dornevik.stub.TicketApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The ticket module's jobs, each started from the main menu's Tickets tile against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {
    /**
     * A new stub for each test, so every test starts from the seeded data.
     */
    private ApiStub stub;
    /**
     * The logged-in user's controller; a test may replace it before open(), as the single-client
     * test does with "surveyor".
     */
    private MainController controller;
    /**
     * The current ticket activity; each open() replaces it with a fresh one, which shows only what
     * was stored.
     */
    private TicketMainActivity a;

    /** The gallery's media store: answers the picked picture's file path in the DATA column. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider itself; a test sets it before
         * building the provider, and null stands for a pick that has no file path.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its uri, projection or selection, gets a cursor with exactly one
         * row holding path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.stub();
        // The "admin" account is used unless a test logs in another one.
        controller = TestSupport.loggedIn(stub, "admin");
        // FileProvider keeps its roots in a static cache, made for an earlier test's directories
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the stub so that the next test's setUp can start a fresh one.
        stub.stop();
    }

    private static void idle() {
        // Runs the tasks now due on the main looper; clicks and text changes post work there that
        // would otherwise never run in these tests.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the main menu's Tickets tile and builds the ticket activity it starts. */
    private void open() {
        // Taps the tile and builds the ticket activity, then idles so its first layout and posted
        // loads are done before any check.
        a = TestSupport.openFromMenu(controller, R.id.main_menu_function_tickets, TicketMainActivity.class).get();
        idle();
    }

    /** The toolbar's sync button, then waits until the answer has been shown. */
    private void sync() throws InterruptedException {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The sync item has id 0 in the toolbar menu; performIdentifierAction returns false,
        // failing the test, if no item handles it.
        assertTrue(toolbar.getMenu().performIdentifierAction(0, 0));
        // The progress dialog is taken right after the tap; its closing marks that the server's
        // answer has arrived and been applied.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.await(() -> !progress.isShowing());
        idle();
    }

    private ListView list(int id) {
        return a.findViewById(id);
    }

    /** The position of the first item that matches in the list's adapter, -1 if none. */
    private static int find(ListView list, Predicate<Object> match) {
        // Takes Predicate<Object> because the lists hold tickets, clients, facilities or rooms,
        // and each predicate casts to the type it expects.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (match.test(list.getAdapter().getItem(i))) return i;
        return -1;
    }

    private int row(String title) {
        return find(list(R.id.ticket_list), t -> ((Ticket) t).getTitle().equals(title));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        ListView list = list(R.id.ticket_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((Ticket) list.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    private String rowText(String title, int id) {
        ListView list = list(R.id.ticket_list);
        // Builds a fresh row view for that ticket from the adapter instead of reading the
        // ListView's children, which need not be laid out.
        return ((TextView) list.getAdapter().getView(row(title), null, list).findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void pick(int listId, Predicate<Object> match) {
        ListView list = list(listId);
        // Clicks by position only, with no row view and id 0, which is all the list's item
        // listener is given here.
        list.performItemClick(null, find(list, match), 0);
        idle();
    }

    private void tap(String title) {
        pick(R.id.ticket_list, t -> ((Ticket) t).getTitle().equals(title));
    }

    private static void search(EditText field, String text) {
        // setText fires the field's text watchers; the idle lets the filtered results that they
        // post back reach the list.
        field.setText(text);
        idle();
    }

    private static void jpeg(File file, int rgb) throws Exception {
        // A 40 by 30 picture in one colour; each call passes a different colour, so the photos in
        // one test are distinct images.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "jpg", file);
    }

    /** The form's photo button, answered by the camera (false) or the gallery (true). */
    private void photo(boolean gallery, int rgb) throws Exception {
        // The photo button opens a chooser whose positive button picks from the gallery and whose
        // negative button starts the camera.
        a.findViewById(R.id.new_ticket_camera).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(gallery ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The request the activity started; its intent is passed back to receiveResult so the
        // activity's result handling receives the request it sent.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        Intent data = null;
        if (gallery) {
            assertEquals(Intent.ACTION_PICK, started.intent.getAction());
            // Gallery case: a temporary JPEG whose path Media will answer for the picked uri.
            File picked = File.createTempFile("gallery", ".jpg");
            jpeg(picked, rgb);
            Media.path = picked.getAbsolutePath();
            // Registers Media under the authority "media", which the content uri below names, so
            // the activity's lookup of that uri reaches Media.
            Robolectric.buildContentProvider(Media.class).create("media");
            data = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
            // Camera case: the activity has already chosen imageFile before the capture, so the
            // photo is written there and the result carries no data intent.
            jpeg(a.imageFile, rgb);
        }
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** Long-presses the form's thumbnail at this position and confirms its deletion. */
    private void deleteThumbnail(int position) {
        ((ViewGroup) a.findViewById(R.id.ticket_picture_ll)).getChildAt(position).performLongClick();
        // The confirmation is an AppCompat AlertDialog, not an android.app.AlertDialog, so it is
        // fetched through ShadowDialog and cast instead of through ShadowAlertDialog.
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** From the list's add button through client, facility and room to a filled-in form. */
    private void form(String client, String facility, String room, String title) {
        // The client list appears only when the user has more than one client, as
        // withASingleClientANewTicketStartsAtItsFacilities shows, so it is picked only when
        // present.
        a.findViewById(R.id.fab_ticket_new).performClick();
        idle();
        if (a.findViewById(R.id.ticket_client_list) != null) pick(R.id.ticket_client_list, c -> ((Client) c).getName().equals(client));
        // The same list id shows the facilities first and, after a pick, that facility's rooms,
        // hence two picks on info_building_list.
        pick(R.id.info_building_list, f -> ((Facility) f).getFacility_name().equals(facility));
        pick(R.id.info_building_list, r -> ((Room) r).getRoomName().equals(room));
        ((Spinner) a.findViewById(R.id.type_spinner)).setSelection(3);
        ((EditText) a.findViewById(R.id.ticket_new_title)).setText(title);
        ((EditText) a.findViewById(R.id.ticket_new_message)).setText("Text zu " + title);
        // Spinner position 3 chooses a ticket type; the message is derived from the title so each
        // form's text is unique.
        idle();
    }

    private void send() {
        // Without TestSupport.online() the send leaves the ticket pending in the list; with it the
        // ticket goes to the server at once.
        a.findViewById(R.id.new_ticket_send).performClick();
        idle();
    }

    private JsonObject serverTicket(String title) throws Exception {
        // Scans ids 1 to 99 in the stub's state for the title; a null result means the ticket
        // never reached the server.
        for (int id = 1; id < 100; id++) {
            JsonObject t = TicketApi.ticket(stub.state(), id);
            if (t != null && t.get("title").getAsString().equals(title)) return t;
        }
        return null;
    }

    private static boolean showsText(View v, String text) {
        // Searches the whole view tree for a shown TextView with exactly this text, so the check
        // does not depend on which view holds the message.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theListShowsAllTicketsNewestFirstSearchesTapsAndDeletesAPendingOne() throws Exception {
        open();
        // The first sync fills the list from the stub; five tickets for admin, newest first.
        sync();
        assertEquals(List.of("Schlüssel beim Pförtner", "Nasser Boden ohne Warnschild", "Papierkörbe nicht geleert",
                "Grundreinigung Halle", "Reinigungsplan fehlt"), titles());

        EditText search = a.findViewById(R.id.ticket_search);
        // "kreisklinik" leaves only that client's two tickets.
        search(search, "kreisklinik");
        assertEquals(List.of("Nasser Boden ohne Warnschild", "Reinigungsplan fehlt"), titles());
        // Clears the search before tapping, since row() and tap() read the adapter's current,
        // filtered rows.
        search(search, "");

        tap("Papierkörbe nicht geleert");
        // The detail screen's title is "#" followed by the ticket's id, 41 here.
        assertEquals("#41", a.getTitle().toString());
        assertEquals("Papierkörbe nicht geleert", text(R.id.ticket_detail_title));

        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        form("Stadtwerke Nord", "Werkstatt", "Halle", "Tor defekt");
        // Without a network the new ticket stays pending and shows "Uploading".
        send();
        assertEquals("Uploading", rowText("Tor defekt", R.id.ticket_listitem_status));
        ListView list = list(R.id.ticket_list);
        // Long-pressing a ticket that came from the server keeps it, while long-pressing the
        // pending one removes it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row("Reinigungsplan fehlt"), 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, row("Tor defekt"), 0);
        idle();
        assertEquals(-1, row("Tor defekt"));
        assertTrue(row("Reinigungsplan fehlt") >= 0);
        // A fresh activity still shows five tickets and no offline ones, so the removal was stored
        // and not only shown.
        open();
        assertEquals(5, titles().size());
        assertTrue(a.getTicketController().getOfflineTickets().isEmpty());
    }

    @Test
    public void syncUploadsThePendingTicketFirstThenShowsAndKeepsTheServersList() throws Exception {
        open();
        sync();
        form("Stadtwerke Nord", "Verwaltung", "Lager", "Licht defekt");
        photo(false, 0xcc3333);
        send();
        // The pending ticket heads the list yet is absent from the server.
        assertEquals("Licht defekt", titles().get(0));
        assertNull(serverTicket("Licht defekt"));

        // The second sync uploads the pending ticket, with its photo, before it fetches the
        // server's list.
        sync();
        JsonObject sent = serverTicket("Licht defekt");
        // The uploaded room id is the one the stub's data gives the room "Lager" chosen in the
        // form.
        assertEquals(1002, sent.get("rid").getAsInt());
        assertEquals(1, TicketApi.pictures(stub.state(), 10, sent.get("id").getAsInt()).size());
        // Six tickets now, the new one first and "Open" instead of "Uploading".
        assertEquals(6, titles().size());
        assertEquals("Licht defekt", titles().get(0));
        assertEquals("Open", rowText("Licht defekt", R.id.ticket_listitem_status));

        // Reopening shows the same six and no pending ticket, so the synced list was stored.
        open();
        assertEquals(6, titles().size());
        assertTrue(a.getTicketController().getOfflineTickets().isEmpty());
    }

    @Test
    public void aFastSyncLeavesOutTheFinishedTickets() throws Exception {
        open();
        // Switches the settings to fast sync before syncing; of the five tickets only the three
        // listed remain.
        a.getController().getSettingsController().getSettings().setTicketFast(true);
        sync();
        assertEquals(List.of("Schlüssel beim Pförtner", "Nasser Boden ohne Warnschild", "Papierkörbe nicht geleert"), titles());
    }

    @Test
    public void theDetailShowsTheTicketWithItsPictureAndComments() throws Exception {
        open();
        sync();
        tap("Papierkörbe nicht geleert");
        assertEquals("Complaint Reinigungsmangel", text(R.id.ticket_detail_type));
        assertEquals("Open", text(R.id.ticket_detail_status));
        // The detail shows its date as day.month.year hours:minutes.
        assertEquals("06.05.2024 08:15", text(R.id.ticket_detail_date));
        assertEquals("Verwaltung", text(R.id.ticket_detail_facility));
        assertEquals("2. OG - Büro (Nr.: 2.01)", text(R.id.ticket_detail_room));
        assertEquals("Im Büro wurden die Papierkörbe nicht geleert.", text(R.id.ticket_detail_text).trim());
        ViewGroup comments = a.findViewById(R.id.ticket_detail_comments);
        // The ticket's two comments from the stub appear in order, the first with its text and
        // date.
        assertEquals(2, comments.getChildCount());
        assertEquals("Wird morgen erledigt", ((TextView) comments.getChildAt(0).findViewById(R.id.ticket_comment_text)).getText().toString());
        assertEquals("06.05.2024 10:30", ((TextView) comments.getChildAt(0).findViewById(R.id.ticket_comment_date)).getText().toString());

        ViewGroup picture = a.findViewById(R.id.ticket_photo_layout);
        // The picture loads asynchronously, so the test waits for both children of the photo
        // layout before checking that the first shows an image.
        TestSupport.await(() -> picture.getChildCount() == 2);
        assertNotNull(((ImageView) picture.getChildAt(0)).getDrawable());
    }

    @Test
    public void aPendingTicketsPictureIsTheLocalFileItStillHas() throws Exception {
        open();
        sync();
        form("Kreisklinik Süd", "Haupthaus", "Flur", "Fleck im Flur");
        photo(false, 0x3333cc);
        // The path of the camera photo, kept to compare with the ticket's picture path after
        // sending.
        String taken = a.photos.get(0);
        photo(true, 0xcccc33);
        // Removes the second thumbnail, the gallery pick, so only the camera photo stays.
        deleteThumbnail(1);
        send();
        // The pending ticket's picture path is the local camera file.
        assertEquals(taken, ((Ticket) list(R.id.ticket_list).getAdapter().getItem(row("Fleck im Flur"))).getPic_path());
        tap("Fleck im Flur");
        // The detail of a pending ticket shows "Uploading" and draws its picture from that local
        // file.
        assertEquals("Uploading", text(R.id.ticket_detail_status));
        ViewGroup picture = a.findViewById(R.id.ticket_photo_layout);
        assertEquals(2, picture.getChildCount());
        assertNotNull(((ImageView) picture.getChildAt(0)).getDrawable());
    }

    /** Ticket detail, edit button, the action's button, its prompt answered (a date: that day of June 2024), back in the list. */
    private void edit(String title, int action, String text) throws Exception {
        tap(title);
        a.findViewById(R.id.ticket_detail_edit).performClick();
        idle();
        View button = ShadowDialog.getLatestDialog().findViewById(action);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        View input = shadowOf(prompt).getView();
        // DatePicker months count from zero, so 5 is June, and text gives the day: "14" becomes 14
        // June 2024.
        if (input instanceof DatePicker) ((DatePicker) input).updateDate(2024, 5, Integer.parseInt(text));
        else ((EditText) input).setText(text);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After the prompt the screen goes back to the list once the change has been handled; the
        // wait covers the network round trip.
        TestSupport.await(() -> a.findViewById(R.id.ticket_list) != null);
    }

    private int status(int tid) throws Exception {
        return TicketApi.ticket(stub.state(), tid).get("status").getAsInt();
    }

    @Test
    public void theSixEditActionsChangeTheTicketForTheNextSync() throws Exception {
        // Online, so each edit is sent to the server at once and its status can be read from the
        // stub right away.
        TestSupport.online();
        open();
        sync();
        edit("Papierkörbe nicht geleert", R.id.ticket_edit_comment, "Bitte nachsehen");
        // A comment alone leaves the status at 0, open.
        assertEquals(0, status(41));
        edit("Papierkörbe nicht geleert", R.id.ticket_edit_extratime, "14");
        // The extension request sets status 4 and a deadline at noon of the chosen day.
        assertEquals(4, status(41));
        assertEquals("2024-06-14 12:00:00", TicketApi.ticket(stub.state(), 41).get("deadline").getAsString());
        edit("Papierkörbe nicht geleert", R.id.ticket_edit_done, "");
        assertEquals(1, status(41));
        edit("Papierkörbe nicht geleert", R.id.ticket_edit_deactivate, "Doppelt");
        assertEquals(5, status(41));
        edit("Papierkörbe nicht geleert", R.id.ticket_edit_finish, "");
        // Statuses follow the codes of the pill table: 1 finished, 5 deactivated, 9 awaiting
        // approval, and 8 reactivated for ticket 42.
        assertEquals(9, status(41));
        edit("Grundreinigung Halle", R.id.ticket_edit_reactivate, "Nicht sauber");
        assertEquals(8, status(42));

        // After a sync the list shows the new statuses by their labels.
        sync();
        assertEquals("Awaiting approval", rowText("Papierkörbe nicht geleert", R.id.ticket_listitem_status));
        assertEquals("Reactivated", rowText("Grundreinigung Halle", R.id.ticket_listitem_status));
        tap("Papierkörbe nicht geleert");
        ViewGroup comments = a.findViewById(R.id.ticket_detail_comments);
        // Five comments: the two from the stub's data first, so the comment added here is at index
        // 2, credited to the logged-in "admin".
        assertEquals(5, comments.getChildCount());
        assertEquals("Bitte nachsehen", ((TextView) comments.getChildAt(2).findViewById(R.id.ticket_comment_text)).getText().toString());
        assertEquals("admin", ((TextView) comments.getChildAt(2).findViewById(R.id.ticket_comment_author)).getText().toString());
    }

    @Test
    public void openInBrowserShowsTheTicketsWebPage() throws Exception {
        open();
        sync();
        tap("Reinigungsplan fehlt");
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The toolbar item with id 1 opens the ticket in the browser.
        assertTrue(toolbar.getMenu().performIdentifierAction(1, 0));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The address is the stub's url plus a ticket detail page for id 52 and its client.
        assertEquals(stub.url() + "main.php?p=tickets_detail&t=52&c=kreisklinik-sued", view.getDataString());
    }

    @Test
    public void aNewTicketWithPhotosIsSentAtOnceAndShowsInTheNextSync() throws Exception {
        TestSupport.online();
        open();
        sync();
        a.findViewById(R.id.fab_ticket_new).performClick();
        idle();
        pick(R.id.ticket_client_list, c -> ((Client) c).getName().equals("Stadtwerke Nord"));
        // "werk" narrows the client's facilities to one, which is then picked.
        search(a.findViewById(R.id.info_building_search), "werk");
        assertEquals(1, list(R.id.info_building_list).getAdapter().getCount());
        pick(R.id.info_building_list, f -> true);
        ListView rooms = list(R.id.info_building_list);
        // The facility has two rooms, one of them "Kein Raum".
        assertEquals(2, rooms.getAdapter().getCount());
        assertTrue(find(rooms, r -> ((Room) r).getRoomName().equals("Kein Raum")) >= 0);
        rooms.performItemClick(null, find(rooms, r -> ((Room) r).getRoomName().equals("Halle")), 0);
        // sent before the spinner has chosen a type: the form refuses it
        a.getSupportFragmentManager().executePendingTransactions();
        a.findViewById(R.id.new_ticket_send).performClick();
        idle();
        // The form shows its missing-information message and queues nothing.
        assertTrue(showsText(a.getWindow().getDecorView(), a.getString(R.string.ticket_missing_informations)));
        assertTrue(a.getTicketController().getOfflineTickets().isEmpty());

        ((Spinner) a.findViewById(R.id.type_spinner)).setSelection(4);
        ((EditText) a.findViewById(R.id.ticket_new_title)).setText("Fenster reinigen");
        ((EditText) a.findViewById(R.id.ticket_new_cc)).setText("chef@example.org");
        photo(false, 0x33cc33);
        photo(true, 0xcccc33);
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.ticket_picture_ll)).getChildCount());
        send();
        // Online, the ticket is sent at once; the test waits until the screen is back at the list.
        TestSupport.await(() -> a.findViewById(R.id.ticket_list) != null);

        JsonObject sent = serverTicket("Fenster reinigen");
        // Spinner position 4 reaches the server as type 1 and type2 1, with building 102 and the
        // copy address.
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals(1, sent.get("type2").getAsInt());
        assertEquals(102, sent.get("bid").getAsInt());
        assertEquals("chef@example.org", sent.get("cc").getAsString());
        // The server stored both photos for the new ticket.
        assertEquals(2, TicketApi.pictures(stub.state(), 10, sent.get("id").getAsInt()).size());
        // The next sync brings the ticket back from the server as "Open", first of six.
        sync();
        assertEquals("Fenster reinigen", titles().get(0));
        assertEquals(6, titles().size());
        assertEquals("Open", rowText("Fenster reinigen", R.id.ticket_listitem_status));
    }

    @Test
    public void withASingleClientANewTicketStartsAtItsFacilities() throws Exception {
        // The "surveyor" account has one client and three of the tickets.
        controller = TestSupport.loggedIn(stub, "surveyor");
        open();
        sync();
        assertEquals(List.of("Schlüssel beim Pförtner", "Papierkörbe nicht geleert", "Grundreinigung Halle"), titles());
        a.findViewById(R.id.fab_ticket_new).performClick();
        idle();
        // With a single client the form skips the client list and starts at that client's two
        // facilities.
        assertNull(a.findViewById(R.id.ticket_client_list));
        assertEquals(2, list(R.id.info_building_list).getAdapter().getCount());
    }

    @Test
    public void aNewTicketStartsWithoutThePreviousTicketsPhoto() throws Exception {
        open();
        sync();
        form("Stadtwerke Nord", "Verwaltung", "Büro", "Erstes");
        photo(false, 0xcc3333);
        send();
        form("Stadtwerke Nord", "Verwaltung", "Büro", "Zweites");
        send();
        tap("Zweites");
        // The second ticket, sent with no photo, shows no picture, so the first ticket's photo was
        // not carried over.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.ticket_photo_layout)).getChildCount());
    }

    @Test
    public void eachThumbnailDeletesItsOwnPhoto() throws Exception {
        open();
        sync();
        form("Stadtwerke Nord", "Verwaltung", "Büro", "Drei Fotos");
        photo(false, 0xcc3333);
        photo(false, 0x33cc33);
        photo(false, 0x3333cc);
        List<String> taken = new ArrayList<>(a.photos);
        // Long-presses the thumbnails at positions 0 and then 1; only the third photo is expected
        // to remain in a.photos.
        for (int i = 0; i < 2; i++) deleteThumbnail(i);
        assertEquals(List.of(taken.get(2)), a.photos);
    }

    @Test
    public void anUploadMarksTheTicketItSentThoughTheListShrank() throws Exception {
        open();
        sync();
        form("Stadtwerke Nord", "Verwaltung", "Büro", "Schon gesendet");
        send();
        form("Stadtwerke Nord", "Verwaltung", "Büro", "Noch offen");
        send();
        // the first one's upload was answered, the list not yet cleared
        a.getTicketController().getOfflineTickets().get(0).setStatus(-3);
        // The sync skips the ticket marked -3 and uploads only the other one.
        sync();
        assertNotNull(serverTicket("Noch offen"));
        assertNull(serverTicket("Schon gesendet"));
        // Both tickets leave the offline list, and the list shows "Noch offen" once, not twice.
        assertTrue(a.getTicketController().getOfflineTickets().isEmpty());
        assertEquals(1, titles().stream().filter("Noch offen"::equals).count());
    }

    @Test
    public void aGalleryPickWithoutAFilePathAddsNoPhoto() throws Exception {
        open();
        sync();
        form("Stadtwerke Nord", "Verwaltung", "Büro", "Ohne Foto");
        a.findViewById(R.id.new_ticket_camera).performClick();
        idle();
        // Chooses the gallery, then answers with a uri whose provider returns a null path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Media.path = null;
        Robolectric.buildContentProvider(Media.class).create("media");
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/8"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        idle();
        // A pick without a file path adds no photo, yet the ticket can still be sent and waits as
        // "Uploading".
        assertTrue(a.photos.isEmpty());
        send();
        assertEquals("Uploading", rowText("Ohne Foto", R.id.ticket_listitem_status));
    }

    @Test
    public void aDeadlineEarlyInTheMonthIsSentWithATwoDigitDay() throws Exception {
        TestSupport.online();
        open();
        sync();
        edit("Papierkörbe nicht geleert", R.id.ticket_edit_extratime, "5");
        // The day 5 is sent as "05" in the deadline.
        assertEquals("2024-06-05 12:00:00", TicketApi.ticket(stub.state(), 41).get("deadline").getAsString());
    }

    @Test
    public void aSyncAnswerThatIsNoClientListKeepsTheList() throws Exception {
        open();
        sync();
        // From now on the stub answers the tickets request with an encrypted error object instead
        // of a ticket list.
        stub.on("tickets", c -> c.encrypted(Map.of("error", "unbekannt")));
        sync();
        // After such a sync the list still shows the five tickets it had.
        assertEquals(5, titles().size());
    }
}
