/*
 * Bundles app-wide services for the Android app: the installed version name, a SettingsController
 * holding the user's settings and user, an IOController built on it, and a free-form location
 * string. The constructor reads the version first, builds the controllers, then loads the
 * serialized Settings from the app's private files folder, creating and saving defaults if that
 * fails. The remaining methods are helpers that read the shared settings and user, such as
 * language, debug logging, role checks, network checks, date, number and JSON tests. The object
 * can travel as a Parcelable, carrying only the controllers, version and location.
 */
package de.dornevik.app.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;

import de.dornevik.app.R;
import de.dornevik.app.models.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainController implements Parcelable {
    public final static String API="https://service.example/";
    /**
     * Not written to the parcel, so an unparcelled instance has a null ctx until setCtx is called.
     */
    private Context ctx;
    private final SettingsController sc;
    private IOController io;
    private String version;
    private String location = "";

    /**
     * Order matters: version must be read before SettingsController is built, and sc must exist
     * before readSettings, which uses sc for logging.
     */
    public MainController(Context ctx) {
        this.ctx = ctx;
        loadCurrentVersion();
        this.sc = new SettingsController(this.version, ctx);
        // IOController gets the same SettingsController, so both share one settings object.
        this.io = new IOController(this.sc);
        // Settings are installed last; readSettings may log through sc, which must already exist.
        this.sc.setSettings(this.readSettings());
    }

    protected MainController(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them: sc, io, version,
        // location.
        sc = in.readParcelable(SettingsController.class.getClassLoader());
        io = in.readParcelable(IOController.class.getClassLoader());
        version = in.readString();
        this.location = in.readString();
    }

    public static final Creator<MainController> CREATOR = new Creator<MainController>() {
        @Override
        public MainController createFromParcel(Parcel in) {
            return new MainController(in);
        }

        @Override
        public MainController[] newArray(int size) {
            return new MainController[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    //Load the current version name of the app
    private void loadCurrentVersion() {
        try {
            // Flag 0 asks for no extra package details; only versionName is used.
            this.version =ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0 ).versionName;
        }
        catch (Exception e) {
            // Falls back to an empty string, so version is not null after construction even when
            // the lookup fails.
            this.version="";
            e.printStackTrace();
        }
    }

    //Don't let any exception blocking the app from running
    public void saveSettings(Settings settings) {
        try
        {
            final File folder = ctx.getFilesDir();
            final File file = new File(folder, SettingsController.SETTINGS_FILE_NAME);
            // Java serialization: Settings must be Serializable, and this replaces any earlier
            // file. Both streams are closed by try-with-resources, which flushes the data.
            try (FileOutputStream out = new FileOutputStream(file); ObjectOutput oos = new ObjectOutputStream(out)) {
                oos.writeObject(settings);
            }
        } catch (Exception e) {
            // Failures are logged through sc instead of thrown, so callers keep running with the
            // in-memory settings.
            sc.appendLog("Error while saving the settings file: "+e.getMessage(),ctx);
        }
    }

    //Don't let any exception blocking the app from running
    private Settings readSettings() {
        Settings settings;
        try
        {
            final File folder = ctx.getFilesDir();
            final File file = new File(folder, SettingsController.SETTINGS_FILE_NAME);
            try (FileInputStream in = new FileInputStream(file); ObjectInputStream ois = new ObjectInputStream(in)) {
                // A missing file on first start, unreadable data or a class mismatch all throw and
                // land in the catch below.
                settings = (Settings) ois.readObject();
            }
        } catch (Exception e) {
            sc.appendLog("Error while reading the settings file with error message: " + e.getMessage(),ctx);
            Log.e("readSettings","Error while reading the settings file with error message: " + e.getMessage());
            // Defaults are written back at once, so the next start finds a readable file instead
            // of failing again.
            settings = new Settings();
            this.saveSettings(settings);
        }
        return settings;
    }

    //Turn html Code into plain text
    public String htmlToText(String s){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The one-argument fromHtml is deprecated from API 24; both branches turn markup into
            // plain text.
            return String.valueOf(Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT));
        }
        else {
            return String.valueOf(Html.fromHtml(s));
        }
    }

    //Get the locale of the user
    public Locale getLocale() {
        // Only language value 1 gives English; every other value, including unset defaults, gives
        // German.
        if (this.getSettingsController().getSettings().getLanguage() == 1)
            return Locale.ENGLISH;
        else
            return Locale.GERMAN;
    }

    //Check if network connection is available
    public boolean isNetworkAvailable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the check requires a validated connection, which is stricter than the
            // older connected-or-connecting test below.
            return isNetworkOnline(context);
        } else {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (mgr != null) {
                networkInfo = mgr.getActiveNetworkInfo();
            }
            // A missing ConnectivityManager or no active network both give false.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
    }

    //Check network connection for API 23 and higher
    public static boolean isNetworkOnline(Context context) {
        boolean isOnline = false;

        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities nc = connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
            // getNetworkCapabilities returns null when there is no active network, which yields
            // false; any exception also leaves isOnline false.
            isOnline = nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnline;
    }

    //Check if the given string is an integer
    public static boolean isInteger(String id) {
        try{
            // Accepts an optional sign and digits within int range: "42" and "-7" pass, "12a" and
            // "2147483648" (one past Integer.MAX_VALUE) fail.
            Integer.parseInt(id);
            return true;
        }
        catch (NumberFormatException | NullPointerException e){
            return false;
        }
    }

    //Check if the date is tomorrow
    public static boolean isTomorrow(long date) {
        Calendar tomorrow = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(date);

        // add rolls over month and year, so on 31 December tomorrow becomes 1 January of the next
        // year and the three field checks below still match.
        tomorrow.add(Calendar.DATE, 1);

        // Compares calendar days in the default time zone, ignoring the time of day, so any moment
        // of tomorrow counts.
        return tomorrow.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                tomorrow.get(Calendar.MONTH) == other.get(Calendar.MONTH) &&
                tomorrow.get(Calendar.DATE) == other.get(Calendar.DATE);
    }

    //Check if the server response is valid
    public boolean isJSONValid(String response) {
        try {
            // A JSON object is tried first, then an array; anything parsing as neither, such as
            // the bare text "5", returns false.
            new JSONObject(response);
        } catch (JSONException ex) {
            try {
                new JSONArray(response);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    //Log for debugging
    public void log(String tag, String message) {
        // Output goes only when debugging is enabled in the settings, and always at error level.
        if (this.getSettingsController().getSettings().isDebugging()) {
            Log.e(tag, message);
        }
    }

    //Check if user is allowed to create providerorders
    public boolean isProvider () {
        int role = this.getSettingsController().getUser().getRole();
        // Only roles 5, 7 and 8 count, the same codes getUserRole maps to the provider,
        // provider_limit and providerplus labels.
        return role == 5 || role == 8 || role == 7;
    }

    //Get the users role
    public int getUserRole () {
        // Returns a string resource id, not the role number; unlisted codes such as 6 or 0 fall to
        // the guest label.
        switch (this.getSettingsController().getUser().getRole()) {
            case 1:
                return R.string.admin;
            case 2:
                return R.string.management;
            case 3:
                return R.string.surveyer;
            case 4:
                return R.string.client;
            case 5:
                return R.string.provider;
            case 7:
                return R.string.providerplus;
            case 8:
                return R.string.provider_limit;
            case 9:
                return R.string.clientplus;
            default:
                return R.string.guest;
        }
    }

    public IOController getIo() {
        return io;
    }

    public String getLocation() {
        return location;
    }

    public SettingsController getSettingsController() {
        return sc;
    }

    public String getVersion() {
        return version;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public void setIo(IOController io) {
        this.io = io;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor; ctx is not written.
        dest.writeParcelable(sc, flags);
        dest.writeParcelable(io, flags);
        dest.writeString(this.version);
        dest.writeString(this.location);
    }
}
