/*
 * Search box entry in the keyboard toolbar. Each bind inserts a 34 dp backdrop, tinted with the
 * theme's suggested colour, behind the other children. It also sends the image button's clicks to
 * this class and subscribes to the EventBus once. A click is ignored while an update is pending or
 * in float mode; otherwise it logs a search_box_clk analytics event and posts event 4. EditorInfo
 * events of type 13 hide the entry for numeric password fields and show it for all others.
 */
package entry;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.UpdateFlags;
import com.bralerix.utils.app.DensityUtils;

import app.event.EventMessage;
import item.BaseItem;
import app.keyboard.ui.KeyboardUtils;
import app.analytics2.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBoxEntry extends BaseItem implements View.OnClickListener {

    /**
     * Image button found in onBind; onClick uses its context, so clicks rely on an earlier bind.
     */
    public ImageView entryImage;
    @Override
    public final void onUnbind() {
        // Checking registration first means an unbind with no earlier bind skips the call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onClick(View ignored) {
        if (UpdateFlags.isUpdatePending()) {
            return;
        }
        if (KeyboardUtils.shouldUseFloatMode()) {
            return;
        }
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(entryImage.getContext());
        Bundle b = com.mbridge.msdk.dycreator.baseview.a_2.createBundle("layout", "keyboard_toolbar", "item", "search_box_clk");
        b.putString("operate_type", "click");
        analytics.logEvent("search_box_clk", b);

        com.mbridge.msdk.video.bt.a.d.postEvent(4, null, EventBus.getDefault());
    }

    @Override
    public final void onBind(Object t) {
        int size = DensityUtils.dpToPx(super.itemView.getContext(), 34.0f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ImageView imageView = new ImageView(itemView.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setLayoutParams(lp);
        imageView.setBackgroundResource(R.drawable.fun_entry_search_presenter_bg);
        // The tint applies only when the background resource inflates to a GradientDrawable; an
        // alpha of 51 out of 255 is about 20 percent opacity.
        if (imageView.getBackground() instanceof GradientDrawable) {
            int colour = ThemeManager.BelteTra.INSTANCE.cache.getColor(0, "colorSuggested");
            GradientDrawable gd = (GradientDrawable) imageView.getBackground();
            gd.setColor(colour);
            gd.setAlpha(51);
        }

        View view = holder.view;
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            // Replaces a backdrop left by an earlier bind, so only one is present.
            View old = vg.findViewWithTag("search_box_backdrop");
            if (old != null && old.getParent() instanceof ViewGroup) {
                ((ViewGroup) old.getParent()).removeView(old);
            }
            imageView.setTag("search_box_backdrop");
            // Index 0 puts the backdrop beneath the existing children.
            vg.addView(imageView, 0);
        }

        entryImage = (ImageView) holder.findView(R.id.entry_image_button).view;
        entryImage.setOnClickListener(this);
        holder.setVisibility(View.VISIBLE);
        // The guard stops repeated binds from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {

        switch (event.type) {

            case 13: {
                if (event.obj instanceof EditorInfo) {
                    EditorInfo ei = (EditorInfo) event.obj;

                    // numeric password field
                    if (ei.inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                        holder.setVisibility(View.GONE);
                    } else {
                        holder.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }
}
