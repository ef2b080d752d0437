/*
 * Shows a flat list of themes in a RecyclerView, one single-theme card per entry in the themes
 * list. Tapping a card opens the theme detail screen from the designer activity reached through
 * designerRef. Tapping the card's action button first tries to open the theme's download URL in
 * the market, and falls back to the same detail screen.
 */
package app.common.click;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.DesignerActivity;
import com.bralerix.ui.themes.detail.ThemeDetailIntents;
import com.bralerix.widget.SingleThemeView;
import ui.theme.SingleThemeViewHolder;
import app.integration.MultiCallbackAdapter;
import permissions.MarketLauncher;

import java.util.ArrayList;

public final class DesignerThemeAdapter extends ItemAdapterBase {
    /**
     * Its delegate is cast to DesignerActivity on every click; while this field is null, both
     * click listeners do nothing.
     */
    public MultiCallbackAdapter designerRef;
    public final Object lock = new Object();
    public final ArrayList<Theme> themes = new ArrayList();

    @Override
    public int getItemViewType(int i) {
        // Every row uses view type 0, which is the only type createViewHolder builds a holder for.
        return 0;
    }

    @Override
    public int getDataItemCount() {
        return this.themes.size();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SingleThemeViewHolder) {
            final Theme theme = (Theme) this.themes.get(i);
            SingleThemeViewHolder singleThemeViewHolder = (SingleThemeViewHolder) viewHolder;
            singleThemeViewHolder.themeView.setTheme(theme);
            singleThemeViewHolder.themeView.setPreviewHintImageRes(0);
            singleThemeViewHolder.themeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DesignerThemeAdapter.this.designerRef != null) {
                        DesignerActivity designerActivity = (DesignerActivity) DesignerThemeAdapter.this.designerRef.delegate;
                        Intent createIntent = ThemeDetailIntents.createIntent(view.getContext(), theme, "designer_page");
                        // If a detail screen is already in the task, CLEAR_TOP closes the
                        // activities above it instead of stacking another one on top.
                        createIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        designerActivity.startActivity(createIntent);
                    }
                }
            });
            singleThemeViewHolder.themeView.setOnActionClickListener(new SingleThemeView.OnActionClickListener() {
                @Override
                public void onClick(View view) {
                    if (DesignerThemeAdapter.this.designerRef != null) {
                        DesignerActivity designerActivity = (DesignerActivity) DesignerThemeAdapter.this.designerRef.delegate;
                        // The detail screen opens only when there is no download URL or
                        // openInMarket returns false; an empty download_url skips the market
                        // attempt entirely.
                        if (TextUtils.isEmpty(theme.download_url) || !MarketLauncher.openInMarket(designerActivity, theme.download_url, null)) {
                            Intent createIntent = ThemeDetailIntents.createIntent(view.getContext(), theme, "designer_page");
                            createIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            designerActivity.startActivity(createIntent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(int i, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Any other view type yields null, so getItemViewType has to keep returning 0.
        if (i != 0) {
            return null;
        }
        return new SingleThemeViewHolder(layoutInflater.inflate(R.layout.item_theme_single, viewGroup, false));
    }
}
