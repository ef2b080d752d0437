/*
 * Holds one background choice: thumbnail and background strings, a type, an optional id, a
 * drawable resource id and an optional locked flag. It is passed between components as a
 * Parcelable, and its non-private fields map to JSON through Background$$JsonObjectMapper, which
 * builds instances with the no-argument constructor.
 */
package com.bralerix.tortaren.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class Background implements Parcelable {

    public String thumbnail;
    public String background;
    public int type;
    public Integer id;

    @DrawableRes
    public int resId;
    public Boolean locked;

    /**
     * Reads in exactly the order writeToParcel writes: an id-presence byte and the id, the two
     * strings, a locked byte, resId, then type. A change to either side must be mirrored in the
     * other.
     */
    public Background(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        thumbnail = in.readString();
        background = in.readString();
        byte tmpLocked = in.readByte();
        // Decodes the three-state byte: 0 is null, 1 is true, and 2 or any other non-zero value is
        // false.
        locked = tmpLocked == 0 ? null : tmpLocked == 1;
        resId = in.readInt();
        type = in.readInt();
    }

    @Override
    public String toString() {
        return "Background{" +
            "id='" + id + '\'' +
            ", thumbnail='" + thumbnail + '\'' +
            ", background='" + background + '\'' +
            ", resId=" + resId +
            ", type=" + type +
            ", locked=" + locked +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        dest.writeString(thumbnail);
        dest.writeString(background);
        // Writes 0 for null, 1 for true and 2 for false, so a null Boolean survives the round
        // trip.
        dest.writeByte((byte) (locked == null ? 0 : locked ? 1 : 2));
        dest.writeInt(resId);
        dest.writeInt(type);
    }

    /**
     * Named constants 1 and 2; nothing in this class checks type against them.
     */
    public interface Type {
        int TYPE_CAMERA = 1;
        int TYPE_GALLERY = 2;
    }

    /**
     * Used by the JSON mapper, which sets the fields afterwards; until then id and locked are null
     * and resId and type are 0.
     */
    public Background() {
    }

    public Background(String thumbnail, String background, int type) {
        this.thumbnail = thumbnail;
        this.background = background;
        this.type = type;
    }

    public Background(String thumbnail, String background, int resId, int type) {
        this.thumbnail = thumbnail;
        this.background = background;
        this.resId = resId;
        this.type = type;
    }

    public static final Creator<Background> CREATOR = new Creator<Background>() {
        @Override
        public Background createFromParcel(Parcel in) {
            return new Background(in);
        }

        @Override
        public Background[] newArray(int size) {
            return new Background[size];
        }
    };
}
