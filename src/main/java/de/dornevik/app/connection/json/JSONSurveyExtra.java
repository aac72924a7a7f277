package de.dornevik.app.connection.json;

import de.dornevik.app.models.Extras;

/**
 * This class is a model class for converting an extras object to JSON.
 */
@SuppressWarnings("unused")
public class JSONSurveyExtra {

	/** The id of the attribute assigned to the extra object. */
	private int attId;
	/** The id of the room assigned to the extra object. */
	private int roomId;
	/** The type of the extra object. */
	private int type;
	/** The input of the extra object. */
	private String input;

	/**
	 * Copies the extra one to one; the room id is read through getRoomid.
	 */
	public JSONSurveyExtra(Extras extras) {

		attId = extras.getAttId();
		roomId = extras.getRoomid();
		type = extras.getType();
		// input is copied as given and may be null.
		input = extras.getInput();
	}

	public int getAttId() {
		return attId;
	}

	public String getInput() {
		return input;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getType() {
		return type;
	}

	public void setAttId(final int attId) {
		this.attId = attId;
	}

	public void setInput(final String input) {
		this.input = input;
	}

	public void setRoomId(final int roomId) {
		this.roomId = roomId;
	}

	public void setType(final int type) {
		this.type = type;
	}

}
