/*
 * Drives the survey screens under Robolectric, with one test per user job. setUp starts a fresh
 * ApiStub, switches online and logs in as "surveyor", and each test then opens SurveyMainActivity
 * from the main menu tile. Helpers write seeded surveys into the downloads folder, and wait until
 * the list adapter reaches a given row count. They also press dialog buttons and read a saved file
 * back through the activity's SurveyController. Each test therefore checks both the screen and
 * what reached disk or the stub's recorded state. Clicks are followed by idling the main looper,
 * which runs posted fragment and dialog work, and network work is polled with TestSupport.await.
 */
package de.dornevik.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import de.dornevik.app.activities.MainMenuActivity;
import de.dornevik.app.activities.SurveyMainActivity;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.fragments.survey.SurveyDetailFragment;
import de.dornevik.app.fragments.survey.SurveyGroundplan;
import de.dornevik.app.fragments.survey.SurveyMainMenuFragment;
import de.dornevik.app.fragments.survey.SurveySigningFragment;
import de.dornevik.app.models.Extras;
import de.dornevik.app.models.Survey;
import de.dornevik.app.models.SurveyRoom;
import de.dornevik.app.models.SurveysMeta;
import de.dornevik.stub.ApiStub;
import de.dornevik.stub.SignApi;
import de.dornevik.stub.State;
import de.dornevik.stub.SurveyApi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The survey module's jobs, each started from the main menu's Survey tile against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * The application context the app also uses, so file paths built here match the ones the app
     * reads and writes.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Created per test in setUp and stopped in tearDown; its state() holds the seeded surveys and
     * records what the app uploads.
     */
    private ApiStub stub;
    private MainController controller;
    /**
     * Set by openFromTile and replaced whenever a test reopens from the tile, so every helper acts
     * on the most recently opened activity.
     */
    private SurveyMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The stub must exist before loggedIn, which takes it as an argument.
        stub = TestSupport.stub();
        TestSupport.online();
        controller = TestSupport.loggedIn(stub, "surveyor");
        // FileProvider keeps its roots in a static cache, made for an earlier test's directories.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the stub that setUp started, so each test ends with its server down.
        stub.stop();
    }

    /** The survey folder: where the app downloads surveys and reads them from. */
    private File folder() {
        return ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /** A seeded survey as a download of it left it on the device, with the given status and date. */
    private File local(String checksum, int status, String date, String... extras) throws Exception {
        // deepCopy keeps the edits below off the seeded server copy, which list rows and downloads
        // still read.
        JsonObject survey = SurveyApi.data(stub.state()).surveys.get(checksum).deepCopy();
        survey.addProperty("status", status);
        survey.addProperty("date", date);
        // Each extra is parsed from JSON and appended to the survey's extras array, so a test can
        // start with photos, faults or signatures already on file.
        for (String extra : extras) survey.getAsJsonArray("extras").add(State.GSON.fromJson(extra, JsonObject.class));
        // The name follows "<n>_<checksum>.mtc", with 8 as the prefix for c0ffee03 and 7 for the
        // others; "7_c0ffee01.mtc" is the name the download test expects.
        File file = new File(folder(), (checksum.equals("c0ffee03") ? 8 : 7) + "_" + checksum + ".mtc");
        // Written as UTF-8 because building and room names carry umlauts.
        Files.write(file.toPath(), State.GSON.toJson(survey).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Taps the main menu's Survey tile, builds the activity it starts and waits for the list. */
    private ListView openFromTile(int rows) throws Exception {
        activity = TestSupport.openFromMenu(controller, R.id.main_menu_function_survey, SurveyMainActivity.class).get();
        return list(rows);
    }

    /** The survey list once it shows the given number of rows. */
    private ListView list(int rows) throws Exception {
        // The list fills after loading, so the condition also guards against the view or adapter
        // not existing yet.
        TestSupport.await(() -> {
            ListView list = activity.findViewById(R.id.survey_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        // Looked up again here because the lambda's local is not visible outside it.
        return activity.findViewById(R.id.survey_list);
    }

    private static SurveysMeta row(ListView list, int i) {
        // The adapter's items are SurveysMeta rows.
        return (SurveysMeta) list.getAdapter().getItem(i);
    }

    private static int rowOf(ListView list, String building) {
        // Matching by building name keeps tests independent of sort order; a missing building
        // throws, so calling this alone works as an assertion that the row is listed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (building.equals(row(list, i).getbName())) return i;
        throw new AssertionError(building + " not listed");
    }

    private static void idle() {
        // Runs everything posted to the main looper, such as fragment transactions and dialog
        // shows.
        shadowOf(getMainLooper()).idle();
    }

    /** Presses a button of the dialog shown last. */
    private static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The app shows both framework and AppCompat alert dialogs, which share no getButton type,
        // so each is cast on its own class.
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        b.performClick();
        idle();
    }

    private Survey onDisk(File file) throws Exception {
        // Parsed through the app's own controller, so tests see the file exactly as the app would
        // load it.
        return activity.getSurveyController().readJson(file);
    }

    /** Opens the seeded survey Rathaus Nord from the list. */
    private void openSurvey() throws Exception {
        // The seeded server offers three surveys, so three rows are awaited; callers seed c0ffee01
        // locally first so the tap opens it instead of downloading it.
        ListView list = openFromTile(3);
        list.performItemClick(null, rowOf(list, "Rathaus Nord"), 0);
        idle();
    }

    private void nav(int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the drawer's listener directly with the menu item, without opening the drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        idle();
    }

    private Fragment screen() {
        // survey_frame hosts the survey screen now shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.survey_frame);
    }

    /** Opens the seeded survey from the list and its room at the given position. */
    private SurveyRoom openRoom(int position) throws Exception {
        openSurvey();
        ((ListView) activity.findViewById(R.id.survey_menu_room_list)).performItemClick(null, position, 0);
        idle();
        return room();
    }

    private SurveyRoom room() {
        // Reads the room at the controller's current room position, so it follows moves between
        // rooms.
        return activity.getSurveyController().getSurvey().getSurveyRooms().get(activity.getSurveyController().getRoomPosition());
    }

    /** A button of the attribute row at position in the open room. */
    private View attribute(int position, int button) {
        ListView attributes = activity.findViewById(R.id.room_attribute_list);
        // Builds a fresh row view with no convertView; the asserts after each click show that its
        // buttons change the attribute at that position.
        return attributes.getAdapter().getView(position, null, attributes).findViewById(button);
    }

    private static int[] results(SurveyRoom room) {
        // One result per attribute, in attribute order.
        int[] r = new int[room.getAttributes().size()];
        for (int i = 0; i < r.length; i++) r[i] = room.getAttributes().get(i).getResult();
        return r;
    }

    @Test
    public void listShowsLocalSurveysAndTheServersOthersToDownload() throws Exception {
        // Only Schule Süd is on the device, with status 1; the other two rows come from the server
        // and show status -1.
        local("c0ffee02", 1, "2026-02-16");
        ListView list = openFromTile(3);

        assertEquals(1, row(list, rowOf(list, "Schule Süd")).getStatus());
        assertEquals(-1, row(list, rowOf(list, "Rathaus Nord")).getStatus());
        assertEquals(-1, row(list, rowOf(list, "Kita Am Park")).getStatus());
    }

    @Test
    public void searchOverflowItemsAndSortButtonFilterAndTurnTheList() throws Exception {
        local("c0ffee02", 1, "2026-02-16");
        ListView list = openFromTile(3);

        // The download item keeps the two server-only rows, the "my" item keeps the one local row,
        // and the "all" item restores all three.
        shadowOf(activity).clickMenuItem(R.id.survey_download);
        list = list(2);
        assertEquals(-1, row(list, 0).getStatus());
        assertEquals(-1, row(list, 1).getStatus());
        shadowOf(activity).clickMenuItem(R.id.survey_my);
        assertEquals("Schule Süd", row(list(1), 0).getbName());
        shadowOf(activity).clickMenuItem(R.id.survey_all);
        list = list(3);
        ((EditText) activity.findViewById(R.id.survey_search)).setText("kita");
        assertEquals("Kita Am Park", row(list(1), 0).getbName());

        ((EditText) activity.findViewById(R.id.survey_search)).setText("");
        String first = row(list(3), 0).getbName();
        // The row that was first ends up third of three after one tap on sort.
        activity.findViewById(R.id.survey_sort).performClick();
        assertEquals(first, row(list(3), 2).getbName());
    }

    @Test
    public void tappingAServerSurveyDownloadsItAndReloadsTheList() throws Exception {
        ListView list = openFromTile(3);
        list.performItemClick(null, rowOf(list, "Rathaus Nord"), 0);
        // The download runs in the background, so the test waits for the file to appear instead of
        // idling the looper.
        File file = new File(folder(), "7_c0ffee01.mtc");
        TestSupport.await(file::exists);

        list = list(3);
        // After the reload, the row shows the downloaded file's status 0 instead of -1.
        assertEquals(0, row(list, rowOf(list, "Rathaus Nord")).getStatus());
        assertEquals("Marktplatz 1", onDisk(file).getBuildingAddress());
    }

    @Test
    public void longPressDeletesThePressedSurveyWhileFiltered() throws Exception {
        File rathaus = local("c0ffee01", 0, "2026-03-02");
        File kita = local("c0ffee03", 0, "2026-01-12");
        openFromTile(3);
        EditText search = activity.findViewById(R.id.survey_search);
        // ":my" filters the list to the two local surveys.
        search.setText(":my");
        ListView list = list(2);
        int pressed = rowOf(list, "Rathaus Nord");
        // The listener is called with a position taken from the filtered list, so the delete must
        // resolve it against the filtered rows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, pressed, 0);
        press(DialogInterface.BUTTON_POSITIVE);

        // Only the pressed survey's file is removed; Kita's file stays.
        assertFalse(rathaus.exists());
        assertTrue(kita.exists());
        assertEquals("Kita Am Park", row(list(1), 0).getbName());
        // With the search cleared, the list holds two rows, and rowOf fails if either Schule Süd
        // or Kita Am Park is absent.
        search.setText("");
        list = list(2);
        rowOf(list, "Schule Süd");
        rowOf(list, "Kita Am Park");
    }

    @Test
    public void openingASurveyShowsItsDetailAndDialsOnlyOnTap() throws Exception {
        local("c0ffee01", 0, "2026-03-02");
        openSurvey();

        assertTrue(screen() instanceof SurveyDetailFragment);
        assertEquals("Rathaus Nord", ((TextView) activity.findViewById(R.id.survey_info_building)).getText().toString());
        // The rooms label ends in " 0/2", since none of the two counted rooms is done in a fresh
        // survey.
        assertTrue(((TextView) activity.findViewById(R.id.survey_info_rooms)).getText().toString().endsWith(" 0/2"));
        assertEquals(3, ((ListView) activity.findViewById(R.id.survey_menu_room_list)).getAdapter().getCount());
        // Opening the detail starts no activity; dialing waits for the contact button.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.survey_info_contact_button).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:030123456", dial.getDataString());
    }

    /** The colour that a rating button shows, drawn by the native graphics. */
    private static int shown(View button) {
        // A detached row view has no size, so it is measured and laid out at 120 by 60 before
        // drawing.
        button.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 120, 60);
        Bitmap bitmap = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        // Pixel (3, 3) lies near the corner, where the button's background is drawn.
        return bitmap.getPixel(3, 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ratingARoomSetsResultsStatusAndMovesBetweenRooms() throws Exception {
        local("c0ffee01", 0, "2026-03-02");
        SurveyRoom office = openRoom(0);
        assertEquals("Büro", office.getRoomName());

        // allDirty sets each of Büro's three results to 2 and the room status to 2; clean on rows
        // 0 and 2 then gives {1, 2, 1}.
        activity.findViewById(R.id.allDirty).performClick();
        assertArrayEquals(new int[] {2, 2, 2}, results(office));
        assertEquals(2, office.getStatus());
        attribute(0, R.id.cleanButton).performClick();
        attribute(2, R.id.cleanButton).performClick();
        assertArrayEquals(new int[] {1, 2, 1}, results(office));

        // Menu item 4 moves to the next room, Flur, and on leaving, Büro's status becomes 1.
        shadowOf(activity).clickMenuItem(4);
        idle();
        assertEquals(1, office.getStatus());
        assertEquals("Flur", room().getRoomName());
        // Flur's four rows use different button kinds: grade2 gives 2, yes gives 1, mid gives 4
        // and no gives 2.
        attribute(0, R.id.grade2_button).performClick();
        // The selected grade button draws in a different colour from the unselected one.
        assertNotEquals(shown(attribute(0, R.id.grade1_button)), shown(attribute(0, R.id.grade2_button)));
        attribute(1, R.id.yes_button).performClick();
        attribute(2, R.id.midButton).performClick();
        attribute(3, R.id.no_button).performClick();
        assertArrayEquals(new int[] {2, 1, 4, 2}, results(room()));

        // Menu item 3 moves back to Büro.
        shadowOf(activity).clickMenuItem(3);
        idle();
        assertEquals("Büro", room().getRoomName());
        // Not-available sets every result and the status to 3, and opens a list dialog whose first
        // item jumps to Archiv.
        activity.findViewById(R.id.survey_room_notavailable).performClick();
        assertArrayEquals(new int[] {3, 3, 3}, results(office));
        assertEquals(3, office.getStatus());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("Archiv", room().getRoomName());
        assertTrue(((TextView) activity.findViewById(R.id.roomTitle)).getText().toString().startsWith("Archiv"));
    }

    @Test
    public void extrasAreAddedToTheRoomAndDeletedByLongPress() throws Exception {
        local("c0ffee01", 0, "2026-03-02");
        openRoom(0);
        // Later asserts read this same list reference, so they rely on the app adding to and
        // removing from it in place.
        ArrayList<Extras> extras = activity.getSurveyController().getSurvey().getExtras();

        // A comment from attribute row 1 records attId 2, while the room-level text extra records
        // attId 0.
        attribute(1, R.id.attribute_comment_button).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Rahmen staubig");
        press(DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.extraText).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Tür klemmt");
        press(DialogInterface.BUTTON_POSITIVE);

        activity.findViewById(R.id.extraCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data; the photo's path stored as the extra's input must
        // still point to an existing file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        activity.findViewById(R.id.extraFault).performClick();
        Dialog fault = ShadowDialog.getLatestDialog();
        // The fault dialog's damage choice plus comment becomes a type 5 extra whose input
        // contains the comment.
        fault.findViewById(R.id.survey_fault_damage).performClick();
        ((EditText) fault.findViewById(R.id.survey_fault_comment)).setText("Fliese gesprungen");
        fault.findViewById(R.id.survey_fault_add).performClick();
        idle();

        assertEquals(4, extras.size());
        assertEquals("Rahmen staubig", extras.get(0).getInput());
        assertEquals(2, extras.get(0).getAttId());
        assertEquals(0, extras.get(1).getAttId());
        assertEquals(1, extras.get(2).getType());
        assertTrue(new File(extras.get(2).getInput()).exists());
        assertEquals(5, extras.get(3).getType());
        assertTrue(extras.get(3).getInput().contains("Fliese gesprungen"));
        // Every extra carries the open room's id, 11.
        for (Extras e : extras) assertEquals(11, e.getRoomid());

        activity.findViewById(R.id.room_show_extras).performClick();
        ListView list = activity.findViewById(R.id.room_extras_list);
        assertEquals(4, list.getAdapter().getCount());
        // Long-pressing position 1, "Tür klemmt", and confirming removes it from both the survey
        // and the shown list.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, extras.size());
        assertEquals(3, list.getAdapter().getCount());
        for (Extras e : extras) assertFalse("Tür klemmt".equals(e.getInput()));
    }

    @Test
    public void groundPlanIsDownloadedAndShownWithTheRoomsDot() throws Exception {
        local("c0ffee01", 0, "2026-03-02");
        openSurvey();
        // Opening the survey offers the ground plan download; confirming it fetches eg.png into
        // the app's files directory in the background.
        press(DialogInterface.BUTTON_POSITIVE);
        File plan = ctx.getFileStreamPath("eg.png");
        TestSupport.await(() -> plan.length() > 0);

        ((ListView) activity.findViewById(R.id.survey_menu_room_list)).performItemClick(null, 0, 0);
        idle();
        nav(R.id.survey_layers);
        assertTrue(screen() instanceof SurveyGroundplan);
        Bitmap bitmap = ((BitmapDrawable) ((TouchImageView) activity.findViewById(R.id.touchimg)).getDrawable()).getBitmap();
        // The plan is shown at the decoded image's width of 64, and the room's dot sits at x 30, y
        // 20.
        assertEquals(64, bitmap.getWidth());
        assertEquals(30, room().getxPos());
        assertEquals(20, room().getyPos());
    }

    /** The signing screen's slot: its drawing pad, or the stored signature's image. */
    private View pad() {
        // Child 2 of the signing layout is the slot: a drawing pad while unsigned, an image once
        // signed.
        return ((LinearLayout) activity.findViewById(R.id.signing_linear)).getChildAt(2);
    }

    /** Draws a stroke on the signing pad, types the signer's name and taps next. */
    private void sign(String name) {
        View pad = pad();
        // One stroke from (20, 20) to (80, 60) gives the pad content to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 60, 0));
        ((EditText) activity.findViewById(R.id.name_signer)).setText(name);
        activity.findViewById(R.id.signing_next_button).performClick();
        idle();
    }

    @Test
    public void signingStoresAPngAndAnExtraForEachOfTheFourSlots() throws Exception {
        File file = local("c0ffee01", 0, "2026-03-02");
        openSurvey();
        // Menu item 5 opens signing at its first slot; each sign() saves the slot and moves to the
        // next.
        shadowOf(activity).clickMenuItem(5);
        idle();
        String[] names = {"Neu", "Alt", "Prüfer", "Kunde"};
        for (String name : names) sign(name);

        ArrayList<Extras> extras = onDisk(file).getExtras();
        assertEquals(4, extras.size());
        for (int i = 0; i < 4; i++) {
            // For example, slot 0 signed by "Neu" gives type 2 with input "Neu|c0ffee01_1.png",
            // and its PNG is written to the app's files directory.
            assertEquals(i + 2, extras.get(i).getType());
            assertEquals(names[i] + "|c0ffee01_" + (i + 1) + ".png", extras.get(i).getInput());
            assertTrue(ctx.getFileStreamPath("c0ffee01_" + (i + 1) + ".png").length() > 0);
        }
    }

    @Test
    public void aRoomsFaultLeavesTheClientSignatureSlotSignable() throws Exception {
        // The seeded fault extra sits at index 0, so the new signature lands at index 1.
        File file = local("c0ffee01", 0, "2026-03-02", "{roomId: 11, attId: 0, type: 5, input: 'Fliese gesprungen'}");
        openSurvey();
        shadowOf(activity).clickMenuItem(5);
        idle();
        for (int slot = 0; slot < 3; slot++) {
            // Next is tapped three times without drawing, which skips the first three slots
            // unsigned.
            activity.findViewById(R.id.signing_next_button).performClick();
            idle();
        }
        assertTrue(pad() instanceof SurveySigningFragment.DrawingView);
        sign("Kunde");
        assertEquals("Kunde|c0ffee01_4.png", onDisk(file).getExtras().get(1).getInput());

        // once saved, the client's signature shows read-only
        activity.getSurveyController().setSigningPosition(3);
        activity.openSigningFragment();
        idle();
        assertFalse(pad() instanceof SurveySigningFragment.DrawingView);
        assertEquals("Kunde", ((EditText) activity.findViewById(R.id.name_signer)).getText().toString());
    }

    @Test
    public void saveWaysRewriteTheFileAndReopeningShowsTheSameResults() throws Exception {
        File file = local("c0ffee01", 0, "2026-03-02");
        openRoom(0);
        activity.findViewById(R.id.allDirty).performClick();
        // Back from the room writes its results to the file.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertArrayEquals(new int[] {2, 2, 2}, results(onDisk(file).getSurveyRooms().get(0)));

        activity.findViewById(R.id.survey_info_comment_button).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Schlüssel fehlt");
        press(DialogInterface.BUTTON_POSITIVE);
        // Menu item 1 saves the detail comment to the file.
        shadowOf(activity).clickMenuItem(1);
        assertEquals("Schlüssel fehlt", onDisk(file).getMessage());

        nav(R.id.survey_comment);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Fenster offen");
        press(DialogInterface.BUTTON_POSITIVE);
        nav(R.id.survey_save);
        assertEquals("Fenster offen", onDisk(file).getMessage());

        ((ListView) activity.findViewById(R.id.survey_menu_room_list)).performItemClick(null, 0, 0);
        idle();
        activity.findViewById(R.id.allClean).performClick();
        // Moving to the next room with menu item 4 also writes the previous room's results.
        shadowOf(activity).clickMenuItem(4);
        idle();
        assertArrayEquals(new int[] {1, 1, 1}, results(onDisk(file).getSurveyRooms().get(0)));

        // Two back presses lead from the room through the detail back to the list.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ListView list = list(3);
        list.performItemClick(null, rowOf(list, "Rathaus Nord"), 0);
        idle();
        assertEquals("Fenster offen", activity.getSurveyController().getSurvey().getMessage());
        assertArrayEquals(new int[] {1, 1, 1}, results(activity.getSurveyController().getSurvey().getSurveyRooms().get(0)));
        // With Büro rated clean, the label reads " 1/2".
        assertEquals(ctx.getString(R.string.survey_rooms_label) + " 1/2", ((TextView) activity.findViewById(R.id.survey_info_rooms)).getText().toString());
        ((ListView) activity.findViewById(R.id.survey_menu_room_list)).performItemClick(null, 0, 0);
        idle();
        activity.findViewById(R.id.survey_room_notavailable).performClick();
        assertEquals("Archiv E.01", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void uploadSendsSurveyPhotosAndSignaturesAndASecondUploadCountsAsDone() throws Exception {
        // The seeded ground plan's PNG bytes serve as content for both the photo and the
        // signature, so each upload has real image data.
        byte[] png = Base64.getDecoder().decode(SurveyApi.data(stub.state()).groundplans.get("plans/rathaus/eg.png"));
        File photo = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "JPEG_1.jpg");
        Files.write(photo.toPath(), png);
        Files.write(ctx.getFileStreamPath("c0ffee01_1.png").toPath(), png);
        // Status 2 with one photo extra on room 11 and one signature extra of type 2.
        File file = local("c0ffee01", 2, "2026-03-02", "{roomId: 11, attId: 1, type: 1, input: '" + photo.getPath() + "'}",
                "{roomId: 0, attId: 0, type: 2, input: 'Kunde|c0ffee01_1.png'}");
        // Set on the logged-in controller's settings before the activity opens.
        controller.getSettingsController().getSettings().setAll_surveys(true);
        SurveyApi.Data data = SurveyApi.data(stub.state());
        for (int upload = 1; upload <= 2; upload++) {
            openSurvey();
            // Menu item 2, the dialog's first item and a confirm start the upload.
            shadowOf(activity).clickMenuItem(2);
            idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            idle();
            press(DialogInterface.BUTTON_POSITIVE);
            if (upload == 1) {
                // The upload, the photo and the signature each arrive by separate requests, so the
                // test waits for all of them and for the return to the main menu.
                TestSupport.await(() -> data.uploads.containsKey("c0ffee01") && screen() instanceof SurveyMainMenuFragment
                        && data.images.containsKey(2) && SignApi.signs(stub.state(), 2).containsKey("c0ffee01_1.png"));
                assertEquals(1, data.uploads.get("c0ffee01").get("impression").getAsInt());
                assertTrue(data.images.get(2).containsKey(photo.getPath()));
            } else {
                // The second upload ends with the error_375 toast.
                TestSupport.await(() -> ctx.getString(R.string.error_375).equals(ShadowToast.getTextOfLatestToast()));
            }
            // The file's status is 3 after each of the two uploads.
            assertEquals(3, onDisk(file).getStatus());
        }
        // The second upload added no record on the server.
        assertEquals(1, data.uploads.size());
    }

    @Test
    public void notSurveyableStoresTheReasonAndMarksEveryRoomAndResult() throws Exception {
        File file = local("c0ffee01", 0, "2026-03-02");
        openSurvey();
        activity.findViewById(R.id.survey_info_not_surveyable_button).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Gebäude verschlossen");
        press(DialogInterface.BUTTON_POSITIVE);

        // The reason becomes the survey's message, and every room and result is set to 3.
        Survey saved = onDisk(file);
        assertEquals("Gebäude verschlossen", saved.getMessage());
        for (SurveyRoom room : saved.getSurveyRooms()) {
            assertEquals(3, room.getStatus());
            for (int result : results(room)) assertEquals(3, result);
        }
        assertTrue(screen() instanceof SurveyMainMenuFragment);
    }

    @Test
    public void drawerNavigatesPhonesListsClosesAndReturnsToTheMainMenu() throws Exception {
        local("c0ffee01", 0, "2026-03-02");
        openSurvey();
        // The navigation item starts a geo view intent for the building's address.
        nav(R.id.survey_navigation);
        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:0,0?q=Marktplatz 1,Musterstadt", geo.getDataString());
        nav(R.id.survey_phone);
        assertEquals("tel:030123456", shadowOf(activity).getNextStartedActivity().getDataString());

        nav(R.id.survey_surveymenu);
        assertTrue(screen() instanceof SurveyMainMenuFragment);
        // The main menu item starts MainMenuActivity and finishes this activity.
        nav(R.id.survey_mainmenu);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        openSurvey();
        // Close finishes the activity without starting another one.
        nav(R.id.survey_close);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // before any survey is opened
        openFromTile(3);
        nav(R.id.survey_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSearchThatMatchesNothingEmptiesTheList() throws Exception {
        openFromTile(3);
        ((EditText) activity.findViewById(R.id.survey_search)).setText("kita");
        list(1);
        ((EditText) activity.findViewById(R.id.survey_search)).setText("zzz");
        // list(0) also needs a non-null adapter, so the filtered list must exist with no rows.
        list(0);
    }

    @Test
    public void savingWithAToastWorksOnAControllerRestoredFromAParcel() throws Exception {
        File file = local("c0ffee01", 0, "2026-03-02");
        openSurvey();
        Parcel parcel = Parcel.obtain();
        activity.getSurveyController().writeToParcel(parcel, 0);
        // The read position is reset to 0 so createFromParcel reads from the start of what was
        // written.
        parcel.setDataPosition(0);
        SurveyController restored = SurveyController.CREATOR.createFromParcel(parcel);
        restored.getSurvey().setMessage("Schlüssel fehlt");
        // The restored controller must still find the survey's file and show the survey_saved
        // toast.
        restored.saveSurvey(restored.getSurvey(), activity, true, false);

        assertEquals(ctx.getString(R.string.survey_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("Schlüssel fehlt", onDisk(file).getMessage());
    }

    @Test
    public void theDetailsCommentIsSavedWithWhatWasTyped() throws Exception {
        File file = local("c0ffee01", 0, "2026-03-02");
        openSurvey();
        activity.findViewById(R.id.survey_info_comment_button).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Schlüssel fehlt");
        press(DialogInterface.BUTTON_POSITIVE);

        // The comment dialog alone writes the message to the file, with no separate save.
        assertEquals("Schlüssel fehlt", onDisk(file).getMessage());
    }

    @Test
    public void aGroundPlanTheServerLacksLeavesNoEmptyFileBehind() throws Exception {
        // With the plan gone from the server, its download fails with the error_920 toast.
        SurveyApi.data(stub.state()).groundplans.remove("plans/rathaus/eg.png");
        local("c0ffee01", 0, "2026-03-02");
        openSurvey();
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.await(() -> ctx.getString(R.string.error_920).equals(ShadowToast.getTextOfLatestToast()));

        // No eg.png stays behind after the failed download.
        assertFalse(ctx.getFileStreamPath("eg.png").exists());
    }
}
