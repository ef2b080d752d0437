package com.bralerix.zallerio.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/** The letters of one cool font as the server sends them: a to z, then A to Z, in the font's glyphs. */
@Keep
public class ZalleRioContent implements Parcelable {

    public final String lowerCase;
    public final String upperCase;

    public ZalleRioContent(String lowerCase, String upperCase) {
        this.lowerCase = lowerCase;
        this.upperCase = upperCase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lowerCase);
        dest.writeString(upperCase);
    }

    public static final Creator<ZalleRioContent> CREATOR = new Creator<ZalleRioContent>() {
        @Override
        public ZalleRioContent createFromParcel(Parcel in) {
            return new ZalleRioContent(in.readString(), in.readString());
        }

        @Override
        public ZalleRioContent[] newArray(int size) {
            return new ZalleRioContent[size];
        }
    };
}
