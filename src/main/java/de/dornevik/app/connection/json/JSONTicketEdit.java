/*
 * Holds public fields only; unset ints stay 0 and strings null.
 */
package de.dornevik.app.connection.json;

public class JSONTicketEdit {
    public int cid;
    public String date;
    public String file;
    public String text;
    public int tid;
    public int type;
}
