/*
 * Keeps the list of Maintenance objects and writes it to a private app file, maintenances.t, with
 * Java serialization, reading it back on demand. When reading, it also notes whether the file was
 * last changed a week or more ago. Beside the list it holds one selected maintenance, a client,
 * GPS text and a message for callers to share through setters and getters. Only the settings
 * controller, the selected maintenance, GPS, message and the outdated flag travel when it is
 * parcelled.
 */
package de.dornevik.app.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.models.Client;
import de.dornevik.app.models.Maintenance;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class MaintenanceController implements Parcelable {
    private Maintenance maintenance;
    private ArrayList<Maintenance> maintenances;
    private Client client;
    private SettingsController settingsController;
    private Context context;
    private String gps;
    private String message;
    /**
     * Stays false until loadMaintenances opens the file successfully.
     */
    private boolean outdated = false;

    public MaintenanceController(SettingsController settingsController, Context context) {
        this.settingsController = settingsController;
        // Starts as an empty list, so getMaintenances is not null before loading.
        this.maintenances = new ArrayList<>();
        this.context = context;
    }

    //Save Maintenances Object to storage.
    public void saveMaintenances(Context context, ArrayList<Maintenance> maintenanceList) {
        String file = "maintenances.t";
            // MODE_PRIVATE replaces the previous file with the full list each time.
            try (FileOutputStream fileOutputStream = context.openFileOutput(file, Context.MODE_PRIVATE)) {
                ObjectOutputStream oos = new ObjectOutputStream(fileOutputStream);
                oos.writeObject(maintenanceList);
                // Closing the object stream flushes the serialized data before the outer try
                // closes the file stream.
                oos.close();
            } catch (IOException e) {
                // I/O and serialization errors are logged, not thrown, so the in-memory list is
                // still there.
                this.settingsController.appendLog("Beim Speichern der Auftrags-Daten ist ein Fehler aufgetreten: "+e.getMessage(),context);
            }
    }

    //Load Maintenances from storage
    public void loadMaintenances (Context context) {
        try (FileInputStream fis = context.openFileInput("maintenances.t")) {
            // Runs only after the file opened; a missing file throws first, leaving outdated and
            // the list unchanged.
            this.outdated = isMaintenanceFileOld(context);
            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis));
            // Unchecked cast: the file must hold what saveMaintenances wrote. On any failure the
            // previous list is kept.
            this.maintenances = (ArrayList<Maintenance>) ois.readObject();
        } catch (Exception e) {
            this.settingsController.appendLog("Beim Laden der Auftragsdaten ist ein Fehler aufgetreten: "+e.getMessage(),context);
        }
    }

    //File counts as outdated when it is at least one week old
    private boolean isMaintenanceFileOld(Context context) {
        try {
            File file = new File(context.getFilesDir(), "maintenances.t");
            long time = new Date().getTime();
            long lastModified = file.lastModified();
            // 604800 seconds is 7 days, times 1000 gives milliseconds. A file changed 8 days ago
            // is old, one changed 6 days ago is not. lastModified returns 0 for a missing file,
            // which also counts as old.
            return lastModified <= time - 604800L * 1000L;
        }
        catch (Exception e) {
            this.settingsController.appendLog("Bei der Abfrage des Alters der Datei ist ein Fehler aufgetreten: "+e.getMessage(),context);
        }
        // Reached only after an exception, so any failure to check the age counts as outdated.
        return true;
    }

    /**
     * Reads in writeToParcel order; maintenances, client and context are not parcelled, so
     * maintenances is null after unparcelling.
     */
    protected MaintenanceController(Parcel in) {
        settingsController = in.readParcelable(SettingsController.class.getClassLoader());
        maintenance = in.readParcelable(Maintenance.class.getClassLoader());
        gps = in.readString();
        message = in.readString();
        outdated = in.readByte() != 0;
    }

    public static final Creator<MaintenanceController> CREATOR = new Creator<MaintenanceController>() {
        @Override
        public MaintenanceController createFromParcel(Parcel in) {
            return new MaintenanceController(in);
        }

        @Override
        public MaintenanceController[] newArray(int size) {
            return new MaintenanceController[size];
        }
    };

    //Get the Context
    public Context getContext() {
        return context;
    }

    //Get the Client
    public Client getClient() {
        return client;
    }

    //Get GPS-Data
    public String getGps() {
        return gps;
    }

    //Get the selected maintenance
    public Maintenance getMaintenance () {
        return this.maintenance;
    }

    //Get the maintenances
    public ArrayList<Maintenance> getMaintenances() {
        return this.maintenances;
    }

    //Get the message
    public String getMessage() {
        return message;
    }

    //Get SettingsController
    public SettingsController getSettingsController() {
        return this.settingsController;
    }

    //Set the context
    public void setContext(Context context) {
        this.context = context;
    }

    //Set the client
    public void setClient(Client client) {
        this.client = client;
    }

    //Set Gps-Data
    public void setGps(String gps) {
        this.gps = gps;
    }

    //Set a maintenance
    public void setMaintenance (Maintenance m) {
        this.maintenance = m;
    }

    //Set the maintenances
    public void setMaintenances(ArrayList<Maintenance> maintenances) {
        this.maintenances = maintenances;
    }

    //Set the message
    public void setMessage(String message) {
        this.message = message;
    }

    //Set a SettingsController
    public void setSettingsController(SettingsController settingsController) {
        this.settingsController = settingsController;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(settingsController, i);
        parcel.writeParcelable(maintenance, i);
        parcel.writeString(gps);
        parcel.writeString(message);
        // Stored as one byte, 1 for true and 0 for false, matching the readByte test in the Parcel
        // constructor.
        parcel.writeByte((byte) (outdated ? 1 : 0));
    }
}
