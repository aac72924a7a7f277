/*
 * Models a facility with address data, a QR code value, an active flag and lists of rooms,
 * services and events. It is built from a JSONFacility, from a name, id and lists, or empty. The
 * JSON constructor fills rooms and services by wrapping each JSON entry and leaves events empty.
 * Display text comes from toString and toFullName, which place desc before or after the name only
 * when it is non-empty. compareTo orders facilities by the same desc and name text.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONFacility;
import de.dornevik.app.connection.json.JSONRoom;
import de.dornevik.app.connection.json.JSONService;

import java.io.Serializable;
import java.util.ArrayList;

public class Facility implements Parcelable, Serializable, Comparable<Facility> {
    private static final long serialVersionUID = 978595486967121733L;
    /**
     * Only the JSON constructor or the setter sets this; like qrcode and active, it is not part of
     * the Parcel form.
     */
    private int timestamp = 0;

    public static final Parcelable.Creator<Facility> CREATOR = new Parcelable.Creator<Facility>() {
        @Override
        public Facility createFromParcel(Parcel in) {
            return new Facility(in);
        }

        @Override
        public Facility[] newArray(int size) {
            return new Facility[size];
        }
    };
    private String facility_name;
    private int bid;

    private String desc;

    private String zip;

    private String city;

    private String street;

    private String department;

    private String region;

    private String qrcode;

    private boolean active;

    private ArrayList<Room> rooms = null;

    private ArrayList<Service> services = null;

    private ArrayList<Event> events = null;

    public Facility() {
        super();
        this.rooms = new ArrayList<>();
        this.services = new ArrayList<>();
        this.events = new ArrayList<>();
    }

    /**
     * Stores the given lists as passed; address fields, desc and qrcode stay null.
     */
    public Facility(String name, int facility_id, ArrayList<Room> rooms,
                    ArrayList<Service> services, ArrayList<Event> events) {
        super();
        this.facility_name = name;
        this.bid = facility_id;
        this.rooms = rooms;
        this.services = services;
        this.events = events;
    }


    /**
     * Reads the fields in the order writeToParcel writes them; qrcode, active and timestamp are
     * not in that order, so a copy rebuilt from a Parcel has null, false and 0 there.
     */
    protected Facility(Parcel in) {
        facility_name = in.readString();
        bid = in.readInt();
        desc = in.readString();
        zip = in.readString();
        city = in.readString();
        street = in.readString();
        department = in.readString();
        region = in.readString();
        rooms = in.createTypedArrayList(Room.CREATOR);
        services = in.createTypedArrayList(Service.CREATOR);
        events = in.createTypedArrayList(Event.CREATOR);


    }

    public Facility(JSONFacility f) {
        super();
        this.facility_name = f.getName();
        this.bid = f.getBid();
        // An empty desc makes toString and toFullName show only the name, and compareTo sorts by a
        // leading space plus the name.
        this.desc = "";
        this.zip = f.getZip();
        this.city = f.getCity();
        this.street = f.getStreet();
        this.department = f.getDepartment();
        this.region = f.getRegion();
        this.qrcode = f.getQr();
        this.active = f.isActive();
        this.timestamp = f.getTimestamp();
        this.rooms = new ArrayList<>();
        this.services = new ArrayList<>();
        this.events = new ArrayList<>();

        // Rooms and services are added after the lists exist so the add methods have a target;
        // events gets no JSON entries here.
        for (JSONRoom r : f.getRooms()) {
            this.addRoom(new Room(r));
        }
        for (JSONService s : f.getServices()) {
            this.addService(new Service(s));
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facility_name);
        dest.writeInt(bid);
        dest.writeString(desc);
        dest.writeString(zip);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(department);
        dest.writeString(region);
        dest.writeTypedList(rooms);
        dest.writeTypedList(services);
        dest.writeTypedList(events);


    }

    /**
     * Skips null rooms; unlike addService and addEvents, it checks the item, not the list.
     */
    public void addRoom(Room r) {
        if (r != null)
            rooms.add(r);
    }

    /**
     * Does nothing when the list is null, which can happen after the list-taking constructor or a
     * setter; a null service itself is still added.
     */
    public void addService(Service s) {
        if (services != null)
            services.add(s);
    }

    public void addEvents(Event e) {
        if (events != null)
            events.add(e);
    }


    /**
     * Picks one of four formats by whether street is empty and desc is set: desc North, name Hall,
     * city Kiel and street Main St give North Hall (Kiel, Main St), while an empty street and
     * empty desc give Hall (Kiel).
     */
    public String toString() {
        if (this.getStreet().equals("")) {
            if (this.getDesc() != null && !this.getDesc().isEmpty()) {
                return this.getDesc() + " " + this.getFacility_name() + " (" + this.getCity() + ")";
            } else {
                return this.getFacility_name() + " (" + this.getCity() + ")";
            }
        } else {
            if (this.getDesc() != null && !this.getDesc().isEmpty()) {
                return this.getDesc() + " " + this.getFacility_name() + " (" + this.getCity() + ", " + this.getStreet() + ")";
            } else {
                return this.getFacility_name() + " (" + this.getCity() + ", " + this.getStreet() + ")";
            }
        }
    }

    /**
     * Puts desc after the name, as in Hall North, unlike toString, which puts it first.
     */
    public String toFullName() {
        if (this.getDesc() != null && !this.getDesc().isEmpty())
            return this.getFacility_name() + " " + this.getDesc();
        else
            return this.getFacility_name();
    }


    /**
     * Returns the first room with the given rid, or null if none matches.
     */
    public Room findRoomById(int rid) {
        for (Room r : this.rooms) {
            if (r.getRid() == rid)
                return r;
        }
        return null;
    }


    @Override
    public int compareTo(Facility facility) {
        // Compares desc, a space and the name as one string in natural String order, so North Hall
        // sorts before South Gym; a null desc joins as the text null.
        return (this.getDesc() + " " + this.getFacility_name()).compareTo(facility.getDesc() + " " + facility.getFacility_name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBid() {
        return bid;
    }

    public String getCity() {
        return city;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getRegion() {
        return region;
    }

    public ArrayList<Room> getRooms() {
        return rooms;
    }

    public ArrayList<Service> getServices() {
        return services;
    }

    public String getStreet() {
        return street;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getZip() {
        return zip;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRooms(ArrayList<Room> rooms) {
        this.rooms = rooms;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
