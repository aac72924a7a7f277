/*
 * Holds one client's settings together with its facilities, tickets and facility infos as plain
 * fields behind getters and setters, with no logic between them. Nested data hangs off two arrays,
 * facilities of JSONFacility and tickets of JSONTicket, and one list of FacilityInfo. The
 * accessors hand out those same references rather than copies, so callers share them and can
 * change them. Unset numbers read as 0 and unset flags as false, which cannot be told apart from
 * values that were set on purpose.
 */
package de.dornevik.app.connection.json;

import de.dornevik.app.models.FacilityInfo;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class JSONClient {

	private int cid;
	/**
	 * getFacilities returns this very array, not a copy, and it is null until setFacilities runs.
	 */
	private JSONFacility[] facilities;
	private String name;
	private boolean ratings;
	private boolean room_separation;

	private boolean ticket_close_all;
	private boolean ticket_not_present;
	private JSONTicket[] tickets;
	/**
	 * The facility infos that info.php sends in FacilityInfo's fields.
	 */
	private ArrayList<FacilityInfo> infos;
	private boolean timer_verify;
	private int type_separation;

	private String url;
	private boolean verifaction_twosign;

	/**
	 * verification_length is a bare int with no range check; 0 is what it reads when unset.
	 */
	private int verification_length;
	private boolean verification_nfc;
	private boolean verification_pin;
	private boolean verification_qr;
	private int verification_sign;

	public int getCid() {
		return cid;
	}

	public JSONFacility[] getFacilities() {
		return facilities;
	}

	public String getName() {
		return name;
	}

	/**
	 * infos has no setter, so within this class nothing assigns it, and it stays null unless it is
	 * filled by code that writes the field directly.
	 */
	public ArrayList<FacilityInfo> getInfos() {
		return infos;
	}

	/**
	 * Hands out the stored array itself, so writing into it changes this object's tickets.
	 */
	public JSONTicket[] getTickets() {
		return tickets;
	}

	public int getType_separation() {
		return type_separation;
	}

	public String getUrl() {
		return url;
	}

	public int getVerification_length() {
		return verification_length;
	}

	public int getVerification_sign() {
		return verification_sign;
	}

	public boolean isRatings() {
		return ratings;
	}

	public boolean isRoom_separation() {
		return room_separation;
	}

	public boolean isTicket_close_all() {
		return ticket_close_all;
	}

	public boolean isTicket_not_present() {
		return ticket_not_present;
	}

	public boolean isTimer_verify() {
		return timer_verify;
	}

	public boolean isVerifaction_twosign() {
		return verifaction_twosign;
	}

	public boolean isVerification_nfc() {
		return verification_nfc;
	}

	public boolean isVerification_pin() {
		return verification_pin;
	}

	public boolean isVerification_qr() {
		return verification_qr;
	}

	/**
	 * Every setter stores its argument as given, null arrays and strings included, with no
	 * validation.
	 */
	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setFacilities(JSONFacility[] facilities) {
		this.facilities = facilities;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRatings(boolean ratings) {
		this.ratings = ratings;
	}

	public void setRoom_separation(boolean room_separation) {
		this.room_separation = room_separation;
	}

	public void setTicket_close_all(boolean ticket_close_all) {
		this.ticket_close_all = ticket_close_all;
	}

	public void setTicket_not_present(boolean ticket_not_present) {
		this.ticket_not_present = ticket_not_present;
	}

	public void setTickets(JSONTicket[] tickets) {
		this.tickets = tickets;
	}

	public void setTimer_verify(boolean timer_verify) {
		this.timer_verify = timer_verify;
	}

	public void setType_separation(int type_separation) {
		this.type_separation = type_separation;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVerifaction_twosign(boolean verifaction_twosign) {
		this.verifaction_twosign = verifaction_twosign;
	}

	public void setVerification_length(int verification_length) {
		this.verification_length = verification_length;
	}

	public void setVerification_nfc(boolean verification_nfc) {
		this.verification_nfc = verification_nfc;
	}

	public void setVerification_pin(boolean verification_pin) {
		this.verification_pin = verification_pin;
	}

	public void setVerification_qr(boolean verification_qr) {
		this.verification_qr = verification_qr;
	}

	public void setVerification_sign(int verification_sign) {
		this.verification_sign = verification_sign;
	}

}
