/*
 * A store entry passed between screens as a Parcelable. writeToParcel and the Parcel constructor
 * carry all seven fields in one fixed order.
 */
package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.kika.kikaguide.moduleBussiness.Lock;

/** A store entry (theme) as the detail screens receive it in "key_item". */
public class Item implements Parcelable {
    public String key;
    public String name;
    public String pkgName;
    public String image;
    public String imageCompress;
    public Lock lock;
    public int type;

    public Item() {
    }

    /**
     * Reads back in writeToParcel's order: five strings, then the lock, then type. A change to one
     * side must also be made on the other.
     */
    protected Item(Parcel in) {
        key = in.readString();
        name = in.readString();
        pkgName = in.readString();
        image = in.readString();
        imageCompress = in.readString();
        // The lock is read with its own class's loader, and it comes back null when it was written
        // as null.
        lock = in.readParcelable(Lock.class.getClassLoader());
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(pkgName);
        dest.writeString(image);
        dest.writeString(imageCompress);
        dest.writeParcelable(lock, flags);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
