/*
 * Holds the details of one facility so they can be passed between Android components as a Parcel
 * or stored through Java serialization. The Parcel constructor and writeToParcel read and write
 * the same fields in the same order, ending with the typed list of FacilityComments, and CREATOR
 * connects the two for the framework. setActive records when the active flag was last set.
 * compareTo uses that flag plus the desc and name text to sort active facilities ahead of inactive
 * ones. getSearch joins several text fields into one string for matching.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class FacilityInfo implements Parcelable, Serializable, Comparable<FacilityInfo> {


    /**
     * Fixes the version of the serialized form; changing it makes instances serialized under the
     * old value fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 1005405299117476097L;
    /**
     * Written by setActive as System.currentTimeMillis() divided by 1000, which is whole seconds
     * since the Unix epoch, not milliseconds; setActiveTimer can store any value directly.
     */
    private long activeTimer;
    /**
     * active is an int flag, and getActive treats only the value 1 as active, so 0, 2 or -1 all
     * read as inactive.
     */
    private int bid, rooms, surveyRooms, active;
    private String name, desc, street, city, zip, department, region, lot, level, provider, times, contact, contactPhone, contactEmail, info, parking, keys, comment, code;
    /**
     * Starts as an empty list so a newly built object returns a list rather than null from
     * getComments; setComments and the Parcel constructor replace the list object itself instead
     * of filling it.
     */
    private ArrayList<FacilityComments> comments = new ArrayList<>();

    public FacilityInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one method must change the same way in the other, or every later read takes the wrong
     * value.
     */
    protected FacilityInfo(Parcel in) {
        name = in.readString();
        desc = in.readString();
        bid = in.readInt();
        street = in.readString();
        city = in.readString();
        zip = in.readString();
        department = in.readString();
        region = in.readString();
        lot = in.readString();
        level = in.readString();
        rooms = in.readInt();
        surveyRooms = in.readInt();
        provider = in.readString();
        times = in.readString();
        contact = in.readString();
        contactPhone = in.readString();
        contactEmail = in.readString();
        info = in.readString();
        parking = in.readString();
        keys = in.readString();
        comment = in.readString();
        active = in.readInt();
        code = in.readString();
        activeTimer = in.readLong();
        // Rebuilds each entry through FacilityComments.CREATOR from the list that writeToParcel
        // wrote last with writeTypedList.
        comments = in.createTypedArrayList(FacilityComments.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(bid);
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(zip);
        dest.writeString(department);
        dest.writeString(region);
        dest.writeString(lot);
        dest.writeString(level);
        dest.writeInt(rooms);
        dest.writeInt(surveyRooms);
        dest.writeString(provider);
        dest.writeString(times);
        dest.writeString(contact);
        dest.writeString(contactPhone);
        dest.writeString(contactEmail);
        dest.writeString(info);
        dest.writeString(parking);
        dest.writeString(keys);
        dest.writeString(comment);
        dest.writeInt(active);
        dest.writeString(code);
        dest.writeLong(activeTimer);
        dest.writeTypedList(comments);
    }

    public static final Creator<FacilityInfo> CREATOR = new Creator<FacilityInfo>() {
        @Override
        public FacilityInfo createFromParcel(Parcel in) {
            return new FacilityInfo(in);
        }

        @Override
        public FacilityInfo[] newArray(int size) {
            return new FacilityInfo[size];
        }
    };

    /**
     * Also stamps activeTimer with the current time in seconds on every call, even when the new
     * value equals the old one.
     */
    public void setActive(int active) {
        this.active = active;
        setActiveTimer(System.currentTimeMillis() / 1000);
    }

    /**
     * Joins desc, name, city and street with single spaces; a null field appears as the text null,
     * so desc "A", a null name, city "C" and street "S" give "A null C S".
     */
    public String getSearch() {
        return desc + " " + name + " " + city + " " + street;
    }

    @Override
    public int compareTo(FacilityInfo f) {
        if (getActive() && !f.getActive())
            return -1;
        else if (f.getActive() && !getActive())
            return 1;
        else
            return (getDesc() + " " + getName()).compareTo(f.getDesc() + " " + f.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * True only when active equals exactly 1.
     */
    public boolean getActive() {
        return active == 1;
    }

    public long getActiveTimer() {
        return activeTimer;
    }

    public int getBid() {
        return bid;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getComment() {
        return comment;
    }

    public ArrayList<FacilityComments> getComments() {
        return comments;
    }

    public String getContact() {
        return contact;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesc() {
        return desc;
    }

    public String getInfo() {
        return info;
    }

    public String getKeys() {
        return keys;
    }

    public String getLevel() {
        return level;
    }

    public String getLot() {
        return lot;
    }

    public String getName() {
        return name;
    }

    public String getParking() {
        return parking;
    }

    public String getProvider() {
        return provider;
    }

    public String getRegion() {
        return region;
    }

    public int getRooms() {
        return rooms;
    }

    public String getStreet() {
        return street;
    }

    public int getSurveyRooms() {
        return surveyRooms;
    }

    public String getTimes() {
        return times;
    }

    public String getZip() {
        return zip;
    }

    public void setActiveTimer(long activeTimer) {
        this.activeTimer = activeTimer;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComments(ArrayList<FacilityComments> comments) {
        this.comments = comments;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRooms(int rooms) {
        this.rooms = rooms;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSurveyRooms(int surveyRooms) {
        this.surveyRooms = surveyRooms;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
