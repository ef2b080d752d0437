/*
 * A named group of Background entries that can be passed as a Parcelable and read from or written
 * to JSON by its mapper.
 */
package com.bralerix.tortaren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class BackgroundGroup implements Parcelable {

    public String name;
    public List<Background> resources;

    /**
     * Reads in the order writeToParcel writes, name then the typed list; a null list is written
     * with a negative count, which createTypedArrayList turns back into null.
     */
    public BackgroundGroup(Parcel in) {
        name = in.readString();
        resources = in.createTypedArrayList(Background.CREATOR);
    }

    public BackgroundGroup(String name, List<Background> backgroundList) {
        this.name = name;
        this.resources = backgroundList;
    }

    @Override
    public String toString() {
        return "BackgroundGroup{" +
                "name='" + name + '\'' +
                ", resources=" + resources +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(resources);
    }

    /**
     * Used by the JSON mapper, which creates an empty group and then sets name and resources.
     */
    public BackgroundGroup() {
    }

    public static final Creator<BackgroundGroup> CREATOR = new Creator<BackgroundGroup>() {
        @Override
        public BackgroundGroup createFromParcel(Parcel in) {
            return new BackgroundGroup(in);
        }

        @Override
        public BackgroundGroup[] newArray(int size) {
            return new BackgroundGroup[size];
        }
    };
}
