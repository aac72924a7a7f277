/*
 * Holds the survey being edited and the user's room, attribute and signing positions, and manages
 * the survey files on the device. loadAllSurveys restores a cached list of SurveysMeta from the
 * private file "surveys.t". It then walks the local ".mtc" files and re-parses only files that are
 * new or whose modification time differs from the cache, may delete old ones, filters by checksum
 * and status, and writes the cache back. readJson parses a file as JSON through Gson and falls
 * back to parseXML. Both sort rooms by the settings and rename a file they cannot read to ".crash"
 * or delete it. saveSurvey writes the current Survey back as JSON, and the checksums list carries
 * over between loadAllSurveys calls until resetChecksums.
 */
package de.dornevik.app.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import de.dornevik.app.R;
import de.dornevik.app.comparator.AttributeComparator;
import de.dornevik.app.comparator.AttributeReverseComparator;
import de.dornevik.app.comparator.SurveyRoomComparator;
import de.dornevik.app.comparator.SurveyRoomReverseComparator;
import de.dornevik.app.connection.json.JSONSurvey;
import de.dornevik.app.connection.json.JSONSurveyShort;
import de.dornevik.app.models.Attribute;
import de.dornevik.app.models.Extras;
import de.dornevik.app.models.Survey;
import de.dornevik.app.models.SurveyRoom;
import de.dornevik.app.models.SurveysMeta;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SurveyController implements Parcelable {
    private Survey survey;
    private String filename;
    /**
     * Index into the survey's room list, or -1 for no room. setGPSandTimestamp checks this value
     * against the list size before using it.
     */
    private int roomPosition = 0;
    private int attributePosition = 0;
    /**
     * Changed through setSigningPosition, which turns any value of 4 or more into 0.
     */
    private int signingPosition = 0;
    private final IOController ioController;
    private final SettingsController settingsController;
    /**
     * Checksums that loadAllSurveys has already returned. A survey whose checksum is listed here
     * is left out of later results until resetChecksums clears the list.
     */
    private List<String> checksums;
    /**
     * Cached file metadata. loadAllSurveys replaces it through loadSurveys at its start and
     * persists it through saveSurveys at its end, so it is null until the first load.
     */
    private ArrayList<SurveysMeta> surveys;
    private int substitute = 0;
    private String searchOption;
    private boolean downloadGroundplans = true;
    /**
     * Used for resource strings, private file access and log writes in loadAllSurveys, readJson
     * and parseXML.
     */
    private Context context;
    private boolean hideInfoBox = false;
    private boolean showIntensive = false;

    /**
     * Required by Parcelable so Android can rebuild the controller through the Parcel constructor.
     */
    public static final Creator<SurveyController> CREATOR = new Creator<SurveyController>() {
        @Override
        public SurveyController createFromParcel(Parcel in) {
            return new SurveyController(in);
        }

        @Override
        public SurveyController[] newArray(int size) {
            return new SurveyController[size];
        }
    };

    /**
     * The survey starts as null, so getSurvey returns null and setGPSandTimestamp or disableSurvey
     * would fail until setSurvey is called.
     */
    public SurveyController(SettingsController settingsController, Context context) {
        this.survey = null;
        this.ioController = new IOController(settingsController);
        this.settingsController = settingsController;
        this.checksums = new ArrayList<>();
        this.context = context;
    }


    /**
     * Parcel reads are positional, so this order must match writeToParcel field for field. Fields
     * that are not read here keep their declared initial values.
     */
    protected SurveyController(Parcel in) {
        survey = in.readParcelable(Survey.class.getClassLoader());
        filename = in.readString();
        roomPosition = in.readInt();
        ioController = in.readParcelable(IOController.class.getClassLoader());
        settingsController = in.readParcelable(SettingsController.class.getClassLoader());
        checksums = in.createStringArrayList();
        this.surveys = in.createTypedArrayList(SurveysMeta.CREATOR);
        this.substitute = in.readInt();
        this.searchOption = in.readString();
        this.downloadGroundplans = in.readByte() != 0;
    }


    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these ten values travel through the parcel, in the order the Parcel constructor
        // reads them. Adding a field means changing both methods in the same position.
        dest.writeParcelable(survey, flags);
        dest.writeString(filename);
        dest.writeInt(roomPosition);
        dest.writeParcelable(ioController, flags);
        dest.writeParcelable(settingsController, flags);
        dest.writeStringList(checksums);
        dest.writeTypedList(surveys);
        dest.writeInt(substitute);
        dest.writeString(searchOption);
        dest.writeByte((byte) (downloadGroundplans ? 1 : 0));
    }


    /**
     * Builds the list of surveys to show. The method reloads the metadata cache, then for each
     * ".mtc" file takes the cached entry or parses the file, applies automatic deletion and the
     * checksum and status filters, and finally saves the updated cache. Surveys returned by an
     * earlier call are skipped because their checksums are already in the checksums list.
     */
    public List<SurveysMeta> loadAllSurveys() {
        loadSurveys(context);

        List<SurveysMeta> result = new ArrayList<>();

        long measure = System.currentTimeMillis();

        try {


            // Asks IOController for local files with the ".mtc" extension. A failure here ends the
            // scan and is handled by the outer catch.
            List<File> files = ioController.readLocalFiles(".mtc", context);

            for (File file : files) {
                try {

                    // An empty file is only logged here. Whether it can be read is decided later
                    // by readJson.
                    if (file.length() == 0) {
                        Log.e("SurveyFile", "Datei ist leer! " + file.getName());
                    }


                    boolean found = false;

                    SurveysMeta surveyMeta = null;

                    // A cache entry matches when both its file name and absolute path equal the
                    // file's. An entry whose checksum is null is taken as a match without that
                    // comparison.
                    for (int i = 0; i < surveys.size(); i++) {
                        if (((!surveys.get(i).getFile().equals(file.getName())) || !surveys.get(i).getPath().equals(file.getAbsolutePath())) && surveys.get(i).getChecksum() != null)
                            continue;

                        // The modification time decides whether the cached metadata is still
                        // current. On a mismatch the file is parsed again and the entry is
                        // replaced. If that parse throws, the per-file catch logs the failure and
                        // the file is skipped.
                        if (surveys.get(i).getLastChange() != file.lastModified()) {
                            Log.e("SURVEY Loading", "lastChange: " + surveys.get(i).getLastChange() + " und lastModified: " + file.lastModified());
                            Survey tempSurvey = readJson(file);
                            surveyMeta = new SurveysMeta(
                                    tempSurvey.getSurveyId(),
                                    tempSurvey.getDate(),
                                    tempSurvey.getStatus(),
                                    tempSurvey.getChecksum(),
                                    tempSurvey.getClient(),
                                    tempSurvey.getUserId(),
                                    file.getName(),
                                    file.lastModified(),
                                    tempSurvey.getBuildingName(),
                                    tempSurvey.getBuildingAddress(),
                                    tempSurvey.getBuildingPlz(),
                                    tempSurvey.getBuildingCity(),
                                    tempSurvey.getBuildingSize(),
                                    file.getAbsolutePath(),
                                    tempSurvey.getType(),
                                    tempSurvey.getRoomCount()
                                    );
                            surveys.set(i, surveyMeta);
                        }

                        // Records the file's current modification time, so the next call takes the
                        // cached entry without parsing.
                        surveys.get(i).setLastChange(file.lastModified());

                        surveyMeta = surveys.get(i);
                        found = true;
                        break;
                    }


                    // The file has no cache entry yet. It is parsed once and added to the cache,
                    // so later calls can skip the parse.
                    if (!found) {
                        Survey tmpSurvey;
                        try {
                            tmpSurvey = readJson(file);
                        } catch (Exception e) {
                            // unreadable new files are skipped without a log entry
                            continue;
                        }
                        surveyMeta = new SurveysMeta(
                                tmpSurvey.getSurveyId(),
                                tmpSurvey.getDate(),
                                tmpSurvey.getStatus(),
                                tmpSurvey.getChecksum(),
                                tmpSurvey.getClient(),
                                tmpSurvey.getUserId(),
                                file.getName(),
                                file.lastModified(),
                                tmpSurvey.getBuildingName(),
                                tmpSurvey.getBuildingAddress(),
                                tmpSurvey.getBuildingPlz(),
                                tmpSurvey.getBuildingCity(),
                                tmpSurvey.getBuildingSize(),
                                file.getAbsolutePath(),
                                tmpSurvey.getType(),
                                tmpSurvey.getRoomCount()
                        );

                        // Appends " :my" to the search text of the signed-in user's own surveys.
                        if (settingsController.getUser().getUid() == surveyMeta.getUid())
                            surveyMeta.setSearch(surveyMeta.getSearch() + " :my");

                        surveys.add(surveyMeta);
                    }

                    // Automatic deletion counts whole days, because TimeUnit.convert truncates.
                    // For example, 2 days and 20 hours count as 2. A file is deleted only if it
                    // has status 3 and its age reaches the configured number of days. When the
                    // delete succeeds, the file is left out of the result.
                    if (settingsController.getSettings().isDelete_surveys()) {
                        Date date = surveyMeta.getDateObject();

                        Date newDate = new Date();
                        long difference = newDate.getTime() - date.getTime();
                        long daysBetween = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

                        if (daysBetween >= settingsController.getSettings().getDelete_surveys_days() && surveyMeta.getStatus() == 3) {
                            settingsController.appendLog("Prüfung vom " + date + " wird gelöscht.", context);
                            if (file.delete())
                                continue;
                        }
                    }

                    // A survey is returned only if its checksum is non-empty and not yet seen.
                    // With the all_surveys setting every status passes, otherwise status 3 is
                    // dropped. The checksum is recorded even when the status filter drops the
                    // survey, so a second file with the same checksum is also skipped.
                    if (!checksums.contains(surveyMeta.getChecksum()) && !surveyMeta.getChecksum().isEmpty()) {
                        if (settingsController.settings.isAll_surveys()) {
                            result.add(surveyMeta);
                        } else if (surveyMeta.getStatus() != 3) {
                            result.add(surveyMeta);
                        }
                        checksums.add(surveyMeta.getChecksum());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The log line holds the file path, the message and the line number of the
                    // first stack frame. One bad file does not stop the loop.
                    settingsController.appendLog("Datei " + file.getPath() + " konnte nicht gelesen werden: " + e.getMessage() + " > " + e.getStackTrace()[0].getLineNumber(), context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when listing the files fails. Surveys collected up to that point are
            // still returned and the cache is still saved.
            settingsController.appendLog("Beim Lesen der Dateien ist ein größerer Fehler aufgetaucht: " + e.getMessage() + " > " + e.getStackTrace()[0].getLineNumber(), context);
            e.printStackTrace();
        }

        long delay = System.currentTimeMillis() - measure;

        settingsController.appendLog("Das Auslesen aller Dateien hat " + delay + "ms benötigt. Es sind " + result.size() + " Prüfungen gelesen worden.", context);

        Log.e("SURVEY Loading", "Das Auslesen aller Dateien hat " + delay + "ms benötigt. Es sind " + result.size() + " Prüfungen gelesen worden.");


        // The cache is written even when errors occurred, so the last-change times recorded above
        // are kept.
        saveSurveys(context, surveys);
        return result;
    }


    /**
     * Parses a survey file into a Survey. JSON is tried first, through IOController and Gson. If
     * that fails, the result of parseXML is returned directly, and the attribute sorting and floor
     * prefix below are skipped for it; parseXML sorts rooms and prefixes floors itself. If XML
     * also fails, the file is renamed to ".crash", or deleted when a ".crash" file exists, and an
     * exception is thrown. A file that does not exist yields an empty Survey with only its
     * filename set.
     */
    public Survey readJson(File json) throws Exception {
        Survey survey = new Survey();

        survey.setFilename(json.getAbsolutePath());

        if (json.exists()) {
            try {
                String fileContent = new IOController(settingsController).readFromFile(json);
                survey.addInformations(new Gson().fromJson(fileContent, JSONSurvey.class));
            } catch (Exception e) {
                settingsController.appendLog("Error while parsing file " + survey.getFilename() + " on position with error message: " + e.getMessage(), context);
                try {
                    return parseXML(json, false);
                } catch (Exception ee) {
                    settingsController.appendLog("Error while parsing XML-file " + survey.getFilename() + " on position with error message: " + ee.getMessage(), context);
                    File crash = new File(json.getAbsolutePath() + ".crash");

                    if (!crash.exists()) {
                        if (json.renameTo(crash))
                            settingsController.appendLog("Prüfdatei wurde zu " + json.getName() + ".crash umbenannt.", context);
                    } else {
                        json.delete();
                    }

                    throw new Exception("File could not be loaded!");
                }
            }
        }


        // A sorting_attributes value of 1 sorts each room's attributes with AttributeComparator
        // and 2 with AttributeReverseComparator. Any other value keeps the file order.
        int sorting_attributes = settingsController.getSettings().getSorting_attributes();


        for (SurveyRoom r : survey.getSurveyRooms()) {
            if (sorting_attributes == 1) {
                Collections.sort(r.getAttributes(), new AttributeComparator());
            } else if (sorting_attributes == 2) {
                Collections.sort(r.getAttributes(), new AttributeReverseComparator());
            }

            // Rooms with status -2 get the survey_substitute resource text in front of their
            // floor. The contains check stops the prefix from stacking on repeated loads. For
            // example, floor "EG" becomes "<text> - EG" once and then stays unchanged. A null
            // floor is left as it is.
            if (r.getStatus() == -2) {
                String substitute = context.getResources().getString(R.string.survey_substitute);
                if (r.getFloor() != null && !r.getFloor().contains(substitute))
                    r.setFloor(substitute + " - " + r.getFloor());
            }
        }

        // Room sorting: 0 uses SurveyRoomComparator, every other value uses
        // SurveyRoomReverseComparator. A comparator failure is only printed and leaves the order as
        // it was.
        int sorting_rooms = settingsController.getSettings().getSorting_rooms();

        try {
            if (sorting_rooms == 0)
                Collections.sort(survey.getSurveyRooms(), new SurveyRoomComparator());
            else
                Collections.sort(survey.getSurveyRooms(), new SurveyRoomReverseComparator());

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Set again after parsing so the returned Survey carries this file's absolute path,
        // whatever the parsed data set.
        survey.setFilename(json.getAbsolutePath());

        return survey;
    }


    /**
     * Writes the survey as JSON. The full JSONSurvey form goes to the survey's filename, and the
     * JSONSurveyShort form goes to the filename with an "s" appended, for example "a.mtc" becomes
     * "a.mtcs". A ready survey whose status is not 3 is set to status 2 before writing. On failure
     * the error is logged, an alert dialog is shown on ctx, and the method returns without a toast
     * and without clearing the changed flag.
     */
    public void saveSurvey(Survey survey, Context ctx, boolean showToast, boolean isShort) {
        if (survey.isReady() && survey.getStatus() != 3)
            survey.setStatus(2);


        File file = null;

        if (!isShort)
            file = new File(survey.getFilename());
        else
            file = new File(survey.getFilename().concat("s"));

        try {
            OutputStream fo = new FileOutputStream(file);

            Gson gson = new Gson();
            String jsonInString = "";

            if (!isShort)
                jsonInString = gson.toJson(new JSONSurvey(survey));
            else
                jsonInString = gson.toJson(new JSONSurveyShort(survey));


            // getBytes() without arguments uses the platform default charset.
            fo.write(jsonInString.getBytes());
            fo.close();
        } catch (Exception e) {

            settingsController.appendLog("Saving the survey failed due to a exception: " + e.getMessage(), ctx);


            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, android.R.style.Theme_Material_Dialog_Alert);
            builder.setTitle(ctx.getResources().getString(R.string.error)).setMessage(ctx.getResources().getString(R.string.survey_save_failed)).setPositiveButton(ctx.getResources().getString(R.string.close), (dialog, which) -> {

            }).setIcon(android.R.drawable.ic_dialog_alert).show();
            return;
        }


        if (showToast)
            Toast.makeText(ctx, ctx.getResources().getString(R.string.survey_saved), Toast.LENGTH_SHORT).show();

        // Runs only after a successful write, so a failed save leaves the survey marked as
        // changed.
        survey.setChanged(false);
    }


    /**
     * The survey's own timestamp, in epoch seconds, and its location are set only once, while the
     * timestamp is still 0. Each later call sets the current room's timer and overwrites the
     * location, unless roomPosition is -1 or past the end of the room list. In that case only the
     * one-time fields can change. A survey must be set first.
     */
    public void setGPSandTimestamp(String GPS) {
        Long timestamp = System.currentTimeMillis() / 1000L;
        if (this.survey.getTimestamp() == 0) {
            this.survey.setTimestamp(timestamp);
            this.survey.setLocation(GPS);
        }

        if (this.roomPosition == -1 || this.roomPosition >= this.survey.getSurveyRooms().size()) {
            return;
        }

        this.survey.getSurveyRooms().get(this.roomPosition).setTimer(timestamp);
        this.survey.setLocation(GPS);
    }

    /**
     * Reads the stream as UTF-8 line by line and appends '\n' after every line, including the last
     * one. Any line terminator becomes '\n'. The try-with-resources block closes the reader and,
     * through it, the given stream.
     */
    public static String getFileContent(FileInputStream fis) throws IOException {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            return sb.toString();
        }
    }

    /**
     * Stores the metadata list with Java serialization in the app-private file "surveys.t".
     * MODE_PRIVATE replaces any earlier content. SurveysMeta must be Serializable for writeObject
     * to succeed.
     */
    private void saveSurveys(Context context, ArrayList<SurveysMeta> surveys) {
        String FILENAME = "surveys.t";
        FileOutputStream surveys_fs = null;
        try {
            surveys_fs = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);

            ObjectOutputStream os = new ObjectOutputStream(surveys_fs);
            os.writeObject(surveys);
            surveys_fs.close();
        } catch (IOException e) {
            settingsController.appendLog("!!! Beim Speichern der Prüfungen ist ein Fehler entstanden: " + e.getMessage(), context);
        }
    }

    private void loadSurveys(Context context) {
        // Starts from an empty list, so a missing or unreadable cache, as on first start, leaves
        // an empty cache. loadAllSurveys then parses every file.
        this.surveys = new ArrayList<>();

        String FILENAME = "surveys.t";

        try (FileInputStream surveys_fs = context.openFileInput(FILENAME)) {
            ObjectInputStream input = new ObjectInputStream(new BufferedInputStream(surveys_fs));
            this.surveys = (ArrayList<SurveysMeta>) input.readObject();
        } catch (Exception e) {
            settingsController.appendLog("!!! Survey-Datei wurde nicht gefunden: " + e.getMessage(), context);
        }
    }

    /**
     * Clears the record of returned surveys, so the next loadAllSurveys can return them again.
     */
    public void resetChecksums() {
        checksums = new ArrayList<>();
    }

    /**
     * Sets the survey to status 2 and every room to status 3 with its timer set to the current
     * epoch second. Every attribute result is set to 3.
     */
    public void disableSurvey() {
        survey.setStatus(2);

        for (int i = 0; i < survey.getSurveyRooms().size(); i++) {
            Long timestamp = System.currentTimeMillis() / 1000L;
            survey.getSurveyRooms().get(i).setTimer(timestamp);
            survey.getSurveyRooms().get(i).setStatus(3);

            for (int j = 0; j < survey.getSurveyRooms().get(i).getAttributes().size(); j++) {
                survey.getSurveyRooms().get(i).getAttributes().get(j).setResult(3);
            }
        }
    }

    /**
     * Sums each room's handover time for the survey's intensive performance, skipping negative
     * values, and rounds to two decimals. For example, 1.234 + 2.5 = 3.734 becomes round(373.4) /
     * 100 = 3.73.
     */
    public float calculateHandoverSurvey() {
        float handover = 0.0f;

        for (SurveyRoom sr : getSurvey().getSurveyRooms()) {
            float time = sr.calculateHandoverTime(getSurvey().getIntensivePerformance());
            if (time >= 0.0f)
                handover += time;

        }

        return ((float) Math.round(handover * 100)) / 100;
    }

    /**
     * Parses the XML survey format with a pull parser. Start tags create the current room,
     * attribute or extra and read their XML attributes, text events keep the latest text, and end
     * tags store that text in the current object. With locationOnly set, parsing returns right
     * after the location element, without sorting the rooms. On any error the file is renamed to
     * ".crash", or deleted when a ".crash" file exists, and the exception is rethrown.
     */
    public Survey parseXML(File prf, boolean locationOnly) throws Exception {
        Survey survey = new Survey();
        survey.setFilename(prf.getAbsolutePath());

        survey.setClient("");

        XmlPullParserFactory factory;
        factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        XmlPullParser parser = factory.newPullParser();

        String text = "";
        BufferedReader br = null;

        try {

            // An empty file is treated as a parse error, so it also takes the ".crash" path below.
            if (prf.length() == 0)
                throw new Exception("File is empty!");

            br = new BufferedReader(new FileReader(prf));


            parser.setInput(br);
            int eventType = parser.getEventType();

            Attribute attribute = new Attribute();
            SurveyRoom room = new SurveyRoom();
            Extras extra = new Extras();
            String tagname = "";
            boolean locationRead = false;
            // Element text is collected in text and used when the element ends.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events. tagname is only switched on for start and end
                // tags.
                tagname = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                    default:
                        break;
                    case XmlPullParser.START_TAG:
                        // Clearing the text at each start tag means an empty element sees "" and
                        // not the previous element's text.
                        text = "";
                        switch (tagname) {
                            case "survey":
                                // The survey id, status and roomcount attributes are parsed as
                                // integers. A missing or non-numeric value throws and fails the
                                // whole file.
                                survey.setSurveyId(Integer.parseInt(parser.getAttributeValue(null, "id")));
                                survey.setDate(parser.getAttributeValue(null, "date"));
                                survey.setStatus(Integer.parseInt(parser.getAttributeValue(null, "status")));
                                survey.setRoomCount(Integer.parseInt(parser.getAttributeValue(null, "roomcount")));
                                survey.setBuildingName("");
                                break;

                            case "room":
                                room = new SurveyRoom();
                                room.setRoomID(Integer.parseInt(parser.getAttributeValue(null, "id")));
                                room.setRoomName(parser.getAttributeValue(null, "desc"));
                                room.setRoomNumber(parser.getAttributeValue(null, "number"));
                                room.setClinterv(parser.getAttributeValue(null, "clinterval"));
                                room.setRoominfo(parser.getAttributeValue(null, "roominfo"));
                                room.setStatus(Integer.parseInt(parser.getAttributeValue(null, "status")));
                                room.setInterval(parser.getAttributeValue(null, "interval"));
                                // Accepts a comma as the decimal separator, so "12,5" is read as
                                // 12.5.
                                room.setSize(Float.parseFloat(parser.getAttributeValue(null, "size").replace(",", ".")));

                                // Collects distinct, non-empty groundplan ids on the survey. A
                                // missing attribute makes isEmpty throw, which is caught here, so
                                // the room is still read, but without a groundplan.
                                try {
                                    String groundplanId = parser.getAttributeValue(null, "groundplan");
                                    if (!survey.getGroundplans().contains(groundplanId) && !groundplanId.isEmpty())
                                        survey.getGroundplans().add(groundplanId);

                                    room.setGroundplan(groundplanId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // The perf attribute is optional. If it is missing or empty, the
                                // room's performance stays unset.
                                String performance = (parser.getAttributeValue(null, "perf"));
                                if (performance != null) {
                                    if (!performance.equals(""))
                                        room.setPerformance(Float.parseFloat(performance));
                                }

                                // Same substitute floor prefix as in readJson, applied at most
                                // once per floor.
                                if (room.getStatus() == -2) {
                                    String substitute = context.getResources().getString(R.string.survey_substitute);
                                    if (!parser.getAttributeValue(null, "floor").contains(substitute))
                                        room.setFloor(substitute + " - " + parser.getAttributeValue(null, "floor"));
                                    else
                                        room.setFloor(parser.getAttributeValue(null, "floor"));
                                } else {
                                    room.setFloor(parser.getAttributeValue(null, "floor"));
                                }

                                break;
                            case "attribute":
                                attribute = new Attribute();
                                break;
                            case "extra":
                                extra = new Extras();
                                break;
                            // The attributes element carries the room's service list name and its
                            // minimum, which must be an integer.
                            case "attributes":
                                room.setServiceListName(parser.getAttributeValue(null, "name"));
                                room.setMinSuccess(Integer.parseInt(parser.getAttributeValue(null, "min")));
                                break;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        switch (tagname) {
                            case "room":
                                // A room joins the survey only at its end tag, after its
                                // attributes have been filled in.
                                survey.addRooms(room);
                                break;
                            case "attribute":
                                room.addAttribute(attribute);
                                break;
                            case "att_id":
                                attribute.setAttributeId(Integer.parseInt(text));
                                break;
                            case "att_name":
                                attribute.setName(text);
                                break;
                            case "att_help":
                                attribute.setHelp(text);
                                break;
                            case "att_weight":
                                attribute.setWeight(Integer.parseInt(text));
                                break;
                            case "result":
                                attribute.setResult(Integer.parseInt(text));
                                break;
                            case "scale":
                                attribute.setScale(Integer.parseInt(text));
                                break;
                            case "room_timer":
                                // The literal text "null" is stored as timer -1. Any other value
                                // must parse as a long.
                                if (text.equals("null")) {
                                    room.setTimer(-1L);
                                } else
                                    room.setTimer(Long.parseLong(text));
                                break;
                            case "coordinates":
                                try {
                                    if (!text.isEmpty()) {
                                        // Coordinates have the form "<x>x<y>", for example
                                        // "120x45" gives x 120 and y 45. Other shapes are ignored,
                                        // and number errors are only logged.
                                        String[] xyPosition = text.split("x");
                                        if (xyPosition.length == 2) {
                                            room.setxPos(Integer.parseInt(xyPosition[0]));
                                            room.setyPos(Integer.parseInt(xyPosition[1]));
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("SURVEY", "Beim Lesen der Daten wurde ein Fehler gefunden...");
                                }
                                break;
                            case "extra_room_id":
                                extra.setRoomid(Integer.parseInt(text));
                                break;
                            case "extra_att_id":
                                extra.setAttId(Integer.parseInt(text));
                                break;
                            case "extra_type":
                                extra.setType(Integer.parseInt(text));
                                break;
                            // An extra is added to the survey when extra_input ends, not when
                            // extra ends, so an extra without extra_input is never stored.
                            case "extra_input":
                                extra.setInput(text);
                                survey.getExtras().add(extra);
                                break;
                            case "type":
                                survey.setType(Integer.parseInt(text));
                                break;
                            case "checksum":
                                survey.setChecksum(text);
                                break;
                            case "impression":
                                survey.setImpression(Integer.parseInt(text));
                                break;
                            case "client":
                                survey.setClient(text);
                                break;
                            case "building_id":
                                survey.setBuildingId(Integer.parseInt(text));
                                break;
                            case "building_name":
                                survey.setBuildingName(text);
                                break;
                            case "building_address":
                                survey.setBuildingAddress(text);
                                break;
                            case "building_plz":
                                // A postal code that is not a number is stored as 0, where other
                                // numeric fields fail the file.
                                try {
                                    survey.setBuildingPlz(Integer.parseInt(text));
                                } catch (Exception e) {
                                    survey.setBuildingPlz(0);
                                }
                                break;
                            case "building_city":
                                survey.setBuildingCity(text);
                                break;
                            case "building_size":
                                survey.setBuildingSize(Integer.parseInt(text));
                                break;
                            case "building_contact":
                                survey.setContact(text);
                                break;
                            case "building_phone":
                                survey.setPhone(text);
                                break;
                            case "building_feature":
                                survey.setFeature(text);
                                break;
                            case "message":
                                survey.setMessage(text);
                                break;
                            case "timestamp":
                                survey.setTimestamp(Long.parseLong(text));
                                break;
                            case "location":
                                survey.setLocation(text);
                                locationRead = true;
                                break;
                            case "attributes":
                                // When a room's attribute list ends, it is always sorted with
                                // AttributeComparator, whatever the sorting_attributes setting is.
                                Collections.sort(room.getAttributes(), new AttributeComparator());
                                break;
                        }
                        break;
                }

                // in location-only mode parsing stops once the location has been read
                if (locationOnly && locationRead)
                    return survey;

                eventType = parser.next();
            }

            br.close();

            // Same room order rule as in readJson: 0 uses SurveyRoomComparator, any other value
            // the reverse comparator.
            int sorting_rooms = settingsController.getSettings().getSorting_rooms();

            if (sorting_rooms == 0)
                Collections.sort(survey.getSurveyRooms(), new SurveyRoomComparator());
            else
                Collections.sort(survey.getSurveyRooms(), new SurveyRoomReverseComparator());

            return survey;
        } catch (Exception e) {
            // The log includes the last text read, to help locate the failing element.
            settingsController.appendLog("Error while parsing file " + survey.getFilename() + " on position " + text + "with error message: " + e.getMessage(), context);

            File crash = new File(prf.getAbsolutePath() + ".crash");

            if (!crash.exists()) {
                if (prf.renameTo(crash))
                    settingsController.appendLog("Prüfdatei wurde zu " + prf.getName() + ".crash umbenannt.", context);
            } else {
                prf.delete();
            }

            throw e;
        } finally {
            // Also runs after the early return in location-only mode, so the reader is closed on
            // every path. Closing it a second time after br.close() has no further effect.
            if (br != null)
                br.close();
        }
    }


    public Survey getSurvey() {
        return survey;
    }


    public void setSurvey(Survey survey) {
        this.survey = survey;
    }


    public int getRoomPosition() {
        return roomPosition;
    }


    public void setRoomPosition(int roomPosition) {
        this.roomPosition = roomPosition;
    }


    public int getAttributePosition() {
        return attributePosition;
    }


    public void setAttributePosition(int attributePosition) {
        this.attributePosition = attributePosition;
    }


    public int getSigningPosition() {
        return signingPosition;
    }


    public void setSigningPosition(int signingPosition) {
        // For example, 4 and 7 both become 0, while 3 is kept.
        if (signingPosition >= 4) {
            this.signingPosition = 0;
        } else {
            this.signingPosition = signingPosition;
        }
    }

    /**
     * Returns the live list, so changes made through it affect the filtering in loadAllSurveys.
     */
    public List<String> getChecksums() {
        return checksums;
    }


    public int getSubstitute() {
        return substitute;
    }


    public void setSubstitute(int substitute) {
        this.substitute = substitute;
    }


    public String getSearchOption() {
        return searchOption;
    }


    public void setSearchOption(String searchOption) {
        this.searchOption = searchOption;
    }


    public void setFilename(String filename) {
        this.filename = filename;
    }


    public boolean isDownloadGroundplans() {
        return downloadGroundplans;
    }


    public void setDownloadGroundplans(boolean downloadGroundplans) {
        this.downloadGroundplans = downloadGroundplans;
    }

    public boolean isShowIntensive() {
        return showIntensive;
    }

    public void setShowIntensive(boolean showIntensive) {
        this.showIntensive = showIntensive;
    }
}
