/*
 * Bundles an edit's mid, type, cid and text as public fields.
 */
package de.dornevik.app.connection.json;

@SuppressWarnings("unused")
public class JSONMaintenanceEdit {

	public int	mid;
	public int	type;
	public int	cid;
	public String text;
}
