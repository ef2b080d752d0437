/*
 * Models one downloadable button style: its id, icon, icon background colour and download URL,
 * plus list position, an attached ButtonInfo and a download status. updateStatus derives the
 * status from the failure flag, the ids "0" and "1", ButtonManager's pending tasks and the style
 * directory on disk. getStatus only returns the value updateStatus last stored. Instances come
 * from a JSON object or explicit values and are copied through a Parcel.
 */
package com.bralerix.tortaren.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaberia.diy.theme.res.button.model.ButtonInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.tortaren.bind.ButtonManager;

public class ButtonItem implements Parcelable {

    /**
     * Keys read by the JSONObject constructor; all four must be present.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_ICON = "icon";
    public static final String KEY_ICON_BG_COLOR = "icon_bg_color";
    public static final String KEY_DOWNLOAD_URL = "download_url";

    /**
     * Values that updateStatus stores in status; both non-Parcel constructors start at
     * STATUS_DOWNLOAD.
     */
    public static final int STATUS_DOWNLOAD = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOADED = 2;
    public static final int STATUS_DOWNLOAD_FAIL = 3;

    private String id;
    private String icon;
    private String iconBackgroundColor;
    private String downloadUrl;
    private ButtonInfo buttonInfo;
    private int position;
    private boolean isDownloadFail;

    /**
     * 1 loading   2 loaded;  3 download fail
     */
    private int status;

    public ButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(ButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setDownloadFail(boolean downloadFail) {
        isDownloadFail = downloadFail;
    }

    public boolean isFlat() {
        return "0".equals(id);
    }

    public boolean isNormal() {
        return "1".equals(id);
    }

    public boolean isOldStyle() {
        return isFlat() || isNormal();
    }

    /**
     * Checks in priority order and stores the answer. A recorded failure wins; ids "0" and "1"
     * count as downloaded; an id with a pending task in ButtonManager counts as downloading; an
     * existing directory named by the id under the style dir counts as downloaded; anything else
     * needs a download.
     */
    public int updateStatus() {
        if (isDownloadFail) return status = STATUS_DOWNLOAD_FAIL;
        if (isOldStyle()) {
            return status = STATUS_DOWNLOADED;
        }
        ButtonManager installer = ButtonManager.getInstance();
        // Looks up this id while holding the tasks map's monitor.
        synchronized (installer.tasks) {
            if (installer.tasks.containsKey(getId())) {
                return status = STATUS_DOWNLOADING;
            }
        }
        File styleDir = new File(ButtonManager.getInstance().getStyleDir(), id);
        if (styleDir.exists()) {
            return status = STATUS_DOWNLOADED;
        }
        return status = STATUS_DOWNLOAD;
    }

    /**
     * JSONObject.getString throws JSONException when a key is missing, so an incomplete entry
     * fails here instead of leaving null fields; position and buttonInfo keep their defaults.
     */
    public ButtonItem(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getString(KEY_ID);
        this.icon = jsonObject.getString(KEY_ICON);
        this.iconBackgroundColor = jsonObject.getString(KEY_ICON_BG_COLOR);
        this.downloadUrl = jsonObject.getString(KEY_DOWNLOAD_URL);
        this.status = STATUS_DOWNLOAD;
    }

    public ButtonItem(String id, String icon, String iconBackgroundColor, String downloadUrl) {
        this.id = id;
        this.icon = icon;
        this.iconBackgroundColor = iconBackgroundColor;
        this.downloadUrl = downloadUrl;
        this.status = STATUS_DOWNLOAD;
    }

    /**
     * Reads in the same order writeToParcel writes; ButtonInfo's class loader is passed so the
     * nested Parcelable can be recreated.
     */
    public ButtonItem(Parcel in) {
        id = in.readString();
        icon = in.readString();
        iconBackgroundColor = in.readString();
        downloadUrl = in.readString();
        buttonInfo = in.readParcelable(ButtonInfo.class.getClassLoader());
        status = in.readInt();
        position = in.readInt();
        isDownloadFail = in.readByte() != 0;
    }

    public static final Creator<ButtonItem> CREATOR = new Creator<ButtonItem>() {
        @Override
        public ButtonItem createFromParcel(Parcel in) {
            return new ButtonItem(in);
        }

        @Override
        public ButtonItem[] newArray(int size) {
            return new ButtonItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(icon);
        dest.writeString(iconBackgroundColor);
        dest.writeString(downloadUrl);
        dest.writeParcelable(buttonInfo, flags);
        dest.writeInt(status);
        dest.writeInt(position);
        // The flag travels as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isDownloadFail ? 1 : 0));
    }
}
