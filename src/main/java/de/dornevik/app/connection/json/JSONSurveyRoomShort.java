/*
 * Copies a reduced set of a SurveyRoom's values into a flat object. id, status, size, timer and
 * intensive are read from the room, and each Attribute is wrapped as a JSONSurveyAttributeShort.
 * interval and clinterval_days are never read from the room and stay 0 until their setters run,
 * while sort is fixed at 0.
 */
package de.dornevik.app.connection.json;

import de.dornevik.app.models.Attribute;
import de.dornevik.app.models.SurveyRoom;

import java.util.ArrayList;

public class JSONSurveyRoomShort {

    private JSONSurveyAttributeShort[] attributes;
    private int clinterval_days;
    private int id;
    private float interval;
    private int status;
    private float size;
    private int intensive;
    private int sort;
    /**
     * Null whenever room.getTimer() returned null; getTimer then reports 0L while the field keeps
     * null.
     */
    private Long timer;

    /**
     * Needs a non-null room and a non-null attribute collection. Attributes keep the room's
     * iteration order, and an empty collection gives a zero-length array.
     */
    public JSONSurveyRoomShort(SurveyRoom room) {
        this.id = room.getRoomID();
        this.status = room.getStatus();
        this.size = room.getSize();
        this.sort = 0;
        this.timer = room.getTimer();
        this.intensive = room.getIntensive();
        ArrayList<JSONSurveyAttributeShort> attributes = new ArrayList<>();
        for(Attribute a : room.getAttributes()) {
            attributes.add(new JSONSurveyAttributeShort(a));
        }
        this.attributes = attributes.toArray(new JSONSurveyAttributeShort[0]);
    }

    public Long getTimer() {
        if (this.timer == null) {
            return 0L;
        }
        return this.timer;
    }

    public void setTimer(Long timer) {
        this.timer = timer;
    }

    public JSONSurveyAttributeShort[] getAttributes() {
        return this.attributes;
    }

    public int getClinterval_days() {
        return this.clinterval_days;
    }

    public int getId() {
        return this.id;
    }

    public int getIntensive() {
        return this.intensive;
    }

    public float getInterval() {
        return this.interval;
    }

    public float getSize() {
        return this.size;
    }

    public int getSort() {
        return this.sort;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAttributes(JSONSurveyAttributeShort[] attributes) {
        this.attributes = attributes;
    }

    public void setClinterval_days(int clinterval_days) {
        this.clinterval_days = clinterval_days;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntensive(int intensive) {
        this.intensive = intensive;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
