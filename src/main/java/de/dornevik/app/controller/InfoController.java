/*
 * Fetches the clients with their facility infos from the API's info endpoint, decrypts the reply
 * with the user's key and maps it to Client objects. The result is kept both in memory and as a
 * Java-serialized list in the private file info.t. loadInfos restores that list and sets the
 * outdated flag from the file's age, while a successful syncInfos replaces the list and clears the
 * flag. The selected client and facility are plain fields that callers set and read.
 */
package de.dornevik.app.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import de.dornevik.app.R;
import de.dornevik.app.activities.InfoMainActivity;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONClient;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.FacilityInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Holds the clients with their facility infos, the selected client and facility; the infos are
 * kept in info.t and count as outdated after a week.
 */
public class InfoController {
    private final SettingsController settingsController;
    private Client client;
    private ArrayList<Client> clients;
    private FacilityInfo facility;
    /**
     * Becomes true only when loadInfos reads an info.t at least a week old, and false again after
     * a successful sync.
     */
    private boolean outdated = false;

    public InfoController(SettingsController sc, Context c) {
        this.settingsController = sc;
        clients = new ArrayList<>();
    }

    /**
     * The progress dialog is dismissed on both paths. The main menu opens after a reply even if
     * parsing fails, but after a request error the screen stays.
     */
    public void syncInfos(final InfoMainActivity ctx) {
        final ProgressDialog mProgress = new ProgressDialog(ctx);
        mProgress.setMessage(ctx.getResources().getString(R.string.please_wait));
        mProgress.show();

        final RequestQueue queue = Volley.newRequestQueue(ctx);
        final APICallHelper api = new APICallHelper(settingsController);
        StringRequest sr = new StringRequest(Request.Method.GET, settingsController.getSettings().getApiUrl(false) + "/api/info.php", (String response) -> {
            final SharedPreferences sp = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
            // The user's key is stored in prefs "user"/"name" encrypted with the app key. The
            // default "-" cannot hold 16 IV bytes, so decryption returns null data. The null
            // response then makes the parse below throw into the catch.
            final String secret = AesCipher.decrypt(AesCipher.getTestSecretKey(), sp.getString("name", "-")).getData();
            // The reply is the encrypted JSON array of clients, each with its facility infos.
            response = AesCipher.decrypt(secret, response).getData();
            try {
                JSONClient[] jsonClients = new Gson().fromJson(response, JSONClient[].class);
                ArrayList<Client> saveClients = new ArrayList<>();
                for (JSONClient jsonClient : jsonClients) {
                    Client infoClient = new Client(jsonClient);
                    // A client sent without infos gets an empty list, so later code can iterate it
                    // without a null check.
                    infoClient.setInfos(jsonClient.getInfos() != null ? jsonClient.getInfos() : new ArrayList<>());
                    saveClients.add(infoClient);
                }
                // A failure while building the list leaves both the memory and the file unchanged.
                setClients(saveClients);
                // The freshly built list overwrites info.t, so the next loadInfos returns it.
                saveInfos(ctx, saveClients);
                outdated = false;
            } catch (Exception e) {
                settingsController.appendLog("Beim Lesen der Infos ist ein Fehler aufgetreten: " + e.getMessage(), ctx);
            }
            mProgress.dismiss();
            ctx.openMainMenu();
        }, error -> {
            Toast.makeText(ctx, APIErrorHandler.handleError(error).getOutput(), Toast.LENGTH_LONG).show();
            settingsController.appendLog("Exception while trying to sync infos: " + error.getMessage(), ctx);
            mProgress.dismiss();
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return api.getHeaders("info");
            }
        };
        queue.add(sr);
    }

    /**
     * Client and everything it holds must be Serializable for writeObject. MODE_PRIVATE replaces
     * any earlier info.t.
     */
    public void saveInfos(Context ctx, ArrayList<Client> clients) {
        try {
            FileOutputStream f = ctx.openFileOutput("info.t", Context.MODE_PRIVATE);
            ObjectOutputStream s = new ObjectOutputStream(f);
            s.writeObject(clients);
            s.close();
        } catch (IOException e) {
            settingsController.appendLog("Beim Speichern der Infos ist ein Fehler aufgetreten: " + e.getMessage(), ctx);
        }
    }

    /**
     * The cast is unchecked. A file holding something other than a list of Client only fails
     * later, when its elements are used.
     */
    public void loadInfos(Context ctx) {
        try {
            FileInputStream fis = ctx.openFileInput("info.t");
            // A stale file is still loaded and only marked as outdated.
            this.outdated = isInfoFileOld(ctx);
            ObjectInputStream s = new ObjectInputStream(new BufferedInputStream(fis));
            // On any failure, including a missing file, the existing list is kept.
            this.clients = (ArrayList<Client>) s.readObject();
        } catch (Exception e) {
            settingsController.appendLog("Beim Laden der Infos ist ein Fehler aufgetreten: " + e.getMessage(), ctx);
        }
    }

    //File counts as outdated when it is at least one week old
    private boolean isInfoFileOld(Context ctx) {
        File file = new File(ctx.getFilesDir(), "info.t");
        // 604800 seconds is 7 days, times 1000 for milliseconds. Because of <=, a file exactly
        // seven days old already counts as outdated.
        return file.lastModified() <= new Date().getTime() - 604800L * 1000;
    }

    public Client getClient() {
        return client;
    }

    public ArrayList<Client> getClients() {
        return clients;
    }

    public FacilityInfo getFacility() {
        return facility;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setClients(ArrayList<Client> clients) {
        this.clients = clients;
    }

    public void setFacility(FacilityInfo facility) {
        this.facility = facility;
    }
}
