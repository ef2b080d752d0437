/*
 * Menu row with a title and a themed icon, built from an inflated layout, with an optional red-dot
 * badge and a click adapter that forwards to a callback. Fields can be set before createView,
 * which applies them all at once. The setters store the value and update the view only once it
 * exists. While building the view, createView can also spin the icon once, when the title matches
 * a localized string, the shared flags allow it and the strategy manager's slot data is "clothes".
 */
package app.keyboard.menu2;

import android.animation.ObjectAnimator;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.ContextHolder;

import com.bralerix.manager.GlobalFlags;

import ad.manager.AdSlot;

import app.opportunity.OpportunityStrategyManager;

import app.analytics2.ThemeManager;

public class ImageMenuItem extends MenuItemBase {

	/**
	 * Shown in the title text view, and compared with the localized string resource that gates the
	 * icon spin.
	 */
	public String title;
	@DrawableRes
	public int iconRes;
	public WallpaperAdapter listener;

	public ImageView iconView;
	public ImageView redPointView;

	public interface OnItemClickListener {
		void onClick(ImageMenuItem item);
	}

	public OnItemClickListener clickListener;
	/**
	 * Applied only when greater than zero; otherwise the red-dot image from the layout stays.
	 */
	public int redPointRes;
	/**
	 * Read only in createView, so changing it later does not update a view that already exists.
	 */
	public boolean showRedPoint = false;

	@Override
	public View createView(LayoutInflater inflater) {
		// Inflated without a parent; the view is stored before the setters run so that they can
		// update it.
		this.view = inflater.inflate(R.layout.layout_menu_item_new, null);
		this.setTitle(title);
		// The builder default of -1, or 0, takes this branch and clears whatever image the layout
		// supplies.
		if (iconRes > 0) {
			this.setIconRes(iconRes);
		} else if (view != null) {
			iconView = view.findViewById(com.applovin.sdk.R.id.image);
			iconView.setImageDrawable(null);
		}

		redPointView = view.findViewById(R.id.menu_red_point);
		if (redPointRes > 0) {
			if (view != null) {
				redPointView.setImageResource(redPointRes);
			}
		}
		if (showRedPoint) {
			redPointView.setVisibility(View.VISIBLE);
		} else {
			redPointView.setVisibility(View.GONE);
		}

		// clickListener is read when the click happens, so it may be assigned after createView.
		listener = new WallpaperAdapter() {
			@Override
			public void onClick() {
				if (clickListener != null) {
					clickListener.onClick(ImageMenuItem.this);
				}
			}
		};

		// spin the icon once when the "clothes" strategy is active
		if(ContextHolder.getInstance().getContext().getResources().getString(R.string.location_title).equals(title)
				&& GlobalFlags.ready){
			// applyStrategy runs before adSlot is read, so the slot reflects the current strategy.
			final OpportunityStrategyManager strategyManager = OpportunityStrategyManager.getInstance();
			ContextHolder.getInstance().getContext();
			strategyManager.applyStrategy();

			AdSlot strategy = strategyManager.adSlot;
			String strategyValue;
			boolean showClothes = strategy != null && (strategyValue = (String) strategy.data) != null
					&& strategyValue.equals("clothes");
			// Setting enabled and clearing ready means a later createView in the same flag state
			// skips the spin.
			if(showClothes && GlobalFlags.ready && !GlobalFlags.enabled){
				GlobalFlags.enabled = true;
				GlobalFlags.ready = false;
				ImageView clothesIcon = iconView;
				if(clothesIcon != null){
					View speedGlassImage = clothesIcon;
					// Spins the icon one full turn around its vertical axis, from 0 to 360 degrees
					// over 1200 ms.
					ObjectAnimator.ofFloat(speedGlassImage, "rotationY", 0, 360).setDuration(1200).start();
				}
			}

			strategyManager.refresh();
			// ready is cleared even when no spin happened, so the strategy check runs once for
			// each time ready is set.
			GlobalFlags.ready = false;
		}

		return view;
	}

	@Override
	public void reset() {

	}

	/**
	 * Before createView has run this only stores the title, which createView applies later.
	 */
	public final void setTitle(String title) {
		this.title = title;
		if (view == null) {
			return;
		}

		TextView tv = (AppCompatTextView) view.findViewById(androidx.media.R.id.text);

		// The text color comes from the current theme's "colorSuggested" entry and is reapplied on
		// every call.
		tv.setTextColor(ThemeManager.Holder.INSTANCE.currentTheme.getColor(0, "colorSuggested"));

		tv.setText(this.title);
	}

	/**
	 * Stores the resource; once the view exists, it also loads the image and multiplies it by the
	 * theme's "colorSuggested" color.
	 */
	public final void setIconRes(@DrawableRes int iconRes) {
		this.iconRes = iconRes;

		if (view == null) {
			return;
		}

		iconView = view.findViewById(com.applovin.sdk.R.id.image);
		iconView.setImageResource(iconRes);
		iconView.setColorFilter(ThemeManager.Holder.INSTANCE.currentTheme.getColor(0, "colorSuggested"), PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public final WallpaperAdapter getListener() {
		return listener;
	}

	@Override
	public final String getTitle() {
		return title;
	}

}
