/*
 * Turns a Survey into a flat object whose rooms are JSONSurveyRoomShort copies and whose extras
 * are JSONSurveyExtra copies. The constructor first copies the survey's scalar values, then walks
 * getSurveyRooms() and getExtras() in their iteration order, building one wrapper per element.
 * After that, getters and setters read or replace single fields. setRooms and setExtras store the
 * given arrays as they are, without copying.
 */
package de.dornevik.app.connection.json;

import de.dornevik.app.models.Extras;
import de.dornevik.app.models.Survey;
import de.dornevik.app.models.SurveyRoom;

import java.util.ArrayList;

public class JSONSurveyShort {

    private int bid;
    private String checksum;
    private String client;
    private String date;
    private JSONSurveyExtra[] extras;
    private int id;
    private int impression;
    private int intensivePerformance;
    private String location;
    private String message;
    /**
     * Copied from survey.getRoomCount() rather than counted from rooms, so it need not equal
     * rooms.length if the survey's two values disagree.
     */
    private int roomcount;
    private JSONSurveyRoomShort[] rooms;
    private int status;
    /**
     * Boxed and copied as is; unlike the rooms' timers, no getter turns a null here into 0.
     */
    private Long timestamp;
    private int type;
    private int user;

    /**
     * getSurveyRooms() and getExtras() must both return non-null collections, or the for-each
     * loops throw NullPointerException. A room or extra whose constructor throws aborts the whole
     * survey copy.
     */
    public JSONSurveyShort(Survey survey) {
        this.id = survey.getSurveyId();
        this.date = survey.getDate();
        this.status = survey.getStatus();
        this.user = survey.getUserId();
        this.roomcount = survey.getRoomCount();
        this.checksum = survey.getChecksum();
        this.message = survey.getMessage();
        this.type = survey.getType();
        this.client = survey.getClient();
        this.impression = survey.getImpression();
        // bid is filled from getBuildingId(), so the property name differs from the model getter.
        this.bid = survey.getBuildingId();
        this.intensivePerformance = survey.getIntensivePerformance();
        this.timestamp = survey.getTimestamp();
        this.location = survey.getLocation();
        ArrayList<JSONSurveyRoomShort> roommodels = new ArrayList<>();
        for(SurveyRoom room : survey.getSurveyRooms()) {
            roommodels.add(new JSONSurveyRoomShort(room));
        }
        // An empty room collection yields a zero-length array rather than null; the same holds for
        // extras below.
        this.rooms = roommodels.toArray(new JSONSurveyRoomShort[0]);
        ArrayList<JSONSurveyExtra> extras = new ArrayList<>();
        for(Extras e : survey.getExtras()) {
            extras.add(new JSONSurveyExtra(e));
        }
        this.extras = extras.toArray(new JSONSurveyExtra[0]);
    }

    public int getBid() {
        return this.bid;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getClient() {
        return this.client;
    }

    public String getDate() {
        return this.date;
    }

    public JSONSurveyExtra[] getExtras() {
        return this.extras;
    }

    public int getId() {
        return this.id;
    }

    public int getImpression() {
        return this.impression;
    }

    public int getIntensivePerformance() {
        return this.intensivePerformance;
    }

    public String getMessage() {
        return this.message;
    }

    public int getRoomcount() {
        return this.roomcount;
    }

    public JSONSurveyRoomShort[] getRooms() {
        return this.rooms;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * May return null, so callers that unbox it need a null check.
     */
    public Long getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public int getUser() {
        return this.user;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExtras(JSONSurveyExtra[] extras) {
        this.extras = extras;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImpression(int impression) {
        this.impression = impression;
    }

    public void setIntensivePerformance(int intensivePerformance) {
        this.intensivePerformance = intensivePerformance;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRoomcount(int roomcount) {
        this.roomcount = roomcount;
    }

    public void setRooms(JSONSurveyRoomShort[] rooms) {
        this.rooms = rooms;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(int user) {
        this.user = user;
    }
}
