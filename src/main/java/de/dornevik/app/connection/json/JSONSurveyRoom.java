/*
 * Builds a flat copy of one SurveyRoom: the constructor reads the room's getters once and copies
 * or converts each value into private fields, wrapping every Attribute as a JSONSurveyAttribute.
 * The room itself is not kept, and getters and setters then read or replace single fields. Nothing
 * here validates values. clinterval_days is the one field the constructor never fills.
 */
package de.dornevik.app.connection.json;

import de.dornevik.app.models.Attribute;
import de.dornevik.app.models.SurveyRoom;

import java.util.ArrayList;

public class JSONSurveyRoom {

    /**
     * Built in the order room.getAttributes() iterates. An empty attribute collection gives a
     * zero-length array, not null; only setAttributes can store null here.
     */
    private JSONSurveyAttribute[] attributes;
    private String clinterval;
    /**
     * Left at 0 by the constructor; only setClinterval_days gives it another value.
     */
    private int clinterval_days;
    private String coordinates;
    private String desc;
    private String floor;
    private String groundplan;
    private int id;
    private String info;
    private int intensive;
    private float interval;
    private String number;
    private float performance;
    private String rhythm;
    private float size;
    private int sort;
    private String specification;
    private int specification_min;
    private int status;
    private String surface;
    /**
     * Boxed so it can hold null when room.getTimer() returns null; getTimer hides that null as 0.
     */
    private Long timer;

    /**
     * Needs a non-null room whose getAttributes() returns a non-null collection, because the
     * for-each loop dereferences it. Any exception thrown while copying aborts construction, so no
     * partly built object reaches the caller.
     */
    public JSONSurveyRoom(SurveyRoom room) {
        this.id = room.getRoomID();
        this.desc = room.getRoomName();
        this.number = room.getRoomNumber();
        this.floor = room.getFloor();
        this.status = room.getStatus();
        // The room's interval is text parsed to a float, so "2.5" becomes 2.5f. A null throws
        // NullPointerException and non-numeric text such as "abc" throws NumberFormatException,
        // which aborts the constructor.
        this.interval = Float.parseFloat(room.getInterval());
        this.clinterval = room.getClinterv();
        this.size = room.getSize();
        this.groundplan = room.getGroundplan();
        this.info = room.getRoominfo();
        // Rhythm and surface are always sent as empty strings and sort as 0, whatever the room
        // holds; the coordinates keep the room's ground plan position as "XxY".
        this.coordinates = room.getxPos() + "x" + room.getyPos();
        this.rhythm = "";
        this.performance = room.getPerformance();
        this.specification = room.getServiceListName();
        this.specification_min = room.getMinSuccess();
        this.surface = "";
        this.sort = 0;
        this.timer = room.getTimer();
        this.intensive = room.getIntensive();
        ArrayList<JSONSurveyAttribute> list = new ArrayList<>();
        for(Attribute attribute : room.getAttributes()) {
            list.add(new JSONSurveyAttribute(attribute));
        }
        // toArray with a zero-length typed array returns a new JSONSurveyAttribute[] sized exactly
        // to the list, e.g. length 3 for three attributes.
        this.attributes = list.toArray(new JSONSurveyAttribute[0]);
    }

    /**
     * Returns 0L in place of a null timer, so callers can unbox without a check; the field itself
     * still holds null.
     */
    public Long getTimer() {
        if (this.timer == null) {
            return 0L;
        }
        return this.timer;
    }

    public JSONSurveyAttribute[] getAttributes() {
        return this.attributes;
    }

    public String getClinterval() {
        return this.clinterval;
    }

    public int getClinterval_days() {
        return this.clinterval_days;
    }

    public String getCoordinates() {
        return this.coordinates;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getFloor() {
        return this.floor;
    }

    public String getGroundplan() {
        return this.groundplan;
    }

    public int getId() {
        return this.id;
    }

    public String getInfo() {
        return this.info;
    }

    public int getIntensive() {
        return this.intensive;
    }

    public float getInterval() {
        return this.interval;
    }

    public String getNumber() {
        return this.number;
    }

    public float getPerformance() {
        return this.performance;
    }

    public String getRhythm() {
        return this.rhythm;
    }

    public float getSize() {
        return this.size;
    }

    public int getSort() {
        return this.sort;
    }

    public String getSpecification() {
        return this.specification;
    }

    public int getSpecification_min() {
        return this.specification_min;
    }

    public int getStatus() {
        return this.status;
    }

    public String getSurface() {
        return this.surface;
    }

    /**
     * Stores the given array reference without copying it, so later writes to that array show
     * through getAttributes.
     */
    public void setAttributes(JSONSurveyAttribute[] attributes) {
        this.attributes = attributes;
    }

    public void setClinterval(String clinterval) {
        this.clinterval = clinterval;
    }

    public void setClinterval_days(int clinterval_days) {
        this.clinterval_days = clinterval_days;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setGroundplan(String groundplan) {
        this.groundplan = groundplan;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIntensive(int intensive) {
        this.intensive = intensive;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPerformance(float performance) {
        this.performance = performance;
    }

    public void setRhythm(String rhythm) {
        this.rhythm = rhythm;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setSpecification_min(int specification_min) {
        this.specification_min = specification_min;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public void setTimer(Long timer) {
        this.timer = timer;
    }
}
