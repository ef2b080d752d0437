/*
 * Inflates a list item laid out as a ratio card around a ratio image and keeps both views. inflate
 * looks up the image child by id and fails at once if it is absent.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.widgets.RatioImageView;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.widget.RatioCardView;

public final class MoreAppsItemBinding implements ViewBinding {
    // 比例卡片
    @NonNull
    public final RatioCardView ratioCard;
    @NonNull
    public final RatioImageView previewImage;

    public MoreAppsItemBinding(@NonNull RatioCardView ratioCard, @NonNull RatioImageView previewImage) {
        this.ratioCard = ratioCard;
        this.previewImage = previewImage;
    }

    @NonNull
    public static MoreAppsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing false keeps the item detached, and parent only supplies layout parameters, so a
        // list adapter can attach the item later.
        View view = inflater.inflate(R.layout.more_apps_item_no_title, parent, false);
        // 比例预览图片
        int id = R.id.previewIV;
        RatioImageView previewImage = ViewBindings.findChildViewById(view, id);
        if (previewImage == null) {
            // Reports the absent child by resource name, so a layout that drops it fails on its
            // first inflate.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // 比例卡片
        return new MoreAppsItemBinding((RatioCardView) view, previewImage);
    }

    @Override
    @NonNull
    public View getRoot() {
        return ratioCard;
    }
}
