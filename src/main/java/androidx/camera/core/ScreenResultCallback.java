package androidx.camera.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity;
import com.quaberia.diy.theme.crop.ImageCropActivity;

import app.sticker3.RecentStickerPanel;
import app.sticker3.ResultCallbacks;
import picker.ImagePicker;

import com.bralerix.model.Sticker2;
import com.kika.modulesystem.workman.WorkMan;

import java.util.List;

/**
 * An obfuscated name in CameraX's package that no served CameraX version holds: one result callback
 * for several screens, kind picking the screen. Kinds 14 (talletor list clicks) and 22 (ZalleRio
 * detail results) are held by screens that never fire them, so they do nothing. As the end of a
 * WorkMan chain, kind 23 fills the recent sticker panel.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ScreenResultCallback implements ActivityResultCallback, WorkMan.WorkSubmitCallback {
    public final Object target;
    private final int kind;

    public ScreenResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 27: {
                // The DIY background crop came back: its picture is selected the way a picked
                // picture is when no crop is due.
                ActivityResult activityResult = (ActivityResult) result;
                Intent data = activityResult.getData();
                if (activityResult.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
                    return;
                }
                ImagePicker picker = (ImagePicker) target;
                boolean ready = picker.getReady();
                picker.setReady(false);
                new ResultCallbacks(picker).onActivityResult(data.getData());
                picker.setReady(ready);
                return;
            }
            case 28: {
                // A picture picked for a puzzle wallpaper goes to the crop screen first.
                Uri uri = (Uri) result;
                if (uri == null) {
                    return;
                }
                PuzzleWallpaperActivity activity = (PuzzleWallpaperActivity) target;
                Intent intent = new Intent(activity, ImageCropActivity.class);
                intent.setData(uri);
                activity.getStartResultLauncher().launch(intent);
                return;
            }
            default:
                break;
        }
    }

    /** Kind 23: the recent stickers, loaded off the main thread, fill the recent sticker panel. */
    @Override
    public void done(Object result) {
        if (kind != 23) {
            return;
        }
        RecentStickerPanel panel = (RecentStickerPanel) target;
        List<Sticker2> stickers = (List<Sticker2>) result;
        panel.hideProgress();
        if (stickers == null || stickers.isEmpty()) {
            panel.showEmpty();
            return;
        }
        panel.getAdapter().setStickers(stickers);
        panel.onContentReady();
    }
}
