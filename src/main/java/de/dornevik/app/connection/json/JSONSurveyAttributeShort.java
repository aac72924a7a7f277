package de.dornevik.app.connection.json;

import de.dornevik.app.models.Attribute;

/**
 * This class is a short model class for converting an attribute object to JSON.
 */
@SuppressWarnings("unused")
public class JSONSurveyAttributeShort {

	/** The id is the attribute id of the current attribute object. */
	private int id;
	/** The weight of the attribute. */
	private int weight;
	/** The result value of the attribute. */
	private int result;
	/** The scale of the attribute. */
	private int scale;
	/** The interval, always sent as 0. */
	private int interval;

	/**
	 * Short form leaves out name, help and category to shrink the payload; interval is always 0.
	 */
	public JSONSurveyAttributeShort(Attribute attribute) {

		id = attribute.getAttributeId();
		weight = attribute.getWeight();
		result = attribute.getResult();
		scale = attribute.getScale();
		// The value 0 is fixed, matching the full attribute form.
		interval = 0;
	}

	public int getId() {
		return id;
	}

	public int getInterval() {
		return interval;
	}

	public int getResult() {
		return result;
	}

	public int getScale() {
		return scale;
	}

	public int getWeight() {
		return weight;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setInterval(final int interval) {
		this.interval = interval;
	}

	public void setResult(final int result) {
		this.result = result;
	}

	public void setScale(final int scale) {
		this.scale = scale;
	}

	public void setWeight(final int weight) {
		this.weight = weight;
	}

}
