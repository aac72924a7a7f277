/*
 * Holds one service record: a service id and name, a date and a verification string, feedback and
 * type codes, a client number, a location and a facility name. It is built either from the
 * constructor's arguments or from a Parcel. writeToParcel writes fields in the order the Parcel
 * constructor reads them, with facility last. toString gives a short summary of id, verification
 * and feedback.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Record implements Parcelable, Serializable {

    private static final long serialVersionUID = -1228431006756960123L;
    /**
     * client and location have no constructor parameters; they get values only through their
     * setters or from a parcel, and otherwise stay 0 and null.
     */
    private int service_id, feedback, type, client;
    private String service_name, date, verification, facility, location;

    public Record (int service_id, String service_name, String date, String verification, int feedback, int type, String facility) {
        this.service_id = service_id;
        this.service_name = service_name;
        this.date = date;
        this.verification = verification;
        this.feedback = feedback;
        this.type = type;
        this.facility = facility;
    }

    /**
     * Reads in writeToParcel's order. facility is read last, and if that read throws, facility
     * becomes an empty string so the rest of the object is still built.
     */
    protected Record(Parcel in) {
        service_id = in.readInt();
        service_name = in.readString();
        date = in.readString();
        verification = in.readString();
        feedback = in.readInt();
        type = in.readInt();
        client = in.readInt();
        location = in.readString();
        try {
            facility = in.readString();
        }catch(Exception e){
            facility = "";
        }
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    @Override
    public String toString(){
        // Example: service_id 7, verification "ok" and feedback 1 give "7 - ok feedback: 1";
        // service_name, date and the remaining fields are not included.
        return service_id + " - " + verification + " feedback: " + feedback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(service_id);
        dest.writeString(service_name);
        dest.writeString(date);
        dest.writeString(verification);
        dest.writeInt(feedback);
        dest.writeInt(type);
        dest.writeInt(client);
        dest.writeString(location);
        // facility stays the final field so it lines up with the guarded last read in the Parcel
        // constructor.
        dest.writeString(facility);

    }

    public int getClient() {
        return client;
    }

    public String getDate() {
        return date;
    }

    public String getFacility() {
        return facility;
    }

    public int getFeedback() {
        return feedback;
    }

    public String getLocation() {
        return location;
    }

    public int getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public int getType() {
        return type;
    }

    public String getVerification() {
        return verification;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }
}
