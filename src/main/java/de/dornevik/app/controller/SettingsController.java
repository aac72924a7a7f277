/*
 * Holds the settings, the app version, the device id and a signing key, and moves them between
 * screens as a Parcelable. The Parcel carries those four values in a fixed order, but not the
 * context. The log helpers append dated lines to log.txt, and uploadLog sends that file encrypted
 * with the user's key. Further helpers count the app's files and delete old pictures and
 * signatures, apply night mode and language to an activity, and compare the server's version with
 * the app's. setSettings must run before anything that reads settings.
 */
package de.dornevik.app.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import de.dornevik.app.R;
import de.dornevik.app.connection.APICallHelper;
import de.dornevik.app.connection.APIErrorHandler;
import de.dornevik.app.models.Settings;
import de.dornevik.app.models.User;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the settings, the app version and device id, and the app log. Parcelable so it can travel
 * inside the other controllers; the context does not travel, so after a Parcel round trip the log
 * is only written through the methods that take a context.
 */
public class SettingsController implements Parcelable {
    public static final String SETTINGS_FILE_NAME = "settings.s";
    private static final String LOG_FILE_NAME = "log.txt";
    // The log counts as too large from 1 MB on.
    private static final long LOG_LIMIT = 1024 * 1024;
    // Pictures and signatures older than 30 days are old files.
    private static final long OLD_FILE_AGE = 30L * 24 * 60 * 60 * 1000;
    // The key that request signatures are made with; the API holds the same key.
    private static final String SIGNING_KEY = "Kq7Rm2Xv9Lp4Tz8N";

    /**
     * Null until setSettings is called. getUser, setUser, uploadLog and setDarkmodeAndLanguage all
     * dereference it.
     */
    public Settings settings;
    private final String version;
    private String deviceId;
    private final String signingKey;
    /**
     * Set only by the first constructor. After a Parcel round trip it is null, so appendLog(text)
     * then reaches only Logcat.
     */
    private Context ctx;

    public SettingsController(String version, Context ctx) {
        this.version = version;
        this.ctx = ctx;
        // Kept in a field so the key travels in the Parcel with the other values.
        this.signingKey = SIGNING_KEY;
    }

    /**
     * ctx stays null here because the Parcel does not carry it.
     */
    protected SettingsController(Parcel in) {
        settings = in.readParcelable(Settings.class.getClassLoader());
        version = in.readString();
        deviceId = in.readString();
        signingKey = in.readString();
    }

    public static final Creator<SettingsController> CREATOR = new Creator<SettingsController>() {
        @Override
        public SettingsController createFromParcel(Parcel in) {
            return new SettingsController(in);
        }

        @Override
        public SettingsController[] newArray(int size) {
            return new SettingsController[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeParcelable(settings, flags);
        dest.writeString(version);
        dest.writeString(deviceId);
        dest.writeString(signingKey);
    }

    //***************************************************************************************************
    //LOG
    //***************************************************************************************************

    public void appendLog(String text) {
        // Uses the context given at construction.
        appendLog(text, ctx);
    }

    /**
     * Appends a dated line to the app log in the files dir. Without a context it only goes to
     * Logcat.
     */
    public void appendLog(String text, Context context) {
        Log.i("AppLog", text);
        if (context == null)
            return;
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMAN).format(new Date());
        // FileWriter in append mode creates log.txt if it is missing. try-with-resources closes
        // it, and a write failure is only reported to Logcat, never thrown.
        try (FileWriter writer = new FileWriter(getLogFile(context), true)) {
            writer.write(date + " [" + version + "] " + text + "\n");
        } catch (Exception e) {
            Log.e("AppLog", "Log could not be written: " + e.getMessage());
        }
    }

    public void deleteLog(Context context) {
        // The result of delete is ignored, so deleting a missing log does nothing.
        getLogFile(context).delete();
    }

    public boolean isLogOverLimit(Context context) {
        // A missing file has length 0. The log is over the limit only above 1 048 576 bytes, not
        // at exactly that size.
        return getLogFile(context).length() > LOG_LIMIT;
    }

    private File getLogFile(Context context) {
        return new File(context.getFilesDir(), LOG_FILE_NAME);
    }

    /**
     * Sends the log to the API, encrypted with the user's key. With showResult the outcome is
     * toasted.
     */
    public void uploadLog(Context context, boolean showResult) {
        String log;
        try {
            // A missing or unreadable log is uploaded as an empty string rather than skipping the
            // request.
            log = new String(Files.readAllBytes(getLogFile(context).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            log = "";
        }
        final String text = log;
        RequestQueue queue = Volley.newRequestQueue(context);
        APICallHelper apiHelper = new APICallHelper(this);
        StringRequest request = new StringRequest(Request.Method.POST, settings.getApiUrl(false) + "/api/log_upload.php",
                response -> {
                    if (showResult)
                        Toast.makeText(context, context.getResources().getString(R.string.settings_log_uploaded), Toast.LENGTH_LONG).show();
                },
                error -> {
                    String output = APIErrorHandler.handleError(error).getOutput();
                    appendLog("Exception while uploading the log: " + output, context);
                    if (showResult)
                        Toast.makeText(context, output, Toast.LENGTH_LONG).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the POST body, so the key is decrypted at send
                // time. If the stored key cannot be decrypted, encrypt gets a null key and "input"
                // gets null data.
                Map<String, String> params = apiHelper.getParams("LOG_UPLOAD");
                SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                String key = AesCipher.decrypt(AesCipher.getTestSecretKey(), sharedPreferences.getString("name", "-")).getData();
                params.put("input", AesCipher.encrypt(key, text).getData());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return apiHelper.getHeaders("log_upload");
            }
        };
        queue.add(request);
    }

    //***************************************************************************************************
    //FILES
    //***************************************************************************************************

    /**
     * The files that the app keeps: its files dir (data, signatures, ground plans) and the
     * pictures taken for surveys and tickets.
     */
    private File[] getFolders(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable, so both
        // callers skip null folders.
        return new File[]{context.getFilesDir(), context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)};
    }

    public int getFileCount(Context context) {
        int count = 0;
        for (File folder : getFolders(context)) {
            // Only regular files directly in each folder are counted. Subfolders and their
            // contents are left out.
            File[] files = folder == null ? null : folder.listFiles(File::isFile);
            if (files != null)
                count += files.length;
        }
        return count;
    }

    /**
     * Deletes the pictures and signatures (.jpg, .png) that are older than 30 days.
     */
    public void deleteOldFiles(Context context) {
        // 30 days in milliseconds is 2 592 000 000, so limit is the moment 30 days before now.
        long limit = System.currentTimeMillis() - OLD_FILE_AGE;
        int deleted = 0;
        for (File folder : getFolders(context)) {
            File[] files = folder == null ? null : folder.listFiles(f -> f.isFile()
                    && (f.getName().endsWith(".jpg") || f.getName().endsWith(".png"))
                    && f.lastModified() < limit);
            if (files == null)
                continue;
            for (File file : files) {
                if (file.delete())
                    deleted++;
            }
        }
        // Counts only the deletions that succeeded.
        appendLog("Deleted old files: " + deleted, context);
    }

    //***************************************************************************************************
    //APPEARANCE
    //***************************************************************************************************

    /**
     * Settings.darkmode: -1 follows the system, 0 light, 1 dark. Settings.language: 0 system,
     * 1 German, 2 English.
     */
    @SuppressWarnings("deprecation")
    public void setDarkmodeAndLanguage(Activity activity) {
        int mode;
        switch (settings.getDarkmode()) {
            case 0:
                mode = AppCompatDelegate.MODE_NIGHT_NO;
                break;
            case 1:
                mode = AppCompatDelegate.MODE_NIGHT_YES;
                break;
            default:
                mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        // setDefaultNightMode recreates started activities when the mode changes, so it is called
        // only when the mode really differs.
        if (AppCompatDelegate.getDefaultNightMode() != mode)
            AppCompatDelegate.setDefaultNightMode(mode);

        Locale locale;
        switch (settings.getLanguage()) {
            case 1:
                locale = Locale.GERMAN;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            default:
                // Language 0, or any value other than 1 or 2, takes the system's first locale.
                // Resources.getSystem() is not affected by the app's own override.
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        // Both the activity's and the application's resources are updated, so strings loaded
        // through either context follow the chosen language.
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    //***************************************************************************************************
    //VERSION
    //***************************************************************************************************

    /**
     * Compares the server's version "major.minor.bugfix" with the app's: 1 a newer major, 2 a newer
     * minor, 3 a newer bug-fix release, 0 none or unreadable.
     */
    public int checkForUpdates(String serverVersion) {
        try {
            String[] server = serverVersion.split("\\.");
            String[] app = version.split("\\.");
            // The first three parts are compared from the left, and the first difference decides.
            // Example: server "2.3.1" against app "2.1.5" is equal at i=0, then 3 > 1 at i=1, so
            // the result is 2. A lower server part gives 0.
            for (int i = 0; i < 3; i++) {
                int s = Integer.parseInt(server[i].trim());
                int a = Integer.parseInt(app[i].trim());
                if (s != a)
                    return s > a ? i + 1 : 0;
            }
        } catch (Exception e) {
            // Fewer than three parts or a non-numeric part throws here and is logged, and the
            // method falls through to 0. This call uses the stored context, so after unparcelling
            // the line reaches only Logcat.
            appendLog("Version could not be compared: " + serverVersion);
        }
        // Also reached when all three parts are equal.
        return 0;
    }

    //***************************************************************************************************
    //GETTER / SETTER
    //***************************************************************************************************

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public User getUser() {
        // The user lives inside the settings object, so this needs settings to be set.
        return settings.getUser();
    }

    public void setUser(User user) {
        settings.setUser(user);
    }

    public String getVersion() {
        return version;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSigningKey() {
        return signingKey;
    }
}
