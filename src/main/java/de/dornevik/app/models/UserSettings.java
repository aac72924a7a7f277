/*
 * Stores six integer settings (survey, ticket, handover, service, info and timer) and carries them
 * between Android components as a Parcelable. They are written and read as six ints in that same
 * order, and only the last read, timer, has a fallback. The no-argument constructor sets all six
 * to 0.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserSettings implements Parcelable, Serializable {

    private static final long serialVersionUID = -3111654823193908706L;
    private int survey;

    private int ticket;

    private int handover;

    private int service;

    private int info;

    private int timer;

    /**
     * Lets Android rebuild UserSettings objects, and arrays of them, from a Parcel.
     */
    public static final Creator<UserSettings> CREATOR = new Creator<UserSettings>() {
        @Override
        public UserSettings createFromParcel(Parcel in) {
            return new UserSettings(in);
        }

        @Override
        public UserSettings[] newArray(int size) {
            return new UserSettings[size];
        }
    };

    public UserSettings() {
        this.survey = 0;
        this.ticket = 0;
        this.handover = 0;
        this.service = 0;
        this.info = 0;
        this.timer = 0;
    }

    /**
     * Values are stored exactly as given, with no range check.
     */
    public UserSettings(int survey, int ticket, int handover, int service, int info, int timer) {
        this.survey = survey;
        this.ticket = ticket;
        this.handover = handover;
        this.service = service;
        this.info = info;
        this.timer = timer;
    }

    /**
     * The first five reads must follow writeToParcel's order and are not guarded, so a failure
     * there propagates to the caller.
     */
    protected UserSettings(Parcel in) {
        this.survey = in.readInt();
        this.ticket = in.readInt();
        this.handover = in.readInt();
        this.service = in.readInt();
        this.info = in.readInt();
        // If reading timer throws, it becomes 0 while the five values already read are kept.
        try{
            this.timer = in.readInt();
        } catch (Exception e) {
            this.timer = 0;
        }
    }

    /**
     * Writes all six values as plain ints; this order is the layout that the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(survey);
        dest.writeInt(ticket);
        dest.writeInt(handover);
        dest.writeInt(service);
        dest.writeInt(info);
        dest.writeInt(timer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHandover() {
        return handover;
    }

    public int getInfo() {
        return info;
    }

    public int getService() {
        return service;
    }

    public int getSurvey() {
        return survey;
    }

    public int getTicket() {
        return ticket;
    }

    public int getTimer() { return timer; }

    public void setHandover(int handover) {
        this.handover = handover;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setSurvey(int survey) {
        this.survey = survey;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }
}
