/*
 * Reacts to the clipboard enable switch. Turning it on re-enables the clear icon. While the panel
 * has a manager, each toggle hides a visible guide or shows it otherwise, and the new state is
 * saved to "pref_clip_switch", which the panel's createView reads.
 */
package clipboard;

import android.view.View;
import android.widget.CompoundButton;

import analytics.StatsLogger;
import com.bralerix.utils.app.PreferenceUtils2;

public final class ClipboardSwitchListener implements CompoundButton.OnCheckedChangeListener {
  public final ClipboardPanel panel;

  public ClipboardSwitchListener(ClipboardPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean enable) {

    ClipboardPanel panel = this.panel;
    String state = "state";
    new StatsLogger.EventExtra().put(state, enable ? "on" : "off");
    // Turning the switch off leaves the icon alone here; disabling it is done by showGuide.
    if (enable) {
      panel.iconView.setEnabled(true);
      panel.iconView.setAlpha(1.0F);
    }
    // A panel without a manager returns before the guide toggle and before the preference is
    // written.
    if (this.panel.manager == null)
      return;
    View guideView = panel.guideView;
    // Each toggle hides a visible guide or shows it otherwise.
    if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
      panel.guideView.setVisibility(View.GONE);
    } else {
      panel.showGuide();
    }
    panel.manager.getClass();
    PreferenceUtils2.putBoolean("pref_clip_switch", enable);
  }
}
