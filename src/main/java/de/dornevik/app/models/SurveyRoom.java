package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONSurveyAttribute;
import de.dornevik.app.connection.json.JSONSurveyRoom;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Survey room built from a JSONSurveyRoom or a Parcel. It holds the room's attributes and derives
 * a status, a handover time and sort keys from them.
 */
public class SurveyRoom extends Room implements Serializable, Parcelable
{
	private ArrayList<Attribute>	attributes;
	private static final long	serialVersionUID	= 3162324433022189249L;
	private int					roomID;
	private String				roomName;
	private String				roomNumber;
	private String				floor;
	private String				interval;
	private String				clinterv;
	private String				roominfo;
	private float				size;
	private int					intensive;
	private String				serviceListName;
	private int					minSuccess;
	private String				groundplan = "";
	private int					status;									// -2 not available,-1 all ok but not edited, 0 editing not started,1 finished & all ok , 2 finished & open notes,3 editing started,4 transfer time managed,
	private float				performance;
	private float				minCleaning;
	private int					position;								// if reorder cleaning list (default = 0)
	private int					xPos				= 0;				// in episode - ground plan
	private int					yPos				= 0;				// in episode - ground plan
	private int					level;									// -2 skip, -1 KG,UG, 0 EG, 1 OG, 2 DG, 3 other
	private int					levelInt;
	private int					numberInt;
	private Long				timer;

	/**
	 * Position always starts at 0 here. parseForSort runs last because it reads floor, roomNumber
	 * and status, so those must be set first, and floor must be non-null.
	 */
	public SurveyRoom(JSONSurveyRoom jRoom)
	{
		this.roomID = jRoom.getId();
		this.roomName = jRoom.getDesc();
		this.roomNumber = jRoom.getNumber();
		this.status = jRoom.getStatus();
		this.floor = jRoom.getFloor();
		// The interval arrives in a different form and is kept as text by appending an empty
		// string.
		this.interval = jRoom.getInterval()+"";
		this.clinterv = jRoom.getClinterval();
		this.roominfo = jRoom.getInfo();
		this.size = jRoom.getSize();
		this.intensive = jRoom.getIntensive();
		this.serviceListName = jRoom.getSpecification();
		this.minSuccess = jRoom.getSpecification_min();
		this.groundplan = jRoom.getGroundplan();
		// The ground plan position has the form "XxY" as in the XML format, e.g. "120x45".
		String xy = jRoom.getCoordinates();
		if (xy != null && xy.matches("\\d+x\\d+"))
		{
			this.xPos = Integer.parseInt(xy.split("x")[0]);
			this.yPos = Integer.parseInt(xy.split("x")[1]);
		}
		this.performance = jRoom.getPerformance();
		this.position = 0;
		this.timer = jRoom.getTimer();

		this.attributes = new ArrayList<Attribute>();
		JSONSurveyAttribute[] jAttributes = jRoom.getAttributes();
		for (JSONSurveyAttribute attribute : jAttributes)
		{
			addAttribute(new Attribute(attribute));
		}
		parseForSort();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, after the superclass's own
	 * fields. Any field added or moved must change in both places, or every following value
	 * shifts.
	 */
	protected SurveyRoom(Parcel in)
	{
		super(in);
		roomID = in.readInt();
		roomName = in.readString();
		roomNumber = in.readString();
		status = in.readInt();
		floor = in.readString();
		interval = in.readString();
		clinterv = in.readString();
		roominfo = in.readString();
		size = in.readFloat();
		intensive = in.readInt();
		attributes = in.createTypedArrayList(Attribute.CREATOR);
		serviceListName = in.readString();
		minSuccess = in.readInt();
		timer = (Long) in.readValue(Long.class.getClassLoader());
		groundplan = in.readString();
		performance = in.readFloat();
		minCleaning = in.readFloat();
		position = in.readInt();
		xPos = in.readInt();
		yPos = in.readInt();
		level = in.readInt();
		levelInt = in.readInt();
		numberInt = in.readInt();
	}

	/**
	 * Write order must match the Parcel constructor field for field, starting with the superclass.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeInt(roomID);
		dest.writeString(roomName);
		dest.writeString(roomNumber);
		dest.writeInt(status);
		dest.writeString(floor);
		dest.writeString(interval);
		dest.writeString(clinterv);
		dest.writeString(roominfo);
		dest.writeFloat(size);
		dest.writeInt(intensive);
		dest.writeTypedList(attributes);
		dest.writeString(serviceListName);
		dest.writeInt(minSuccess);
		dest.writeValue(timer);
		dest.writeString(groundplan);
		dest.writeFloat(performance);
		dest.writeFloat(minCleaning);
		dest.writeInt(position);
		dest.writeInt(xPos);
		dest.writeInt(yPos);
		dest.writeInt(level);
		dest.writeInt(levelInt);
		dest.writeInt(numberInt);
	}

	public static final Creator<SurveyRoom>	CREATOR	= new Creator<SurveyRoom>()
														{
															@Override
															public SurveyRoom createFromParcel(Parcel in)
															{
																return new SurveyRoom(in);
															}

															@Override
															public SurveyRoom[] newArray(int size)
															{
																return new SurveyRoom[size];
															}
														};

	public SurveyRoom()
	{
		this.attributes = new ArrayList<Attribute>();
	}

	public void addAttribute(Attribute attr)
	{
		attributes.add(attr);
	}

	/**
	 * Sets status from the attribute results. Result 1 is counted as fulfilled and adds its weight
	 * to both achieved and max; result 2 adds only to max. Result 4 adds a capped part and then
	 * marks the room as saved; result 3 only marks it as saved. Other results count for nothing.
	 */
	public void checkStatus()
	{
		int achieved = 0;
		int max = 0;
		boolean save = false;

		for (Attribute att : this.getAttributes())
		{
			switch (att.getResult())
			{
				// hier prüfen wir nun das Ergebnis
				case 1:
					achieved = achieved + att.getWeight();
				case 2:
					max = max + att.getWeight();
					break;

				// Integer division with caps: a weight of 5 adds min(1, 2) = 1 to achieved and
				// min(2, 5) = 2 to max. Without a break this falls into case 3 and sets save.
				case 4:
					achieved = achieved + Math.min(1, (att.getWeight() / 2));
					max = max + Math.min(2, att.getWeight());
				case 3:
					save = true;
					break;

				default:
					// bemerkung wenn es mehr ergebnisse gibt
					break;
			}
		}

		if (max > 0)
		{
			// For example, a result 1 with weight 3 and a result 2 with weight 1 give achieved 3
			// and max 4, so 75 %. This is compared against minSuccess as a percentage.
			float percentOK = ((float) achieved / max) * 100;
			if (percentOK >= getMinSuccess())
			{ // fertig und OK
				setStatus(1);
			} else
			{ // fertig und Probleme
				setStatus(2);
			}
		} else if (save)
		{ // wir haben nur info ergebnisse
			setStatus(3);
		} else
		{
			// A room marked -2 keeps that status when nothing was rated; otherwise it falls back
			// to 0.
			if (this.getStatus() == -2)
			{
				this.setStatus(-2);
			} else
			{
				setStatus(0);
			}
		}
	}

	/**
	 * Returns the handover time in minutes and sets status 4, or returns -1 and changes nothing
	 * when no attribute has result 1 or 2. count is the divisor for the intensive share and is
	 * clamped to at least 1.
	 */
	public float calculateHandoverTime(int count)
	{
		int transfer = 0;
		int possible = 0;
		for (Attribute att : this.getAttributes())
		{
			switch (att.getResult())
			{
				case 1:
					possible += att.getWeight();
					break;
				case 2:
					transfer += att.getWeight();
					break;
			}
		}
		possible += transfer;
		if (possible > 0)
		{
			// Performance is clamped to at least 1 to avoid dividing by zero. Example: size 100,
			// performance 50, transfer weight 2 out of a total of 4 gives 100 / 50 * 0.5 = 1 hour,
			// which is 60 minutes.
			float min = (getSize()/ Math.max(getPerformance(),1)) * (((float)transfer) / possible);
			min *= 60; // get min from hours
			if (getIntensive() > 0)
			{
				// Example: size 100, count 4, intensive 2 gives 100 / 4 * 0.5 * 60 = 750 extra
				// minutes.
				min += (getSize() / Math.max(count,1)) * (getIntensive() * 0.25f) * 60;
			}
			setMinCleaning(min);
			setStatus(4); // transfer time managed
			return min;
		}
		return -1;
	}

	/**
	 * Returns false only when a result 0 appears after some attribute already has a result from 1
	 * to 4. Leading unrated attributes and an empty list both count as finished.
	 */
	public boolean isFinished()
	{
		boolean found = false;
		for (Attribute att : getAttributes())
		{
			if (att.getResult() == 0 && found)
			{
				return false;
			}
			else if (att.getResult() == 1 || att.getResult() == 2 || att.getResult() == 3 || att.getResult() == 4)
			{
				found = true;
			}
		}
		return true;
	}

	@Override
	public String toString()
	{
		return roomName + " " + roomNumber;
	}

	private void parseForSort()
	{
		// Strips all whitespace first, so "1 OG" is matched as "1OG".
		this.floor = floor.replaceAll("\\s+","");
		level = getLevel(getFloor());
		levelInt = extractInt(getFloor());
		numberInt = getRoomNumber() == null ? 0 : extractInt(getRoomNumber());
	}

	/**
	 * Status -2 overrides the floor text. Markers are checked in the order DG, OG, EG, KG/UG, so
	 * "DG" wins over any other marker in the same text. Plain numbers map by sign, and anything
	 * else gives 3.
	 */
	private int getLevel(String level)
	{
		if (this.status == -2)
		{
			return -2;
		}

		else

		if (level.contains("DG"))
			return 2;
		else if (level.contains("OG") || (isNumeric(level) && Double.parseDouble(level) >= 1))
			return 1;
		else if (level.contains("EG") || (isNumeric(level) && Double.parseDouble(level) == 0))
			return 0;
		else if (level.contains("KG") || level.contains("UG") || (isNumeric(level) && Double.parseDouble(level) <= -1))
			return -1;
		else
			return 3;
	}

	private boolean isNumeric(String str)
	{
		return str != null && str.matches("[-+]?\\d*\\.?\\d+");
	}

	private int extractInt(String s)
	{
		// Joins all digits in the text, so "A12b3" becomes 123, and text without digits gives 0.
		String num = s.replaceAll("\\D", "");
		// return 0 if no digits found
		return num.isEmpty() ? 0 : Integer.parseInt(num);
	}

	// gets and setters
	public ArrayList<Attribute> getAttributes()
	{
		return attributes;
	}

	public String getClinterv()
	{
		return clinterv == null? "": clinterv;
	}

	@Override
    public String getFloor()
	{
		return floor;
	}

	public String getGroundplan()
	{
		return groundplan;
	}

	public int getIntensive()
	{
		return intensive;
	}

	public String getInterval()
	{
		return interval;
	}

	public int getLevel()
	{
		return level;
	}

	public int getLevelInt()
	{
		return levelInt;
	}

	public int getMinSuccess()
	{
		return minSuccess;
	}

	public int getNumberInt()
	{
		return numberInt;
	}

	public float getPerformance()
	{
		return performance;
	}

	public int getPosition()
	{
		return position;
	}

	public int getRoomID()
	{
		return roomID;
	}

	@Override
    public String getRoomName()
	{
		return roomName;
	}

	@Override
    public String getRoomNumber()
	{
		return roomNumber;
	}

	public String getRoominfo()
	{
		return roominfo == null? "" : roominfo;
	}

	public String getServiceListName()
	{
		return serviceListName;
	}

	public float getSize()
	{
		return size;
	}

	@Override
    public int getStatus()
	{
		return status;
	}

	public Long getTimer()
	{
		return timer;
	}

	public int getxPos()
	{
		return xPos;
	}

	public int getyPos()
	{
		return yPos;
	}

	public void setAttributes(ArrayList<Attribute> attributes)
	{
		this.attributes = attributes;
	}

	public void setClinterv(String clinterv)
	{
		this.clinterv = clinterv;
	}

	@Override
    public void setFloor(String floor)
	{
		this.floor = floor;
	}

	public void setGroundplan(String groundplan)
	{
		this.groundplan = groundplan;
	}

	public void setIntensive(int intensive)
	{
		this.intensive = intensive;
	}

	public void setInterval(String interval)
	{
		this.interval = interval;
	}

	public void setMinCleaning(float minCleaning)
	{
		this.minCleaning = minCleaning;
	}

	public void setMinSuccess(int minSuccess)
	{
		this.minSuccess = minSuccess;
	}

	public void setPerformance(float performance)
	{
		this.performance = performance;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setRoomID(int roomID)
	{
		this.roomID = roomID;
	}

	@Override
    public void setRoomName(String roomName)
	{
		this.roomName = roomName;
	}

	@Override
    public void setRoomNumber(String roomNumber)
	{
		this.roomNumber = roomNumber;
	}

	public void setRoominfo(String roomInfo)
	{
		this.roominfo = roomInfo;
	}

	public void setServiceListName(String serviceListName)
	{
		this.serviceListName = serviceListName;
	}

	public void setSize(float size)
	{
		this.size = size;
	}

	@Override
    public void setStatus(int status)
	{
		this.status = status;
	}

	public void setTimer(Long timer)
	{
		this.timer = timer;
	}

	public void setxPos(int xPos)
	{
		this.xPos = xPos;
	}

	public void setyPos(int yPos)
	{
		this.yPos = yPos;
	}

}
