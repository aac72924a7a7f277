/*
 * Holds one reported fault: its comment text, numeric type and photo string.
 */
package de.dornevik.app.models;

public class Fault {

    public String comment, photo;
    public int type;

    public Fault(String comment, int type, String photo){
        this.comment = comment;
        this.type = type;
        this.photo = photo;
    }
}
