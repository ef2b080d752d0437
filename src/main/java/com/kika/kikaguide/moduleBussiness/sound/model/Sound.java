package com.kika.kikaguide.moduleBussiness.sound.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A key sound pack. type picks the player (1 built-in, 2 and 5 downloaded packs, 3 and 4 theme
 * sounds); a server answer carries its sounds in sound_list.
 */
public class Sound implements Parcelable {
    public String name;
    public int type;
    public String pkgName;
    public String icon;
    public String preview;
    public int vip_status;
    public String download_url;
    public boolean isSelect;
    public boolean isDownloading;
    public List<Sound> sound_list;
    /** The name shown and reported for the sound in the DIY list; not parcelled. */
    public String title;

    public Sound() {
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /** A sound anyone may use, with no VIP status to unlock. */
    public boolean hasFreeSound() {
        return vip_status == 0;
    }

    protected Sound(Parcel in) {
        name = in.readString();
        type = in.readInt();
        pkgName = in.readString();
        icon = in.readString();
        preview = in.readString();
        vip_status = in.readInt();
        download_url = in.readString();
        isSelect = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
        sound_list = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(pkgName);
        dest.writeString(icon);
        dest.writeString(preview);
        dest.writeInt(vip_status);
        dest.writeString(download_url);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        dest.writeTypedList(sound_list == null ? null : new ArrayList<>(sound_list));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel in) {
            return new Sound(in);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };
}
