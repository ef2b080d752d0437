/*
 * Carries a theme author's four strings across a Parcel: writeToParcel writes key, name, icon and
 * link in that order, and CREATOR hands the Parcel to the protected constructor, which reads them
 * back in the same order.
 */
package com.kika.kikaguide.moduleBussiness.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/** A theme's author, as the server sends it and the detail screens pass it on (a Theme, which is
 * Serializable, carries it). */
@Keep
public class Designer implements Parcelable, Serializable {
    public String key;
    public String name;
    public String icon;
    public String link;

    public Designer() {
    }

    /**
     * Reads must stay in the order writeToParcel writes. A null field comes back null, since
     * writeString and readString keep nulls.
     */
    protected Designer(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        // 0: the object carries no file descriptors.
        return 0;
    }

    public static final Creator<Designer> CREATOR = new Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel source) {
            return new Designer(source);
        }

        @Override
        public Designer[] newArray(int size) {
            return new Designer[size];
        }
    };
}
