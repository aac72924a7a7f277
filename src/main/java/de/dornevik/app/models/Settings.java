/*
 * Holds the app's user preferences and login user, and carries them between Android components
 * through a Parcel and through Java serialization. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and three trailing flags are handled in a try block on both
 * sides. Setters store values as given, except the deletion-days setter, which enforces a minimum.
 * getApiUrl(true) builds the endpoint address from the stored base URL.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Settings implements Parcelable, Serializable {

    /**
     * Fixed version id so that serialized Settings still match this class when it changes.
     */
    private static final long serialVersionUID = -1990481394501937745L;

    /**
     * Android calls this factory to rebuild Settings from a Parcel, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    /**
     * Default values apply only through the no-argument constructor; the Parcel constructor
     * overwrites every one of these fields from the stream.
     */
    private boolean all_surveys = false, auto_save = true, delete_surveys = false;
    private int delete_surveys_days = 30;
    /**
     * Base server address; getApiUrl(true) appends the endpoint file name to it.
     */
    private String api_url = "https://backend.example/";

    private boolean check_for_updates = true;

    private int sorting_attributes = 0;
    private int sorting_rooms = 0;
    private int language = 0;
    /**
     * An int rather than a boolean, and exposed the same way by both getLeftHand and isLeftHand.
     */
    private int leftHand = 2;
    private boolean ticketGPS = false;
    private boolean serviceGPS = false;
    private User user;

    /**
     * Stay null until set, since neither constructor assigns them; writeString and readString
     * carry null through a Parcel.
     */
    private String lastTicketSync, lastServiceSync;

    private boolean ticketAutoUpload = true, serviceAutoUpload = true;

    // UI
    private int darkmode = -1;

    private boolean autoTimer = false;
    private boolean timerGPS = false;

    private boolean surveyGPS = false;

    private boolean news = true;

    /**
     * Held by reference: getFavorites hands out this same list and setFavorites keeps the caller's
     * list.
     */
    private ArrayList<String> favorites;

    private boolean debugging = false, ticketFast = false;

    public Settings(){
        // Placeholder user built with an empty string, so a fresh Settings starts in the state
        // that isLoggedIn checks for.
        user = new User(0, "", "-1", 0, false, false, false, false, false, false, new UserSettings());
        favorites = new ArrayList<>();
    }

    /**
     * Field order here must mirror writeToParcel exactly; Parcel values carry no names, so a
     * mismatch shifts every later value into the wrong field.
     */
    protected Settings(Parcel in) {
        all_surveys = in.readByte() != 0;
        auto_save = in.readByte() != 0;
        delete_surveys = in.readByte() != 0;
        delete_surveys_days = in.readInt();
        api_url = in.readString();
        check_for_updates = in.readByte() != 0;
        sorting_attributes = in.readInt();
        sorting_rooms = in.readInt();
        language = in.readInt();
        leftHand = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
        lastTicketSync = in.readString();
        lastServiceSync = in.readString();
        ticketGPS = in.readByte() != 0;
        serviceGPS = in.readByte() != 0;
        ticketAutoUpload = in.readByte() != 0;
        serviceAutoUpload = in.readByte() != 0;
        autoTimer = in.readByte() != 0;
        timerGPS = in.readByte() != 0;
        darkmode = in.readInt();
        news = in.readByte() != 0;
        // A null class loader is passed, so list elements are read with the default loader; the
        // list written here holds String values.
        favorites = in.readArrayList(null);

        // The last three flags are read inside a try; if any read throws, all three fall back to
        // false, while the fields before them keep the values already read.
        try {
            debugging = in.readByte() != 0;
            surveyGPS = in.readByte() != 0;
            ticketFast = in.readByte() != 0;
        } catch (Exception e) {
            debugging = false;
            surveyGPS = false;
            ticketFast = false;
        }

    }

    /**
     * Booleans are written as one byte each, 1 for true and 0 for false, which the Parcel
     * constructor turns back with a non-zero test.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (all_surveys ? 1 : 0));
        dest.writeByte((byte) (auto_save ? 1 : 0));
        dest.writeByte((byte) (delete_surveys ? 1 : 0));
        dest.writeInt(delete_surveys_days);
        dest.writeString(api_url);
        dest.writeByte((byte) (check_for_updates ? 1 : 0));
        dest.writeInt(sorting_attributes);
        dest.writeInt(sorting_rooms);
        dest.writeInt(language);
        dest.writeInt(leftHand);
        // Passes the same flags on, so the nested User writes itself with the caller's settings.
        dest.writeParcelable(user, flags);
        dest.writeString(lastTicketSync);
        dest.writeString(lastServiceSync);
        dest.writeByte((byte) (ticketGPS ? 1 : 0));
        dest.writeByte((byte) (serviceGPS ? 1 : 0));
        dest.writeByte((byte) (ticketAutoUpload ? 1 : 0));
        dest.writeByte((byte) (serviceAutoUpload ? 1 : 0));
        dest.writeByte((byte) (autoTimer ? 1 : 0));
        dest.writeByte((byte) (timerGPS ? 1 : 0));
        dest.writeInt(darkmode);
        dest.writeByte((byte) (news ? 1 : 0));
        dest.writeList(favorites);

        // If one of these writes throws, the three fields on this object are reset to false, and
        // the bytes already written stay in the Parcel.
        try {
            dest.writeByte((byte) (debugging ? 1 : 0));
            dest.writeByte((byte) (surveyGPS ? 1 : 0));
            dest.writeByte((byte) (ticketFast ? 1 : 0));
        } catch (Exception e) {

            debugging = false;
            surveyGPS = false;
            ticketFast = false;

        }

    }

    /**
     * Zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when a user is present and its username is a non-empty string; a null username
     * makes equals throw, which is caught and yields false.
     */
    public boolean isLoggedIn(){
        if(user == null)
            return false;
        try {
            if(!user.getUsername().equals(""))
                return true;
            else
                return false;
        } catch (Exception e){}
        return false;
    }

    public ArrayList<String> getFavorites() {
        return favorites;
    }

    public void setFavorites(ArrayList<String> favorites) {
        this.favorites = favorites;
    }

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }

    public boolean isAutoTimer() {
        return autoTimer;
    }

    public void setAutoTimer(boolean autoTimer) {
        this.autoTimer = autoTimer;
    }

    public boolean isTimerGPS() {
        return timerGPS;
    }

    public void setTimerGPS(boolean timerGPS) {
        this.timerGPS = timerGPS;
    }

    public int getDarkmode() {
        return darkmode;
    }

    public void setDarkmode(int darkmode) {
        this.darkmode = darkmode;
    }

    public String getApiUrl(boolean includingApi){
        if(includingApi){
            if(api_url.endsWith("/"))
                return api_url + "APIv3.php";
            else
                return api_url + "/APIv3.php";
        } else
            return api_url;
    }

    /**
     * Same as getApi_url and getApiUrl(false): the raw base URL with no endpoint added.
     */
    public String getApiUrl() {
        return api_url;
    }

    public String getLastServiceSync() {
        return lastServiceSync;
    }

    public void setLastServiceSync(String lastServiceSync) {
        this.lastServiceSync = lastServiceSync;
    }

    public String getLastTicketSync() {
        return lastTicketSync;
    }

    public void setLastTicketSync(String lastTicketSync) {
        this.lastTicketSync = lastTicketSync;
    }

    public boolean isTicketAutoUpload() {
        return ticketAutoUpload;
    }

    public void setTicketAutoUpload(boolean ticketAutoUpload) {
        this.ticketAutoUpload = ticketAutoUpload;
    }

    public boolean isServiceAutoUpload() {
        return serviceAutoUpload;
    }

    public void setServiceAutoUpload(boolean serviceAutoUpload) {
        this.serviceAutoUpload = serviceAutoUpload;
    }

    public boolean isTicketGPS() {
        return ticketGPS;
    }

    public void setTicketGPS(boolean ticketGPS) {
        this.ticketGPS = ticketGPS;
    }

    public boolean isServiceGPS() {
        return serviceGPS;
    }

    public void setServiceGPS(boolean serviceGPS) {
        this.serviceGPS = serviceGPS;
    }

    public boolean isDebugging() {
        return debugging;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    public boolean isSurveyGPS() {
        return surveyGPS;
    }

    public void setSurveyGPS(boolean surveyGPS) {
        this.surveyGPS = surveyGPS;
    }

    public boolean isTicketFast() {
        return ticketFast;
    }

    public void setTicketFast(boolean ticketFast) {
        this.ticketFast = ticketFast;
    }

    public int getLeftHand() {
        return leftHand;
    }

    public void setLeftHand(int leftHand) {
        this.leftHand = leftHand;
    }

    public boolean isAll_surveys() {
        return all_surveys;
    }

    public void setAll_surveys(boolean all_surveys) {
        this.all_surveys = all_surveys;
    }

    public boolean isAuto_save() {
        return auto_save;
    }

    public void setAuto_save(boolean auto_save) {
        this.auto_save = auto_save;
    }

    public boolean isDelete_surveys() {
        return delete_surveys;
    }

    public void setDelete_surveys(boolean delete_surveys) {
        this.delete_surveys = delete_surveys;
    }

    public int getDelete_surveys_days() {
        return delete_surveys_days;
    }

    /**
     * Clamps to a floor of 14 days: 7 or -1 is stored as 14, while 14 and 30 are stored as given.
     */
    public void setDelete_surveys_days(int delete_surveys_days) {
        if (delete_surveys_days < 14) {
            delete_surveys_days = 14;
        }
        this.delete_surveys_days = delete_surveys_days;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * Returns the same int as getLeftHand despite the boolean-style name.
     */
    public int isLeftHand() {
        return leftHand;
    }

    public boolean isCheck_for_updates() {
        return check_for_updates;
    }

    public void setCheck_for_updates(boolean check_for_updates) {
        this.check_for_updates = check_for_updates;
    }

    public int getSorting_attributes() {
        return sorting_attributes;
    }

    public void setSorting_attributes(int sorting_attributes) {
        this.sorting_attributes = sorting_attributes;
    }

    public int getSorting_rooms() {
        return sorting_rooms;
    }

    public void setSorting_rooms(int sorting_rooms) {
        this.sorting_rooms = sorting_rooms;
    }

    public User getUser() {
        return user;
    }

    /**
     * Accepts null; isLoggedIn then returns false, and writeParcelable writes a null entry.
     */
    public void setUser(User user) {
        this.user = user;
    }
}
