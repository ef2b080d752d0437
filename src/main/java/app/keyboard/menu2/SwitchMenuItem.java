/*
 * Toggle menu row built from a switch layout that shows either an on icon or an off icon.
 * createView loads the initial state from defaultProvider when one is set, then draws it through
 * setOn. Each click flips the state and then notifies listener2. reset re-reads the vibration
 * preference when key is "vibrate_on".
 */
package app.keyboard.menu2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.tracking.KeyboardPrefs;

import app.services.ServiceManager;

import app.services.ServiceType;

public final class SwitchMenuItem extends ImageMenuItem {

	public ImageView onIcon;
	public ImageView offIcon;
	/**
	 * Icon resource applied through setIconRes while the switch is on; offIconRes is used while it
	 * is off.
	 */
	public int onIconRes;
	public int offIconRes;
	public boolean switchOn;

	/**
	 * SwitchMenuItem's listener will be overwrite.
	 */
	public interface SwitchListener {
		void onChanged(SwitchMenuItem item);
	}

	public SwitchListener listener2;

	public interface DefaultValueProvider {
		boolean getDefaultValue();
	}

	public DefaultValueProvider defaultProvider;

	@Override
	public final View createView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.layout_menu_switch_new, null);

		redPointView = view.findViewById(R.id.menu_red_point);
		onIcon = view.findViewById(com.applovin.sdk.R.id.on);
		offIcon = view.findViewById(com.applovin.sdk.R.id.off);

		setTitle(title);
		// The icon set here is replaced straight away by setOn with the on or off resource.
		setIconRes(iconRes);

		if (defaultProvider != null) {
			// Without a provider, the switchOn value assigned before createView is kept.
			switchOn = defaultProvider.getDefaultValue();
		}
		setOn(switchOn);

		// Replaces the parent's click adapter, so clickListener is never called for a switch row.
		listener = new WallpaperAdapter() {
			@Override
			public void onClick() {
				// The state is flipped before listener2 runs, so the callback sees the new value
				// in switchOn.
				setOn(!switchOn);
				if (listener2 != null) {
					listener2.onChanged(SwitchMenuItem.this);
				}
			}
		};

		return view;
	}

	@Override
	public final void reset() {
		// Only the vibration switch is synced with settings; any other key leaves the state
		// unchanged.
		if (TextUtils.equals(key, "vibrate_on")) {
			KeyboardPrefs setting = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
			setOn(setting.isVibrateOn());
		}
	}

	public String key;

	/**
	 * onIcon and offIcon are assigned in createView, so setOn needs createView to have run first.
	 */
	public final void setOn(boolean isOn) {
		this.switchOn = isOn;
		if (this.switchOn) {
			setIconRes(onIconRes);
			onIcon.setVisibility(View.VISIBLE);
			offIcon.setVisibility(View.GONE);
		} else {
			setIconRes(offIconRes);
			onIcon.setVisibility(View.GONE);
			offIcon.setVisibility(View.VISIBLE);
		}
	}

}
