/*
 * Holds one user's id, name, token, role, six on/off feature flags and a message list, and carries
 * them between Android components as a Parcelable. An instance can be built empty, from a
 * JSONUserInfo whose integer flags become booleans, from explicit values, or from a Parcel.
 * writeToParcel and the Parcel constructor must use the same field order: uid, username, token,
 * role, then the flags survey, ticket, service, info, timer and maintenance. Messages never go
 * through the Parcel, so a copy rebuilt from a Parcel starts with an empty list.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONUserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Parcelable, Serializable {

    /**
     * Fixed stream version for Java serialization; changing it stops previously serialized User
     * data from being read back.
     */
    private static final long serialVersionUID = 3379441231541866187L;
    private int uid;
    private String username;
    private String token;
    private int role;
    private boolean survey;
    private boolean ticket;
    private boolean service;
    private boolean info;
    private boolean timer;
    private boolean maintenance;
    /**
     * Stays null after the default and JSON constructors; the explicit-value and Parcel
     * constructors start it as an empty list.
     */
    private ArrayList<Message> messages;

    /**
     * Treats a null or empty token the same as the "-1" the default constructor stores, so callers
     * always get a non-empty string.
     */
    public String getToken() {
        if(this.token == null || this.token.equals(""))
            return "-1";
        else
            return this.token;
    }

    /**
     * When no list is set, each call returns a new empty list that is not stored, so items added
     * to it are lost; use setMessages to keep a list.
     */
    public ArrayList<Message> getMessages() {
        if(this.messages == null)
            return new ArrayList<>();
        else
            return this.messages;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public User() {
        this.uid = 0;
        this.username = "";
        this.token = "-1";
        this.role = 0;
        this.survey = false;
        this.ticket = false;
        this.service = false;
        this.info = false;
        this.timer = false;
        this.maintenance = false;
    }

    /**
     * Each integer flag becomes true only when it equals exactly 1; a value of 0, 2 or -1 all give
     * false.
     */
    public User(JSONUserInfo info) {
        this.uid = info.getUid();
        this.username = info.getUsername();
        this.token = info.getToken();
        this.role = info.getRole();
        this.survey = info.getSurvey() == 1;
        this.ticket = info.getTicket() == 1;
        this.service = info.getService() == 1;
        this.info = info.getInfo() == 1;
        this.timer = info.getTimer() == 1;
        this.maintenance = info.getMaintenance() == 1;
    }

    public User(int uid, String username, String token, int role, boolean survey, boolean ticket, boolean service, boolean info, boolean timer, boolean maintenance, UserSettings settings) {
        this.uid = uid;
        this.username = username;
        this.token = token;
        this.role = role;
        this.survey = survey;
        this.ticket = ticket;
        this.service = service;
        this.info = info;
        this.timer = timer;
        this.maintenance = maintenance;
        messages = new ArrayList<>();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value into the wrong field.
     */
    protected User(Parcel in) {
        try {
            this.uid = in.readInt();
        } catch (Exception e) {
            // If reading the id throws, the id falls back to 0 and reading continues with the
            // username.
            this.uid = 0;
        }

        this.username = in.readString();

        this.token = in.readString();

        this.role = in.readInt();

        // A failure on any flag read resets all six flags to false, including those already read
        // successfully.
        try {
            this.survey = in.readInt() == 1;
            this.ticket = in.readInt() == 1;
            this.service = in.readInt() == 1;
            this.info = in.readInt() == 1;
            this.timer = in.readInt() == 1;
            this.maintenance = in.readInt() == 1;
        } catch (Exception e) {
            this.survey = false;
            this.ticket = false;
            this.service = false;
            this.info = false;
            this.timer = false;
            this.maintenance = false;
        }

        // The Parcel carries no messages, so the rebuilt copy gets an empty list rather than the
        // sender's.
        this.messages = new ArrayList<>();
    }

    /**
     * Flags are written as 1 for true and 0 for false, which the == 1 test in the Parcel
     * constructor turns back into booleans.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(username);
        dest.writeString(token);
        dest.writeInt(role);
        dest.writeInt(survey ? 1 : 0);
        dest.writeInt(ticket ? 1 : 0);
        dest.writeInt(service ? 1 : 0);
        dest.writeInt(info ? 1 : 0);
        dest.writeInt(timer ? 1 : 0);
        dest.writeInt(maintenance ? 1 : 0);
    }

    public int getRole() {
        return role;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isInfo() {
        return info;
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public boolean isService() {
        return service;
    }

    public boolean isSurvey() {
        return survey;
    }

    public boolean isTicket() {
        return ticket;
    }

    public boolean isTimer() {
        return timer;
    }

    public void setInfo(boolean info) {
        this.info = info;
    }

    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    public void setSurvey(boolean survey) {
        this.survey = survey;
    }

    public void setTicket(boolean ticket) {
        this.ticket = ticket;
    }

    public void setTimer(boolean timer) {
        this.timer = timer;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
