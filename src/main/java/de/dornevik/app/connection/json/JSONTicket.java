package de.dornevik.app.connection.json;

/**
 * A ticket as the API sends it; filled by a reflection-based JSON mapper, so the field names are
 * the JSON keys.
 */
@SuppressWarnings("unused")
public class JSONTicket {

	/**
	 * A missing key leaves an int at 0 and a String or the array at null.
	 */
	private int id;
	private int type;
	private int type2;
	private int bid;
	private int rid;
	private String title;
	private String text;
	/**
	 * The underscore stays because the field name has to match the JSON key.
	 */
	private String date_init;
	private int status;
	private String pic;
	/**
	 * Null when the reply has no comments key.
	 */
	private JSONComment[] comments;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getType2() {
		return type2;
	}

	public int getBid() {
		return bid;
	}

	public int getRid() {
		return rid;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getDate_init() {
		return date_init;
	}

	public int getStatus() {
		return status;
	}

	public String getPic() {
		return pic;
	}

	public JSONComment[] getComments() {
		return comments;
	}
}
