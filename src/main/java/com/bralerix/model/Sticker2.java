/*
 * Holds the sticker data models: Sticker2 with its three Images, StickerGroup with its sticker
 * list, a page of groups, and the upload replies. Sticker2, Image and StickerGroup each write and
 * read themselves through a Parcel in a fixed field order. Sticker2 and StickerGroup compare and
 * hash on key alone, so sets and lists treat two entries with the same key as one.
 */
package com.bralerix.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * An online sticker, with its groups and the server's list and upload replies. Groups go between
 * screens as Parcelables ("group").
 */
@Keep
public class Sticker2 implements Parcelable {
    /**
     * This is the sticker's only identity: equals and hashCode look at nothing else.
     */
    public String key;
    public String name;
    public String icon;
    public Image preview;
    public Image image;
    public Image im_webp;
    /** Where the sticker came from; -1 marks one taken from an online sticker search. */
    public int type;

    public Sticker2() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field
     * means changing both methods, or every later field is misread.
     */
    protected Sticker2(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
        // A picture written as null by writeParcelable comes back as null here.
        preview = in.readParcelable(Image.class.getClassLoader());
        image = in.readParcelable(Image.class.getClassLoader());
        im_webp = in.readParcelable(Image.class.getClassLoader());
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeParcelable(preview, flags);
        dest.writeParcelable(image, flags);
        dest.writeParcelable(im_webp, flags);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sticker2)) return false;
        // TextUtils.equals also counts two null keys as equal, so stickers without a key all match
        // each other and all share hash 0.
        return TextUtils.equals(key, ((Sticker2) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    /**
     * The Parcelable.Creator that rebuilds a sticker through the Parcel constructor; StickerGroup
     * also uses it for its list.
     */
    public static final Creator<Sticker2> CREATOR = new Creator<Sticker2>() {
        @Override
        public Sticker2 createFromParcel(Parcel source) {
            return new Sticker2(source);
        }

        @Override
        public Sticker2[] newArray(int size) {
            return new Sticker2[size];
        }
    };

    /** One picture of a sticker: its url, byte size, dimensions and an optional smaller preview. */
    @Keep
    public static class Image implements Parcelable {
        public String url;
        public String preview;
        public int size;
        public int width;
        public int height;

        public Image() {
        }

        /**
         * The field order mirrors Image.writeToParcel: url, then preview, then the three ints.
         */
        protected Image(Parcel in) {
            url = in.readString();
            preview = in.readString();
            size = in.readInt();
            width = in.readInt();
            height = in.readInt();
        }

        /** The preview when there is one, else the full picture. */
        public String getValidPreview() {
            // An empty or null preview falls back to url. With preview "" and url "a.png" the
            // result is "a.png"; when both are null the result is null.
            return TextUtils.isEmpty(preview) ? url : preview;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(preview);
            dest.writeInt(size);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel source) {
                return new Image(source);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
    }

    /** A named group of stickers, as the store lists it and the keyboard shows it. */
    @Keep
    public static class StickerGroup implements Parcelable {
        public String key;
        public String name;
        public String icon;
        public boolean locked;
        /**
         * Starts empty. Unparcelling a group whose list was written as null gives null again, and
         * JSON parsing can add null entries, so size and isGifType check for both.
         */
        public List<Sticker2> stickers = new ArrayList<>();

        public StickerGroup() {
        }

        protected StickerGroup(Parcel in) {
            key = in.readString();
            name = in.readString();
            icon = in.readString();
            // locked travels as an int, 1 or 0, to match the writeInt in writeToParcel.
            locked = in.readInt() != 0;
            // Reads back the list that writeTypedList produced, rebuilding each element through
            // Sticker2.CREATOR.
            stickers = in.createTypedArrayList(Sticker2.CREATOR);
        }

        public int size() {
            return stickers == null ? 0 : stickers.size();
        }

        /** A group whose stickers come as animated webp (im_webp) is shown with the GIF mark. */
        public boolean isGifType() {
            if (stickers != null) {
                for (Sticker2 sticker : stickers) {
                    // Stops at the first sticker with a non-empty im_webp url, so one such sticker
                    // among many is enough. An empty or null list gives false.
                    if (sticker != null && sticker.im_webp != null && !TextUtils.isEmpty(sticker.im_webp.url)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeInt(locked ? 1 : 0);
            dest.writeTypedList(stickers);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StickerGroup)) return false;
            // Groups match on key alone, like stickers, so a group whose sticker list has changed
            // still equals its old copy.
            return TextUtils.equals(key, ((StickerGroup) o).key);
        }

        @Override
        public int hashCode() {
            return key == null ? 0 : key.hashCode();
        }

        @Override
        public String toString() {
            // Uses size() rather than the list itself, so a null list prints as size=0.
            return "StickerGroup{key=" + key + ", name=" + name + ", size=" + size() + "}";
        }

        public static final Creator<StickerGroup> CREATOR = new Creator<StickerGroup>() {
            @Override
            public StickerGroup createFromParcel(Parcel source) {
                return new StickerGroup(source);
            }

            @Override
            public StickerGroup[] newArray(int size) {
                return new StickerGroup[size];
            }
        };
    }

    /** A page of sticker groups; pageNum is the next page, -1 when there is none. */
    @Keep
    public static class Stickers {
        public List<StickerGroup> stickers = new ArrayList<>();
        public int pageNum;

        public StickerGroup getTargetStickerGroup(int index) {
            // An index out of range gives null instead of throwing: with three groups, index 3 or
            // -1 returns null.
            return stickers == null || index < 0 || index >= stickers.size() ? null : stickers.get(index);
        }
    }

    /** The server's reply to a sticker upload: where each picture went. */
    @Keep
    public static class UploadStickers {
        public List<UploadStickerInfo> uploadStickerInfos;
    }

    @Keep
    public static class UploadStickerInfo {
        public String url;
        public String md5;
        public int size;
        public int width;
        public int height;
    }

    /** The server's limits for uploads. */
    @Keep
    public static class UploadStickersConfig {
    }
}
