/*
 * Public fields only, filled by callers; ints default to 0 and strings to null until assigned.
 */
package de.dornevik.app.connection.json;

public class JSONTicketNew {
    public int bid;
    public int rid;
    public int type;
    public int type2;
    public int cid;
    public String text;
    public String title;
    public String cc;
    public String location;
    public String pics;
}
