package com.google.gson.internal;

import com.bralerix.model.keyboard.OnlineStickerObject;
import com.bralerix.ui.britenix.data.BritenixProfile;
import com.bralerix.utils.app.AppStorage;
import com.kika.modulesystem.workman.WorkMan;

import java.util.ArrayList;

import app.britenix.BritenixType;
import britenix.db.BritenixDBSource;

/**
 * An obfuscated name in Gson's package that no served Gson holds: one background step of the app's
 * work chains, kind picking the step. Kind 7 reads the saved text-art profiles for the text-art
 * management list; kind 29 reads the recent sticker panel's stored online recents.
 */
public final class StoredListReadStep implements WorkMan.WorkNextCallback<Object> {
    private final int kind;

    public StoredListReadStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Object work(Object input) {
        switch (kind) {
            case 7: {
                // Each stored profile's content is rebuilt from its JSON after the read.
                ArrayList<BritenixProfile> profiles = BritenixDBSource.INSTANCE.getDatabase().britenixDao()
                        .getProfilesByType(BritenixType.TEXT_ART.getCode());
                BritenixDBSource.INSTANCE.restoreContents(profiles);
                return profiles;
            }
            case 29:
                return AppStorage.INSTANCE.loadList(OnlineStickerObject.class, "sticker_online_recent_keys");
            default:
                throw new UnsupportedOperationException("no step of kind " + kind);
        }
    }
}
