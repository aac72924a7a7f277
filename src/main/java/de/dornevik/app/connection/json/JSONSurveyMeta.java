package de.dornevik.app.connection.json;

/**
 * This class is a json model class for storing the meta data of survey objects.
 */
@SuppressWarnings("unused")
public class JSONSurveyMeta {

	/** The id of the survey meta object. */
	private int id;
	/** The system id of the survey object. */
	private int systemId;
	/** The date describes the point of time when the survey object was created. */
	private String date;
	/** The user id is the unique identification of a user in the database. */
	private int userId;
	/** The checksum of the current survey object. */
	private String checksum;
	/** The description of the current survey object. */
	private String description;
	/** The filename of the current survey object (system id + checksum). */
	private String filename;
	/** The type of the survey object. */
	private int type;
	/** The client id of the survey object. */
	private int cid;
	/** The shortName of the survey object. */
	private String shortName;
	/** The roomCount saves the number of room objects included to the current survey object. */
	private int roomCount;

	/**
	 * Public no-argument constructor.
	 */
	public JSONSurveyMeta() {

	}

	/**
	 * Public constructor setting all meta data of a survey object.
	 *
	 * @param id The survey id of the survey object.
	 * @param systemId The system id of the survey object.
	 * @param date The date the survey object was recorded.
	 * @param userId The user's id that recorded the survey object.
	 * @param checksum The checksum of the survey object.
	 * @param description The description of the survey object.
	 * @param type The type of the survey object.
	 * @param cid The client id of the survey object.
	 * @param shortName The shortname of the survey object.
	 * @param roomCount The number of room objects included in the current survey object.
	 */
	public JSONSurveyMeta(int id, int systemId, String date, int userId, String checksum,
		String description, int type, int cid, String shortName, int roomCount) {

		// The id and systemId are kept separately, and only systemId goes into the filename.
		this.id = id;
		this.systemId = systemId;
		this.date = date;
		this.userId = userId;
		this.checksum = checksum;
		this.description = description;
		// Filename is built as systemId_checksum.mtc; for example systemId 7 and checksum "ab"
		// give "7_ab.mtc".
		this.filename = this.systemId + "_" + this.checksum + ".mtc";
		this.type = type;
		this.cid = cid;
		this.shortName = shortName;
		this.roomCount = roomCount;
	}

	/**
	 * Returns the computed filename of the current survey object.
	 *
	 * @return The filename of the current JSONSurveyMeta object.
	 */
	public String getFilename() {

		// Worked out from the current fields on every call, so it reflects later setSystemId or
		// setChecksum calls and ignores the stored filename field.
		return systemId + "_" + checksum + ".mtc";
	}

	public String getChecksum() {

		return checksum;
	}

	public int getCid() {

		return cid;
	}

	public String getDate() {

		return date;
	}

	public String getDescription() {

		return description;
	}

	public int getId() {

		return id;
	}

	public int getRoomCount() {

		return roomCount;
	}

	public String getShortName() {

		return shortName;
	}

	public int getSystemId() {

		return systemId;
	}

	public int getType() {

		return type;
	}

	public int getUserId() {

		return userId;
	}

	public void setChecksum(String checksum) {

		this.checksum = checksum;
	}

	public void setCid(int cid) {

		this.cid = cid;
	}

	public void setDate(String date) {

		this.date = date;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	/**
	 * The stored filename is never read by getFilename, so setting it has no effect on what that
	 * method returns.
	 */
	public void setFilename(String filename) {

		this.filename = filename;
	}

	public void setId(int id) {

		this.id = id;
	}

	public void setRoomCount(int roomCount) {

		this.roomCount = roomCount;
	}

	public void setShortName(String shortName) {

		this.shortName = shortName;
	}

	public void setSystemId(int systemId) {

		this.systemId = systemId;
	}

	public void setType(int type) {

		this.type = type;
	}

	public void setUserId(int userId) {

		this.userId = userId;
	}
}
