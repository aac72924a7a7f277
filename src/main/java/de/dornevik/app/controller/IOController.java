package de.dornevik.app.controller;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the survey files. They live in the folder that SurveyMainMenuFragment downloads into: the
 * public Downloads folder up to Android Q, the app's own external Downloads folder after it.
 */
public class IOController implements Parcelable {
    private final SettingsController settingsController;

    public IOController(SettingsController settingsController) {
        this.settingsController = settingsController;
    }

    /**
     * Reads the only field that writeToParcel writes.
     */
    protected IOController(Parcel in) {
        settingsController = in.readParcelable(SettingsController.class.getClassLoader());
    }

    public static final Creator<IOController> CREATOR = new Creator<IOController>() {
        @Override
        public IOController createFromParcel(Parcel in) {
            return new IOController(in);
        }

        @Override
        public IOController[] newArray(int size) {
            return new IOController[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(settingsController, flags);
    }

    /**
     * The files of the survey folder whose name ends exactly with ext, e.g. ".mtc" but not
     * ".mtcs" or ".mtc.crash"; never null.
     */
    public List<File> readLocalFiles(String ext, Context context) {
        File folder;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            // getExternalFilesDir can return null when external storage is not available; this is
            // handled below.
            folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        // listFiles returns null for a missing or unreadable folder. endsWith is case-sensitive,
        // so ".MTC" does not match.
        File[] files = folder == null ? null : folder.listFiles(f -> f.isFile() && f.getName().endsWith(ext));
        if (files == null) {
            // The failure is logged and an empty list is returned, so callers can rely on isEmpty
            // instead of a null check.
            settingsController.appendLog("Survey folder could not be read: " + folder, context);
            return new ArrayList<>();
        }
        // A modifiable copy, so callers may add or remove entries.
        return new ArrayList<>(Arrays.asList(files));
    }

    public String readFromFile(File file) throws Exception {
        // Reads the whole file into memory as UTF-8.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
