package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import de.dornevik.app.connection.json.JSONSurveyMeta;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SurveysMeta implements Serializable,Parcelable
{
    private static final long serialVersionUID = 6419698468995804800L;
    private int id;
    private String date;
    private int status;
    private String checksum;
    private String client = "";
    private int uid;
    private String file;
    private long lastChange;
    private String path;
    private int type;
    private int roomCount;
    private String bName;
    private String bAddress;
    private int bZip;
    private String bCity;
    private int bSize;
    /**
     * Space-separated tag string. setDate replaces it with the today tag, setStatus appends a
     * status tag, and getSearch overwrites it completely, so a value given to setSearch lasts only
     * until the next getSearch.
     */
    private String search;

    public SurveysMeta()
    {

    }

    /**
     * setDate runs before setStatus because setDate replaces search with the today tag while
     * setStatus appends to it; in the other order the status tag would be lost whenever the date
     * is today.
     */
    public SurveysMeta(int id, String date, int status, String checksum, String client, int uid, String file, long lastChange, String bName, String bAddress, int bZip, String bCity, int bSize, String path, int type, int roomCount)
    {
        this.id = id;
        setDate(date);
        setStatus(status);
        this.checksum = checksum;
        this.client = client;
        this.uid = uid;
        this.file = file;
        this.lastChange = lastChange;
        this.bName = bName;
        this.bAddress = bAddress;
        this.bZip = bZip;
        this.bCity = bCity;
        this.bSize = bSize;
        this.path = path;
        this.type = type;
        this.roomCount = roomCount;
    }

    /**
     * Status is fixed at -1 here, so the search gets the " :download" tag; address, city, zip,
     * size, path and lastChange are not taken from the JSON and start empty or zero.
     */
    public SurveysMeta(JSONSurveyMeta jMeta)
    {
        this.id = jMeta.getId();
        setDate(jMeta.getDate());
        setStatus(-1);
        this.checksum = jMeta.getChecksum();
        this.client = jMeta.getShortName();
        this.uid = jMeta.getUserId();
        this.file = jMeta.getFilename();
        this.lastChange = 0L;
        this.bName = jMeta.getDescription();
        this.bAddress = "";
        this.bZip = 0;
        this.bCity = "";
        this.bSize = 0;
        this.path = "";
        this.type = jMeta.getType();
        this.roomCount = jMeta.getRoomCount();
    }

    public String getSearch()
    {
        // Starting from an empty string keeps repeated calls from piling up tags. For a date of
        // today and status 2 the result is " :heute :fertig :my"; statuses outside -1 to 3 add no
        // status tag.
        search = "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try
        {
            Date formDate = simpleDateFormat.parse(date);
            // isToday compares against the current day in the device's time zone; a date that
            // fails to parse only prints its stack trace and leaves out the today tag.
            if(DateUtils.isToday(formDate.getTime()))
            {
                search = search + " :heute";
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        if(status == -1)
        {
            search = search + " :download";
        }
        else if(status == 0 || status == 1)
        {
            search = search + " :todo :my";
        }
        else if(status == 2)
        {
            search = search + " :fertig :my";
        }
        else if(status == 3)
        {
            search = search + " :closed :my";
        }

        return search;
    }

    public void setSearch(String search)
    {
        this.search = search;
    }

    // Parcel
    protected SurveysMeta(Parcel in)
    {
        id = in.readInt();
        date = in.readString();
        status = in.readInt();
        checksum = in.readString();
        client = in.readString();
        uid = in.readInt();
        file = in.readString();
        lastChange = in.readLong();
        bName = in.readString();
        bAddress = in.readString();
        bZip = in.readInt();
        bCity = in.readString();
        bSize = in.readInt();
        // search travels through the parcel as stored, between bSize and path, and this position
        // must match writeToParcel.
        search = in.readString();
        path = in.readString();
        type = in.readInt();
        roomCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(date);
        dest.writeInt(status);
        dest.writeString(checksum);
        dest.writeString(client);
        dest.writeInt(uid);
        dest.writeString(file);
        dest.writeLong(lastChange);
        dest.writeString(bName);
        dest.writeString(bAddress);
        dest.writeInt(bZip);
        dest.writeString(bCity);
        dest.writeInt(bSize);
        dest.writeString(search);
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeInt(roomCount);
    }

    public static final Parcelable.Creator<SurveysMeta> CREATOR = new Parcelable.Creator<SurveysMeta>() {
        @Override
        public SurveysMeta createFromParcel(Parcel in)
        {
            return new SurveysMeta(in);
        }

        @Override
        public SurveysMeta[] newArray(int size)
        {
            return new SurveysMeta[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    //getters and setters

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        // The raw string is stored before parsing, so it is kept even when it does not match
        // yyyy-MM-dd.
        this.date = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            Date formDate = simpleDateFormat.parse(date);
            if(DateUtils.isToday(formDate.getTime()))
            {
                // This is an assignment, not an append, so it drops any earlier tags and a
                // following setStatus is needed to add the status tag again. When the date is not
                // today the search string is left as it was.
                search = " :heute";
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public Date getDateObject()
    {
        // Returns null instead of throwing when the date is null or not in yyyy-MM-dd form, so
        // callers must check the result.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN);
        try
        {
            return sdf.parse(this.date);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setStatus(int status)
    {
        this.status = status;
        if(status == -1)
        {
            search = search + " :download";
        }
        else if(status == 0 || status == 1)
        {
            search = search + " :todo :my";
        }
        else if(status == 2)
        {
            search = search + " :fertig :my";
        }
        else if(status == 3)
        {
            search = search + " :closed :my";
        }
    }

    public String getChecksum()
    {
        return checksum;
    }

    public void setChecksum(String checksum)
    {
        this.checksum = checksum;
    }

    public String getClient()
    {
        return client;
    }

    public void setClient(String client)
    {
        this.client = client;
    }

    public int getUid()
    {
        return uid;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public String getFile()
    {
        return file;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    public long getLastChange()
    {
        return lastChange;
    }

    public void setLastChange(long lastChange)
    {
        this.lastChange = lastChange;
    }

    public String getbName()
    {
        return bName;
    }

    public void setbName(String bName)
    {
        this.bName = bName;
    }

    public String getbAddress()
    {
        // A null address is turned into an empty string here, unlike the city and name getters,
        // which return the raw field.
        return bAddress == null? "" : bAddress;
    }

    public void setbAddress(String bAddress)
    {
        this.bAddress = bAddress;
    }

    public int getbZip()
    {
        return bZip;
    }

    public void setbZip(int bZip)
    {
        this.bZip = bZip;
    }

    public String getbCity()
    {
        return bCity;
    }

    public void setbCity(String bCity)
    {
        this.bCity = bCity;
    }

    public int getbSize()
    {
        return bSize;
    }

    public void setbSize(int bSize)
    {
        this.bSize = bSize;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getRoomCount()
    {
        return roomCount;
    }

    public void setRoomCount(int roomCount)
    {
        this.roomCount = roomCount;
    }
}
