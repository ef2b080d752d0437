/*
 * Builds a Theme from the tapped 3D thumbnail and opens the theme detail screen, using the owning
 * adapter's context.
 */
package store.theme;

import android.content.Intent;
import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.store.threedimen.model.ThreeDimenThumb;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

public final class ThemeThumbClickListener implements View.OnClickListener {
    public final ThemeThumbAdapter owner;
    public final ThreeDimenThumb thumb;
    public final int position;

    public ThemeThumbClickListener(ThemeThumbAdapter owner, ThreeDimenThumb thumb, int position) {
        this.owner = owner;
        this.thumb = thumb;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Theme theme = new Theme();
        theme.download_url = thumb.getDownloadUrl();
        theme.preview = thumb.getCover();
        theme.key = thumb.getKey();
        theme.name = thumb.getName();
        theme.pkg_name = thumb.getPackageName();
        // The category name is always the branded title, read through the adapter's context.
        String category = owner.context.getString(R.string.title_category_branded);
        // The intent carries the source "store_3d". Its extras are the theme, the category, the
        // list position and an ad flag that is always true.
        Intent intent = ThemeDetailActivity.IntentFactory.createIntent(owner.context, "store_3d");
        intent.putExtra("key_theme", theme);
        intent.putExtra("key_category_name", category);
        // The receiver must read the position using this exact key spelling.
        intent.putExtra("key_postion", position);
        intent.putExtra("key_show_ad", true);
        owner.context.startActivity(intent);
    }
}
