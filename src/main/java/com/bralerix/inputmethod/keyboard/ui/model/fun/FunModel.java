package com.bralerix.inputmethod.keyboard.ui.model.fun;

import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;

import app.britenix.BritenixType;
import push.DownloadDialog;

/**
 * One tab of the keyboard's fun panel (emoji, stickers, text art, ...): its type, its icon (a theme
 * attribute, or dark and light drawables) and the red dot it shows. Made through
 * {@link FunModelBuilder}.
 */
public class FunModel {
    public enum FunType {
        FUN_TYPE_ALPHA,
        FUN_TYPE_EMOJI,
        FUN_TYPE_STICKER,
        FUN_TYPE_TEXT_ART,
        FUN_TYPE_EMOTICON,
        FUN_TYPE_QUOTE,
        FUN_TYPE_BRITENIX,
        FUN_TYPE_DELETE
    }

    private final FunType funType;
    private final String iconThemeAttr;
    private final int darkIconResId;
    private final int lightIconResId;
    private final DownloadDialog.RedDotType redDotsType;

    protected FunModel(FunModelBuilder b) {
        funType = b.funType;
        iconThemeAttr = b.iconThemeAttr;
        darkIconResId = b.darkIconResId;
        lightIconResId = b.lightIconResId;
        redDotsType = b.redDotsType;
    }

    public FunType getFunType() {
        return funType;
    }

    public String getIconThemeAttr() {
        return iconThemeAttr;
    }

    public int getDarkIconResId() {
        return darkIconResId;
    }

    public int getLightIconResId() {
        return lightIconResId;
    }

    public DownloadDialog.RedDotType getRedDotsType() {
        return redDotsType;
    }

    public static class FunModelBuilder {
        private final FunType funType;
        private String iconThemeAttr;
        private int darkIconResId;
        private int lightIconResId;
        private DownloadDialog.RedDotType redDotsType;

        public FunModelBuilder(FunType funType) {
            this.funType = funType;
        }

        public FunModelBuilder setIconThemeAttr(String attr) {
            iconThemeAttr = attr;
            return this;
        }

        public FunModelBuilder setIconDarkResId(int resId) {
            darkIconResId = resId;
            return this;
        }

        public FunModelBuilder setIconLightResId(int resId) {
            lightIconResId = resId;
            return this;
        }

        public FunModelBuilder setRedDot(DownloadDialog.RedDotType type) {
            redDotsType = type;
            return this;
        }

        /**
         * The emoji, text-art and emoticon tabs get their content models, which the panel caches
         * and its pages fetch from; so do the kaomoji and quote pages, which have no tab.
         */
        public FunModel build() {
            if (funType == FunType.FUN_TYPE_EMOJI) {
                return new EmojiModel(this);
            } else if (funType == FunType.FUN_TYPE_TEXT_ART) {
                return new BritenixModel(this, BritenixType.TEXT_ART);
            } else if (funType == FunType.FUN_TYPE_BRITENIX) {
                return new BritenixModel(this, BritenixType.BRITENIX);
            } else if (funType == FunType.FUN_TYPE_QUOTE) {
                return new BritenixModel(this, BritenixType.QUOTE);
            } else if (funType == FunType.FUN_TYPE_EMOTICON) {
                return new EmoticonModel(this);
            }
            return new FunModel(this);
        }
    }
}
