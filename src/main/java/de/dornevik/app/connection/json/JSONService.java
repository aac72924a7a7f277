/*
 * Describes one service entry tied to a client, building and room through the ids cid, bid and
 * rid, with scheduling strings, price, size and flags. Each value lives in a private field reached
 * only through its matching getter and setter.
 */
package de.dornevik.app.connection.json;

/**
 * Data holder for a service as Gson reads it from the JSON answer.
 */
@SuppressWarnings("unused")
public class JSONService {

	private int bid;
	private boolean blocked;
	private int cid;
	private int exclude;
	private int id;
	private int interval;
	/**
	 * Last and next service dates are stored as received strings; this class never computes one
	 * from the other or from interval.
	 */
	private String lastservice;
	private String nextservice;
	/**
	 * Price and size are floats, so a value like 19.99 is held only approximately.
	 */
	private float price;
	private int rid;
	private float size;
	/**
	 * Both flags default to false, so a service counts as neither blocked nor triggered until a
	 * setter says otherwise.
	 */
	private boolean triggered;
	private String typename;
	/**
	 * unit and exclude are plain ints with no checked range, and an unset one returns 0.
	 */
	private int unit;

	public int getBid() {
		return bid;
	}

	public int getCid() {
		return cid;
	}

	public int getExclude() {
		return exclude;
	}

	public int getId() {
		return id;
	}

	public int getInterval() {
		return interval;
	}

	public String getLastservice() {
		return lastservice;
	}

	public String getNextservice() {
		return nextservice;
	}

	public float getPrice() {
		return price;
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

	public int getUnit() {
		return unit;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public boolean isTriggered() {
		return triggered;
	}

	public void setBid(final int bid) {
		this.bid = bid;
	}

	public void setBlocked(final boolean blocked) {
		this.blocked = blocked;
	}

	public void setCid(final int cid) {
		this.cid = cid;
	}

	public void setExclude(final int exclude) {
		this.exclude = exclude;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setInterval(final int interval) {
		this.interval = interval;
	}

	public void setLastservice(final String lastservice) {
		this.lastservice = lastservice;
	}

	public void setNextservice(final String nextservice) {
		this.nextservice = nextservice;
	}

	public void setPrice(final float price) {
		this.price = price;
	}

	public void setRid(final int rid) {
		this.rid = rid;
	}

	public void setSize(final float size) {
		this.size = size;
	}

	public void setTriggered(final boolean triggered) {
		this.triggered = triggered;
	}

	public void setTypename(final String typename) {
		this.typename = typename;
	}

	public void setUnit(final int unit) {
		this.unit = unit;
	}

}
