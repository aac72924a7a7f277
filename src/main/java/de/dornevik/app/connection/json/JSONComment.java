package de.dornevik.app.connection.json;

/**
 * A ticket comment as the API sends it; date is "yyyy-MM-dd HH:mm:ss".
 */
@SuppressWarnings("unused")
public class JSONComment {

	/**
	 * Filled from the JSON only; a missing key leaves the field null.
	 */
	private String text;
	private String author;
	private String date;

	public String getText() {
		return text;
	}

	public String getAuthor() {
		return author;
	}

	public String getDate() {
		return date;
	}
}
