/*
 * Holds a date and a text for a facility, moved between components as a Parcelable and stored
 * through Java serialization. The Parcel constructor and writeToParcel both handle date first and
 * then text. If one side changed that order, the two fields would silently swap.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A dated comment on a facility info sheet, as the API sends it.
 */
public class FacilityComments implements Parcelable, Serializable {
    /**
     * A fixed serialization id keeps stored objects readable across rebuilds while the fields stay
     * the same.
     */
    private static final long serialVersionUID = 3904718265519034411L;
    private String date;
    private String text;

    public static final Creator<FacilityComments> CREATOR = new Creator<FacilityComments>() {
        @Override
        public FacilityComments createFromParcel(Parcel in) {
            return new FacilityComments(in);
        }

        @Override
        public FacilityComments[] newArray(int size) {
            return new FacilityComments[size];
        }
    };

    /**
     * The read order must mirror writeToParcel: date, then text.
     */
    protected FacilityComments(Parcel in) {
        date = in.readString();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
