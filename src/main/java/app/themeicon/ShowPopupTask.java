/*
 * Shows a one-off hint popup over the theme icon and plays a ripple in it that closes the popup
 * when the ripple ends. A ThemeIconPopup owns this task and posts it on the icon view. run reads
 * that holder's view and controller, then stores the new PopupWindow back in the holder so
 * hidePopup can close it later.
 */
package app.themeicon;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.UpdateFlags;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.widget.RippleView;

import app.ContextHolder;
import app.keyboard.host.KeyboardViewController;
import app.keyboard.ui.KeyboardUtils;
import keyboard.popup.PopupManager;
import app.analytics2.ThemeManager;

public final class ShowPopupTask implements Runnable
{
    public final ThemeIconPopup iconPopup;

    public ShowPopupTask(ThemeIconPopup iconPopup)
    {
        this.iconPopup = iconPopup;
    }

    @Override
    public final void run()
    {
        ThemeIconPopup popup = this.iconPopup;
        View iconView = popup.iconView;
        // Each guard returns without showing anything. A view with no window token is detached and
        // cannot anchor a PopupWindow.
        if (iconView == null || iconView.getWindowToken() == null || !KeyboardUtils.isBoardShown()) {
            return;
        }
        LatinIME ime = LatinIME.k;
        if (ime != null) {
            KeyboardViewController controller = ime.viewController;
            // Don't show the hint while any keyboard overlay is open
            if (controller != null && (KeyboardViewController.hasVisibleOverlay(controller.mainContainer)
                    || KeyboardViewController.hasVisibleOverlay(controller.secondaryContainer)
                    || KeyboardViewController.hasVisibleOverlay(controller.extraContainer)
                    || KeyboardViewController.hasVisibleOverlay(controller.popContainer))) {
                return;
            }
        }
        // The hint also stays hidden while an update is pending or while another managed popup is
        // showing.
        if (UpdateFlags.isUpdatePending() || PopupManager.getInstance().isShowing()) {
            return;
        }

        int dimensionPixelSize = ContextHolder.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.suggestions_strip_height);
        // The popup is a square whose side is one and a half strip heights, e.g. a 40 px strip
        // gives 60 px.
        int size = (int) ((float) dimensionPixelSize * 1.5f);
        int color = ThemeManager.instance.currentTheme.getColor(0, "colorTypedWord");
        View root = LayoutInflater.from(iconView.getContext()).inflate(R.layout.theme_icon_animate_effect, null);
        RippleView rippleView = (RippleView) root.findViewById(R.id.background);
        ImageView imageView = (ImageView) root.findViewById(com.applovin.sdk.R.id.image);
        // Uses the static drawable captured in ThemeIconController.bind, so the hint shows the
        // toolbar icon's image.
        imageView.setImageDrawable(ThemeIconController.iconDrawable);
        root.setOnClickListener(popup.iconController.new IconClickListener());
        popup.popup = new PopupWindow(root, size, size);
        popup.popup.setBackgroundDrawable(new ColorDrawable(0));
        try {
            PopupWindow window = popup.popup;
            // Centers the popup on the icon. For a 48 px icon and a 60 px popup, x is (48 - 60) /
            // 2 = -6 and y is (-48 - 60) / 2 = -54, so the popup spans -6 to 54 around the icon's
            // 0 to 48.
            int offsetX = (iconView.getWidth() - size) / 2;
            int offsetY = (-iconView.getHeight() - size) / 2;
            window.showAsDropDown(iconView, offsetX, offsetY);

            RippleView.Builder builder = rippleView.getBuilder();
            builder.duration = 200;
            builder.rippleCount = 4;
            builder.rippleType = 2;
            builder.radius = size / 2;
            builder.color = color;
            builder.listener = new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView view) {
                    // Close the hint once the ripple has finished
                    view.post(() -> {
                        // The dismiss is posted, and the stored window is checked again because
                        // hidePopup may already have closed it.
                        PopupWindow shown = iconPopup.popup;
                        if (shown != null && shown.isShowing()) {
                            iconPopup.popup.dismiss();
                        }
                    });
                }
            };
            builder.start();
        } catch (Exception e) {
            ErrorReporter.report(1, e);
        }
    }
}
