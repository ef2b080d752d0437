/*
 * Hosts a FloatingEmojiLayout pinned to the bottom of the parent as a keyboard plugin. createView
 * registers the panel with the default EventBus, and events of type 40 refresh the layout until
 * onResume unregisters it. isDismissable and onResume both clear the layout's running flag, hide
 * it, remove its children and drop the reference. After that, isAvailable is false and events are
 * ignored until createView runs again.
 */
package clipboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bralerix.inputmethod.keyboard.emoji.floatingemoji.FloatingEmojiLayout;

import app.event.EventMessage;
import app.keyboard.ui.KeyboardUtils;
import plugin.PluginBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmojiFloatingPanel extends PluginBase {
  public FloatingEmojiLayout layout;

  @Override
  public final boolean isAvailable() {
    ViewGroup localFloatingEmojiLayout = this.layout;
    // The panel counts as available only while the layout exists and holds at least one child
    // view.
    return localFloatingEmojiLayout != null && localFloatingEmojiLayout.getChildCount() > 0;
  }

  @Override
  public final boolean isDismissable() {
    ViewGroup localFloatingEmojiLayout = this.layout;
    if (localFloatingEmojiLayout != null && localFloatingEmojiLayout.getChildCount() > 0) {
      FloatingEmojiLayout layout = this.layout;
      if (layout != null) {
        layout.running.set(false);
        layout.setVisibility(View.GONE);
        layout.removeAllViews();
        // Dropping the reference makes later isAvailable and isDismissable calls return false, and
        // it makes event refreshes do nothing.
        this.layout = null;
      }
      return true;
    }
    return false;
  }

  @Override
  public final View createView(RelativeLayout parent) {
    // EventBus rejects registering a subscriber that is already registered, so createView must not
    // run again before onResume unregisters it.
    EventBus.getDefault().register(this);
    layout = new FloatingEmojiLayout(parent.getContext());
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The height is then set to the bottom inset.
    lp.height = KeyboardUtils.getBottomInset();
    // Anchoring to the parent's bottom edge keeps the layout at the bottom regardless of its
    // height.
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layout.setLayoutParams(lp);
    // The layout starts empty, so isAvailable stays false until children are added.
    layout.removeAllViews();
    return layout;
  }


  @Override
  public final void onResume() {
    EventBus.getDefault().unregister(this);
    ViewGroup localFloatingEmojiLayout = this.layout;
    if (localFloatingEmojiLayout != null &&
            localFloatingEmojiLayout.getChildCount() > 0) {
      FloatingEmojiLayout layout = this.layout;
      layout.running.set(false);
      layout.setVisibility(View.GONE);
      layout.removeAllViews();
    }
    // The reference is cleared even when the layout had no children, so a fresh createView is
    // needed before the layout is used again.
    this.layout = null;
  }

  @Override
  public final void onClose() {

  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventMessage message) {
    int type = message.type;
    // Only type 40 is handled; any other event type is ignored.
    if(type == 40) {
      if(layout != null) {
        layout.refresh();
      }
    }
  }
}
