/*
 * Represents one ticket with its type codes, building and room ids, title, text, creation date,
 * status, picture path, photo list, comments, and client and building names. It is built from a
 * JSONTicket together with client data passed in by the caller, or rebuilt from a Parcel, and is
 * also Serializable. Tickets sort by their creation date string through compareTo.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONComment;
import de.dornevik.app.connection.json.JSONTicket;

import java.io.Serializable;
import java.util.ArrayList;

public class Ticket implements Parcelable, Serializable, Comparable<Ticket>
{
	private static final long serialVersionUID = -8858781388504440091L;

	private int id;
	private int type;
	private int type2;
	private int apiType; // online 0 / local 1
	private int bid;
	private int rid;
	private String title;
	private String text;
	private String date_init;
	private int status;
	private String pic_path;
	private ArrayList<String> photos;

	private int clientid;

	private String clientName;
	private String cc;
	private String location;
	/**
	 * Public, unlike the other fields, yet also read and written through getBuilding and
	 * setBuilding.
	 */
	public String building;

	private ArrayList<TicketComment> ticketComments;


	/**
	 * Only the comment list is created; photos and all strings stay null until set.
	 */
	public Ticket()
	{
		this.ticketComments = new ArrayList<>();
	}


	/**
	 * Client id, client name and building name come from the caller, not from the JSON ticket; cc
	 * and location start empty and photos stays null.
	 */
	public Ticket(JSONTicket jTicket, int clientId, String clientName, String buildingName)
	{
		this.id = jTicket.getId();
		this.type = jTicket.getType();
		this.type2 = jTicket.getType2();
		this.apiType = 0; // 0 online/ 1 local
		this.bid = jTicket.getBid();
		this.rid = jTicket.getRid();
		this.title = jTicket.getTitle();
		this.text = jTicket.getText();
		this.date_init = jTicket.getDate_init();
		this.status = jTicket.getStatus();
		this.clientid = clientId;
		this.clientName = clientName;
		this.cc = "";
		this.location = "";
		this.building = buildingName;
		this.pic_path = jTicket.getPic();

		// add comments
		this.ticketComments = new ArrayList<>();
		// Each JSON comment is wrapped in its own TicketComment, keeping the order of the array.
		JSONComment[] jComments = jTicket.getComments();
		for (JSONComment comment : jComments)
		{
			ticketComments.add(new TicketComment(comment));
		}
	}

	// PARCEL
	protected Ticket(Parcel in)
	{
		// Read order must mirror writeToParcel field by field; a mismatch shifts every later
		// value.
		id = in.readInt();
		type = in.readInt();
		type2 = in.readInt();
		apiType = in.readInt();
		bid = in.readInt();
		rid = in.readInt();
		title = in.readString();
		text = in.readString();
		date_init = in.readString();
		status = in.readInt();
		pic_path = in.readString();
		// photos is written with writeStringList, so it must be read back with
		// createStringArrayList to match that format.
		photos = in.createStringArrayList();
		clientid = in.readInt();
		clientName = in.readString();
		cc = in.readString();
		location = in.readString();
		building = in.readString();
		// Comments are read with TicketComment.CREATOR, the counterpart of writeTypedList in
		// writeToParcel.
		ticketComments = in.createTypedArrayList(TicketComment.CREATOR);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		dest.writeInt(type);
		dest.writeInt(type2);
		dest.writeInt(apiType);
		dest.writeInt(bid);
		dest.writeInt(rid);
		dest.writeString(title);
		dest.writeString(text);
		dest.writeString(date_init);
		dest.writeInt(status);
		dest.writeString(pic_path);
		dest.writeStringList(photos);
		dest.writeInt(clientid);
		dest.writeString(clientName);
		dest.writeString(cc);
		dest.writeString(location);
		dest.writeString(building);
		dest.writeTypedList(ticketComments);
	}

	@Override
	public int compareTo(Ticket another)
	{
		// Compares the raw date_init strings character by character, so the order is chronological
		// only as far as the string format sorts that way.
		return date_init.compareTo(another.getDate_init());
	}


	public static final Creator<Ticket> CREATOR = new Creator<Ticket>()
	{
		@Override
		public Ticket createFromParcel(Parcel in)
		{
			return new Ticket(in);
		}

		@Override
		public Ticket[] newArray(int size)
		{
			return new Ticket[size];
		}
	};

	// GETTER
	public int getApiType()
	{
		return apiType;
	}

	public int getBid()
	{
		return bid;
	}

	public String getBuilding()
	{
		return building;
	}

	public String getCc()
	{
		return cc;
	}

	public String getClientName()
	{
		return clientName;
	}

	public int getClientid()
	{
		return clientid;
	}

	public String getDate_init()
	{
		return date_init;
	}

	public int getId()
	{
		return id;
	}

	public String getLocation()
	{
		return location;
	}

	public ArrayList<String> getPhotos()
	{
		// Returns the stored list itself, not a copy, so changes by the caller show in this
		// ticket.
		return photos;
	}

	public String getPic_path()
	{
		return pic_path;
	}

	public int getRid()
	{
		return rid;
	}

	public int getStatus()
	{
		return status;
	}

	public String getText()
	{
		return text;
	}

	public ArrayList<TicketComment> getTicketComments()
	{
		// Returns the stored list itself, so adding to it changes this ticket's comments.
		return ticketComments;
	}

	public String getTitle()
	{
		return title;
	}

	public int getType()
	{
		return type;
	}

	public int getType2()
	{
		return type2;
	}

	// SETTER
	public void setApiType(int apiType)
	{
		this.apiType = apiType;
	}

	public void setBid(int bid)
	{
		this.bid = bid;
	}

	public void setBuilding(String building)
	{
		this.building = building;
	}

	public void setCc(String cc)
	{
		this.cc = cc;
	}

	public void setClientName(String clientName)
	{
		this.clientName = clientName;
	}

	public void setClientid(int clientid)
	{
		this.clientid = clientid;
	}

	public void setDate_init(String date_init)
	{
		this.date_init = date_init;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	/**
	 * Stores the given list itself, so later changes by the caller appear in this ticket.
	 */
	public void setPhotos(ArrayList<String> photos)
	{
		this.photos = photos;
	}

	public void setPic_path(String pic_path)
	{
		this.pic_path = pic_path;
	}

	public void setRid(int rid)
	{
		this.rid = rid;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setTicketComments(ArrayList<TicketComment> ticketComments)
	{
		this.ticketComments = ticketComments;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setType2(int type2)
	{
		this.type2 = type2;
	}
}
