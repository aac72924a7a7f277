/*
 * Tracks a list of clients and their facilities for a work timer, and talks to a server to start
 * or stop the selected facility's timer and to download the client list. sendTimer posts an
 * encrypted timelog request. On a success reply it flips the current facility's active flag, saves
 * all clients, and either schedules or cancels a repeating fifteen-minute alarm broadcast.
 * syncInfos fetches and decrypts the client list, replaces the in-memory list, writes it to the
 * private file "timer.t" and clears the outdated flag. loadInfos reads that file back and marks it
 * outdated once it is at least seven days old. The current client and facility must be set before
 * sendTimer or getActiveTimer.
 */
package de.dornevik.app.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import de.dornevik.app.R;
import de.dornevik.app.activities.TimerMainActivity;
import de.dornevik.app.activities.TimerNotification;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.connection.json.JSONClient;
import de.dornevik.app.models.Client;
import de.dornevik.app.models.Facility;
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

public class TimerController implements Parcelable {
    private SettingsController settingsController;
    private Client client;
    /**
     * Full client list, persisted as a whole to "timer.t"; replaced by syncInfos, loadInfos and
     * setClients, and not written to the parcel.
     */
    private ArrayList<Client> clients;
    /**
     * Currently selected facility: sendTimer flips its active flag, and getActiveTimer reads its
     * timestamp in epoch seconds.
     */
    private Facility facility;
    /**
     * Both are sent as request parameters; message is cleared again at the end of every sendTimer
     * call.
     */
    private String gps, message;
    private Context context;
    /**
     * True when the loaded timer file was at least seven days old; syncInfos resets it after a
     * successful download.
     */
    private boolean outdated = false;

    /**
     * The client list starts empty, and client, facility, gps and message stay null until their
     * setters are called.
     */
    public TimerController(SettingsController sc, Context context) {
        this.settingsController = sc;
        clients = new ArrayList<>();
        this.context = context;
    }

    public void sendTimer(final TimerMainActivity ctx, final int type, final View view) {
        try {
            final ProgressDialog mProgress = new ProgressDialog(ctx);
            mProgress.setMessage(ctx.getResources().getString(R.string.please_wait));
            mProgress.show();
            final RequestQueue requestQueue = Volley.newRequestQueue(ctx);
            final APICallHelper api = new APICallHelper(settingsController);
            // Volley calls getParams later, on its own schedule, so the text is captured here; the
            // field itself is cleared at the end of this method, before the request is built.
            final String message = this.message;
            StringRequest sr = new StringRequest(Request.Method.POST, settingsController.getSettings().getApiUrl(true), response -> {
                // Strips "_*_" markers so a bare numeric status code can be recognised by
                // isInteger.
                response = response.replace("_*_", "");
                if (!MainController.isInteger(response)) {
                    SharedPreferences sp = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
                    // The stored "name" preference (default "-") is first decrypted into a token,
                    // and that token then decrypts the response body.
                    response = AesCipher.decrypt(AesCipher.decrypt(AesCipher.getTestSecretKey(), sp.getString("name", "-")).getData(), response).getData();
                    try {
                        // Any decrypted body containing the substring "100" counts as success;
                        // anything else is only logged.
                        if (response.contains("100")) {
                            // The toggle happens only after the server confirms; the new state
                            // then decides whether the reminder alarm is set or cancelled.
                            facility.setActive(!facility.isActive());
                            saveInfos(ctx, clients);
                            Log.e("TIMER", "Zeitstempel wurde erfolgreich erstellt.");
                            if(facility.isActive()) {
                                setAlarm(ctx);
                            } else {
                                cancelAlarm(ctx);
                            }
                        } else {
                            Log.e("TIMER", "Beim erstellen des Zeitstempels ist ein Fehler aufgetreten. " + response);
                        }
                    } catch (Exception e) {e.printStackTrace();}
                } else {
                    // Numeric replies map to messages: 301 means the login is no longer valid, any
                    // code of 402 or more reports a damaged download (e.g. "404"), and 11 reports
                    // no connection. Other numbers are only logged.
                    if(Integer.parseInt(response) == 301) {
                        Toast.makeText(ctx, "Sie sind nicht mehr korrekt eingeloggt.", Toast.LENGTH_LONG).show();
                    } else if(Integer.parseInt(response) >= 402) {
                        Toast.makeText(ctx, "Die Prüfung ist beschädigt und kann nicht heruntergeladen werden.", Toast.LENGTH_LONG).show();
                    } else if(Integer.parseInt(response) == 11) {
                        Toast.makeText(ctx, "Bitte prüfen Sie Ihre Internetverbindung. Es konnte keine Verbindung zum Server hergestellt werden.", Toast.LENGTH_LONG).show();
                    }
                    Log.e("ERROR", "Es ist ein Fehler aufgetreten... " + response);
                }
                // Both reply branches dismiss the dialog and reopen the facility record; the error
                // listener below only dismisses the dialog.
                mProgress.dismiss();
                ctx.openFacilityRecord();
            }, error -> {
                error.printStackTrace();
                settingsController.appendLog("Exception while trying to login: " + error.getMessage(), ctx);
                mProgress.dismiss();
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = api.getParams("CREATE_TIMELOG");
                    SharedPreferences sp = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
                    String token = AesCipher.decrypt(AesCipher.getTestSecretKey(), sp.getString("name", "-")).getData();
                    // Client id, facility id and a fixed 0 are joined with "|", e.g. cid 7 and bid
                    // 12 give "7|12|0", then encrypted with the token; client and facility must be
                    // non-null here.
                    params.put("param1", AesCipher.encrypt(token, client.getCid() + "|" + facility.getBid() + "|" + 0).getData());
                    // Action type and GPS text are joined the same way, e.g. type 1 and gps
                    // "52.1,13.4" give "1|52.1,13.4"; a null gps becomes the text "null".
                    params.put("param2", AesCipher.encrypt(token, type + "|" + gps).getData());
                    params.put("param3", AesCipher.encrypt(token, message).getData());
                    return params;
                }
            };
            requestQueue.add(sr);
        } catch(Exception e) {
            Log.e("TIMER", "Es wurde eine Exception geworfen: " + e.getMessage());
        }
        // Runs right after queueing, or after a failure, and long before the reply arrives; the
        // request keeps the copy captured above.
        message = "";
    }

    /**
     * Schedules a wake-up broadcast to TimerNotification that fires now and then every fifteen
     * minutes. It uses request code 0 and the same target class as cancelAlarm, so the two
     * PendingIntents match. From Android M on, the intent is made immutable.
     */
    public void setAlarm(Context activity) {
        AlarmManager am = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, TimerNotification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            pi = PendingIntent.getBroadcast(activity, 0, intent, 0);
        } else {
            pi = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pi);
    }

    /**
     * Rebuilds a PendingIntent equal to the one from setAlarm (same target class, request code 0),
     * which AlarmManager.cancel needs in order to find and remove that alarm.
     */
    public void cancelAlarm(Context activity) {
        Intent intent = new Intent(activity, TimerNotification.class);
        PendingIntent sender;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            sender = PendingIntent.getBroadcast(activity, 0, intent, 0);
        } else {
            sender = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Visits every info entry of every client and toggles the integer active flag (0 and 1) on
     * each entry whose bid equals the current facility's, including duplicates. It then saves the
     * list using the stored context.
     */
    private void setFacilityActive() {
        for(int i=0; i<clients.size(); i++) {
            for(int x=0; x<clients.get(i).getInfos().size(); x++) {
                if(clients.get(i).getInfos().get(x).getBid() == facility.getBid()) {
                    if(clients.get(i).getInfos().get(x).getActive()) {
                        clients.get(i).getInfos().get(x).setActive(0);
                    } else {
                        clients.get(i).getInfos().get(x).setActive(1);
                    }
                }
            }
        }
        saveInfos(context, clients);
    }

    /**
     * Downloads the clients from "/api/timer.php" under the base API URL, decrypts the body with
     * the token from the "name" preference, and parses it as a JSON array of JSONClient, each
     * wrapped in a Client. If parsing fails, the old list and outdated flag stay, but the dialog
     * still closes and the main menu still opens.
     */
    public void syncInfos(final TimerMainActivity ctx) {
        final ProgressDialog mProgress = new ProgressDialog(ctx);
        mProgress.setMessage(ctx.getResources().getString(R.string.please_wait));
        mProgress.show();

        final RequestQueue queue = Volley.newRequestQueue(ctx);
        final APICallHelper api = new APICallHelper(settingsController);
        StringRequest sr = new StringRequest(Request.Method.GET, settingsController.getSettings().getApiUrl(false)+"/api/timer.php", (String response) -> {
            final SharedPreferences sp = ctx.getSharedPreferences("user", Context.MODE_PRIVATE);
            final String secret = AesCipher.decrypt(AesCipher.getTestSecretKey(), sp.getString("name", "-")).getData();
            response = AesCipher.decrypt(secret, response).getData();
            try {
                JSONClient[] cl = new Gson().fromJson(response, JSONClient[].class);
                ArrayList<Client> saveClients = new ArrayList<>();
                for(JSONClient a : cl) {
                    saveClients.add(new Client(a));
                }
                setClients(saveClients);
                saveInfos(ctx, saveClients);
                setOutdated(false);
            } catch(Exception e) {
                e.printStackTrace();
            }
            mProgress.dismiss();
            ctx.openMainMenu();
        }, error -> {
            // On a network error the user sees the text chosen by APIErrorHandler, and the main
            // menu is not opened.
            String message = APIErrorHandler.handleError(error).getOutput();
            Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
            settingsController.appendLog("Exception while trying to login: " + error.getMessage(), ctx);
            mProgress.dismiss();
        }) {
            @Override
            protected Map<String, String> getParams() {
                return api.getParams("GET_TIMER");
            }

            @Override
            public Map<String, String> getHeaders() {
                return api.getHeaders("timer");
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(sr);
    }

    /**
     * Splits the seconds elapsed since the facility timestamp into hours, minutes and seconds,
     * e.g. 3725 s gives 1 h, remainder 125, 2 min, 5 s, so "1h 2min 5s". Hours are dropped when
     * zero, but minutes are always printed for non-negative values, e.g. 45 s gives "0min 45s". A
     * null facility ends in the catch and returns "Error".
     */
    public String getActiveTimer(Context ctx) {
        try {
            if(getFacility().isActive()) {
                final int timeInSeconds = (int)(((System.currentTimeMillis()/1000)-getFacility().getTimestamp()));
                int hours = (timeInSeconds/3600);
                int seconds = timeInSeconds - (hours*3600);
                int minutes = (seconds/60);
                seconds = seconds-(minutes*60);
                return (hours > 0 ? hours+"h " : "")+(minutes>=0 ? minutes+"min " : "")+seconds+"s";
            } else {
                return ctx.getResources().getString(R.string.timer_noactive);
            }
        } catch (Exception e) {
            return "Error";
        }
    }

    /**
     * Finds the first facility of the current client with the given bid, toggles it, stamps the
     * current epoch seconds and makes it the current facility, then returns its new state. A
     * missing client or bid also yields false, which looks the same as a deactivated timer.
     */
    public boolean setFacilityActiveTimer(int bid) {
        if(client != null) {
            for (int i = 0; i < client.getFacilities().size(); i++) {
                if (client.getFacilities().get(i).getBid() == bid) {
                    client.getFacilities().get(i).setActive(!client.getFacilities().get(i).isActive());
                    client.getFacilities().get(i).setTimestamp((int) (System.currentTimeMillis() / 1000));
                    facility = client.getFacilities().get(i);
                    return client.getFacilities().get(i).isActive();
                }
            }
        }

        return false;
    }

    /**
     * Java-serialises the whole list into "timer.t", replacing the previous content, so Client and
     * everything it holds must be Serializable; an IOException is only logged.
     */
    public void saveInfos(Context ctx, ArrayList<Client> clients) {
        try {
            FileOutputStream f = ctx.openFileOutput("timer.t", Context.MODE_PRIVATE);
            ObjectOutputStream s = new ObjectOutputStream(f);
            s.writeObject(clients);
            s.close();
        } catch (IOException e) {
            settingsController.appendLog("Beim Speichern der Timer-Daten ist ein Fehler aufgetreten: " + e.getMessage(), ctx);
        }
    }

    /**
     * The file age is checked only after the file has opened, so a missing file leaves outdated
     * unchanged. Any read or cast failure is logged and leaves the previous list in place.
     */
    public void loadInfos(Context ctx) {
        try (FileInputStream o = ctx.openFileInput("timer.t")) {
            this.outdated = isTimerFileOld(ctx);
            ObjectInputStream s = new ObjectInputStream(new BufferedInputStream(o));
            this.clients = (ArrayList<Client>) s.readObject();
        } catch(Exception e) {
            settingsController.appendLog("Beim Laden der Timer ist ein Fehler aufgetreten: " + e.getMessage(), ctx);
        }
    }

    private boolean isTimerFileOld(Context ctx) {
        try {
            File file = new File(ctx.getFilesDir(), "timer.t");
            long lastModified = file.lastModified();
            long now = new Date().getTime();
            // 604800 × 1000 = 604,800,000 ms; a file modified exactly that long ago or earlier
            // counts as old.
            return lastModified <= now-604800L*1000; // 604800 Sekunden = 7 Tage / Woche, in Millisekunden
        } catch(Exception e) {
            settingsController.appendLog("Bei der Abfrage des Alters der Datei ist ein Fehler aufgetreten: " + e.getMessage(), ctx);
            return true;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; clients and context are not in
     * the parcel, so both are null in the rebuilt object.
     */
    protected TimerController(Parcel in) {
        settingsController = in.readParcelable(SettingsController.class.getClassLoader());
        client = in.readParcelable(Client.class.getClassLoader());
        facility = in.readParcelable(FacilityInfo.class.getClassLoader());
        gps = in.readString();
        message = in.readString();
        outdated = in.readByte() != 0;
    }

    public static final Creator<TimerController> CREATOR = new Creator<TimerController>() {
        @Override
        public TimerController createFromParcel(Parcel in) {
            return new TimerController(in);
        }

        @Override
        public TimerController[] newArray(int size) {
            return new TimerController[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must stay in step with the Parcel constructor, and the outdated flag travels
     * as byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(settingsController, flags);
        dest.writeParcelable(client, flags);
        dest.writeParcelable(facility, flags);
        dest.writeString(gps);
        dest.writeString(message);
        dest.writeByte((byte) (outdated ? 1 : 0));
    }

    public Context getContext() {
        return context;
    }

    public Client getClient() {
        return client;
    }

    /**
     * Returns the live list itself, so callers' changes affect what saveInfos later writes.
     */
    public ArrayList<Client> getClients() {
        return clients;
    }

    public Facility getFacility() {
        return facility;
    }

    public String getGps() {
        return gps;
    }

    public String getMessage() {
        return message;
    }

    public SettingsController getSettingsController() {
        return settingsController;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Only swaps the reference; nothing is written to disk until saveInfos is called.
     */
    public void setClients(ArrayList<Client> clients) {
        this.clients = clients;
    }

    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }

    public void setSettingsController(SettingsController settingsController) {
        this.settingsController = settingsController;
    }
}
