/*
 * Builds and manages the clipboard header plugin: a clear icon, an item count, an enable switch, a
 * one-time tip and a guide shown while the switch is off. createView reads the preferences, shows
 * the tip or schedules a delayed task, sets the initial count from ClipHistoryManager's items, and
 * stores a listener in the manager's panel field; onPause clears that field again. The popup field
 * is shared with ClipboardClickListener, which creates the confirmation popup. isDismissable,
 * onResume and dismissPopup close that popup. showGuide and updateCount both change the clear
 * icon's alpha, and ClipboardSwitchListener toggles the guide and restores the icon.
 */
package clipboard;

import app.ui.ClipboardListener;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ContextHolder;
import app.analytics2.ThemeManager;
import app.keyboard.ui.KeyboardUtils;
import app.ralvetra.RalveTraClickListener;
import app.ui.ClickDispatcher;
import app.ui.base.DelayedTask;
import plugin.PluginBase;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.ClipHistoryManager;
import com.bralerix.utils.app.PreferenceUtils2;
import com.bralerix.widget.bubble.BubbleLayout;

import java.util.LinkedList;
import java.util.List;

public class ClipboardPanel extends PluginBase {
  public BubbleLayout bubble;

  public TextView countView;

  public ClipHistoryManager manager;

  /**
   * The clear-confirmation popup is created by ClipboardClickListener and is null whenever none
   * exists; dismissPopup resets it to null after a successful dismiss.
   */
  public PopupWindow popup;

  public View rootView;

  public View tipView;

  /**
   * Read from "clipboard_switch_tip" (default true) on each createView; ClipboardClickListener
   * checks it after hiding the tip.
   */
  public boolean showTip;

  public CheckBox switchView;

  public ImageView iconView;

  /**
   * Inflated lazily from a ViewStub on the first showGuide call; after that it is only shown or
   * hidden through its visibility.
   */
  public View guideView = null;

  @Override
  public final boolean isAvailable() {
    // isShown is true only while this view and every ancestor are visible and attached to a
    // window.
    return rootView.isShown();
  }

  @Override
  public final boolean isDismissable() {
    // Returns true only when a showing popup was actually closed; otherwise it returns false and
    // nothing changes.
    if (popup != null && popup.isShowing()) {
      dismissPopup();
      return true;
    }
    return false;
  }

  @Override
  public final View createView(RelativeLayout parent) {
    rootView = View.inflate(parent.getContext(), R.layout.layout_float_clipboard_clear, null);
    // As high as the board, so its controls sit in the board's header, right of its title.
    rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, KeyboardUtils.getBottomInset()));
    iconView = rootView.findViewById(R.id.iv_float_clipboard_clear);
    ImageView switchIconView = rootView.findViewById(R.id.iv_switch_clipboard_enable);
    countView = rootView.findViewById(R.id.tv_float_clipboard_count);
    bubble = rootView.findViewById(R.id.bubble_container);
    switchView = rootView.findViewById(R.id.switch_clipboard_enable);
    int color = ThemeManager.BelteTra.INSTANCE.theme.getColor(0, "colorSuggested");
    iconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    switchIconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    countView.setTextColor(color);
    boolean init = PreferenceUtils2.getBoolean("is_show_clipboard_tip", false);
    showTip = PreferenceUtils2.getBoolean("clipboard_switch_tip", true);
    // On the very first creation the flag is false, so the tip is shown once and the flag is
    // written at once. Later creations skip the tip and instead post the delayed task when showTip
    // is true.
    if (!init) {
      PreferenceUtils2.putBoolean("is_show_clipboard_tip", true);
      tipView = rootView.findViewById(R.id.ll_clipboard_tip);
      tipView.setVisibility(View.VISIBLE);
      tipView.setOnClickListener(new ClipboardClickListener(this, 0));
    } else if (showTip) {
      rootView.post(new DelayedTask(this, 13));
    }
    manager = ClipHistoryManager.getInstance();
    List items = manager.items;
    // A missing list is treated as empty, so the count shows 0 and the clear icon is dimmed with
    // no click handler.
    if (items == null) {
      items = new LinkedList<>();
    }
    updateCount(items.size());
    // The manager keeps this listener only until onPause sets its panel field back to null.
    manager.panel = new ClipboardListener(this, 25);
    boolean isOn = PreferenceUtils2.getBoolean("pref_clip_switch", true);
    switchView.setChecked(isOn);
    switchView.setOnCheckedChangeListener(new ClipboardSwitchListener(this));
    // A switch that is off when the view is built shows the guide right away and disables the
    // clear icon.
    if (!isOn) {
      showGuide();
    }
    return rootView;
  }

  @Override
  public final void onPause() {
    if (manager != null)
      manager.panel = null;
  }

  @Override
  public final void onResume() {
    // Any confirmation popup left from before the pause is closed on resume.
    dismissPopup();
  }

  public final void dismissPopup() {
    // If dismiss throws, the exception is swallowed and popup keeps its old reference.
    try {
      if (popup != null) {
        popup.dismiss();
        popup = null;
      }
    } catch (Exception exception) {
    }
  }

  public final void showGuide() {
    // The icon stays disabled until ClipboardSwitchListener re-enables it when the switch is
    // turned on.
    iconView.setEnabled(false);
    iconView.setAlpha(0.5f);
    if (guideView != null) {
      guideView.setVisibility(View.VISIBLE);
      return;
    }
    Context context = ContextHolder.getInstance().getContext();
    // A ViewStub can be inflated only once because it removes itself from the layout, which is why
    // guideView is cached and reused above.
    guideView = ((ViewStub)rootView.findViewById(R.id.view_stub_resource_download_size)).inflate();
    guideView.setOnClickListener(new RalveTraClickListener(1));
    View clipboardSwitchGuide = guideView.findViewById(R.id.cl_clipboard_switch_guide);
    View tvGuideTurnOn = guideView.findViewById(R.id.tv_guide_turn_on);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)clipboardSwitchGuide.getLayoutParams();
    lp.width = KeyboardUtils.getOneHandOffset();
    // The height equals the bottom inset minus the suggestion strip height. For example, an 800 px
    // inset and a 120 px strip give 680 px.
    lp.height = KeyboardUtils.getBottomInset() -
            context.getResources()
                    .getDimensionPixelSize(R.dimen.suggestions_strip_height);
    clipboardSwitchGuide.setLayoutParams(lp);
    tvGuideTurnOn.setOnClickListener(new ClickDispatcher(this,20));
  }

  public final void updateCount(int count) {
    // A count of 0 or less dims the icon and removes its click handler; a positive count restores
    // full alpha and wires action 1, the confirmation popup. The icon's enabled state is not
    // changed here.
    boolean hasItems = count > 0;
    if (iconView != null) {
      iconView.setAlpha(hasItems ? 1.0f : 0.5F);
      if (hasItems) {
        iconView.setOnClickListener(new ClipboardClickListener(this, 1));
      } else {
        iconView.setOnClickListener(null);
      }
    }
    if (countView != null)
      countView.setText(countView.getResources().getString(R.string.clipboard_count, count));
  }

}
