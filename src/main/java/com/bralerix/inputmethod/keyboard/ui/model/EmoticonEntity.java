package com.bralerix.inputmethod.keyboard.ui.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One emoticon group: a title, its emoticons (arr) and, for a server answer, the groups it holds
 * (list). A group built from app resources has isResData set and shows resId as its picture;
 * type 1 marks a group that is already added.
 */
@JsonObject
public class EmoticonEntity implements Serializable {
    @JsonField
    public String title;
    @JsonField
    public int type;
    @JsonField
    public String imgUrl;
    @JsonField
    public ArrayList<String> arr;
    @JsonField
    public ArrayList<EmoticonEntity> list;
    public int resId;
    public boolean isResData;

    public EmoticonEntity() {
    }

    public EmoticonEntity(String title, int type, int resId) {
        this.title = title;
        this.type = type;
        this.resId = resId;
        this.isResData = true;
    }
}
