/*
 * Public-field holder without methods; unassigned ints read 0, strings null.
 */
package de.dornevik.app.connection.json;

public class JSONTimerNew {
    public int bid;
    public int type;
    public int cid;
    public String gps;
    public String comment;
    public int verification;
}
