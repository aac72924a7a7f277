/*
 * Holds one extra survey input tied to a room and an attribute: a type number and its text input.
 * It is filled from arguments, from a JSONSurveyExtra or through setters. It is Parcelable, with
 * writeToParcel and the Parcel constructor sharing one field order, and it is also Serializable.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONSurveyExtra;

import java.io.Serializable;

public class Extras implements Serializable, Parcelable {
    private static final long serialVersionUID = 1708380828526738080L;

    private int roomid;

    private int type;

    private String input;

    private int attId;


    public Extras(int roomid, int type, String input, int attId) {
        super();
        this.roomid = roomid;
        this.type = type;
        this.input = input;
        this.attId = attId;
    }

    public Extras(JSONSurveyExtra jsonSurveyExtra) {
        super();
        this.roomid = jsonSurveyExtra.getRoomId();
        this.attId = jsonSurveyExtra.getAttId();
        this.type = jsonSurveyExtra.getType();
        this.input = jsonSurveyExtra.getInput();
    }

    /**
     * Leaves the ints at 0 and input null until setters fill them.
     */
    public Extras() {
        super();
    }

    /**
     * Reads roomid, type, input and attId in the order writeToParcel writes them; both must change
     * together, or later values land in the wrong fields.
     */
    protected Extras(Parcel in) {
        roomid = in.readInt();
        type = in.readInt();
        input = in.readString();
        attId = in.readInt();
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomid);
        dest.writeInt(type);
        dest.writeString(input);
        dest.writeInt(attId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of the
     * given size.
     */
    public static final Creator<Extras> CREATOR = new Creator<Extras>() {
        @Override
        public Extras createFromParcel(Parcel in) {
            return new Extras(in);
        }

        @Override
        public Extras[] newArray(int size) {
            return new Extras[size];
        }
    };

    public int getAttId() {
        return attId;
    }

    public String getInput() {
        return input;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getType() {
        return type;
    }

    public void setAttId(int attId) {
        this.attId = attId;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
