/*
 * Models a client with its facilities, tickets and facility infos, plus a set of integer switches
 * for verification and ticket handling, where 1 means on and 0 off on the JSON path. The JSON
 * constructor turns each JSONFacility into a Facility first. It then builds each Ticket with the
 * full name of the facility whose bid matches the ticket's, so facilities must be filled before
 * tickets. Instances cross component boundaries as a Parcelable, with the three lists carried as
 * typed lists of their own Parcelable classes.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import de.dornevik.app.connection.json.JSONClient;
import de.dornevik.app.connection.json.JSONFacility;
import de.dornevik.app.connection.json.JSONTicket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Client implements Parcelable, Serializable {
    private static final long serialVersionUID = 6322492668211229796L;
    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };
    private String name;
    private int cid;

    private String url;
    /**
     * Stays null unless a constructor or setter supplies it; the no-argument constructor creates
     * all three lists empty, and the Parcel path restores whatever was written, including null.
     */
    private ArrayList<Facility> facilities = null;
    private ArrayList<Ticket> tickets = null;
    private ArrayList<FacilityInfo> infos = null;

    /**
     * Each switch defaults to 0; the JSON constructor sets most of them from booleans as 1 or 0,
     * while verification_sign and verification_length are copied as plain numbers.
     */
    private int verification_sign = 0;
    private int verification_twosign = 0;
    private int verification_qr = 0;
    private int verification_pin = 0;
    private int verification_nfc = 0;
    private int verification_length = 0;
    private int ticket_close_all = 0;
    private int timer_verification = 0;
    private int rooms_separation = 0;
    private int ticket_not_present = 0;
    private int ratings = 0;


    /**
     * The facility list is stored as passed, not copied, and tickets and infos stay null.
     */
    public Client(String name, int id, String url, ArrayList<Facility> facilities,
                  int verification_sign,
                  int verification_twosign, int verification_qr, int verification_pin,
                  int verification_nfc, int verification_length,
                  int room_separation,
                  int time_verification, int rating, int ticket_close_all, int ticket_not_present) {
        super();
        this.name = name;
        this.cid = id;
        this.url = url;
        this.facilities = facilities;

        this.verification_sign = verification_sign;
        this.verification_twosign = verification_twosign;
        this.verification_qr = verification_qr;
        this.verification_pin = verification_pin;
        this.verification_nfc = verification_nfc;
        this.verification_length = verification_length;
        this.rooms_separation = room_separation;
        this.ratings = rating;
        this.ticket_close_all = ticket_close_all;
        this.ticket_not_present = ticket_not_present;
        this.timer_verification = time_verification;

    }


    /**
     * Boolean JSON flags become 1 or 0; verification_nfc is always 0 on this path.
     */
    public Client(JSONClient c) {
        super();
        this.name = c.getName();
        this.cid = c.getCid();
        this.url = c.getUrl();


        this.verification_sign = c.getVerification_sign();
        this.verification_twosign = c.isVerifaction_twosign() ? 1 : 0;
        this.verification_qr = c.isVerification_qr() ? 1 : 0;
        this.verification_pin = c.isVerification_pin() ? 1 : 0;
        this.verification_nfc = 0;
        this.verification_length = c.getVerification_length();
        this.rooms_separation = c.isRoom_separation() ? 1 : 0;
        this.ratings = c.isRatings() ? 1 : 0;
        this.ticket_close_all = c.isTicket_close_all() ? 1 : 0;
        this.ticket_not_present = c.isTicket_not_present() ? 1 : 0;
        this.timer_verification = c.isTimer_verify() ? 1 : 0;

        // Tickets are only built when the JSON carries a facility list; otherwise facilities and
        // tickets stay null, and infos is null in every case on this path.
        if (c.getFacilities() != null) {
            this.facilities = new ArrayList<>();

            for (JSONFacility f : c.getFacilities()) {

                this.addFacility(new Facility(f));
            }
            // Facilities are all added before this loop because each ticket looks up its facility
            // by bid to get the name it stores; a ticket with bid 7 gets the toFullName of the
            // facility with bid 7.
            this.tickets = new ArrayList<>();
            for (JSONTicket t : c.getTickets()) {
                this.addTicket(new Ticket(t, cid, name, this.findFacilityById(t.getBid()).toFullName()));
            }

        }


    }

    public Client() {
        super();
        this.facilities = new ArrayList<>();
        this.tickets = new ArrayList<>();
        this.infos = new ArrayList<>();
    }


    /**
     * Reads in the same order writeToParcel writes: name, cid, url, the three typed lists, then
     * the eleven switches with ticket_not_present last.
     */
    protected Client(Parcel in) {
        name = in.readString();
        cid = in.readInt();
        url = in.readString();
        facilities = in.createTypedArrayList(Facility.CREATOR);
        tickets = in.createTypedArrayList(Ticket.CREATOR);
        infos = in.createTypedArrayList(FacilityInfo.CREATOR);
        verification_sign = in.readInt();
        verification_twosign = in.readInt();
        verification_qr = in.readInt();
        verification_pin = in.readInt();
        verification_nfc = in.readInt();

        verification_length = in.readInt();
        ticket_close_all = in.readInt();
        timer_verification = in.readInt();
        rooms_separation = in.readInt();
        ratings = in.readInt();

        // If reading the final value throws, ticket_not_present falls back to 0 instead of failing
        // the whole rebuild.
        try {
            ticket_not_present = in.readInt();
        } catch (Exception e) {
            ticket_not_present = 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(cid);
        dest.writeString(url);
        // writeTypedList also accepts a null list, which the Parcel constructor reads back as
        // null.
        dest.writeTypedList(facilities);
        dest.writeTypedList(tickets);
        dest.writeTypedList(infos);
        dest.writeInt(verification_sign);
        dest.writeInt(verification_twosign);
        dest.writeInt(verification_qr);
        dest.writeInt(verification_pin);
        dest.writeInt(verification_nfc);

        dest.writeInt(verification_length);
        dest.writeInt(ticket_close_all);
        dest.writeInt(timer_verification);
        dest.writeInt(rooms_separation);
        dest.writeInt(ratings);
        dest.writeInt(ticket_not_present);

    }

    /**
     * Sorts the stored list in place on every call, ascending by bid, and returns that same list
     * rather than a copy, so callers see and can change the client's own facilities.
     */
    public ArrayList<Facility> getFacilities() {

        // sort by facility id
        Collections.sort(facilities, new Comparator<Facility>() {

            int extractInt(String s) {
                String num = s == null ? "" : s.replaceAll("\\D", "");
                // return 0 if no digits found
                Log.e("IntegerWert", num);
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }

            @Override
            public int compare(Facility obj1, Facility obj2) {
                // The result is negative, zero or positive as the first bid is below, equal to or
                // above the second; for bids 3 and 9 the result is -6, putting 3 first.
                return obj1.getBid() - obj2.getBid();

            }
        });
        return facilities;

    }

    /**
     * Linear search returning the first facility with a matching bid, or null when none matches.
     */
    public Facility findFacilityById(int id) {
        for (Facility f : this.facilities) {
            if (f.getBid() == id)
                return f;
        }
        return null;
    }

    /**
     * Adds to the current list without a null check, so the list must exist, as it does after the
     * no-argument constructor or the JSON constructor's own setup.
     */
    public void addFacility(Facility f) {
        this.facilities.add(f);
    }

    /**
     * Like addFacility, appends to the current tickets list as it stands, with duplicates allowed.
     */
    public void addTicket(Ticket t) {
        this.tickets.add(t);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int getCid() {
        return cid;
    }

    public ArrayList<FacilityInfo> getInfos() {
        return infos;
    }

    public String getName() {
        return name;
    }

    public int getRatings() {
        return ratings;
    }

    public int getRooms_separation() {
        return rooms_separation;
    }

    public int getTicket_close_all() {
        return ticket_close_all;
    }

    public int getTicket_not_present() {
        return ticket_not_present;
    }

    public ArrayList<Ticket> getTickets() {
        return tickets;
    }

    public int getTimer_verification() {
        return timer_verification;
    }

    public String getUrl() {
        return url;
    }

    public int getVerification_length() {
        return verification_length;
    }

    /**
     * Only the first constructor, the Parcel path or the setter give this a value other than 0.
     */
    public int getVerification_nfc() {
        return verification_nfc;
    }

    public int getVerification_pin() {
        return verification_pin;
    }

    public int getVerification_qr() {
        return verification_qr;
    }

    public int getVerification_sign() {
        return verification_sign;
    }

    public int getVerification_twosign() {
        return verification_twosign;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * Replaces the list reference itself, so later sorting by getFacilities reorders the caller's
     * list.
     */
    public void setFacilities(ArrayList<Facility> facilities) {
        this.facilities = facilities;
    }

    public void setInfos(ArrayList<FacilityInfo> infos) {
        this.infos = infos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public void setRooms_separation(int rooms_separation) {
        this.rooms_separation = rooms_separation;
    }

    public void setTicket_close_all(int ticket_close_all) {
        this.ticket_close_all = ticket_close_all;
    }

    public void setTicket_not_present(int ticket_not_present) {
        this.ticket_not_present = ticket_not_present;
    }

    public void setTickets(ArrayList<Ticket> tickets) {
        this.tickets = tickets;
    }

    public void setTimer_verification(int timer_verification) {
        this.timer_verification = timer_verification;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVerification_length(int verification_length) {
        this.verification_length = verification_length;
    }

    public void setVerification_nfc(int verification_nfc) {
        this.verification_nfc = verification_nfc;
    }

    public void setVerification_pin(int verification_pin) {
        this.verification_pin = verification_pin;
    }

    public void setVerification_qr(int verification_qr) {
        this.verification_qr = verification_qr;
    }

    public void setVerification_sign(int verification_sign) {
        this.verification_sign = verification_sign;
    }

    public void setVerification_twosign(int verification_twosign) {
        this.verification_twosign = verification_twosign;
    }
}
