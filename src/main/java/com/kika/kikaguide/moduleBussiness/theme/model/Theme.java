package com.kika.kikaguide.moduleBussiness.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.kika.kikaguide.moduleBussiness.Lock;

/** An online keyboard theme, as the server sends it; screens pass it on in intents ("key_theme"). */
@Keep
public class Theme implements Parcelable {
    public String key;
    public String name;
    public String pkg_name;
    public Designer author;
    public String icon;
    public String preview;
    public String previewCompress;
    public String download_url;
    public String pushIcon;
    public String pushBanner;
    public String android_raw_zip_url;
    public long noadZipSize;
    public boolean vip;
    public boolean isLocalData;
    public Lock lock;

    public Theme() {
    }

    protected Theme(Parcel in) {
        key = in.readString();
        name = in.readString();
        pkg_name = in.readString();
        author = in.readParcelable(Designer.class.getClassLoader());
        icon = in.readString();
        preview = in.readString();
        previewCompress = in.readString();
        download_url = in.readString();
        pushIcon = in.readString();
        pushBanner = in.readString();
        android_raw_zip_url = in.readString();
        noadZipSize = in.readLong();
        vip = in.readInt() != 0;
        isLocalData = in.readInt() != 0;
        lock = in.readParcelable(Lock.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(pkg_name);
        dest.writeParcelable(author, flags);
        dest.writeString(icon);
        dest.writeString(preview);
        dest.writeString(previewCompress);
        dest.writeString(download_url);
        dest.writeString(pushIcon);
        dest.writeString(pushBanner);
        dest.writeString(android_raw_zip_url);
        dest.writeLong(noadZipSize);
        dest.writeInt(vip ? 1 : 0);
        dest.writeInt(isLocalData ? 1 : 0);
        dest.writeParcelable(lock, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
