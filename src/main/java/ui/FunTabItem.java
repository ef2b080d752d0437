/*
 * Drives one bottom-bar tab of the fun panel for a single FunType. onBind wires the image button
 * and red dot and registers the tab on the default EventBus, and unbind undoes the registration. A
 * click selects the type in the FunContainerView and posts event 25 with that type; every
 * registered tab, this one included, uses that event to set its selected state. Event 26 makes
 * each tab recompute its red dot. A click while the dot is visible marks it read and may show the
 * emoticon popup once.
 */
package ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.emoticon.EmoticonStore;

import app.event.EventMessage;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.manager.UpdateFlags;
import com.bralerix.utils.app.PreferenceUtils2;

import keyboard.popup.EmoticonPopup;
import keyboard.popup.PopupManager;

import push.DownloadDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FunTabItem extends SyneZo {
    public ImageButton button;
    public FunContainerView container;
    public final FunModel.FunType funType;
    public ImageView redDot;

    public DownloadDialog.RedDotType redDotType;

    public FunTabItem(FunModel.FunType funType) {
        this.funType = funType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        int type = eventMessage.type;
        if (type == 25) {
            // Identity compare: only the tab whose funType matches the posted one stays selected,
            // and a hidden button is also made visible.
            this.button.setSelected(eventMessage.obj == this.funType);
            if (this.button.getVisibility() != View.VISIBLE) {
                this.button.setVisibility(View.VISIBLE);
                return;
            }
        } else if (type == 26) {
            updateRedDot();
        }
    }

    @Override
    public final void onBind(FunModel funModel) {
        super.onBind(funModel);
        this.redDot = (ImageView) this.holder.findView(R.id.fun_bottom_red_dot).view;
        ImageButton imageButton = (ImageButton) this.holder.findView(R.id.fun_bottom_image).view;
        this.button = imageButton;
        imageButton.setOnClickListener(this);
        this.redDotType = funModel.getRedDotsType();
        updateRedDot();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onClick(View view) {
        if (this.container == null) {
            // Looked up once from the root view and cached; if it is not found, the selection
            // event is still posted.
            this.container = (FunContainerView) this.holder.view.getRootView().findViewById(R.id.container_view);
        }
        FunContainerView funContainerView = this.container;
        FunModel.FunType funType = this.funType;
        if (funContainerView != null) {
            funContainerView.selectType(funType, true);
        }
        EventBus.getDefault().post(new EventMessage(25, funType));
        this.button.setSelected(true);
        ImageView imageView = this.redDot;
        // 0 is View.VISIBLE, so the bookkeeping below runs only while the dot is showing.
        if (imageView != null && 0 == imageView.getVisibility()) {
            if (DownloadDialog.RedDotType.RD_KB_EMOTION == this.redDotType) {
                // The popup needs both preferences on and the text face tab enabled. Clearing
                // keyboard_display_reddot_emoticon keeps it from showing again.
                if (PreferenceUtils2.getBoolean("keyboard_display_reddot_emoticon", true)) {
                    if (PreferenceUtils2.getBoolean("display_reddot_emoticon", true) && EmoticonStore.isTextFaceTabEnabled()) {
                        PopupManager.getInstance().show(EmoticonPopup.class, null);
                        PreferenceUtils2.putBoolean("keyboard_display_reddot_emoticon", false);
                    }
                }
            }
            this.redDot.setVisibility(View.GONE);
            DownloadDialog.markRedDotRead(this.redDotType);
            // Records the emoticon tab's one-time update marker as seen.
            if (DownloadDialog.RedDotType.RD_KB_EMOTION == this.redDotType && "0".equals(PreferenceUtils2.getString("emoji_emotion_tab_red1", "0"))) {
                PreferenceUtils2.putString("emoji_emotion_tab_red1", "1");
            }
        }
    }

    @Override
    public final void unbind() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Base visibility follows the stored red dot state, where 1 means show. For the emoticon tab
     * this is then overridden: a pending update hides the dot, the emoticon preferences show the
     * plain dot, and otherwise an unseen emoji_emotion_tab_red1 shows the update badge.
     */
    public final void updateRedDot() {
        if (this.redDot == null) {
            return;
        }
        DownloadDialog.RedDotType redDotType = this.redDotType;
        if (redDotType == null) {
            return;
        }
        if (1 == DownloadDialog.getRedDotState(redDotType)) {
            this.redDot.setVisibility(View.VISIBLE);
        } else {
            this.redDot.setVisibility(View.GONE);
        }
        if (DownloadDialog.RedDotType.RD_KB_EMOTION == this.redDotType) {
            if (UpdateFlags.isUpdatePending()) {
                this.redDot.setVisibility(View.GONE);
                return;
            }
            if (PreferenceUtils2.getBoolean("keyboard_display_reddot_emoticon", true) && PreferenceUtils2.getBoolean("display_reddot_emoticon", true) && EmoticonStore.isTextFaceTabEnabled()) {
                this.redDot.setVisibility(View.VISIBLE);
                this.redDot.setImageResource(R.drawable.red_dot);
                return;
            }
            if ("0".equals(PreferenceUtils2.getString("emoji_emotion_tab_red1", "0"))) {
                this.redDot.setVisibility(View.VISIBLE);
                this.redDot.setImageResource(R.drawable.menu_img_update);
            }
        }
    }
}
