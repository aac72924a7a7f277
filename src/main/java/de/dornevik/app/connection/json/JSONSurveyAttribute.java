package de.dornevik.app.connection.json;

import de.dornevik.app.models.Attribute;

/**
 * This class is a model class for converting an attribute object to JSON.
 */
@SuppressWarnings("unused")
public class JSONSurveyAttribute {

	/** The id is the attribute id of the current attribute object. */
	private int id;
	/** The name of the attribute. */
	private String name;
	/** The help text of the attribute. */
	private String help;
	/** The weight of the attribute. */
	private int weight;
	/** The result value of the attribute. */
	private int result;
	/** The scale of the attribute. */
	private int scale;
	/** The interval, always sent as 0. */
	private int interval;
	/** The category of the attribute. */
	private int category;

	/**
	 * Copies the full attribute; interval is always 0 whatever the source holds.
	 */
	public JSONSurveyAttribute(Attribute attribute) {

		id = attribute.getAttributeId();
		name = attribute.getName();
		help = attribute.getHelp();
		weight = attribute.getWeight();
		result = attribute.getResult();
		scale = attribute.getScale();
		// The value 0 is fixed here and is not read from the attribute.
		interval = 0;
		category = attribute.getCategory();
	}

	public int getCategory() {
		return category;
	}

	public String getHelp() {
		return help;
	}

	public int getId() {
		return id;
	}

	public int getInterval() {
		return interval;
	}

	public String getName() {
		return name;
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

	public void setCategory(final int category) {
		this.category = category;
	}

	public void setHelp(final String help) {
		this.help = help;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public void setInterval(final int interval) {
		this.interval = interval;
	}

	public void setName(final String name) {
		this.name = name;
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
