/*
 * Gathers several unrelated callback implementations and static helpers in one class. done
 * converts each online sticker record into a Sticker2 and moves it to the front of the
 * recent-sticker list. It then saves that list and removes the stored online recent key. Other
 * members return the app's target SDK as text, score an object by a name prefix, map bracket kinds
 * to characters, build a one-entry class map, and log a number appended to a builder.
 */
package sticker.online;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.manager.StickerManager;
import com.bralerix.model.Sticker2;
import com.bralerix.model.keyboard.OnlineStickerObject;
import com.bralerix.utils.app.AppStorage;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import app.tordenex.InputCommitStats;
import platforminfo.VersionComponent;

public final class OnlineStickerCallback implements WorkMan.WorkSubmitCallback, VersionComponent.VersionExtractor, ActivityResultCallback<ActivityResult>, z4.r_2.f {

    @Override
    public String getMinSdkVersionString(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns targetSdkVersion as a decimal string, or an empty string when there is no
        // ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public void done(Object result) {
        // Unchecked cast; a null or empty result leaves the recent list and storage unchanged.
        List<OnlineStickerObject> list = (List<OnlineStickerObject>) result;
        if (list == null || list.isEmpty()) {
            return;
        }
        StickerManager.getInstance().getClass();
        List<Sticker2> recentStickers = StickerManager.loadRecentStickers();
        for (OnlineStickerObject onlineSticker : list) {
            Sticker2 sticker = new Sticker2();
            sticker.key = onlineSticker.id;
            Sticker2.Image image = new Sticker2.Image();
            // Size and URL come from small if present, otherwise from large. If the URL is still
            // empty, preview is used. Example: small is null and large has url "", so the URL
            // becomes preview.
            OnlineStickerObject.Image small = onlineSticker.small;
            if (small != null) {
                image.height = small.height;
                image.width = small.width;
                image.url = small.url;
            } else {
                OnlineStickerObject.Image large = onlineSticker.large;
                if (large != null) {
                    image.height = large.height;
                    image.width = large.width;
                    image.url = large.url;
                }
            }
            if (TextUtils.isEmpty(image.url)) {
                image.url = onlineSticker.preview;
            }
            // The same Image object is used for both image and preview.
            sticker.image = image;
            sticker.preview = image;
            // Every converted sticker gets type -1 and the name "sticker1"; only the key and image
            // differ.
            sticker.type = -1;
            sticker.name = "sticker1";
            // 已在最近列表中的贴纸先移除，再放到最前面
            if (recentStickers.contains(sticker)) {
                ListIterator<Sticker2> iterator = recentStickers.listIterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    // Only the first entry that equals the sticker is removed.
                    if (iterator.next().equals(sticker)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // Each sticker is inserted at index 0, so the input order is reversed at the front.
            // Example: input [A, B] yields [B, A, ...].
            recentStickers.add(0, sticker);
        }
        StickerManager.getInstance().getClass();
        StickerManager.saveRecentStickers(recentStickers);
        // The stored key is removed only after the merged list has been saved.
        AppStorage.removeKey("sticker_online_recent_keys");
    }

    public static char openBracket(int kind) {
        // Kinds 1 and 3 give '{' and kinds 2 and 4 give '['; any other kind throws a
        // NullPointerException via throw null.
        switch (kind) {
            case 1:
                return '{';
            case 2:
                return '[';
            case 3:
                return '{';
            case 4:
                return '[';
            default:
                throw null;
        }
    }

    public static char closeBracket(int kind) {
        // Closing counterpart of openBracket for the same kinds; any other kind also throws.
        switch (kind) {
            case 1:
                return '}';
            case 2:
                return ']';
            case 3:
                return '}';
            case 4:
                return ']';
            default:
                throw null;
        }
    }

    public static HashMap<Class, t8.a_2.a_3> singletonClassMap(Class cls, t8.a_2.a_3 a3) {
        // Returns a new mutable map with exactly one entry.
        HashMap<Class, t8.a_2.a_3> map = new HashMap<>();
        map.put(cls, a3);
        return map;
    }

    @Override
    public int getScore(Object _score) {
        z4.n_2 n2 = (z4.n_2) _score;
        // Scores 1 when field a starts with "OMX.google", otherwise 0; a null a throws.
        return n2.a.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {

    }

    public static void logAppendedInt(int _int, StringBuilder sb) {
        // Changes the caller's builder, then logs its entire contents, not just the appended
        // number.
        sb.append(_int);
        InputCommitStats.logDebug(sb.toString());
    }
}
