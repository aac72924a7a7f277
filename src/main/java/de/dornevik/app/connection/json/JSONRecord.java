/*
 * Copies selected values from a Record into public fields, and always fills info with an empty
 * string and time with 0.
 */
package de.dornevik.app.connection.json;

import de.dornevik.app.models.Record;

/**
 * JSON model of a record.
 */
@SuppressWarnings("unused")
public class JSONRecord {

	public int		id;
	public int		cid;
	public int		type;
	public String	date;
	public int		feedback;
	public String	location;
	public String	verification;
	public String	info;
	public float	time;

	/**
	 * A null record throws NullPointerException at the first getter call.
	 */
	public JSONRecord(Record record) {

		id = record.getService_id();
		cid = record.getClient();
		type = record.getType();
		date = record.getDate();
		feedback = record.getFeedback();
		location = record.getLocation();
		verification = record.getVerification();
		info = "";
		time = 0f;
	}
}
