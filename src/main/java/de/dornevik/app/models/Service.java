/*
 * Holds one service task for a room: its id, room id, size, interval, type name, last and next
 * service dates as strings, and selected, triggered and blocked flags. Instances come from the two
 * plain constructors, a JSONService or a Parcel. writeToParcel and the Parcel constructor share
 * one field order and store each boolean as a single byte. check recomputes blocked from
 * nextService and today's date, so isBlocked reflects the date only as of the last check call or
 * the value set at construction.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Service implements Parcelable, Serializable {
    private static final long serialVersionUID = -3406916110921220938L;

    public int id, rid, interv;
    private int exclude;
    public float size;
    public String typename, nextService, lastService;
    /**
     * selected is false unless a caller sets it or the full constructor passes true.
     */
    public boolean selected, triggered, blocked;
    private int left;

    /**
     * rid, both dates, triggered, blocked and left keep their defaults here: 0, null and false.
     */
    public Service(int id, float size, int interv, String typename) {
        this.id = id;
        this.size = size;
        this.interv = interv;
        this.typename = typename;
        this.selected = false;
    }

    public Service(int id, int rid, float size, int interv, String typename, boolean selected, boolean triggered, String lastService, String nextService, boolean blocked, int left) {
        this.id = id;
        this.size = size;
        this.rid = rid;
        this.interv = interv;
        this.typename = typename;
        this.selected = selected;
        this.triggered = triggered;
        this.lastService = lastService;
        this.nextService = nextService;
        this.blocked = blocked;
        this.left = left;
    }

    /**
     * selected is not taken from the JSON and stays false; left always starts at 1 here, while the
     * full constructor lets the caller choose it.
     */
    public Service (JSONService service) {
        this.id = service.getId();
        this.size = service.getSize();
        this.rid = service.getRid();
        this.interv = service.getInterval();
        this.typename = service.getTypename();
        this.triggered = service.isTriggered();
        this.lastService = service.getLastservice();
        this.nextService = service.getNextservice();
        this.blocked = service.isBlocked();
        this.left = 1;
    }

    /**
     * Booleans come back from single bytes, and any nonzero byte means true, matching the 1 or 0
     * that writeToParcel writes.
     */
    protected Service(Parcel in) {
        id = in.readInt();
        rid = in.readInt();
        size = in.readFloat();
        interv = in.readInt();
        typename = in.readString();
        selected = in.readByte() != 0;
        triggered = in.readByte() != 0;
        lastService = in.readString();
        nextService = in.readString();
        blocked = in.readByte() != 0;
        left = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(rid);
        dest.writeFloat(size);
        dest.writeInt(interv);
        dest.writeString(typename);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (triggered ? 1 : 0));
        dest.writeString(lastService);
        dest.writeString(nextService);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeInt(left);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * Parses nextService as yyyy-MM-dd in the default time zone, which gives midnight at the start
     * of that day. A triggered service is unblocked only on that exact calendar day, matched by
     * year and day of year, and blocked before or after it. An untriggered one stays blocked until
     * now reaches that midnight, then stays unblocked. Example: with nextService tomorrow both
     * cases give blocked true today; with today's date both give false; with yesterday's date
     * triggered gives true and untriggered gives false.
     */
    public void check() {
        Date currentDate = Calendar.getInstance().getTime();
        Calendar curCal = Calendar.getInstance();
        curCal.setTime(currentDate);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date nextDate = null;
        try {
            nextDate = formatter.parse(nextService);
            Calendar nextCal = Calendar.getInstance();
            nextCal.setTime(nextDate);
            if (triggered) {
                blocked = !(curCal.get(Calendar.YEAR) == nextCal.get(Calendar.YEAR) && curCal.get(Calendar.DAY_OF_YEAR) == nextCal.get(Calendar.DAY_OF_YEAR));
            } else {
                blocked = curCal.before(nextCal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getExclude(){
        return exclude;
    }

    public int getId() {
        return id;
    }

    public int getInterv() {
        return interv;
    }

    public String getLastService() {
        return lastService;
    }

    public int getLeft() {
        return left;
    }

    public String getNextService() {
        return nextService;
    }

    public int getRid() {
        return rid;
    }

    public float getSize() {
        return size;
    }

    public String getTypename() {
        return typename;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isTriggered() {
        return triggered;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setExclude(int ex){
        this.exclude = ex;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterv(int interv) {
        this.interv = interv;
    }

    public void setLastService(String lastService) {
        this.lastService = lastService;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setNextService(String nextService) {
        this.nextService = nextService;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
