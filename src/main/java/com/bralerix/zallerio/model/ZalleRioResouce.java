package com.bralerix.zallerio.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One cool font: its id, its preview (the font's name written in it, which also names it in the
 * added list and the preferences; "" is the plain font), and its 26 lower- and upper-case glyphs.
 */
@Keep
public class ZalleRioResouce implements Serializable {

    public String id;
    public String mPreview;
    public boolean isSupportLowCase;
    public boolean isSupportUpperCase;
    public String[] lowCaseArray;
    public String[] upperCaseArray;
    public boolean vip;
    public boolean isAdded;
    public boolean diyResource;

    public ZalleRioResouce(String id, String preview, boolean supportLowCase, boolean supportUpperCase) {
        this.id = id;
        this.mPreview = preview;
        this.isSupportLowCase = supportLowCase;
        this.isSupportUpperCase = supportUpperCase;
    }

    public String getID() {
        return id;
    }

    public String getPreview() {
        return mPreview;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isDiyResource() {
        return diyResource;
    }

    /** The text in this font: a to z and A to Z become the font's glyphs, the rest stays. */
    public String format(CharSequence text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z' && lowCaseArray != null) {
                out.append(lowCaseArray[c - 'a']);
            } else if (c >= 'A' && c <= 'Z' && upperCaseArray != null) {
                out.append(upperCaseArray[c - 'A']);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ZalleRioResouce)) {
            return false;
        }
        String other = ((ZalleRioResouce) o).mPreview;
        return mPreview == null ? other == null : mPreview.equals(other);
    }

    @Override
    public int hashCode() {
        return mPreview == null ? 0 : mPreview.hashCode();
    }
}
