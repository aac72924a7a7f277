/*
 * Holds one survey attribute: name, weight, result, help text, id, category and scale. It is
 * filled either from a JSONSurveyAttribute or field by field through setters. It travels between
 * Android components as a Parcelable, where writeToParcel and the Parcel constructor must list the
 * fields in the same order. It can also go through Java serialization.
 */
package de.dornevik.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.dornevik.app.connection.json.JSONSurveyAttribute;

import java.io.Serializable;

public class Attribute implements Parcelable, Serializable {


    private static final long serialVersionUID = -6236513005240682267L;
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the given size.
     */
    public static final Parcelable.Creator<Attribute> CREATOR = new Parcelable.Creator<Attribute>() {
        @Override
        public Attribute createFromParcel(Parcel in) {
            return new Attribute(in);
        }

        @Override
        public Attribute[] newArray(int size) {
            return new Attribute[size];
        }
    };
    private String name;
    private int weight;

    private int result;
    /**
     * Starts empty and keeps that value on the no-argument constructor; category and scale
     * likewise start at 0.
     */
    private String help = "";
    private int attributeId;

    private int category = 0;
    private int scale = 0;


    /**
     * Copies every value from the JSON object at once, so help, category and scale take whatever
     * the JSON side returns, replacing the defaults.
     */
    public Attribute(JSONSurveyAttribute attr) {
        super();
        this.name = attr.getName();
        this.weight = attr.getWeight();
        this.result = attr.getResult();
        this.attributeId = attr.getId();

        this.help = attr.getHelp();
        this.category = attr.getCategory();
        this.scale = attr.getScale();

    }

    /**
     * Reads name, weight, result, help, id, category and scale in exactly the order writeToParcel
     * writes them; adding or moving a field in one place without the other shifts every later
     * read.
     */
    protected Attribute(Parcel in) {
        name = in.readString();
        weight = in.readInt();
        result = in.readInt();
        help = in.readString();
        attributeId = in.readInt();

        category = in.readInt();
        scale = in.readInt();


    }


    public Attribute() {
         super();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(weight);
        dest.writeInt(result);
        dest.writeString(help);
        dest.writeInt(attributeId);

        dest.writeInt(category);
        dest.writeInt(scale);

    }

    public int getAttributeId() {
        return attributeId;
    }

    public int getCategory() {
        return category;
    }


    public String getHelp() {
        return help;
    }

    public String getName() {
        return name;
    }

    public int getResult() {
        return result;
    }

    public int getScale() {
        return scale;
    }

    public int getWeight() {
        return weight;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public void setCategory(int category) {
        this.category = category;
    }


    public void setHelp(String help) {
        this.help = help;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
