package de.dornevik.app.connection.json;

import de.dornevik.app.models.Extras;
import de.dornevik.app.models.Survey;
import de.dornevik.app.models.SurveyRoom;

import java.util.ArrayList;

/**
 * This class is a model class for converting a survey object to JSON.
 */
@SuppressWarnings("unused")
public class JSONSurvey {

	/** The id is the survey id of the current survey object. */
	private int id;
	/** The date of the current survey. */
	private String date;
	/** The status of the current survey. */
	private int status;
	/** The user id of the current survey. */
	private int user;
	/** The user company, always sent empty. */
	private String company;
	/** The roomcount represents the number of room objects of the survey. */
	private int roomcount;
	/** The checksum of the current survey. */
	private String checksum;
	/** The message of the current survey. */
	private String message;
	/** The type of the current survey. */
	private int type;
	/** The client of the current survey. */
	private String client;
	/** The overall impression of the current survey. */
	private int impression;
	/** The building id of the current survey. */
	private int bid;
	/** The building name of the current survey. */
	private String building_name;
	/** The building city of the current survey. */
	private String building_city;
	/** The building zip code of the current survey. */
	private String building_zip;
	/** The building address of the current survey. */
	private String building_street;
	/** The building department, always sent empty. */
	private String building_department;
	/** The building region, always sent empty. */
	private String building_region;
	/** The building comment, always sent empty. */
	private String building_comment;
	/** The building contact of the current survey. */
	private String building_contact;
	/** The building phone of the current survey. */
	private String building_phone;
	/** The building size of the current survey. */
	private int building_size;
	/** The intensive performance of the current survey. */
	private int intensivePerformance;
	/** The timestamp of the current survey. */
	private Long timestamp;
	/** The location of the current survey. */
	private String location;

	/** nested objects */
	private JSONSurveyRoom[] rooms;
	/**
	 * Both nested arrays are always non-null after construction, and empty when the survey has
	 * none.
	 */
	private JSONSurveyExtra[] extras;

	public JSONSurvey(Survey survey) {

		// normal
		id = survey.getSurveyId();
		date = survey.getDate();
		status = survey.getStatus();
		user = survey.getUserId();
		// company and the building department, region and comment are always sent as empty
		// strings, never taken from the survey.
		company = "";
		roomcount = survey.getRoomCount();
		checksum = survey.getChecksum();
		message = survey.getMessage();
		type = survey.getType();
		client = survey.getClient();
		impression = survey.getImpression();
		bid = survey.getBuildingId();
		building_name = survey.getBuildingName();
		building_city = survey.getBuildingCity();
		// Concatenating with "" turns the zip value into a string, so a numeric zip such as 12345
		// becomes "12345".
		building_zip = survey.getBuildingPlz() + "";
		building_street = survey.getBuildingAddress();
		building_department = "";
		building_region = "";
		building_comment = "";
		building_contact = survey.getContact();
		building_phone = survey.getPhone();
		building_size = survey.getBuildingSize();
		intensivePerformance = survey.getIntensivePerformance();
		// timestamp is a boxed Long, so a null coming from the survey stays null.
		timestamp = survey.getTimestamp();
		location = survey.getLocation();

		// nested
		ArrayList<JSONSurveyRoom> roomlist = new ArrayList<JSONSurveyRoom>();
		// Each room is converted one by one and its order is kept; a null list here would throw.
		for (SurveyRoom surveyRoom : survey.getSurveyRooms()) {
			roomlist.add(new JSONSurveyRoom(surveyRoom));
		}
		// Passing a zero-length array lets toArray allocate one of the right size and type.
		rooms = roomlist.toArray(new JSONSurveyRoom[0]);
		ArrayList<JSONSurveyExtra> extrasList = new ArrayList<JSONSurveyExtra>();
		// Extras are handled the same way as rooms and keep their order.
		for (Extras extra : survey.getExtras()) {
			extrasList.add(new JSONSurveyExtra(extra));
		}
		extras = extrasList.toArray(new JSONSurveyExtra[0]);
	}

	public int getBid() {
		return bid;
	}

	public String getBuilding_city() {
		return building_city;
	}

	public String getBuilding_comment() {
		return building_comment;
	}

	public String getBuilding_contact() {
		return building_contact;
	}

	public String getBuilding_department() {
		return building_department;
	}

	public String getBuilding_name() {
		return building_name;
	}

	public String getBuilding_phone() {
		return building_phone;
	}

	public String getBuilding_region() {
		return building_region;
	}

	public int getBuilding_size() {
		return building_size;
	}

	public String getBuilding_street() {
		return building_street;
	}

	public String getBuilding_zip() {
		return building_zip;
	}

	public String getChecksum() {
		return checksum;
	}

	public String getClient() {
		return client;
	}

	public String getCompany() {
		return company;
	}

	public String getDate() {
		return date;
	}

	public JSONSurveyExtra[] getExtras() {
		return extras;
	}

	public int getId() {
		return id;
	}

	public int getImpression() {
		return impression;
	}

	public int getIntensivePerformance() {
		return intensivePerformance;
	}

	public String getMessage() {
		return message;
	}

	public int getRoomcount() {
		return roomcount;
	}

	public JSONSurveyRoom[] getRooms() {
		return rooms;
	}

	public int getStatus() {
		return status;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	public int getUser() {
		return user;
	}

	public void setBid(final int bid) {
		this.bid = bid;
	}

	public void setBuilding_city(final String building_city) {
		this.building_city = building_city;
	}

	public void setBuilding_comment(final String building_comment) {
		this.building_comment = building_comment;
	}

	public void setBuilding_contact(final String building_contact) {
		this.building_contact = building_contact;
	}

	public void setBuilding_department(final String building_department) {
		this.building_department = building_department;
	}

	public void setBuilding_name(final String building_name) {
		this.building_name = building_name;
	}

	public void setBuilding_phone(final String building_phone) {
		this.building_phone = building_phone;
	}

	public void setBuilding_region(final String building_region) {
		this.building_region = building_region;
	}

	public void setBuilding_size(final int building_size) {
		this.building_size = building_size;
	}

	public void setBuilding_street(final String building_street) {
		this.building_street = building_street;
	}

	public void setBuilding_zip(final String building_zip) {
		this.building_zip = building_zip;
	}

	public void setChecksum(final String checksum) {
		this.checksum = checksum;
	}

	public void setClient(final String client) {
		this.client = client;
	}

	public void setCompany(final String company) {
		this.company = company;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setExtras(final JSONSurveyExtra[] extras) {
		this.extras = extras;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setImpression(final int impression) {
		this.impression = impression;
	}

	public void setIntensivePerformance(final int intensivePerformance) {
		this.intensivePerformance = intensivePerformance;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public void setRoomcount(final int roomcount) {
		this.roomcount = roomcount;
	}

	public void setRooms(final JSONSurveyRoom[] rooms) {
		this.rooms = rooms;
	}

	public void setStatus(final int status) {
		this.status = status;
	}

	public void setTimestamp(final Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(final int type) {
		this.type = type;
	}

	public void setUser(final int user) {
		this.user = user;
	}

}
