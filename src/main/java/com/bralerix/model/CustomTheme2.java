package com.bralerix.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralerix.data.model.font.FontInfo;
import com.bralerix.utils.app.BitmapUtils;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.quaberia.diy.theme.res.button.model.ButtonInfo;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A theme the user made in the DIY editor: a background (image or colour, with blur and
 * brightness), the key style and its border (0 only border, 1 key background, 2 several
 * backgrounds), the colours of text, hints, popups and dividers, and the chosen font, key sound
 * and key-press effect. It is saved as JSON and handed between screens as a Parcelable
 * ("key_theme").
 */
public class CustomTheme2 implements Parcelable {
    public int version = 3;
    public boolean isSaved;
    public String originalImagePath;
    public String downloadUrl;
    public int backgroundColor = Color.parseColor("#FF263238");
    public float blur;
    public float brightness;
    public int textColor = Color.WHITE;
    public int textAlpha = 255;
    public int hintLabelColor = BitmapUtils.colorWithAlpha(102, Color.WHITE);
    public int popupBackgroundColor = Color.parseColor("#FF37474F");
    public int dividerColor = Color.WHITE;
    public int keyBorderOpacity = 48;
    public int keyBorderStyle;
    public ButtonInfo buttonInfo;
    public FontInfo font;
    /** When the theme was made; it tells saved themes apart. */
    public long timeStamp = System.currentTimeMillis();
    public Sound sound;
    public ButtonEffectItem buttonEffect;

    public CustomTheme2() {
    }

    public static CustomTheme2 createDefaultTheme() {
        CustomTheme2 theme = new CustomTheme2();
        theme.buttonInfo = ButtonInfo.getDefault();
        return theme;
    }

    public ButtonInfo getButtonInfo() {
        return buttonInfo != null ? buttonInfo : ButtonInfo.getDefault();
    }

    public int getKeyBorderStyle() {
        return keyBorderStyle;
    }

    /** Sets the key border style (0 only border, 1 key background, 2 several) and its button. */
    public void setKeyBorderStyle(int keyBorderStyle, ButtonInfo buttonInfo) {
        this.keyBorderStyle = keyBorderStyle;
        this.buttonInfo = buttonInfo;
    }

    /** The maker keeps the picture's uri (file:// or content://); a plain path is a file. */
    public Uri getOriginalBackgroundUri() {
        if (TextUtils.isEmpty(originalImagePath)) return null;
        Uri uri = Uri.parse(originalImagePath);
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(originalImagePath));
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public void setButtonEffect(ButtonEffectItem buttonEffect) {
        this.buttonEffect = buttonEffect;
    }

    public boolean hasDefaultButtonStyle() {
        return getButtonInfo().getId().equals(ButtonInfo.getDefault().getId());
    }

    public boolean hasDefaultFontStyle() {
        return font == null || "Default".equals(font.getName());
    }

    public boolean hasDefaultButtonEffectStyle() {
        return buttonEffect == null || buttonEffect.itemType == ButtonEffectItem.TYPE_NO_EFFECT;
    }

    /** The background image, with its brightness and blur, when it can be read, else the background colour. */
    public Drawable createKeyboardBackground(Context context) {
        Uri uri = getOriginalBackgroundUri();
        if (uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    if (brightness != 0) bitmap = BitmapUtils.adjustBrightness(bitmap, brightness);
                    if (blur > 1) bitmap = BitmapUtils.blurBitmap(bitmap, blur);
                    return new BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (IOException | SecurityException e) {
                // The picture is gone: the colour stands in.
            }
        }
        return new ColorDrawable(backgroundColor);
    }

    public Drawable createKeyBackground(Context context) {
        return keyShape(context, BitmapUtils.colorWithAlpha(keyBorderOpacity, dividerColor));
    }

    /** Function keys are drawn a little stronger than letter keys. */
    public Drawable createFunctionKeyBackground(Context context) {
        return keyShape(context, BitmapUtils.colorWithAlpha(Math.min(255, keyBorderOpacity * 2), dividerColor));
    }

    public Drawable createSpaceKeyBackground(Context context) {
        return keyShape(context, BitmapUtils.colorWithAlpha(keyBorderOpacity, dividerColor));
    }

    public Drawable createPopupDrawable(Context context) {
        return keyShape(context, popupBackgroundColor);
    }

    private Drawable keyShape(Context context, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        float density = context.getResources().getDisplayMetrics().density;
        shape.setCornerRadius(getButtonInfo().isFlat() ? 0f : 6f * density);
        return shape;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("version", version);
        json.put("isSaved", isSaved);
        json.put("timeStamp", timeStamp);
        json.put("originalImagePath", originalImagePath);
        json.put("downloadUrl", downloadUrl);
        json.put("backgroundColor", backgroundColor);
        json.put("blur", (double) blur);
        json.put("brightness", (double) brightness);
        json.put("textColor", textColor);
        json.put("textAlpha", textAlpha);
        json.put("hintLabelColor", hintLabelColor);
        json.put("popupBackgroundColor", popupBackgroundColor);
        json.put("dividerColor", dividerColor);
        json.put("keyBorderOpacity", keyBorderOpacity);
        json.put("keyBorderStyle", keyBorderStyle);
        json.put("buttonId", getButtonInfo().getId());
        if (font != null) {
            JSONObject f = new JSONObject();
            f.put("name", font.getName());
            f.put("path", font.getPath());
            f.put("type", font.getType());
            f.put("packageName", font.getPackageName());
            f.put("isAsset", font.isAsset());
            f.put("source", font.getSource());
            json.put("font", f);
        }
        if (sound != null) {
            json.put("sound", new JSONObject().put("name", sound.name).put("type", sound.type).put("pkgName", sound.pkgName));
        }
        return json;
    }

    public static CustomTheme2 fromJSON(JSONObject json) {
        if (json == null) return null;
        CustomTheme2 theme = new CustomTheme2();
        theme.version = json.optInt("version", theme.version);
        theme.isSaved = json.optBoolean("isSaved");
        theme.timeStamp = json.optLong("timeStamp", theme.timeStamp);
        theme.originalImagePath = json.optString("originalImagePath", null);
        theme.downloadUrl = json.optString("downloadUrl", null);
        theme.backgroundColor = json.optInt("backgroundColor", theme.backgroundColor);
        theme.blur = (float) json.optDouble("blur", 0);
        theme.brightness = (float) json.optDouble("brightness", 0);
        theme.textColor = json.optInt("textColor", theme.textColor);
        theme.textAlpha = json.optInt("textAlpha", theme.textAlpha);
        theme.hintLabelColor = json.optInt("hintLabelColor", theme.hintLabelColor);
        theme.popupBackgroundColor = json.optInt("popupBackgroundColor", theme.popupBackgroundColor);
        theme.dividerColor = json.optInt("dividerColor", theme.dividerColor);
        theme.keyBorderOpacity = json.optInt("keyBorderOpacity", theme.keyBorderOpacity);
        theme.keyBorderStyle = json.optInt("keyBorderStyle", 0);
        theme.buttonInfo = buttonById(json.optString("buttonId"));
        JSONObject f = json.optJSONObject("font");
        if (f != null) {
            theme.font = new FontInfo(f.optString("name", null), f.optString("path", null),
                    f.optString("type", null), f.optString("packageName", null),
                    f.optBoolean("isAsset"), f.optInt("source", 1));
        }
        JSONObject s = json.optJSONObject("sound");
        if (s != null) {
            theme.sound = new Sound();
            theme.sound.name = s.optString("name", null);
            theme.sound.type = s.optInt("type");
            theme.sound.pkgName = s.optString("pkgName", null);
        }
        return theme;
    }

    private static ButtonInfo buttonById(String id) {
        if (ButtonInfo.getFlat().getId().equals(id)) return ButtonInfo.getFlat();
        if (ButtonInfo.getNormal().getId().equals(id)) return ButtonInfo.getNormal();
        return ButtonInfo.getDefault();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String json;
        try {
            json = toJson().toString();
        } catch (JSONException e) {
            json = "{}";
        }
        dest.writeString(json);
        dest.writeParcelable(sound, flags);
        dest.writeParcelable(buttonEffect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomTheme2> CREATOR = new Creator<CustomTheme2>() {
        @Override
        public CustomTheme2 createFromParcel(Parcel source) {
            CustomTheme2 theme;
            try {
                theme = fromJSON(new JSONObject(source.readString()));
            } catch (JSONException e) {
                theme = createDefaultTheme();
            }
            theme.sound = source.readParcelable(Sound.class.getClassLoader());
            theme.buttonEffect = source.readParcelable(ButtonEffectItem.class.getClassLoader());
            return theme;
        }

        @Override
        public CustomTheme2[] newArray(int size) {
            return new CustomTheme2[size];
        }
    };
}
