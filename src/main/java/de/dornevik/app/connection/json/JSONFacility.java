/*
 * Carries one facility's address, naming and QR data plus its rooms and services as a plain bean
 * of private fields with getters and setters and no checks. Rooms and services are nested as
 * JSONRoom and JSONService arrays. The getters return those same arrays, so edits made through
 * them reach this object. Unset text fields stay null, numbers 0 and active false.
 */
package de.dornevik.app.connection.json;

@SuppressWarnings("unused")
public class JSONFacility {

	private int bid;
	private String city;
	private String cleaning_company;
	private String comment;
	private String department;
	private String lot;
	private String name;
	private String qr;
	private String region;
	private JSONRoom[] rooms;
	private JSONService[] services;
	private String street;
	/**
	 * Kept in a 32-bit int, so it holds at most 2147483647, and larger values do not fit this
	 * field.
	 */
	private int timestamp;
	private String zip;
	private boolean active;

	public int getBid() {
		return bid;
	}

	public String getCity() {
		return city;
	}

	public String getCleaning_company() {
		return cleaning_company;
	}

	public String getComment() {
		return comment;
	}

	public String getDepartment() {
		return department;
	}

	public String getLot() {
		return lot;
	}

	public String getName() {
		return name;
	}

	public String getQr() {
		return qr;
	}

	public String getRegion() {
		return region;
	}

	/**
	 * Returns the stored array reference, which is null if setRooms was never called.
	 */
	public JSONRoom[] getRooms() {
		return rooms;
	}

	public JSONService[] getServices() {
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

	/**
	 * Every setter stores its argument as given, null included, with no validation.
	 */
	public void setActive(final boolean active) {
		this.active = active;
	}

	public void setBid(final int bid) {
		this.bid = bid;
	}

	public void setCity(final String city) {
		this.city = city;
	}

	public void setCleaning_company(final String cleaning_company) {
		this.cleaning_company = cleaning_company;
	}

	public void setComment(final String comment) {
		this.comment = comment;
	}

	public void setDepartment(final String department) {
		this.department = department;
	}

	public void setLot(final String lot) {
		this.lot = lot;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setQr(final String qr) {
		this.qr = qr;
	}

	public void setRegion(final String region) {
		this.region = region;
	}

	public void setRooms(final JSONRoom[] rooms) {
		this.rooms = rooms;
	}

	public void setServices(final JSONService[] services) {
		this.services = services;
	}

	public void setStreet(final String street) {
		this.street = street;
	}

	public void setTimestamp(final int timestamp) {
		this.timestamp = timestamp;
	}

	public void setZip(final String zip) {
		this.zip = zip;
	}

}
