/*
 * Holds one maintenance entry as a flat bean: ids for the entry, user, client, asset, building and
 * room sit beside their display names, along with three date strings, counts, a cost and a status.
 * Getters and setters only copy values in and out, with no checks and no derived fields, so this
 * class does not keep ids and names in step with each other.
 */
package de.dornevik.app.connection.json;

@SuppressWarnings("unused")
public class JSONMaintenance {

	private int id;
	private int user;
	private int type;
	private int cid;
	private int aid;
	private String assetName;
	private String clientName;
	private String buildingName;
	private int bid;
	private String roomName;
	private int rid;
	/**
	 * The three date fields are kept as raw strings. Nothing here parses or compares them, so
	 * their format is whatever the setters receive.
	 */
	private String created;
	private String planned;
	private String done;
	private int reason;
	private int steps;
	/**
	 * A float cost uses binary floating point, so an amount like 0.1 is stored only approximately,
	 * and sums of many costs can drift by small fractions.
	 */
	private float costs;
	/**
	 * Status, reason, type and steps are bare ints with no range check, and an unset one reads as
	 * 0.
	 */
	private int status;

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

	public void setAid(final int aid) {
		this.aid = aid;
	}

	public void setAssetName(final String assetName) {
		this.assetName = assetName;
	}

	public void setBid(final int bid) {
		this.bid = bid;
	}

	public void setBuildingName(final String buildingName) {
		this.buildingName = buildingName;
	}

	public void setCid(final int cid) {
		this.cid = cid;
	}

	public void setClientName(final String clientName) {
		this.clientName = clientName;
	}

	public void setCosts(final float costs) {
		this.costs = costs;
	}

	public void setCreated(final String created) {
		this.created = created;
	}

	public void setDone(final String done) {
		this.done = done;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setPlanned(final String planned) {
		this.planned = planned;
	}

	public void setReason(final int reason) {
		this.reason = reason;
	}

	public void setRid(final int rid) {
		this.rid = rid;
	}

	public void setRoomName(final String roomName) {
		this.roomName = roomName;
	}

	public void setStatus(final int status) {
		this.status = status;
	}

	public void setSteps(final int steps) {
		this.steps = steps;
	}

	public void setType(final int type) {
		this.type = type;
	}

	public void setUser(final int user) {
		this.user = user;
	}

}
