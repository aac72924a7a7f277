/*
 * Unit rules behind the app's core jobs, run under Robolectric so Android classes such as Parcel,
 * resources and dialogs work. MainController's static checks and role mapping are tested first,
 * then Settings' API URL building. Parcelable round trips of User and Settings check that every
 * field written is read back in the same order. The sort orders of the comparators are pinned with
 * small lists built by local helpers, and the room search dialog is shown on a real activity. The
 * tests share no state.
 */
package de.dornevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ListView;

import com.google.gson.Gson;

import de.dornevik.app.comparator.AttributeComparator;
import de.dornevik.app.comparator.AttributeReverseComparator;
import de.dornevik.app.comparator.ClientComparator;
import de.dornevik.app.comparator.FacilityComparator;
import de.dornevik.app.comparator.RoomComparator;
import de.dornevik.app.comparator.RoomReverseComparator;
import de.dornevik.app.comparator.SurveyComparator;
import de.dornevik.app.comparator.SurveyRoomComparator;
import de.dornevik.app.comparator.SurveyRoomReverseComparator;
import de.dornevik.app.connection.json.JSONRoom;
import de.dornevik.app.connection.json.JSONSurveyRoom;
import de.dornevik.app.controller.MainController;
import de.dornevik.app.list_adapters.SearchDialog;
import de.dornevik.app.models.Attribute;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Room;
import de.dornevik.app.models.Settings;
import de.dornevik.app.models.SurveyRoom;
import de.dornevik.app.models.SurveysMeta;
import de.dornevik.app.models.User;
import de.dornevik.app.models.UserSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the core jobs rest on: MainController's checks, Settings' URL, parcels, comparators. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void integerTomorrowAndJsonChecks() {
        assertTrue(MainController.isInteger("42"));
        assertTrue(MainController.isInteger("-7"));
        // 2147483648 is one above Integer.MAX_VALUE, so an integer check that parses into int must
        // reject it even though it is all digits.
        for (String no : new String[] {"4.2", "abc", "", null, "2147483648"})
            assertFalse(no, MainController.isInteger(no));

        Calendar day = Calendar.getInstance();
        // Setting noon keeps the instant mid-day, so adding whole days with Calendar.add cannot
        // slip into a neighbouring day across a daylight-saving shift.
        day.set(Calendar.HOUR_OF_DAY, 12);
        assertFalse(MainController.isTomorrow(day.getTimeInMillis()));
        day.add(Calendar.DATE, 1);
        // Today at noon is false, one day later is true and two days later is false again, so only
        // the next calendar day counts.
        assertTrue(MainController.isTomorrow(day.getTimeInMillis()));
        day.add(Calendar.DATE, 1);
        assertFalse(MainController.isTomorrow(day.getTimeInMillis()));

        // isJSONValid is an instance method, so a controller is built on the Robolectric
        // application; both an object and an array are accepted, and plain text and the empty
        // string are rejected.
        MainController controller = new MainController(RuntimeEnvironment.getApplication());
        assertTrue(controller.isJSONValid("{\"a\":1}"));
        assertTrue(controller.isJSONValid("[1,2]"));
        assertFalse(controller.isJSONValid("Fehler"));
        assertFalse(controller.isJSONValid(""));
    }

    @Test
    public void rolesMapToTheirNamesAndProviders() {
        MainController controller = new MainController(RuntimeEnvironment.getApplication());
        // Each pair is a role code and the string resource getUserRole must return for it. Codes 0
        // and 6 both map to the guest name.
        int[][] roles = {{1, R.string.admin}, {2, R.string.management}, {3, R.string.surveyer}, {4, R.string.client},
                {5, R.string.provider}, {6, R.string.guest}, {7, R.string.providerplus}, {8, R.string.provider_limit},
                {9, R.string.clientplus}, {0, R.string.guest}};
        for (int[] role : roles) {
            // The role is set on the controller's own user object, so getUserRole and isProvider
            // see the change without saving settings.
            controller.getSettingsController().getUser().setRole(role[0]);
            assertEquals("role " + role[0], role[1], controller.getUserRole());
            // Among the codes tried, only 5, 7 and 8 count as provider roles.
            assertEquals("role " + role[0], role[0] == 5 || role[0] == 7 || role[0] == 8, controller.isProvider());
        }
    }

    @Test
    public void apiUrlGetsExactlyOneSlashBeforeTheApiFile() {
        Settings settings = new Settings();
        settings.setApi_url("http://127.0.0.1:8080/");
        // With or without a trailing slash in the stored URL, getApiUrl(true) yields exactly one
        // slash before the API file, while getApiUrl(false) returns the stored value unchanged.
        assertEquals("http://127.0.0.1:8080/APIv3.php", settings.getApiUrl(true));
        assertEquals("http://127.0.0.1:8080/", settings.getApiUrl(false));
        settings.setApi_url("http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/APIv3.php", settings.getApiUrl(true));
        assertEquals("http://127.0.0.1:8080", settings.getApiUrl(false));
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        // Writing leaves the position at the end of the data, so it must be reset to 0 before the
        // creator reads.
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // A reader that consumes fewer or more bytes than were written shows up here as a position
        // differing from the data size, which catches field lists that drift between writeToParcel
        // and the creator.
        assertEquals("whole parcel read", parcel.dataSize(), parcel.dataPosition());
        // Returns the parcel to Parcel's pool; the copy no longer depends on it.
        parcel.recycle();
        return copy;
    }

    @Test
    public void userAndSettingsSurviveAParcelRoundTrip() {
        // Each boolean flag gets a distinct value pattern, so swapping two flags in the parcel
        // order would fail the comparison.
        User user = new User(3, "provider", "tok-provider", 5, false, true, false, true, false, true, new UserSettings());
        User u = roundTrip(user, User.CREATOR);
        assertEquals(Arrays.asList(3, "provider", "tok-provider", 5, false, true, false, true, false, true),
                Arrays.asList(u.getUid(), u.getUsername(), u.getToken(), u.getRole(), u.isSurvey(), u.isTicket(),
                        u.isService(), u.isInfo(), u.isTimer(), u.isMaintenance()));

        Settings settings = new Settings();
        settings.setUser(user);
        settings.setAll_surveys(true);
        settings.setAuto_save(false);
        settings.setDelete_surveys_days(40);
        settings.setApi_url("http://127.0.0.1:1/");
        settings.setCheck_for_updates(false);
        settings.setSorting_attributes(2);
        settings.setSorting_rooms(1);
        settings.setLanguage(2);
        settings.setLeftHand(1);
        settings.setLastTicketSync("2026-01-01");
        settings.setLastServiceSync("2026-01-02");
        settings.setServiceGPS(true);
        settings.setTicketAutoUpload(false);
        settings.setAutoTimer(true);
        settings.setDarkmode(1);
        settings.setNews(false);
        settings.setFavorites(new ArrayList<>(Arrays.asList("12", "3|17")));
        settings.setDebugging(true);
        settings.setTicketFast(true);
        Settings s = roundTrip(settings, Settings.CREATOR);
        // The expected list also covers fields left at the values new Settings() gives them: the
        // delete flag, ticket, timer and survey GPS, and service auto-upload. Defaults must
        // therefore survive the round trip too. Of the nested user, only the username is compared.
        assertEquals(Arrays.asList(true, false, false, 40, "http://127.0.0.1:1/", false, 2, 1, 2, 1, "provider",
                        "2026-01-01", "2026-01-02", false, true, false, true, true, false, 1, false,
                        Arrays.asList("12", "3|17"), true, false, true),
                Arrays.asList(s.isAll_surveys(), s.isAuto_save(), s.isDelete_surveys(), s.getDelete_surveys_days(),
                        s.getApi_url(), s.isCheck_for_updates(), s.getSorting_attributes(), s.getSorting_rooms(),
                        s.getLanguage(), s.getLeftHand(), s.getUser().getUsername(), s.getLastTicketSync(),
                        s.getLastServiceSync(), s.isTicketGPS(), s.isServiceGPS(), s.isTicketAutoUpload(),
                        s.isServiceAutoUpload(), s.isAutoTimer(), s.isTimerGPS(), s.getDarkmode(), s.isNews(),
                        s.getFavorites(), s.isDebugging(), s.isSurveyGPS(), s.isTicketFast()));
    }

    // COMPARATORS

    private static <T> List<String> sorted(List<T> items, Comparator<T> order, Function<T, String> label) {
        // Sorting a copy leaves the shared input list in its first order, so each comparator
        // starts from the same sequence and ties come out the same, because List.sort is stable.
        List<T> copy = new ArrayList<>(items);
        copy.sort(order);
        return copy.stream().map(label).collect(Collectors.toList());
    }

    private static Room room(String floor, String number) {
        JSONRoom json = new JSONRoom();
        json.setFloor(floor);
        json.setNumber(number);
        return new Room(json);
    }

    private static SurveyRoom surveyRoom(int id, String floor, String number, int status) {
        // The JSON is built by plain concatenation, so floor and number must not contain quotes.
        // Gson then fills JSONSurveyRoom with an empty attribute list.
        String json = "{\"id\":" + id + ",\"floor\":\"" + floor + "\",\"number\":\"" + number + "\",\"status\":" + status + ",\"attributes\":[]}";
        return new SurveyRoom(new Gson().fromJson(json, JSONSurveyRoom.class));
    }

    @Test
    public void comparatorsSortInEachOrder() {
        List<Attribute> attributes = new ArrayList<>();
        for (String name : new String[] {"beta", "Alpha", "gamma"}) {
            Attribute a = new Attribute();
            a.setName(name);
            attributes.add(a);
        }
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), sorted(attributes, new AttributeComparator(), Attribute::getName));
        assertEquals(Arrays.asList("gamma", "beta", "Alpha"), sorted(attributes, new AttributeReverseComparator(), Attribute::getName));

        List<Client> clients = new ArrayList<>();
        for (Object[] c : new Object[][] {{1, "Beta"}, {2, "Zeta"}, {3, "Alpha"}}) {
            Client client = new Client();
            client.setCid((Integer) c[0]);
            client.setName((String) c[1]);
            clients.add(client);
        }
        // The favourites list holds client ids as strings: client 2 moves to the front even though
        // its name sorts last, and the rest follow by name.
        assertEquals(Arrays.asList("Zeta", "Alpha", "Beta"),
                sorted(clients, new ClientComparator(new ArrayList<>(Arrays.asList("2"))), Client::getName));

        List<Facility> facilities = new ArrayList<>();
        for (Object[] f : new Object[][] {{10, "Haus 12"}, {20, "Haus 30"}, {30, "Haus 2"}}) {
            Facility facility = new Facility();
            facility.setBid((Integer) f[0]);
            facility.setFacility_name((String) f[1]);
            facilities.add(facility);
        }
        // Facility favourites use the form client id, bar, facility id, with 7 passed as the
        // client. Facility 20 comes first. The rest sort by the number in the name, so "Haus 2"
        // precedes "Haus 12", unlike plain string order.
        assertEquals(Arrays.asList("Haus 30", "Haus 2", "Haus 12"),
                sorted(facilities, new FacilityComparator(new ArrayList<>(Arrays.asList("7|20")), 7), Facility::getFacility_name));

        List<Room> rooms = Arrays.asList(room("EG", "2"), room("Ersatzraum", "1"), room("1", "5"), room("EG", "1"),
                room("2", "3"), room("Garage", "1"), room("KG", "9"), room("DG", "1"));
        Function<Room, String> where = r -> r.getFloor() + "/" + r.getRoomNumber();
        assertEquals(Arrays.asList("KG/9", "EG/1", "EG/2", "2/3", "1/5", "DG/1", "Garage/1", "Ersatzraum/1"),
                sorted(rooms, new RoomComparator(), where));
        // The reverse order flips the floor order but keeps room numbers ascending within a floor
        // (EG/1 before EG/2). The floor named Ersatzraum stays last in both directions.
        assertEquals(Arrays.asList("Garage/1", "DG/1", "1/5", "2/3", "EG/1", "EG/2", "KG/9", "Ersatzraum/1"),
                sorted(rooms, new RoomReverseComparator(), where));

        List<SurveyRoom> surveyRooms = Arrays.asList(surveyRoom(1, "EG", "2", 0), surveyRoom(6, "EG", "7", -2),
                surveyRoom(3, "1OG", "5", 0), surveyRoom(2, "EG", "1", 0), surveyRoom(4, "2OG", "3", 0),
                surveyRoom(5, "KG", "9", 0), surveyRoom(7, "DG", "1", 0));
        Function<SurveyRoom, String> id = r -> "" + r.getRoomID();
        // Room 6 has status -2 and is last in both orders. The others differ between the two
        // comparators as listed, including the order of rooms on the same floor.
        assertEquals(Arrays.asList("5", "2", "1", "4", "3", "7", "6"), sorted(surveyRooms, new SurveyRoomComparator(), id));
        assertEquals(Arrays.asList("5", "1", "2", "3", "4", "7", "6"), sorted(surveyRooms, new SurveyRoomReverseComparator(), id));

        List<SurveysMeta> surveys = new ArrayList<>();
        for (String[] m : new String[][] {{"2026-01-10", "B"}, {"2026-03-01", "A"}, {"2026-01-10", "A"}}) {
            SurveysMeta meta = new SurveysMeta();
            meta.setDate(m[0]);
            meta.setbName(m[1]);
            surveys.add(meta);
        }
        // Newer dates come first, and entries with equal dates are ordered by name ascending.
        assertEquals(Arrays.asList("2026-03-01 A", "2026-01-10 A", "2026-01-10 B"),
                sorted(surveys, new SurveyComparator(), m -> m.getDate() + " " + m.getbName()));
    }

    @Test
    public void facilityNamesWithLongCodesSortByTheirNumber() {
        List<Facility> facilities = new ArrayList<>();
        for (Object[] f : new Object[][] {{1, "Objekt 4711-0815-2024"}, {2, "Haus 2"}, {3, "Lager 99999999999"}}) {
            Facility facility = new Facility();
            facility.setBid((Integer) f[0]);
            facility.setFacility_name((String) f[1]);
            facilities.add(facility);
        }
        // One name holds a number beyond int range and another holds several dash-separated digit
        // groups. The comparator must still sort them, in this order, without failing.
        assertEquals(Arrays.asList("Haus 2", "Lager 99999999999", "Objekt 4711-0815-2024"),
                sorted(facilities, new FacilityComparator(new ArrayList<>(), 7), Facility::getFacility_name));
    }

    @Test
    public void theRoomSearchDialogShowsItsFieldAndRooms() {
        // setup() runs the activity through create, start and resume, so the dialog has a window
        // to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDialog dialog = new SearchDialog(activity, Arrays.asList(room("EG", "1"), room("KG", "9")));
        dialog.show();
        assertNotNull(dialog.findViewById(R.id.dialog_search));
        // The list holds one row per room passed in.
        assertEquals(2, ((ListView) dialog.findViewById(R.id.dialog_list)).getCount());
    }
}
