/*
 * Holds one room: its name, number, floor, id and a status code. A room is built from a JSONRoom,
 * from a Parcel or with the empty constructor. The Parcel constructor and writeToParcel share one
 * field order, and toString formats the room for display, showing the floor only when it is set.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.dornevik.app.connection.json.JSONRoom;

import java.io.Serializable;

public class Room implements Parcelable, Serializable {
    private static final long serialVersionUID = -8601541809214646818L;

    private int rid, status;
    /**
     * Gson maps the JSON key room_name onto this field when it reads or writes a Room; getRoomName
     * and setRoomName are the accessors for it.
     */
    @SerializedName("room_name")
    private String desc;
    private String number, floor;

    /**
     * status is not copied from the JSON room, so it starts at 0.
     */
    public Room(JSONRoom r){
        this.desc = r.getName();
        this.number = r.getNumber();
        this.floor = r.getFloor();
        this.rid = r.getRid();
    }

    protected Room(Parcel in) {
        desc = in.readString();
        number = in.readString();
        floor = in.readString();
        rid = in.readInt();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(number);
        dest.writeString(floor);
        dest.writeInt(rid);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    public Room () {}

    /**
     * Example: floor "2", name "Office" and number "14" give "2 - Office (Nr.: 14)"; with a null
     * floor the result is "Office (Nr.: 14)". A null name or number prints as null.
     */
    public String toString() {
        if(getFloor() != null)
            return getFloor() + " - " +  getRoomName() + " (Nr.: " +getRoomNumber() + ")";
        else
            return getRoomName() + " (Nr.: " + getRoomNumber() + ")";
    }

    public String getFloor() {
        return floor;
    }

    public int getRid() {
        return rid;
    }

    public String getRoomName() {
        return desc;
    }

    public String getRoomNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRoomName(String desc) {
        this.desc = desc;
    }

    public void setRoomNumber(String number) {
        this.number = number;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
