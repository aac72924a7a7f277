/*
 * Holds one appointment date that travels between components as a Parcelable through CREATOR and
 * is stored through Java serialization. Only the Parcel constructor is declared, and the Parcel
 * carries just the date string.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * An appointment of a facility; date is "yyyy-MM-dd HH:mm:ss".
 */
public class Event implements Parcelable, Serializable {
    /**
     * A fixed serialization id keeps stored objects readable across rebuilds while the field
     * layout stays the same.
     */
    private static final long serialVersionUID = -2715502880913406257L;
    private String date;

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Reads back the single string that writeToParcel writes.
     */
    protected Event(Parcel in) {
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return date;
    }
}
