/*
 * Keeps the user's current choice of client, facility and room, the downloaded client list, and
 * the records not yet sent to the server, and stores the records and client list in app-private
 * files using Java serialization. syncServiceData uploads the stored records as encrypted JSON.
 * For each record the server accepts, it uploads the signature images, marks the record with type
 * -2, removes those records and saves the rest. It then always passes on to syncData, which
 * downloads the client list, saves it and opens the main menu. Both steps show the same progress
 * dialog, and syncData is the one that closes it.
 */
package de.dornevik.app.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.dornevik.app.R;
import de.dornevik.app.activities.ServiceMainActivity;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONClient;
import de.dornevik.app.connection.json.JSONRecord;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
import de.dornevik.app.models.Record;
import de.dornevik.app.models.Room;
import de.dornevik.app.models.Service;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only the settings, the selection and the records travel through a Parcel; the client list, the
 * context and the serviceAdded flag stay behind.
 */
public class ServiceController implements Parcelable {

    private final SettingsController settingsController; /** Einstellungen */
    private Context c; /** Context */
    private Client client; /** Ausgewählter Mandant */
    private Facility facility; /** Ausgewählter Standort */
    private Room room; /** Ausgewählter Raum */
    private ArrayList<Client> clients; /** Liste der Mandanten */
    private ArrayList<Record> records; /** Liste der Aufzeichnungne, die nicht Synchronisiert wurden. */
    /**
     * Not written to a Parcel, so a restored controller always starts with false.
     */
    private boolean serviceAdded = false;

    /**
     * Records are loaded with the parameter context before the field is assigned. If record.t is
     * missing or unreadable, the empty list created just above stays in place.
     */
    public ServiceController(SettingsController settingsController, Context c)
    {
        this.settingsController = settingsController;
        clients = new ArrayList<>();
        records = new ArrayList<>();

        loadRecords(c); // Records laden
        this.c = c;
    }

    /**
     * Reads the values in the same order writeToParcel writes them. Here clients and c stay null,
     * because this constructor sets neither of them.
     */
    protected ServiceController(Parcel in) {
        settingsController = in.readParcelable(SettingsController.class.getClassLoader());
        client = in.readParcelable(Client.class.getClassLoader());
        records = in.createTypedArrayList(Record.CREATOR);
        facility = in.readParcelable(Facility.class.getClassLoader());
        room = in.readParcelable(Room.class.getClassLoader());
    }

    public static final Creator<ServiceController> CREATOR = new Creator<ServiceController>() {
        @Override
        public ServiceController createFromParcel(Parcel in) {
            return new ServiceController(in);
        }

        @Override
        public ServiceController[] newArray(int size) {
            return new ServiceController[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, or the values would be read
        // back into the wrong fields.
        dest.writeParcelable(settingsController, flags);
        dest.writeParcelable(client, flags);
        dest.writeTypedList(records);
        dest.writeParcelable(facility, flags);
        dest.writeParcelable(room, flags);
    }

    /**
     * Shows a progress dialog that stays open across both network calls. Either the upload's
     * callbacks or the fallback at the end pass it to syncData.
     */
    public void syncServiceData(final ServiceMainActivity c)
    {
        // Fortschrittsbalken anzeigen
        final ProgressDialog dialog = new ProgressDialog(c);
        dialog.setMessage(c.getResources().getString(R.string.please_wait));
        dialog.show();

        try {
            // An upload request is built only when there are unsent records.
            if(getRecords().size() > 0){
                final List<JSONRecord> jsonRecords = new ArrayList<>();
                for (int i = 0; i < getRecords().size(); i++) {
                    jsonRecords.add(new JSONRecord(getRecords().get(i)));
                }

                RequestQueue queue = Volley.newRequestQueue(c);
                final APICallHelper apiHelper = new APICallHelper(settingsController);
                // Posts the encrypted record list to the service endpoint. The answer is decrypted
                // with the same per-user key that encrypted the request.
                StringRequest sr = new StringRequest(Request.Method.POST, settingsController.getSettings().getApiUrl(false) + "/api/service.php", response -> {
                    SharedPreferences sharedPreferences = c.getSharedPreferences("user", Context.MODE_PRIVATE);
                    // The per-user key is itself stored encrypted under "name" in the "user"
                    // preferences and is unlocked with AesCipher.getTestSecretKey(). If the entry
                    // is missing, "-" is decrypted instead.
                    String key = AesCipher.decrypt(AesCipher.getTestSecretKey(), sharedPreferences.getString("name", "-")).getData();
                    String decrypted = AesCipher.decrypt(key, response).getData();

                    try {
                        // The decrypted answer is a JSON array of objects, each with a "service"
                        // id and a "result". Only a result of 1 counts as accepted.
                        JSONArray responses = new JSONArray(decrypted);
                        for (int i = 0; i < responses.length(); i++)
                        {
                            JSONObject ob = responses.getJSONObject(i);
                            int serviceId = ob.getInt("service");
                            if(ob.getInt("result") == 1){
                                // Erfolgreiche Übertragung, Upload des Bildes starten
                                for (int i2 = 0; i2 < getRecords().size(); i2++) {
                                    // Every stored record with the accepted service id is handled,
                                    // so duplicate ids are all uploaded and marked.
                                    if(getRecords().get(i2).getService_id() == serviceId)
                                    {
                                        // Zwei Unterschriften hochladen
                                        if(getRecords().get(i2).getType() == 3)
                                        {
                                            // A type 3 verification holds two entries separated by
                                            // "||", and the file name is the part after the single
                                            // "|" in each. For example, "a|f1.png||b|f2.png"
                                            // splits into "a|f1.png" and "b|f2.png", which uploads
                                            // f1.png and f2.png. If an entry has no "|", indexing
                                            // it throws, and the catch below skips the deletion
                                            // and the save.
                                            String[] zwei_u = getRecords().get(i2).getVerification().split("\\|\\|");
                                            if(zwei_u.length == 2)
                                            {
                                                String[] unterschrift_par = zwei_u[0].split("\\|");
                                                String[] unterschrift_paedagogisch = zwei_u[1].split("\\|");
                                                uploadSigning(c, unterschrift_par[1]); // Dateinamen der ersten Unterschrift senden
                                                uploadSigning(c, unterschrift_paedagogisch[1]); // Dateinamen der zweiten Unterschrift senden
                                            }else{
                                                settingsController.appendLog("Es ist ein Fehler aufgetreten bei der Auswahl der zwei Unterschriften.", c);
                                            }
                                        }else
                                        {
                                            // A type 1 verification is the file name itself. Other
                                            // types get no image upload but are still marked as
                                            // done.
                                            if(getRecords().get(i2).getType() == 1)
                                            {
                                                // Einzelne Unterschrift hochladen
                                                uploadSigning(c, getRecords().get(i2).getVerification());
                                            }
                                        }
                                        // Type -2 marks the record for deleteDeactivatedRecords.
                                        // The image uploads were only queued, so the record is
                                        // removed without waiting for their results.
                                        getRecords().get(i2).setType(-2);
                                    }
                                }
                            }
                        }
                        // Removing first and saving after keeps record.t in step with the
                        // in-memory list, so accepted records are not sent again after a restart.
                        deleteDeactivatedRecords();
                        saveRecords(c);
                    }catch(Exception ex)
                    {
                        settingsController.appendLog("Es wurde ein Fehler beim Lesen der Server-Antwort gefunden: " + ex.getMessage(), c);
                    }
                    syncData(c, dialog);
                }, error -> {
                    // After a failed upload no record is marked, so every record is sent again on
                    // the next sync.
                    Toast.makeText(c, APIErrorHandler.handleError(error).getOutput(), Toast.LENGTH_LONG).show();
                    settingsController.appendLog("Exception while trying to login: " + error.getMessage(), c);
                    // The client list is fetched after the upload's answer, error or not; syncData
                    // closes the dialog.
                    syncData(c, dialog);
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley calls this when it builds the request body. The "input" field
                        // carries the JSONRecord list as JSON, encrypted with the per-user key.
                        Map<String, String> params = apiHelper.getParams("service");
                        SharedPreferences sharedPreferences = c.getSharedPreferences("user", Context.MODE_PRIVATE);
                        String key = AesCipher.decrypt(AesCipher.getTestSecretKey(), sharedPreferences.getString("name", "-")).getData();

                        params.put("input", AesCipher.encrypt(key, new GsonBuilder().create().toJson(jsonRecords)).getData());
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return apiHelper.getHeaders("service");
                    }
                };

                // The request is only queued here; its callbacks fetch the client list once the
                // upload has been answered.
                queue.add(sr);
                // Returning here stops the fallback call below from starting a second client
                // download next to the one the callbacks start.
                return;
            }
        }catch(Exception ex)
        {

        }

        // With no records, or when building the upload failed, the client list is fetched at
        // once. This keeps the menu reachable in every case.
        syncData(c, dialog);
    }

    /**
     * Fetches the client list from the same endpoint with GET, decrypts it and turns each
     * JSONClient into a Client. It replaces the in-memory list, saves it to services.t, and then
     * closes the dialog and opens the main menu.
     */
    public void syncData(final ServiceMainActivity c, final ProgressDialog dialog)
    {
        RequestQueue queue = Volley.newRequestQueue(c);
        final APICallHelper apiHelper = new APICallHelper(settingsController);
        StringRequest sr = new StringRequest(Request.Method.GET, settingsController.getSettings().getApiUrl(false) + "/api/service.php",
                response -> {
                    // An empty answer skips decryption and parsing. The stored clients are left as
                    // they are and the menu still opens.
                    if(response.isEmpty())
                    {
                        Toast.makeText(c, c.getResources().getString(R.string.error_unknown), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        c.openMainMenu();
                        return;
                    }

                    SharedPreferences sharedPreferences = c.getSharedPreferences("user", Context.MODE_PRIVATE);
                    String key = AesCipher.decrypt(AesCipher.getTestSecretKey(), sharedPreferences.getString("name", "-")).getData();
                    String decrypted = AesCipher.decrypt(key, response).getData();

                    Gson gson = new Gson();

                    try
                    {
                        JSONClient[] clients = gson.fromJson(decrypted, JSONClient[].class);
                        ArrayList<Client> clientList = new ArrayList<>();
                        for (JSONClient v : clients) clientList.add(new Client(v));
                        setClients(clientList);
                        saveServices(c, clientList);
                    }catch(Exception ex)
                    {
                        // If parsing fails, the clients in memory and on disk stay unchanged, but
                        // the dialog is still closed and the menu opened.
                        ex.printStackTrace();
                    }

                    dialog.dismiss();
                    c.openMainMenu();
                },
                error -> {
                    Toast.makeText(c, APIErrorHandler.handleError(error).getOutput(), Toast.LENGTH_LONG).show();
                    settingsController.appendLog("Exception while trying to login: " + error.getMessage(), c);
                    // On a network error the dialog is closed but the main menu is not opened.
                    dialog.dismiss();
                })
        {
            @Override
            public Map<String, String> getHeaders(){
                return apiHelper.getHeaders("service");
            }
        };

        queue.add(sr);
    }

    /**
     * Löscht alle Records, die mit Type -2 versehen sind, da sie deaktiviert worden sind.
     */
    public void deleteDeactivatedRecords()
    {
        // Removing through the iterator lets the list shrink during the loop without a
        // ConcurrentModificationException. A log entry is written only when at least one record
        // was removed.
        int deleted = 0;
        Iterator<Record> iter = records.iterator();
        while(iter.hasNext())
        {
            Record r = iter.next();
            if(r.getType() == -2)
            {
                iter.remove();
                deleted++;
            }
        }

        if(deleted > 0)
            settingsController.appendLog("Es wurden " + deleted + " Records aus dem System gelöscht.", c);
    }

    /**
     * Prüfe, ob die ausgewählte Einrichtung einen Termin am heutigen Tag hat.
     * @return Ob es an dem heutigen Tag einen Termin gibt
     */
    public boolean isEventToday()
    {
        // Needs a facility to be set. Each event date is parsed with the pattern "yyyy-MM-dd
        // HH:mm:ss" in the device's default time zone. The first date that falls on today returns
        // true, and dates that cannot be parsed are logged and skipped.
        for (int i = 0; i < facility.getEvents().size(); i++) {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try
            {
                Date parsed = parser.parse(facility.getEvents().get(i).getDate());
                if(DateUtils.isToday(parsed.getTime())) return true;
            }catch(ParseException ex)
            {
                settingsController.appendLog("Beim lesen von den Terminen ist eine ParseException geflogen: " + ex.getMessage(), c);
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Skaliert die gespeicherte Unterschrift und lädt sie zum Server hoch.
     * @param c Context
     * @param filename Dateiname der Unterschrift
     */
    public void uploadSigning(Context c, String filename)
    {
        // "-" and the empty string mean that no signature was captured, so nothing is sent.
        if(filename.equals("-") || filename.isEmpty()) return;
        try
        {
            // If the file cannot be loaded, this returns null. The width lookup below then throws,
            // and the catch at the end logs it.
            Bitmap b = loadBitmap(c, filename);


            // The image is scaled to a fixed width of 1024 with the same aspect ratio, and
            // narrower images are enlarged. For example, 2048x600 gives a factor of 0.5 and
            // 1024x300, while 512x256 gives a factor of 2.0 and 1024x512.
            int maxWidth = 1024;
            float factor = (float)maxWidth / b.getWidth();

            int newHeight = (int)(b.getHeight() * factor);
            Bitmap scaled = Bitmap.createScaledBitmap(b, maxWidth, newHeight, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value of 50.
            scaled.compress(Bitmap.CompressFormat.PNG, 50, baos);
            byte[] byteArrayImage = baos.toByteArray();
            // NO_WRAP keeps the Base64 text on a single line inside the "filename|base64" payload.
            final String base64 = Base64.encodeToString(byteArrayImage,Base64.NO_WRAP);

            // Each upload gets its own queue, and the queue is stopped as soon as its single
            // request is answered or fails.
            RequestQueue queue = Volley.newRequestQueue(c);
            final APICallHelper apiHelper = new APICallHelper(settingsController);
            StringRequest sr = new StringRequest(Request.Method.POST, settingsController.getSettings().getApiUrl(false) + "/api/sign_upload.php",
                    response -> {
                        queue.stop();
                        Log.e("RESPONSE SIGN_UPLOAD", response);
                    },
                    error -> {
                        queue.stop();
                        error.printStackTrace();
                        settingsController.appendLog("Exception while trying to login: " + error.getMessage(), c);
                    })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = apiHelper.getParams("SIGN_UPLOAD");
                    // The preferences are read through the parameter context, as the field is not
                    // restored from a Parcel.
                    SharedPreferences sharedPreferences = c.getSharedPreferences("user", Context.MODE_PRIVATE);

                    String key = AesCipher.decrypt(AesCipher.getTestSecretKey(), sharedPreferences.getString("name", "-")).getData();

                    // The server receives the original file name and the image data separated by
                    // "|", encrypted as one string.
                    params.put("input", AesCipher.encrypt(key, filename + "|" + base64).getData());
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    return apiHelper.getHeaders("sign_upload");
                }
            };

            queue.add(sr);
        }catch(Exception ex)
        {
            // Logs through the field context, not the parameter.
            settingsController.appendLog("Exception while uploading signing from an Service: " + filename + "|" + ex.getMessage(), this.c);
        }

    }

    /**
     * Every "|" is stripped from the name before the file is opened from the app-private files.
     * Returns null when the file cannot be opened, and BitmapFactory also returns null for data it
     * cannot decode.
     */
    private static Bitmap loadBitmap(Context c, String filename)
    {
        filename = filename.replace("|", "");

        Bitmap b = null;
        try {
            FileInputStream inputStream = c.openFileInput(filename);
            b = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }catch(IOException ex)
        {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Overwrites services.t with the whole list serialized as one object, so Client must be
     * Serializable. Returns false and logs on an I/O error.
     */
    public boolean saveServices(Context c, ArrayList<Client> clientList)
    {
        try {
            FileOutputStream fos = c.openFileOutput("services.t",
                    Context.MODE_PRIVATE);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(clientList);
            fos.close();

            return true;
        }catch(IOException ex)
        {
            settingsController.appendLog("!!! Beim Speichern der Services ist ein Fehler entstanden: " + ex.getMessage(), c);
        }
        return false;
    }

    /**
     * Replaces the in-memory client list only when the file reads and casts successfully. Any
     * failure, including a missing file or an incompatible class, is logged and leaves the current
     * list.
     */
    public void loadServices(Context c){
        try (FileInputStream fis = c.openFileInput("services.t"))
        {
            InputStream buffer = new BufferedInputStream(fis);
            ObjectInput input = new ObjectInputStream(buffer);

            clients = (ArrayList<Client>)input.readObject();
        }catch(Exception ex)
        {
            // Datei ist nicht gefunden worden
            settingsController.appendLog("Service-Datei wurde nicht gefunden: " + ex.getMessage(), c);
        }
    }

    /**
     * Same scheme as saveServices, but for the unsent records in record.t. Records added with
     * addRecord survive a restart only after this has run.
     */
    public boolean saveRecords(Context c)
    {
        try {
            FileOutputStream fos = c.openFileOutput("record.t",
                    Context.MODE_PRIVATE);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(records);
            fos.close();

            return true;
        }catch(IOException ex)
        {
            settingsController.appendLog("Beim Speichern der Records ist ein Fehler entstanden: " + ex.getMessage(), c);
        }
        return false;
    }

    /**
     * On any failure the current records list is kept, which is the empty list when called from
     * the constructor.
     */
    public void loadRecords(Context c){
        try (FileInputStream fis = c.openFileInput("record.t"))
        {
            InputStream buffer = new BufferedInputStream(fis);
            ObjectInput input = new ObjectInputStream(buffer);

            records = (ArrayList<Record>)input.readObject();
        }catch(Exception ex)
        {
            // Datei ist nicht gefunden worden
            settingsController.appendLog("Record-Datei wurde nicht gefunden: " + ex.getMessage(), c);
        }
    }

    /**
     * Needs a facility to be set. Returns a new list holding the same Service objects, so changing
     * them changes the facility's services.
     */
    public List<Service> getSelectedServices()
    {
        List<Service> selected = new ArrayList<>();
        for (int i = 0; i < facility.getServices().size(); i++) {
            if(facility.getServices().get(i).selected)
            {
                selected.add(facility.getServices().get(i));
            }
        }
        return selected;
    }

    /**
     * Clears the selected flag on every service of the current facility, for example after the
     * selection has been turned into a record.
     */
    public void resetSelection()
    {
        for (int i = 0; i < facility.getServices().size(); i++) {
            if(facility.getServices().get(i).selected) facility.getServices().get(i).setSelected(false);
        }
    }

    /**
     * Collects each distinct city of the current client's facilities in natural sort order. For
     * example, facilities in Berlin, Hamburg and Berlin give [Berlin, Hamburg].
     */
    public List<String> getAllCities()
    {
        List<String> cities = new ArrayList<>();
        for(Facility f : client.getFacilities())
        {
            if(!cities.contains(f.getCity())) cities.add(f.getCity());
        }

        Collections.sort(cities);

        return cities;
    }

    /**
     * Adds the record in memory only; saveRecords must run before it is written to disk.
     */
    public void addRecord(Record r)
    {
        records.add(r);
    }

    public Client getClient() {
        return client;
    }

    public ArrayList<Client> getClients() {
        return clients;
    }

    public Facility getFacility() {
        return facility;
    }

    /**
     * Returns the live list. syncServiceData changes record types through it, and
     * deleteDeactivatedRecords removes entries from the same list.
     */
    public ArrayList<Record> getRecords() {
        return records;
    }

    public Room getRoom() {
        return room;
    }

    public boolean isServiceAdded() {
        return serviceAdded;
    }

    /**
     * Changing the client leaves the facility and room as they were.
     */
    public void setClient(Client client) {
        this.client = client;
    }

    public void setClients(ArrayList<Client> clients) {
        this.clients = clients;
    }

    public void setFacility(Facility facility) {
        this.facility = facility;
        // A newly chosen facility starts without a room.
        this.room = null;
    }

    public void setRecords(ArrayList<Record> records) {
        this.records = records;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setServiceAdded(boolean serviceAdded) {
        this.serviceAdded = serviceAdded;
    }
}
