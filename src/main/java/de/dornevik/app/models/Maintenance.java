/*
 * Holds one maintenance job with its client, building, room and asset ids and names, a type, dates
 * kept as strings, a step count, user, reason, costs and status. A job is built either from a
 * JSONMaintenance, whose getters are copied field by field, or from a Parcel. writeToParcel
 * mirrors that Parcel constructor, so CREATOR can rebuild an equal copy from the parcel. Java
 * serialization is a second, separate way to store it, governed by serialVersionUID.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONMaintenance;

import java.io.Serializable;

public class Maintenance implements Parcelable, Serializable, Comparable<Maintenance> {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4615604346462657587L;

    /**
     * The ids are paired with names by the order both constructors assign them: cid with
     * clientName, bid with buildingName, rid with roomName and aid with assetName.
     */
    private int id, cid, bid, rid, aid, type, steps, user, reason, status;
    /**
     * planned, created and done keep whatever strings the source supplied; nothing in this class
     * parses them or checks their format.
     */
    private String clientName, buildingName, roomName, assetName, planned,  created, done;
    private float costs;

    /**
     * Copies each value once at construction, so later changes to m do not show up in this object.
     */
    public Maintenance(JSONMaintenance m) {
        this.id = m.getId();
        this.cid = m.getCid();
        this.clientName = m.getClientName();
        this.bid = m.getBid();
        this.buildingName = m.getBuildingName();
        this.rid = m.getRid();
        this.roomName = m.getRoomName();
        this.aid = m.getAid();
        this.assetName = m.getAssetName();
        this.type = m.getType();
        this.planned = m.getPlanned();
        this.created = m.getCreated();
        this.done = m.getDone();
        this.steps = m.getSteps();
        this.user = m.getUser();
        this.reason = m.getReason();
        this.costs = m.getCosts();
        this.status = m.getStatus();
    }

    /**
     * Must read in the same order and with the same types as writeToParcel: ints with readInt,
     * strings with readString and costs with readFloat. Reading costs as an int, or swapping two
     * string reads, would shift or mislabel every value that follows.
     */
    protected Maintenance(Parcel in) {
        id = in.readInt();
        cid = in.readInt();
        clientName = in.readString();
        bid = in.readInt();
        buildingName = in.readString();
        rid = in.readInt();
        roomName = in.readString();
        aid = in.readInt();
        assetName = in.readString();
        type = in.readInt();
        planned = in.readString();
        created = in.readString();
        done = in.readString();
        steps = in.readInt();
        user = in.readInt();
        reason = in.readInt();
        costs = in.readFloat();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(cid);
        dest.writeString(clientName);
        dest.writeInt(bid);
        dest.writeString(buildingName);
        dest.writeInt(rid);
        dest.writeString(roomName);
        dest.writeInt(aid);
        dest.writeString(assetName);
        dest.writeInt(type);
        dest.writeString(planned);
        dest.writeString(created);
        dest.writeString(done);
        dest.writeInt(steps);
        dest.writeInt(user);
        dest.writeInt(reason);
        dest.writeFloat(costs);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Maintenance> CREATOR = new Creator<Maintenance>() {
        @Override
        public Maintenance createFromParcel(Parcel in) {
            return new Maintenance(in);
        }

        @Override
        public Maintenance[] newArray(int size) {
            return new Maintenance[size];
        }
    };

    /**
     * Every pair compares as equal, so a stable sort such as Collections.sort leaves a list of
     * Maintenance objects in its existing order.
     */
    public int compareTo(Maintenance other) {
        return 0;
    }

    public int getAid() {
        return aid;
    }

    public String getAssetName() {
        return assetName;
    }

    public int getBid() {
        return bid;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getCid() {
        return cid;
    }

    public String getClientName() {
        return clientName;
    }

    public float getCosts() {
        return costs;
    }

    public String getCreated() {
        return created;
    }

    public String getDone() {
        return done;
    }

    public int getId() {
        return id;
    }

    public String getPlanned() {
        return planned;
    }

    public int getReason() {
        return reason;
    }

    public int getRid() {
        return rid;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getStatus() {
        return status;
    }

    public int getSteps() {
        return steps;
    }

    public int getType() {
        return type;
    }

    public int getUser() {
        return user;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCosts(float costs) {
        this.costs = costs;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlanned(String planned) {
        this.planned = planned;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(int user) {
        this.user = user;
    }
}
