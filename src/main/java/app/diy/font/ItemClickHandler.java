/*
 * Routes a click on a recycler item by a type code fixed at construction. Code 0 passes a font
 * item and its position to the font adapter's listener. Any other code turns a for-you thumbnail
 * into a Theme and opens the theme detail screen. The adapter, item and position are stored once,
 * so each click acts on the values captured when the handler was created.
 */
package app.diy.font;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem;
import com.bralerix.ui.store.foryou.model.ForyouThumb;
import com.bralerix.ui.themes.detail.ThemeDetailActivity;

import app.foryou.ForyouAdapter;

public final class ItemClickHandler implements View.OnClickListener {

    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;

    public ItemClickHandler(RecyclerView.Adapter adapter, Object item, int position, int typeCode) {
        this.type = typeCode;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter and item are cast according to the type code, so the code must match the
        // kind of adapter passed in.
        switch (type) {
            // [FontAdapter]
            case 0: {
                DiyFontLambda clickListener = ((FontAdapter) adapter).clickListener;
                // When no listener is set, the click does nothing.
                if (clickListener != null) {
                    int position = this.position;
                    clickListener.invoke((DiyFontInfoItem) item, position);
                }
                break;
            }
            // [ForyouAdapter]
            default: {
                ForyouAdapter fa = (ForyouAdapter) adapter;
                ForyouThumb thumb = (ForyouThumb) item;

                // Copies into a new Theme the five thumbnail fields that the detail screen reads
                // from the "key_theme" extra.
                Theme theme = new Theme();
                theme.download_url = thumb.getDownloadUrl();
                theme.preview = thumb.getCover();
                theme.key = thumb.getKey();
                theme.name = thumb.getName();
                theme.pkg_name = thumb.getPackageName();

                Context context = fa.context;
                String category = context.getString(R.string.title_category_foryou);

                int defaultType = ThemeDetailActivity.DEFAULT_TYPE;
                Intent intent = ThemeDetailActivity.IntentFactory.createIntent(context, "store_foryou");
                intent.putExtra("key_theme", theme);
                intent.putExtra("key_category_name", category);
                // This is the position stored at construction, not one read again from a view
                // holder, so it reflects the list as it was when this handler was built.
                intent.putExtra("key_postion", position);
                intent.putExtra("key_show_ad", true);
                intent.putExtra("key_for_vip", true);
                context.startActivity(intent);
            }
            break;
        }
    }
}
