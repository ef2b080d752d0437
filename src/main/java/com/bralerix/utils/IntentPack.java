/*
 * Carries a target class name and a Bundle of extras through a Parcel so the start can happen
 * later. writeToParcel and CREATOR must keep the same field order.
 */
package com.bralerix.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An intent to start later, carried as its target class name and extras.
 */
public final class IntentPack implements Parcelable {

    private final String className;
    public final Bundle extras;

    public IntentPack(String className, Bundle extras) {
        this.className = className;
        this.extras = extras;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name is written before the bundle, and createFromParcel reads them in that
        // order, so reordering only one side would misread the parcel.
        dest.writeString(className);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        // No special contents, such as file descriptors, are declared.
        return 0;
    }

    public static final Creator<IntentPack> CREATOR = new Creator<IntentPack>() {
        @Override
        public IntentPack createFromParcel(Parcel source) {
            String name = source.readString();
            // Passing this class's loader lets custom Parcelable values inside the extras be
            // rebuilt.
            Bundle bundle = source.readBundle(IntentPack.class.getClassLoader());
            return new IntentPack(name, bundle);
        }

        @Override
        public IntentPack[] newArray(int size) {
            return new IntentPack[size];
        }
    };
}
