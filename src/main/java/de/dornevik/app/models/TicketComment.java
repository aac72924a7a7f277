/*
 * Holds a ticket comment's text, author and date. It is built from a JSONComment and then passed
 * on as a Parcelable or kept through Java serialization. Both the JSON constructor and the Parcel
 * constructor fill the same three fields, and the Parcel order is text, author, date on both
 * sides.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONComment;

import java.io.Serializable;

/**
 * A comment on a ticket; date is "yyyy-MM-dd HH:mm:ss" or null.
 */
public class TicketComment implements Parcelable, Serializable {
    /**
     * A fixed serialization id keeps stored comments readable across rebuilds while the fields
     * stay the same.
     */
    private static final long serialVersionUID = -4470632185941772520L;
    private String text;
    private String author;
    private String date;

    /**
     * Copies the three values across unchanged; null fields stay null, and a null comment throws
     * NullPointerException.
     */
    public TicketComment(JSONComment comment) {
        this.text = comment.getText();
        this.author = comment.getAuthor();
        this.date = comment.getDate();
    }

    public static final Creator<TicketComment> CREATOR = new Creator<TicketComment>() {
        @Override
        public TicketComment createFromParcel(Parcel in) {
            return new TicketComment(in);
        }

        @Override
        public TicketComment[] newArray(int size) {
            return new TicketComment[size];
        }
    };

    /**
     * The read order must mirror writeToParcel: text, author, date.
     */
    protected TicketComment(Parcel in) {
        text = in.readString();
        author = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(author);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
