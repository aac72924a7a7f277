/*
 * Holds one survey of a building and its rooms, derives its progress from room ratings, and moves
 * between Android components as a Parcelable. addInformations fills a fresh instance from a
 * JSONSurvey, copying building data, wrapping each room and extra, and collecting distinct ground
 * plans. checkStatus rates every room from its attribute results, then sets the survey status
 * through setStatus, which also appends a tag to the search string. isReady and isNotSurveyable
 * only read room statuses. writeToParcel and the Parcel constructor must handle the fields in the
 * same order.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import de.dornevik.app.connection.json.JSONSurvey;
import de.dornevik.app.connection.json.JSONSurveyExtra;
import de.dornevik.app.connection.json.JSONSurveyRoom;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Survey implements Serializable, Parcelable {


    /**
     * Fixes the serialized form; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -910696171294609289L;
    private int surveyId;
    private String date;
    /**
     * Values used here are -1, 0, 1, 2 and 3; setStatus never changes it again once it is 3.
     */
    private int status;
    private String checksum;
    private int buildingId;
    private String buildingName;
    private String buildingAddress;
    /**
     * Parsed from the JSON zip string; 0 when the zip is absent.
     */
    private int buildingPlz;
    private String buildingCity;
    private String contact;
    private String phone;
    /**
     * Merkmale
     */
    private String feature;
    /**
     * besonderer Hinweis
     */
    private String message;
    /**
     * Boxed so it may be null; the parcel code uses writeValue and readValue, which carry null
     * through.
     */
    private Long timestamp;
    private String location;
    private String filename;
    private boolean changed = false;
    private int surveyedRooms;
    /**
     * Reset to roomCount by checkStatus.
     */
    private int neededRooms;
    private int roomCount;
    private int type;
    private int userId = 0;
    private ArrayList<SurveyRoom> surveyRooms;
    private String client;
    private int buildingSize;
    private ArrayList<Extras> extras;
    private ArrayList<String> groundplans;
    /**
     * Accumulates tags from setStatus; setDate can replace the whole string with a single tag.
     */
    private String search = "";
    private int impression = -1;
    /**
     * Default only; addInformations overwrites it with the server value.
     */
    private int intensivePerformance = 30;

    /**
     * The three lists start empty and non-null so addInformations and addRooms can append straight
     * away.
     */
    public Survey() {
        surveyRooms = new ArrayList<SurveyRoom>();
        extras = new ArrayList<Extras>();
        groundplans = new ArrayList<String>();

    }

    /**
     * Meant for a new instance: the lists are appended to, so a second call duplicates rooms and
     * extras, while ground plans stay distinct through the contains check.
     */
    public void addInformations(JSONSurvey survey) {
        this.surveyId = survey.getId();
        this.date = survey.getDate();
        this.status = survey.getStatus();
        this.checksum = survey.getChecksum();
        this.buildingId = survey.getBid();
        this.buildingName = survey.getBuilding_name();
        this.buildingAddress = survey.getBuilding_street();
        // A non-numeric zip makes Integer.parseInt throw NumberFormatException, which leaves this
        // method with only some fields filled.
        if (survey.getBuilding_zip() != null) {
            this.buildingPlz = Integer.parseInt(survey.getBuilding_zip());
        } else {
            this.buildingPlz = 0;
        }
        this.buildingCity = survey.getBuilding_city();
        this.contact = survey.getBuilding_contact();
        this.phone = survey.getBuilding_phone();
        this.feature = survey.getBuilding_comment();
        this.message = survey.getMessage();
        // Local working state starts blank and unchanged for every survey loaded from the server.
        this.timestamp = Long.valueOf(0);
        this.location = "";
        this.filename = "";
        this.changed = false;
        this.surveyedRooms = 0;
        // Both counts start at the server room count; roomCount is the threshold used by isReady
        // and checkStatus.
        this.neededRooms = survey.getRoomcount();
        this.roomCount = survey.getRoomcount();
        this.type = survey.getType();
        this.userId = survey.getUser();
        this.client = survey.getClient();
        this.buildingSize = survey.getBuilding_size();
        this.intensivePerformance = survey.getIntensivePerformance();
        this.impression = survey.getImpression();

        for (JSONSurveyRoom room : survey.getRooms()) {
            this.surveyRooms.add(new SurveyRoom(room));

            // Keeps non-empty plan names once each, in first-seen order: rooms with plans A, "",
            // A, B give [A, B].
            if (!room.getGroundplan().isEmpty() && !groundplans.contains(room.getGroundplan())) {
                groundplans.add(room.getGroundplan());
            }
        }

        // Extras may be absent, so the list is left empty in that case.
        if (survey.getExtras() != null) {
            JSONSurveyExtra[] list = survey.getExtras();
            for (JSONSurveyExtra e : list) {
                extras.add(new Extras(e));
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any field added must take the
     * same position in both methods or later fields are read misaligned.
     */
    protected Survey(Parcel in) {
        surveyId = in.readInt();
        date = in.readString();
        status = in.readInt();
        checksum = in.readString();
        buildingId = in.readInt();
        buildingName = in.readString();
        buildingAddress = in.readString();
        buildingPlz = in.readInt();
        buildingCity = in.readString();
        contact = in.readString();
        phone = in.readString();
        feature = in.readString();
        message = in.readString();
        timestamp = (Long) in.readValue(Long.class.getClassLoader());
        location = in.readString();
        filename = in.readString();
        // The boolean travels as a byte, 1 for true.
        changed = in.readByte() != 0;
        surveyedRooms = in.readInt();
        neededRooms = in.readInt();
        roomCount = in.readInt();
        type = in.readInt();
        userId = in.readInt();
        client = in.readString();
        buildingSize = in.readInt();
        surveyRooms = in.createTypedArrayList(SurveyRoom.CREATOR);
        extras = in.createTypedArrayList(Extras.CREATOR);
        groundplans = in.createStringArrayList();
        search = in.readString();
        impression = in.readInt();
        intensivePerformance = in.readInt();
    }

    /**
     * Returns a new list of the same room objects, skipping rooms whose status is -2.
     */
    @Deprecated
    public ArrayList<SurveyRoom> getFirstRooms() {

        ArrayList<SurveyRoom> result = new ArrayList<SurveyRoom>();
        for (int i = 0; i < surveyRooms.size(); i++) {

            if (surveyRooms.get(i).getStatus() != -2)
                result.add(surveyRooms.get(i));
        }
        return result;
    }

    /**
     * Appends only; no counter or status is updated.
     */
    public void addRooms(SurveyRoom room) {
        surveyRooms.add(room);
    }

    public void setStatus(int status) {

        // Status 3 is final, yet the tag below is still appended, because the switch tests the
        // argument, not the field.
        if (this.status != 3) {

            this.status = status;
        }
        switch (status) {
            case 0:
            case 1:

                search += " :todo";
                break;
            case 2:

                search += " :fertig";
                break;
            case -1:

                search += " :download";
                break;
            case 3:

                search += " :closed";
                break;
        }


    }

    public void setDate(String date) {
        this.date = date;
        // Uses the default locale, unlike getDateObject.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date da = simpleDateFormat.parse(date);
            if (DateUtils.isToday(da.getTime())) {
                // Replaces rather than appends, so any tags from earlier setStatus calls are lost;
                // calling setStatus after setDate keeps both.
                search = " :heute";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFilename(String filename) {
        // Only spaces are encoded: "plan a.pdf" becomes "plan%20a.pdf".
        this.filename = filename.replace(" ", "%20");
    }

    /*
     * Checks whether the survey is finished.
     */
    public boolean isReady() {
        int tofixStatus = 0;
        int readyStatus = 0;

        ArrayList<SurveyRoom> myRooms = getSurveyRooms();

        boolean final_result = false;
        for (int i = 0; i < myRooms.size(); i++) {

            // Statuses 1, 2 and 4 count as ready, zero or below as still to fix; 3 and any other
            // value count as neither.
            if (myRooms.get(i).getStatus() == 1
                    || myRooms.get(i).getStatus() == 2
                    || myRooms.get(i).getStatus() == 4) {
                readyStatus++;
            } else if (myRooms.get(i).getStatus() <= 0) {
                tofixStatus++;
            }
        }

        // With nothing to fix the survey is ready; otherwise enough ready rooms must reach
        // roomCount. Example with roomCount 3: statuses [1, 2, 0, 0] give false, [1, 2, 4, 0] give
        // true.
        if (tofixStatus > 0) {
            if (roomCount <= readyStatus) {
                final_result = true;
            }
        } else {
            final_result = true;
        }

        return final_result;

    }

    /**
     * True only when every room has status 3; an empty room list also gives true.
     */
    public boolean isNotSurveyable() {
        ArrayList<SurveyRoom> myRooms = getSurveyRooms();

        boolean final_result = true;
        for (int i = 0; i < myRooms.size(); i++) {


            if (myRooms.get(i).getStatus() != 3) {
                final_result = false;

            }

        }

        return final_result;
    }

    public void checkStatus() {

        // The local counter below shadows the field; this method never updates the surveyedRooms
        // field.
        this.neededRooms = getRoomCount();
        ArrayList<SurveyRoom> myRooms = getSurveyRooms();
        int surveyedRooms = 0;
        for (int i = 0; i < myRooms.size(); i++) {
            int mypoints = 0;
            int maxpoints = 0;
            ArrayList<Attribute> attributes = myRooms.get(i).getAttributes();
            boolean allRated = true;
            for (int j = 0; j < attributes.size(); j++) {


                // Result 1 scores the weight as earned and possible, 2 only as possible, 3 leaves
                // the attribute out, and any other value marks the room as not fully rated, so its
                // status stays untouched.
                switch (attributes.get(j).getResult()) {
                    case 1:
                        mypoints += attributes.get(j).getWeight();
                        maxpoints += attributes.get(j).getWeight();
                        break;
                    case 2:
                        maxpoints += attributes.get(j).getWeight();
                        break;
                    case 3:
                        break;
                    default:
                        allRated = false;
                        break;
                }


            }
            if (allRated) {
                if (maxpoints > 0) {
                    // The float cast avoids integer division: earned 2 of 5 gives 40.0 instead of
                    // 0. With minSuccess 50 that room gets status 2.
                    double percent = (mypoints / (float) maxpoints) * 100;
                    if (percent >= myRooms.get(i).getMinSuccess()) {
                        myRooms.get(i).setStatus(1);
                    } else {
                        myRooms.get(i).setStatus(2);
                    }
                    surveyedRooms++;
                } else {
                    // A fully rated room whose attributes were all left out gets status 3 and does
                    // not count as surveyed.
                    myRooms.get(i).setStatus(3);

                }
            }


        }
        // Enough surveyed rooms give 2 unless the status is already 2 or higher; partial progress
        // gives 1 and none gives 0, all through setStatus, so status 3 stays and a tag is appended
        // on every call.
        if (roomCount <= surveyedRooms) {
            if (status < 2) {
                setStatus(2);
            }
        } else {
            if (surveyedRooms > 0)
                setStatus(1);
            else {
                setStatus(0);
            }
        }

    }

    public Date getDateObject() {
        // Parses with German locale; returns null whenever parsing throws, for example on text not
        // in yyyy-MM-dd form.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN);
        Date date = null;
        try {
            date = format.parse(this.date);
            return date;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only this method and setSurveyedRooms change the field.
     */
    public void addASurveyedRoom() {
        this.surveyedRooms += 1;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field by field.
        dest.writeInt(surveyId);
        dest.writeString(date);
        dest.writeInt(status);
        dest.writeString(checksum);
        dest.writeInt(buildingId);
        dest.writeString(buildingName);
        dest.writeString(buildingAddress);
        dest.writeInt(buildingPlz);
        dest.writeString(buildingCity);
        dest.writeString(contact);
        dest.writeString(phone);
        dest.writeString(feature);
        dest.writeString(message);
        dest.writeValue(timestamp);
        dest.writeString(location);
        dest.writeString(filename);
        dest.writeByte((byte) (changed ? 1 : 0));
        dest.writeInt(surveyedRooms);
        dest.writeInt(neededRooms);
        dest.writeInt(roomCount);
        dest.writeInt(type);
        dest.writeInt(userId);
        dest.writeString(client);
        dest.writeInt(buildingSize);
        // Rooms and extras are written as typed lists, so each element is flattened by its own
        // writeToParcel and rebuilt through its CREATOR.
        dest.writeTypedList(surveyRooms);
        dest.writeTypedList(extras);
        dest.writeStringList(groundplans);
        dest.writeString(search);
        dest.writeInt(impression);
        dest.writeInt(intensivePerformance);
    }

    /**
     * Android uses this static CREATOR to rebuild a Survey from a Parcel and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<Survey> CREATOR = new Parcelable.Creator<Survey>() {
        @Override
        public Survey createFromParcel(Parcel in) {
            return new Survey(in);
        }

        @Override
        public Survey[] newArray(int size) {
            return new Survey[size];
        }
    };

    public String getBuildingAddress() {
        return buildingAddress;
    }

    public String getBuildingCity() {
        return buildingCity;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getBuildingPlz() {
        return buildingPlz;
    }

    public int getBuildingSize() {
        return buildingSize;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getClient() {
        return client;
    }

    public String getContact() {
        return contact;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<Extras> getExtras() {
        return extras;
    }

    public String getFeature() {
        return feature;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Returns the live list, so changes by callers affect this survey.
     */
    public ArrayList<String> getGroundplans() {
        return groundplans;
    }

    public int getImpression() {
        return impression;
    }

    public int getIntensivePerformance() {
        return intensivePerformance;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public int getNeededRooms() {
        return neededRooms;
    }

    public String getPhone() {
        return phone;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public String getSearch() {
        return search;
    }

    public int getStatus() {
        return status;
    }

    public int getSurveyId() {
        return surveyId;
    }

    /**
     * Returns the live list that isReady, isNotSurveyable and checkStatus read, so rooms changed
     * through it affect their results.
     */
    public ArrayList<SurveyRoom> getSurveyRooms() {
        return surveyRooms;
    }

    public int getSurveyedRooms() {
        return surveyedRooms;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        // Maps the type code 0 to 9 to a German label; any other code gives "Check".
        switch (type) {
            case 0:
                return "Qualitätskontrolle";
            case 1:
                return "Übergabeprüfung";
            case 2:
                return "Nachprüfung";
            case 3:
                return "Sonderprüfung";
            case 4:
                return "Planprüfung";
            case 5:
                return "Glasabnahme";
            case 6:
                return "Glas-Nachprüfung";
            case 7:
                return "Umfrage";
            case 8:
                return "Vollprüfung";
            case 9:
                return "Abnahme der GR";
            default:
                return "Check";
        }
    }

    public int getUserId() {
        return userId;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setBuildingAddress(String buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    public void setBuildingCity(String buildingCity) {
        this.buildingCity = buildingCity;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuildingPlz(int buildingPlz) {
        this.buildingPlz = buildingPlz;
    }

    public void setBuildingSize(int buildingSize) {
        this.buildingSize = buildingSize;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setExtras(ArrayList<Extras> extras) {
        this.extras = extras;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setGroundplans(ArrayList<String> groundplans) {
        this.groundplans = groundplans;
    }

    public void setImpression(int impression) {
        this.impression = impression;
    }

    public void setIntensivePerformance(int intensivePerformance) {
        this.intensivePerformance = intensivePerformance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeededRooms(int neededRooms) {
        this.neededRooms = neededRooms;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Changes the threshold that isReady and checkStatus compare against.
     */
    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    /**
     * Replaces all tags gathered by setStatus and setDate.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    /**
     * Replaces the list, so rooms previously returned by getSurveyRooms are no longer part of this
     * survey.
     */
    public void setSurveyRooms(ArrayList<SurveyRoom> surveyRooms) {
        this.surveyRooms = surveyRooms;
    }

    public void setSurveyedRooms(int surveyedRooms) {
        this.surveyedRooms = surveyedRooms;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
