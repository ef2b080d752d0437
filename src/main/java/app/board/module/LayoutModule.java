/*
 * Builds and drives the layout board panel, with the same theme tinting, popup, background holder
 * and keyboard-size handling as the clipboard panel. Its back button and its dismiss path both
 * detach the popup and dispatch BOARD_LAYOUT through KeyboardUtils. isAvailable reports the active
 * flag, which onResume clears and onClose sets. In onClose, a pending reset size from the pooled
 * entry resets the background height before the background is refreshed.
 */
package app.board.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.menu.view.pop.PopViewGroup;

import app.analytics2.ThemeManager;
import app.board.BoardType;
import app.cache.PooledEntry;
import app.keyboard.ui.KeyboardUtils;
import holder.EntryViewHolder;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.ServiceRegistry;
import background.BackgroundView;
import plugin.PluginBase;
import popup2.LayoutPopup;

public class LayoutModule extends PluginBase {

    public View contentView;
    public PopViewGroup popContainer;
    public EntryViewHolder viewController;
    public boolean active;

    /**
     * Shares the BoardLayoutModule/KeyboardSize pooled record with ClipboardModule; it is null
     * before onNewIntent and after onPause recycles it.
     */
    public PooledEntry sizeState;
    public BackgroundView adapter;

    public AppCompatTextView titleView;
    public final LayoutPopup popHelper = new LayoutPopup();

    @Override
    public boolean isAvailable() {
        return active;
    }

    @Override
    public boolean isDismissable() {
        // The popup is detached before the board is dispatched so it is not left attached, and the
        // dismissal is always reported as handled by returning true.
        if (popHelper != null && popContainer != null) {
            popHelper.detach(popContainer);
        }
        KeyboardUtils.dispatch(BoardType.BOARD_LAYOUT);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        sizeState = ((ServiceRegistry) ServiceManager.get(ServiceType.SERVICE_STATE)).getPooledEntry(
                "BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public View createView(RelativeLayout container) {
        Context context = KeyboardUtils.getContext();

        // The theme must be applied to the context before inflation for the layout's attributes to
        // resolve.
        context.setTheme(R.style.KBAppTheme);
        RelativeLayout rootView = new RelativeLayout(context);
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.board_layout_module, rootView);

        View mainMenu = contentView.findViewById(R.id.main_menu);
        ThemeManager themeManager = ThemeManager.Holder.INSTANCE;
        String themeName = themeManager.currentTheme != null ? themeManager.currentTheme.mName : null;
        // Concise, Dolomite and Wind get a fixed light mask; other themes read colorMenuBgMask,
        // and a missing theme falls back to 0x33000000.
        if ("Concise".equals(themeName) || "Dolomite".equals(themeName) || "Wind".equals(themeName)) {
            mainMenu.setBackgroundColor(0x33FFFFFF);
        } else {
            mainMenu.setBackgroundColor(themeManager.currentTheme != null
                    ? themeManager.currentTheme.getResourceIdFor(0x33000000, "colorMenuBgMask") : 0x33000000);
        }
        int highlightColor = themeManager.currentTheme != null
                ? themeManager.currentTheme.getResourceIdFor(Color.TRANSPARENT, "colorSuggested") : Color.TRANSPARENT;

        popContainer = (PopViewGroup) contentView.findViewById(R.id.pop_container);

        AppCompatImageView backBtn = (AppCompatImageView) contentView.findViewById(R.id.back_btn);
        backBtn.setColorFilter(highlightColor, PorterDuff.Mode.MULTIPLY);
        backBtn.setOnClickListener(new LayoutMenuClickListener(this));

        View dividerView = contentView.findViewById(R.id.divider);
        // Alpha is replaced with 0x33 while the highlight's RGB is kept, e.g. 0xFFFF0000 gives
        // 0x33FF0000.
        dividerView.setBackgroundColor((highlightColor & 0xFFFFFF) | 0x33000000);

        titleView = (AppCompatTextView) contentView.findViewById(androidx.media.R.id.title);
        titleView.setTextColor(highlightColor);

        adapter = new BackgroundView();
        viewController = new EntryViewHolder(rootView);
        viewController.addEntry(0, adapter);
        viewController.setListener(null);


        String title = context.getResources().getString(R.string.layout);
        titleView.setText(title);

        popHelper.attachTo(context, popContainer, title);

        return rootView;
    }

    @Override
    public void onPause() {
        if (viewController != null) {
            viewController.release();
        }
        // Recycles only an entry with a non-empty key, then drops the reference so a later onClose
        // skips the reset.
        if (sizeState != null && !TextUtils.isEmpty(sizeState.key)) {
            sizeState.recycle();
            sizeState = null;
        }
    }

    @Override
    public void onResume() {
        active = false;
    }

    @Override
    public void onClose() {
        active = true;
        // sizeState is null before onNewIntent and after onPause, so it is checked here; a
        // non-null reset size is applied once and then cleared.
        if (sizeState != null && sizeState.getResetSize() != null) {
            adapter.resetBackgroundHeight();
            sizeState.putResetSize("reset_size_pipeline", null);
        }
        adapter.refreshBackground();
    }
}
