/*
 * Holds a message with a read flag, title, text, author and timestamp, and moves it as a
 * Parcelable or through Java serialization. The Parcel layout is one flag byte followed by four
 * strings in fixed order. The constructor reads them back in exactly the order writeToParcel
 * writes them, so adding a field means changing both methods in the same place.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A message to the user, as the API sends it; datetime is "yyyy-MM-dd HH:mm:ss" and the text is
 * HTML.
 */
public class Message implements Parcelable, Serializable {
    /**
     * A fixed serialization id keeps stored messages readable across rebuilds while the fields
     * stay the same.
     */
    private static final long serialVersionUID = 5120384623418866135L;
    private boolean read;
    private String title;
    private String text;
    private String author;
    private String datetime;

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    protected Message(Parcel in) {
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        read = in.readByte() != 0;
        title = in.readString();
        text = in.readString();
        author = in.readString();
        datetime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte comes first because the constructor reads the flag before the strings.
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(author);
        dest.writeString(datetime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isRead() {
        return read;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public String getDatetime() {
        return datetime;
    }
}
