/*
 * Stores one room's name, number, floor, size, interval, performance, rhythm and specification as
 * private fields with plain getters and setters.
 */
package de.dornevik.app.connection.json;

@SuppressWarnings("unused")
public class JSONRoom {

	private float cinterval;
	private String floor;
	private String name;
	/**
	 * Number and floor are strings, so a value such as "007" keeps its leading zeros.
	 */
	private String number;
	private float performance;
	private String rhythm;
	private int rid;
	/**
	 * Size, cinterval and performance are floats and read as 0.0 until set; no unit or range is
	 * enforced here.
	 */
	private float size;
	private String specification;

	public float getCinterval() {
		return cinterval;
	}

	public String getFloor() {
		return floor;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public float getPerformance() {
		return performance;
	}

	public String getRhythm() {
		return rhythm;
	}

	public int getRid() {
		return rid;
	}

	public float getSize() {
		return size;
	}

	public String getSpecification() {
		return specification;
	}

	public void setCinterval(final float cinterval) {
		this.cinterval = cinterval;
	}

	public void setFloor(final String floor) {
		this.floor = floor;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public void setPerformance(final float performance) {
		this.performance = performance;
	}

	public void setRhythm(final String rhythm) {
		this.rhythm = rhythm;
	}

	/**
	 * rid is the only int field, and setting it checks neither for duplicates nor for sign.
	 */
	public void setRid(final int rid) {
		this.rid = rid;
	}

	public void setSize(final float size) {
		this.size = size;
	}

	public void setSpecification(final String specification) {
		this.specification = specification;
	}

}
