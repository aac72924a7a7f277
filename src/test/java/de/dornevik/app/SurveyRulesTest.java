/*
 * Checks the survey rules under Robolectric against an API stub. Most tests build SurveysMeta,
 * SurveyRoom and Survey objects directly and assert on their tags and statuses. Others write
 * survey files into the app's external Downloads folder and read them back through
 * SurveyController. setUp starts a new stub, gets a logged-in MainController and shares its
 * settings controller between the settings field and the SurveyController. Because of that, a test
 * can change a setting between two reads and expect the second read to follow it. tearDown stops
 * the stub after every test.
 */
package de.dornevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.dornevik.app.connection.json.JSONSurvey;
import de.dornevik.app.connection.json.JSONSurveyMeta;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.controller.SurveyController;
import de.dornevik.app.models.Attribute;
import de.dornevik.app.models.Settings;
import de.dornevik.app.models.Survey;
import de.dornevik.app.models.SurveyRoom;
import de.dornevik.app.models.SurveysMeta;
import de.dornevik.stub.ApiStub;
import de.dornevik.stub.State;
import de.dornevik.stub.SurveyApi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

/** The rules the survey jobs rest on: search tags, counts and statuses, the file readers, sorting. */
@RunWith(RobolectricTestRunner.class)
public class SurveyRulesTest {
    /**
     * Robolectric's application, used both for the external files folder and for the search tag
     * string resources.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ApiStub stub;
    private Settings settings;
    private SurveyController surveys;

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.stub();
        // Both settings and surveys below come from this controller's settings controller, so
        // setters on settings reach the reads in the tests.
        MainController controller = TestSupport.loggedIn(stub, "surveyor");
        settings = controller.getSettingsController().getSettings();
        surveys = new SurveyController(controller.getSettingsController(), ctx);
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so each stub is stopped before the next test starts
        // a new one.
        stub.stop();
    }

    /** The seeded survey c0ffee03 with the given changes, written to the survey folder. */
    private File file(String name, String checksum, int status, String date) throws Exception {
        // deepCopy keeps these property changes off the seeded object held in the stub's state, so
        // later tests see c0ffee03 unchanged.
        JsonObject survey = SurveyApi.data(stub.state()).surveys.get("c0ffee03").deepCopy();
        survey.addProperty("checksum", checksum);
        survey.addProperty("status", status);
        survey.addProperty("date", date);
        return write(name, State.GSON.toJson(survey));
    }

    private File write(String name, String text) throws Exception {
        // The Downloads folder is where loadAllSurveys finds these files, as listed() shows.
        File file = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static SurveysMeta meta(int status, String date) {
        // Only status and date vary; every other field is fixed, so the search tags differ only by
        // those two.
        return new SurveysMeta(1, date, status, "x", "C", 2, "f", 0, "B", "", 0, "", 0, "", 0, 1);
    }

    /**
     * Reads the varargs in pairs: even index is the result, odd index is the weight. room(70, 1,
     * 3, 2, 1) gives two attributes, result 1 weight 3 and result 2 weight 1. An odd count throws
     * at i + 1.
     */
    private static SurveyRoom room(int min, int... resultAndWeight) {
        SurveyRoom room = new SurveyRoom();
        room.setMinSuccess(min);
        for (int i = 0; i < resultAndWeight.length; i += 2) {
            Attribute a = new Attribute();
            a.setResult(resultAndWeight[i]);
            a.setWeight(resultAndWeight[i + 1]);
            room.addAttribute(a);
        }
        return room;
    }

    /**
     * Unlike room(), this runs checkStatus, so the status is derived from the attributes instead
     * of left at its default.
     */
    private static SurveyRoom checked(int min, int... resultAndWeight) {
        SurveyRoom room = room(min, resultAndWeight);
        room.checkStatus();
        return room;
    }

    private static Survey survey(int roomCount, SurveyRoom... rooms) {
        Survey survey = new Survey();
        // The room count is set on its own and not taken from rooms.length; the isReady cases pass
        // three rooms with a count of 2.
        survey.setRoomCount(roomCount);
        for (SurveyRoom r : rooms) survey.addRooms(r);
        return survey;
    }

    private static SurveyRoom withStatus(int status) {
        SurveyRoom room = new SurveyRoom();
        room.setStatus(status);
        return room;
    }

    @Test
    public void searchTagsFollowStatusAndDateAndMatchTheOverflowItems() {
        // DateUtils.isToday reads the app's clock, which Robolectric keeps apart from the real one.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(ShadowSystem.currentTimeMillis()));
        // A meta built from JSONSurveyMeta is expected to carry only the download tag, with no
        // status or mine tag.
        assertEquals(" :download", new SurveysMeta(new JSONSurveyMeta(1, 7, "2020-01-01", 2, "x", "B", 0, 3, "S", 1)).getSearch());
        assertEquals(" :todo :my", meta(0, "2020-01-01").getSearch());
        assertEquals(" :todo :my", meta(1, "2020-01-01").getSearch());
        assertEquals(" :fertig :my", meta(2, "2020-01-01").getSearch());
        assertEquals(" :closed :my", meta(3, "2020-01-01").getSearch());
        assertEquals(" :heute :todo :my", meta(1, today).getSearch());

        // These checks tie the tags to the string resources, so a changed resource must match what
        // getSearch produces.
        assertTrue(meta(2, today).getSearch().contains(ctx.getString(R.string.search_finished)));
        assertTrue(meta(2, today).getSearch().contains(ctx.getString(R.string.search_today)));
        assertTrue(meta(0, "2020-01-01").getSearch().contains(ctx.getString(R.string.search_mine)));
        assertFalse(meta(-1, "2020-01-01").getSearch().contains(ctx.getString(R.string.search_mine)));
        assertTrue(meta(-1, "2020-01-01").getSearch().contains(ctx.getString(R.string.search_download)));
    }

    @Test
    public void roomStatusComesFromWeightedResultsAgainstTheMinimum() {
        // With min 70, results 1 and 2 weighted 3 and 1 expect status 1; swapping the weights to 1
        // and 3 expects 2. A single result 4 of weight 5 with min 50 expects 1.
        assertEquals(1, checked(70, 1, 3, 2, 1).getStatus());
        assertEquals(2, checked(70, 1, 1, 2, 3).getStatus());
        assertEquals(1, checked(50, 4, 5).getStatus());
        // Result 3 maps straight to status 3 and result 0 to status 0.
        assertEquals(3, checked(70, 3, 1).getStatus());
        assertEquals(0, checked(70, 0, 1).getStatus());
        // A room already at -2 keeps that status through checkStatus.
        SurveyRoom substitute = room(70, 0, 1);
        substitute.setStatus(-2);
        substitute.checkStatus();
        assertEquals(-2, substitute.getStatus());

        // The same two results in the other order flip isFinished, so attribute order matters
        // here.
        assertTrue(room(70, 0, 1, 1, 1).isFinished());
        assertFalse(room(70, 1, 1, 0, 1).isFinished());
    }

    @Test
    public void surveyStatusCountsSurveyedRoomsAndKeepsStatusThree() {
        // Two rooms with results and a room count of 2 expect status 2. One room left at result 0
        // expects 1, and a single unresultant room expects 0.
        Survey survey = survey(2, room(70, 1, 3, 2, 1), room(70, 2, 1));
        survey.checkStatus();
        assertEquals(2, survey.getStatus());
        survey = survey(2, room(70, 1, 3), room(70, 0, 1));
        survey.checkStatus();
        assertEquals(1, survey.getStatus());
        survey = survey(2, room(70, 0, 1));
        survey.checkStatus();
        assertEquals(0, survey.getStatus());
        // Once the survey is at 3, setStatus(1) is expected not to lower it.
        survey.setStatus(3);
        survey.setStatus(1);
        assertEquals(3, survey.getStatus());

        // Statuses 1, 0, 0 are not ready, while 1, 4, 0 are. Two rooms at 3 count as ready and
        // also as not surveyable; 3 and 1 are not.
        assertFalse(survey(2, withStatus(1), withStatus(0), withStatus(0)).isReady());
        assertTrue(survey(2, withStatus(1), withStatus(4), withStatus(0)).isReady());
        assertTrue(survey(2, withStatus(3), withStatus(3)).isReady());
        assertTrue(survey(2, withStatus(3), withStatus(3)).isNotSurveyable());
        assertFalse(survey(2, withStatus(3), withStatus(1)).isNotSurveyable());
    }

    @Test
    public void handoverTimeAddsRatedRoomsWithIntensiveShareRoundedToCents() {
        // Two attributes of weight 2 with results 1 and 2 give the 2/4 share used in the worked
        // sum below.
        SurveyRoom half = room(0, 1, 2, 2, 2);
        half.setSize(100);
        half.setPerformance(50);
        SurveyRoom intensive = room(0, 2, 1);
        intensive.setSize(40);
        intensive.setIntensive(2);
        // Result 3 adds nothing to the time and leaves this room at status 0, while the two rated
        // rooms are expected to move to status 4.
        SurveyRoom unrated = room(0, 3, 1);
        Survey survey = survey(3, half, intensive, unrated);
        survey.setIntensivePerformance(7);
        // The controller computes from the survey set here, so this must come before
        // calculateHandoverSurvey.
        surveys.setSurvey(survey);

        // 100 / 50 * 2/4 * 60 = 60, plus 40 / 1 * 60 = 2400 and 40 / 7 * 0.5 * 60 = 171.43
        assertEquals(2631.43f, surveys.calculateHandoverSurvey(), 0.001f);
        assertEquals(4, half.getStatus());
        assertEquals(4, intensive.getStatus());
        assertEquals(0, unrated.getStatus());
    }

    @Test
    public void readJsonAndItsXmlFallbackReadTheSameSurvey() throws Exception {
        JsonObject seed = SurveyApi.data(stub.state()).surveys.get("c0ffee03").deepCopy();
        seed.addProperty("status", 1);
        seed.addProperty("message", "Hof gesperrt");
        JsonObject room = seed.getAsJsonArray("rooms").get(0).getAsJsonObject();
        room.addProperty("status", 1);
        // The coordinates string 12x34 is expected to read back as xPos 12.
        room.addProperty("coordinates", "12x34");
        room.getAsJsonArray("attributes").get(0).getAsJsonObject().addProperty("result", 1);
        room.getAsJsonArray("attributes").get(0).getAsJsonObject().addProperty("category", 0);
        seed.getAsJsonArray("extras").add(State.GSON.fromJson("{roomId: 31, attId: 11, type: 0, input: 'Sand'}", JsonObject.class));
        File json = write("8_c0ffee03.mtc", State.GSON.toJson(seed));
        // Carries the same content as the JSON seed in the XML layout. The comparison below
        // serializes both through JSONSurvey, so every field the XML reader maps must match the
        // JSON one.
        File xml = write("8_old.mtc", "<survey id=\"503\" date=\"2026-01-12\" status=\"1\" roomcount=\"1\">"
                + "<type>0</type><checksum>c0ffee03</checksum><impression>0</impression><client>KITA</client>"
                + "<building_id>52</building_id><building_name>Kita Am Park</building_name><building_address>Parkallee 9</building_address>"
                + "<building_plz>23456</building_plz><building_city>Neustadt</building_city><building_size>1</building_size>"
                + "<building_contact></building_contact><building_phone></building_phone><building_feature></building_feature>"
                + "<message>Hof gesperrt</message><timestamp>0</timestamp><location></location>"
                + "<room id=\"31\" desc=\"Gruppenraum\" number=\"G1\" clinterval=\"\" roominfo=\"\" status=\"1\" interval=\"250.0\""
                + " size=\"40\" groundplan=\"\" perf=\"100\" floor=\"EG\"><attributes name=\"LV Kita\" min=\"60\">"
                + "<attribute><att_id>11</att_id><att_name>Boden</att_name><att_help></att_help><att_weight>1</att_weight>"
                + "<result>1</result><scale>0</scale></attribute></attributes><room_timer>0</room_timer><coordinates>12x34</coordinates></room>"
                + "<extra><extra_room_id>31</extra_room_id><extra_att_id>11</extra_att_id><extra_type>0</extra_type><extra_input>Sand</extra_input></extra>"
                + "</survey>");

        Survey fromJson = surveys.readJson(json);
        // readJson reads both files, whatever their layout, under the same .mtc suffix.
        Survey fromXml = surveys.readJson(xml);
        assertEquals("Kita Am Park", fromJson.getBuildingName());
        assertEquals(12, fromJson.getSurveyRooms().get(0).getxPos());
        assertEquals("Sand", fromJson.getExtras().get(0).getInput());
        assertEquals(State.GSON.toJson(new JSONSurvey(fromJson)), State.GSON.toJson(new JSONSurvey(fromXml)));

        // The expected failure leaves no file under the old name and a copy with .crash appended
        // beside it.
        File broken = write("8_broken.mtc", "{kaputt");
        try {
            surveys.readJson(broken);
            fail("read a broken file");
        } catch (Exception expected) {
            assertFalse(broken.exists());
            assertTrue(new File(broken.getPath() + ".crash").exists());
        }
    }

    private static List<Integer> roomIds(Survey survey) {
        List<Integer> ids = new ArrayList<>();
        for (SurveyRoom r : survey.getSurveyRooms()) ids.add(r.getRoomID());
        return ids;
    }

    private static List<String> attributeNames(Survey survey) {
        List<String> names = new ArrayList<>();
        for (Attribute a : survey.getSurveyRooms().get(0).getAttributes()) names.add(a.getName());
        return names;
    }

    @Test
    public void roomsAndAttributesSortByEachSetting() throws Exception {
        JsonObject seed = SurveyApi.data(stub.state()).surveys.get("c0ffee03").deepCopy();
        JsonArray rooms = new JsonArray();
        // Each pair is floor then number, for room ids 1 to 7. Id 3 is KG 1, ids 2 and 1 are EG 1
        // and EG 2, id 4 is 1OG, id 5 is 2OG and id 6 is DG. Id 7 is EG 9 with status -2 and comes
        // last in both orders.
        String[][] floors = {{"EG", "2"}, {"EG", "1"}, {"KG", "1"}, {"1OG", "5"}, {"2OG", "3"}, {"DG", "1"}, {"EG", "9"}};
        for (int i = 0; i < floors.length; i++) {
            rooms.add(State.GSON.fromJson("{id: " + (i + 1) + ", desc: 'R', number: '" + floors[i][1] + "', floor: '" + floors[i][0]
                    + "', status: " + (i == 6 ? -2 : 0) + ", groundplan: '', attributes: [{id: 1, name: 'b', help: ''},"
                    + " {id: 2, name: 'A', help: ''}, {id: 3, name: 'c', help: ''}]}", JsonObject.class));
        }
        seed.add("rooms", rooms);
        File file = write("8_sort.mtc", State.GSON.toJson(seed));

        Survey sorted = surveys.readJson(file);
        // By default the KG room comes first, then EG by rising number, then 2OG before 1OG, then
        // DG. Attributes keep their file order.
        assertEquals(Arrays.asList(3, 2, 1, 5, 4, 6, 7), roomIds(sorted));
        assertEquals(Arrays.asList("b", "A", "c"), attributeNames(sorted));
        // The file is read again after the change, so sorting is applied at read time and not kept
        // from the first read.
        settings.setSorting_rooms(1);
        settings.setSorting_attributes(1);
        sorted = surveys.readJson(file);
        // Setting 1 puts EG number 2 before number 1 and 1OG before 2OG, and sorts attribute names
        // to A, b, c. Attribute setting 2 reverses them to c, b, A.
        assertEquals(Arrays.asList(3, 1, 2, 4, 5, 6, 7), roomIds(sorted));
        assertEquals(Arrays.asList("A", "b", "c"), attributeNames(sorted));
        settings.setSorting_attributes(2);
        assertEquals(Arrays.asList("c", "b", "A"), attributeNames(surveys.readJson(file)));
    }

    private List<String> listed() {
        // Clears the controller's checksums before each listing, then collects the checksum of
        // every listed survey.
        surveys.resetChecksums();
        List<String> checksums = new ArrayList<>();
        for (SurveysMeta m : surveys.loadAllSurveys()) checksums.add(m.getChecksum());
        return checksums;
    }

    @Test
    public void finishedSurveysHideUnlessAllAreShownAndOldOnesAreDeleted() throws Exception {
        // One open survey and two at status 3. One of these is dated 2020 and the other today by
        // the real clock.
        File open = file("1_open.mtc", "open", 1, "2020-01-01");
        File oldDone = file("1_old.mtc", "old", 3, "2020-01-01");
        File newDone = file("1_new.mtc", "new", 3, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

        // Surveys at status 3 are left out by default; all_surveys shows all three.
        assertEquals(Arrays.asList("open"), listed());
        settings.setAll_surveys(true);
        assertEquals(3, listed().size());

        settings.setDelete_surveys(true);
        settings.setDelete_surveys_days(14);
        // With deletion on and a 14-day limit, the 2020 status-3 file is removed from disk as well
        // as from the list. The open file stays, as does the one dated today.
        assertEquals(2, listed().size());
        assertFalse(oldDone.exists());
        assertTrue(open.exists());
        assertTrue(newDone.exists());
    }

    @Test
    public void aRoomWithoutNumberSortsFirstOnItsFloorAndLastInTheReverseOrder() throws Exception {
        JsonObject seed = SurveyApi.data(stub.state()).surveys.get("c0ffee03").deepCopy();
        JsonArray rooms = new JsonArray();
        // Ids 1, 2 and 3 get numbers 2, none and 1 on the same floor.
        for (String number : new String[] {"'2'", "null", "'1'"}) {
            rooms.add(State.GSON.fromJson("{id: " + (rooms.size() + 1) + ", desc: 'R', number: " + number
                    + ", floor: 'EG', status: 0, groundplan: '', attributes: []}", JsonObject.class));
        }
        seed.add("rooms", rooms);
        File file = write("8_nonumber.mtc", State.GSON.toJson(seed));

        // The room without a number comes first by default and last with setting 1.
        assertEquals(Arrays.asList(2, 3, 1), roomIds(surveys.readJson(file)));
        settings.setSorting_rooms(1);
        assertEquals(Arrays.asList(1, 3, 2), roomIds(surveys.readJson(file)));
    }

    @Test
    public void aSurveyAndRoomWithoutTimesGoThroughAParcel() {
        SurveyRoom room = new SurveyRoom();
        room.setRoomID(31);
        Parcel parcel = Parcel.obtain();
        survey(1, room).writeToParcel(parcel, 0);
        // Rewinding to the start is needed before the creator reads back what was written.
        parcel.setDataPosition(0);
        Survey back = Survey.CREATOR.createFromParcel(parcel);
        // A survey and room written with no timestamp or timer are expected to come back with
        // null, not a default value.
        assertNull(back.getTimestamp());
        assertNull(back.getSurveyRooms().get(0).getTimer());
        assertEquals(31, back.getSurveyRooms().get(0).getRoomID());
    }
}
