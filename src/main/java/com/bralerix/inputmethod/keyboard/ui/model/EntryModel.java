package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * One button of the keyboard's toolbar or suggestion strip: its type (which action it starts), its
 * side (pos), its icon or custom layout, the theme names for its icon and background, and whether it
 * shows a red dot. Made through {@link EntryBuilder}.
 */
public class EntryModel {
    private final int type;
    private final int pos;
    private boolean redDot;
    private final int themeImageId;
    private final String themeImageName;
    private final String themeBackground;
    private final int customViewId;

    private EntryModel(EntryBuilder b) {
        type = b.type;
        pos = b.pos;
        redDot = b.redDot;
        themeImageId = b.themeImageId;
        themeImageName = b.themeImageName;
        themeBackground = b.themeBackground;
        customViewId = b.customViewId;
    }

    public int entryType() {
        return type;
    }

    public int entryPos() {
        return pos;
    }

    public boolean isRedDot() {
        return redDot;
    }

    /** Changes the red dot of an entry that is kept and reused (the toolbar's sticker entry). */
    public void setmRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    /** Entries with an icon are drawn as theme buttons; custom-layout entries are not. */
    public boolean isSupportTheme() {
        return themeImageId != 0;
    }

    public int getThemeImageId() {
        return themeImageId;
    }

    public String getThemeImageName() {
        return themeImageName;
    }

    public String getThemeBackground() {
        return themeBackground;
    }

    public int getCustomViewId() {
        return customViewId;
    }

    public static class EntryBuilder {
        private final int type;
        private int pos;
        private boolean redDot;
        private int themeImageId;
        private String themeImageName;
        private String themeBackground;
        private int customViewId;

        public EntryBuilder(int type) {
            this.type = type;
        }

        public EntryBuilder setPos(int pos) {
            this.pos = pos;
            return this;
        }

        public EntryBuilder setRedDot(boolean redDot) {
            this.redDot = redDot;
            return this;
        }

        public EntryBuilder setThemeImageId(int themeImageId) {
            this.themeImageId = themeImageId;
            return this;
        }

        public EntryBuilder setThemeImageName(String themeImageName) {
            this.themeImageName = themeImageName;
            return this;
        }

        public EntryBuilder setThemeBackground(String themeBackground) {
            this.themeBackground = themeBackground;
            return this;
        }

        public EntryBuilder setCustomViewId(int customViewId) {
            this.customViewId = customViewId;
            return this;
        }

        public EntryModel builder() {
            return new EntryModel(this);
        }
    }
}
