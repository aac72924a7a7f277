package de.dornevik.app.connection.json;

/**
 * An API error as APIErrorHandler reports it: the HTTP status (0 without a connection, 999
 * unknown), the technical message and the German output for the user.
 */
public class JSONApiError {

	/**
	 * All three values are set once in the constructor.
	 */
	private final int code;
	private final String message;
	private final String output;

	public JSONApiError(int code, String message, String output) {
		this.code = code;
		this.message = message;
		this.output = output;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getOutput() {
		return output;
	}

	/**
	 * The whole error in one line, for the log.
	 */
	public String getData() {
		// For example, code 404 gives "404 <message>: <output>".
		return code + " " + message + ": " + output;
	}
}
