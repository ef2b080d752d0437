/*
 * Holds one button effect entry: an id, a type, a preview icon, a download URL and a list of
 * effect file paths. It is filled from JSON through its LoganSquare annotations or from a local
 * folder by loadEffectPaths, and it is passed between Android components as a Parcelable.
 * choosePreviewPath picks one ".png" path from the list to serve as a preview, and the choice
 * depends on the type.
 */
package com.quaberia.diy.theme.res.effect;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.kika.kikaguide.moduleBussiness.Lock;
import com.bralerix.data.model.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

@JsonObject
public class ButtonEffectItem implements Parcelable, Item {
    /**
     * 不带任何效果 普通按键样式
     */
    public static final int TYPE_NO_EFFECT = 0;
    /**
     * 随机效果 多个样式随机
     */
    public static final int TYPE_RANDOM_EFFECT = 3;

    public static final int TYPE_R_L_EFF = 6;

    /**
     * These flags are neither JSON-mapped nor parcelled, and the Parcel constructor resets them to
     * false.
     */
    public boolean isSelect = false;
    public boolean isLoading = false;

    @JsonField(name = "id")
    public int itemId;
    /**
     * The range 0 to 6 is only declared here, and parsed values pass through unchecked.
     */
    @IntRange(from = TYPE_NO_EFFECT, to = TYPE_R_L_EFF)
    @JsonField(name = "type")
    public int itemType;
    /**
     * title, key and lock have no JsonField and are not written to the Parcel, so neither round
     * trip keeps them.
     */
    public String title;
    public String key;
    @JsonField(name = "preview_icon")
    public String previewIcon;
    @JsonField(name = "download_url")
    public String downloadUrl;
    @JsonField(name = "effect_path_list")
    public ArrayList<String> effectPathList;

    public Lock lock;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and reordering either side
     * shifts every later value.
     */
    protected ButtonEffectItem(Parcel in) {
        isSelect = false;
        isLoading = false;
        itemId = in.readInt();
        itemType = in.readInt();
        previewIcon = in.readString();
        downloadUrl = in.readString();
        effectPathList = in.createStringArrayList();
    }

    public ButtonEffectItem() {

    }

    public static final Creator<ButtonEffectItem> CREATOR = new Creator<ButtonEffectItem>() {
        @Override
        public ButtonEffectItem createFromParcel(Parcel in) {
            return new ButtonEffectItem(in);
        }

        @Override
        public ButtonEffectItem[] newArray(int size) {
            return new ButtonEffectItem[size];
        }
    };

    /**
     * Returns null when there is no list, when the type is TYPE_NO_EFFECT, or when no entry ends
     * in ".png". For [a.json, b.png, c.png], the random type picks b.png or c.png with equal
     * chance, and any other type returns b.png.
     */
    public String choosePreviewPath() {
        if (effectPathList == null || itemType == TYPE_NO_EFFECT) {
            return null;
        }
        ArrayList<String> pngPathList = new ArrayList<>(effectPathList.size());
        for (String path : effectPathList) {
            if (!TextUtils.isEmpty(path) && path.endsWith(".png")) {
                pngPathList.add(path);
            }
        }
        if (pngPathList.size() == 1) {
            return pngPathList.get(0);
        } else if (pngPathList.size() > 1) {
            if (itemType == TYPE_RANDOM_EFFECT) {
                // A new Random on each call means repeated calls can return different paths for
                // the same item.
                Random random = new Random();
                return pngPathList.get(random.nextInt(pngPathList.size()));
            } else {
                return pngPathList.get(0);
            }
        }
        return null;
    }

    /**
     * Appends the absolute path of every directory entry in the order listFiles gives them,
     * subdirectories included, and keeps existing entries, so calling twice duplicates the paths.
     * If listFiles returns null, nothing changes.
     */
    public void loadEffectPaths(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File imgFile : files) {
                if (imgFile == null) {
                    continue;
                }
                if (effectPathList == null) {
                    effectPathList = new ArrayList<>();
                }
                effectPathList.add(imgFile.getAbsolutePath());
            }
        }
    }

    @Override
    public String toString() {
        return "ButtonEffectItem{" +
                "id=" + itemId +
                ", title='" + title + '\'' +
                ", key='" + key + '\'' +
                ", mType=" + itemType +
                ", mPreviewIcon='" + previewIcon + '\'' +
                ", mDownloadUrl='" + downloadUrl + '\'' +
                ", mEffectPathList=" + effectPathList +
                ", lock=" + lock +
                ", isSelect=" + isSelect +
                ", isLoading=" + isLoading +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeInt(itemType);
        dest.writeString(previewIcon);
        dest.writeString(downloadUrl);
        // A null list is written as null and read back as null by createStringArrayList.
        dest.writeStringList(effectPathList);
    }
}
