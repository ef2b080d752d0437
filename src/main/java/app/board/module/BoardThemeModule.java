/*
 * Shows the theme panel of the board: createView inflates the layout into a new row, tints its
 * buttons, divider and title from the current theme, and binds a BackgroundView through an
 * EntryViewHolder. The shown flag is the only availability signal. onClose sets it, and onResume
 * clears it and also detaches the quick-theme popup from its container. onNewIntent fetches the
 * KeyboardSize entry that onPause may recycle and onClose reads, so onNewIntent and createView
 * must come before onClose.
 */
package app.board.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.processing.PayloadRunnable;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.menu.view.pop.PopViewGroup;

import holder.EntryViewHolder;
import background.BackgroundView;
import app.cache.PooledEntry;
import app.keyboard.ui.KeyboardUtils;
import app.sticker.ViewClickHandler;
import plugin.EventBasePlugin;
import popup.BasePopView;
import popup2.QuickThemePopup;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.tracking.ServiceRegistry;

public class BoardThemeModule extends EventBasePlugin {
    public final QuickThemePopup layoutReader = new QuickThemePopup();
    public EntryViewHolder adapterManager;
    public AppCompatTextView titleView;
    public View themeView;
    public PooledEntry sizeService;
    public PopViewGroup popContainer;
    public BackgroundView pipeline;
    /**
     * True after onClose and false after onResume; isAvailable returns it directly.
     */
    public boolean shown;

    @Override
    public final boolean isAvailable() {
        return shown;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if (intent != null) {
            String layout = intent.getStringExtra("layout");
        }

        sizeService = ((ServiceRegistry) ServiceManager.get(ServiceType.SERVICE_STATE))
                .getEntry("BoardThemeModule", "KeyboardSize");
    }

    @Override
    public final View createView(RelativeLayout parent) {

        Context context = KeyboardUtils.getContext();
        // The theme is applied to the context before inflating, so the layout resolves its
        // attributes against KBAppTheme.
        context.setTheme(R.style.KBAppTheme);
        RelativeLayout row = new RelativeLayout(context);

        // With a non-null root, inflate attaches the layout to row and returns row, so themeView
        // is the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.board_theme_module, row);
        themeView = view;
        View menu = view.findViewById(R.id.main_menu);

        int bgColor;
        ThemeManager manager = ThemeManager.BelteTra.INSTANCE;

        String themeName;
        ThemeBase base = manager.currentTheme;
        if (base != null) {
            themeName = base.mName;
        } else {
            themeName = null;
        }

        // Themes named Concise, Dolomite or Wind get a fixed translucent white with alpha 0x33.
        // Any other theme, and the case of no theme, uses colorMenuBgMask with translucent black
        // 0x33000000 as the default.
        if (!"Concise".equals(themeName) && !"Dolomite".equals(themeName) && !"Wind".equals(themeName)) {
            ThemeBase theme = manager.currentTheme;
            bgColor = theme != null ? theme.getColor(0x33000000, "colorMenuBgMask") : 0x33000000;
        } else {
            bgColor = 0x33FFFFFF;
        }

        menu.setBackgroundColor(bgColor);
        // The accent is 0 when no theme is active; it tints both buttons and the title and is the
        // base of the divider color.
        int accent = manager.currentTheme != null ? manager.currentTheme.getColor(0, "colorSuggested") : 0;
        popContainer = themeView.findViewById(R.id.pop_container);
        AppCompatImageView themeButton = themeView.findViewById(R.id.theme_btn);
        AppCompatImageView btn = themeView.findViewById(R.id.back_btn);
        themeButton.setColorFilter(accent, PorterDuff.Mode.MULTIPLY);
        btn.setColorFilter(accent, PorterDuff.Mode.MULTIPLY);
        btn.setOnClickListener(new ViewClickHandler(this, 9));
        themeButton.setOnClickListener(new DownloadsClickListener());
        // Keeps the accent's RGB and forces alpha to 0x33; for example 0xFF3F51B5 becomes
        // 0x333F51B5.
        themeView.findViewById(R.id.divider).setBackgroundColor(accent & 0xFFFFFF | 0x33000000);
        titleView = themeView.findViewById(androidx.media.R.id.title);
        titleView.setTextColor(accent);

        pipeline = new BackgroundView();
        EntryViewHolder adapter = new EntryViewHolder(row);
        adapterManager = adapter;
        adapter.addItem(0, pipeline);
        adapter.bind(null);

        String theme3 = context.getResources().getString(R.string.edit_tool_bar_theme);
        titleView.setText(theme3);
        // The posted task runs about 100 ms later and receives this module, the context, the code
        // 11 and the title text.
        themeView.postDelayed(new PayloadRunnable(this, context, 11, theme3), 100L);
        return row;
    }

    @Override
    public final void onIntentReceived(Intent intent) {
        if (intent != null) {
            String layout = intent.getStringExtra("layout");
        }
    }

    @Override
    public final void onResume() {
        BasePopView layoutReader = this.layoutReader;
        // Both the popup and its container must exist; popContainer stays null until createView
        // runs.
        if (layoutReader != null && popContainer != null) {
            layoutReader.detach(popContainer);
        }

        shown = false;
    }

    @Override
    public final void onPause() {
        // The guard makes an onPause before createView skip the unbind.
        if (adapterManager != null) {
            adapterManager.unbind();
        }

        // The entry is recycled only when its key is non-empty, and the field is then null until
        // the next onNewIntent.
        if (sizeService != null && !TextUtils.isEmpty(sizeService.key)) {
            sizeService.recycle();
            sizeService = null;
        }
    }

    @Override
    public final void onClose() {
        // The superclass close runs before the flag is set.
        super.onClose();
        shown = true;
        // sizeService is read without a guard, so onPause must not have recycled it since the last
        // onNewIntent. A pending reset restores the background height, and then null is stored
        // under reset_size_pipeline before the refresh.
        if (sizeService.getResetSize() != null) {
            pipeline.resetBackgroundHeight();
            sizeService.putResetSize("reset_size_pipeline", null);

        }

        pipeline.refreshBackground();
    }
}
