/*
 * Handles clicks for a ClipboardPanel and picks its behaviour from the action code fixed at
 * construction; the panel passes 0 for its first-run tip and 1 for its clear icon. The tip path
 * hides the tip and may post a delayed task on the panel's root view. The other path builds a
 * confirmation popup over the keyboard's float container and stores it in the panel's popup field,
 * where the panel later dismisses it.
 */
package clipboard;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.sticker.ViewClickHandler;
import app.ui.ActionClickListener;
import app.ui.base.DelayedTask;
import app.keyboard.ui.KeyboardUtils;
import app.ContextHolder;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;

public final class ClipboardClickListener implements View.OnClickListener {
  public final int action;
  public final ClipboardPanel panel;

  public ClipboardClickListener(ClipboardPanel panel, int action) {
    this.action = action;
    this.panel = panel;

  }

  // Action 0 hides the clipboard tip; any other action asks to confirm clearing the clipboard.
  @Override
  public final void onClick(View viewx) {
    switch (action) {
      case 0: {
        ClipboardPanel panel = this.panel;
        panel.tipView.setVisibility(View.GONE);
        // When the panel's showTip flag is false, hiding the tip is the whole effect and nothing
        // is posted.
        if (!panel.showTip)
          return;
        panel.rootView.post(new DelayedTask(panel, 13));
        return;
      }
      default: {


        final ClipboardPanel panel = this.panel;
        // A popup that is already showing is left in place, so repeated taps do not stack a second
        // confirmation.
        if (panel.popup != null && panel.popup.isShowing())
          return;
        final View container = KeyboardUtils.getFloatContainer();
        // Without a float container there is nowhere to anchor the popup, so the click does
        // nothing.
        if (container != null) {
          View view = View.inflate(ContextHolder.getInstance().getContext(), R.layout.view_popup_permission_request, null);
          TextView contentView = view.findViewById(com.applovin.sdk.R.id.content);
          TextView positiveButton = view.findViewById(R.id.positive_button);
          TextView negativeButton = view.findViewById(R.id.negative_button);
          TextView titleView = view.findViewById(androidx.media.R.id.title);
          positiveButton.setTextColor(LatinIME.k.getResources().getColor(R.color.accent_color));
          negativeButton.setTextColor(LatinIME.k.getResources().getColor(R.color.accent_color));
          positiveButton.setAllCaps(false);
          negativeButton.setAllCaps(false);
          titleView.setText(R.string.clear_all);
          contentView.setText(R.string.confirm_clear_clipboard);
          positiveButton.setText(R.string.dialog_yes);
          negativeButton.setText(R.string.dialog_cancel);
          positiveButton.setOnClickListener(new ViewClickHandler(panel, 12));
          negativeButton.setOnClickListener(new ActionClickListener(panel, 21));
          // Width -1 is MATCH_PARENT and the height copies the container's, so the popup covers
          // the container exactly.
          panel.popup = new PopupWindow(view, -1, container.getHeight());
          // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not interact with the
          // input method.
          panel.popup.setInputMethodMode(2);
          int[] args = new int[2];
          container.getLocationInWindow(args);
          // Gravity 0 with the container's window coordinates puts the popup's top-left corner on
          // the container's top-left corner.
          panel.popup.showAtLocation(container, 0, args[0], args[1]);
        }
        return;
      }
    }
  }
}
