/*
 * Drives a keyboard customization screen. The constructor finds preview key views by the id groups
 * in itemGroups, makes this panel their click listener, sizes the key popup, and wires the blur,
 * text color, opacity, button-effect and sound panels, each given the hosting activity as callback
 * receiver. A key click goes to the external ActionClickListener when one is set; otherwise it
 * plays the key's sound and overlays the current effect bitmap on the tapped view. togglePanel
 * swaps visibility between the panel and the floating button. PreviewHandler replays the effect on
 * random keys, sharing previewCount, currentEffect and the view arrays with the outer panel.
 */
package theme.customize;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.quaberia.diy.theme.res.effect.ButtonEffectItem;
import com.bralerix.ui.BaseActivity;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.DensityUtils;

import app.keyboard.ui.BitmapOverlayHelper;
import app.sound.ThemeSoundManager;
import app.ui.ActionClickListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The view arrays are final and filled only in the constructor. Every id in the groups it reads
 * must exist in the root layout, or the following setOnClickListener call throws a
 * NullPointerException.
 */
public final class KeyboardCustomPanel implements View.OnClickListener {

    // View id groups; each index is bound to one of the view arrays filled in the constructor.
    public static final ArrayList<Integer[]> itemGroups = new ArrayList<>();

    /**
     * Number of previews shown in the current burst; PreviewHandler counts it up to 3 and then
     * resets it to 0.
     */
    public int previewCount;
    /**
     * Bound to the main looper so its messages touch views on the UI thread; togglePanel clears
     * its queue when the panel is hidden.
     */
    public final PreviewHandler previewHandler;

    static {
        itemGroups.add(new Integer[]{
                R.id.icon1
        });
        // Index 1 holds the 27 key text views that become textViews; PreviewHandler picks its
        // random key from this array.
        itemGroups.add(new Integer[]{
                R.id.tv1, R.id.tv2, R.id.tv3,
                R.id.tv4, R.id.tv5, R.id.tv6,
                R.id.tv7, R.id.tv8, R.id.tv9,
                R.id.tv10,
                R.id.tv11, R.id.tv12, R.id.tv13,
                R.id.tv14, R.id.tv15, R.id.tv16,
                R.id.tv17, R.id.tv18, R.id.tv19,
                R.id.tv20, R.id.tv21, R.id.tv22,
                R.id.tv23, R.id.tv24, R.id.tv25,
                R.id.tv26, R.id.tv27
        });
        // Index 2 holds the ten tag views that become tagViews.
        itemGroups.add(new Integer[]{
                R.id.tag1, R.id.tag2, R.id.tag3,
                R.id.tag4, R.id.tag5, R.id.tag6,
                R.id.tag7, R.id.tag8, R.id.tag9,
                R.id.tag10
        });
        // Index 3 has a single id; the constructor reads only its first element, into
        // functionView.
        itemGroups.add(new Integer[]{
                R.id.function5
        });
        // Index 4 holds the three function keys for functionViews.
        itemGroups.add(new Integer[]{
                R.id.function3, R.id.function4,
                R.id.function6
        });
        // Index 5 feeds dividers; the constructor reads it after index 6, so the order of reads
        // does not follow the list order.
        itemGroups.add(new Integer[]{
                R.id.divider_1, R.id.divider_2
        });
        // Index 6 holds the six icon views for iconViews.
        itemGroups.add(new Integer[]{
                R.id.icon1, R.id.icon6, R.id.icon8,
                R.id.icon9, R.id.icon4, R.id.icon5
        });
        // Index 7 mixes tag containers, key text views and a function key for keyContainers. Ids
        // shared with other groups resolve to the same View objects, so those views are just given
        // this panel as click listener again.
        itemGroups.add(new Integer[]{
                R.id.key_tag_container1, R.id.key_tag_container2, R.id.key_tag_container3,
                R.id.key_tag_container4, R.id.key_tag_container5, R.id.key_tag_container6,
                R.id.key_tag_container7, R.id.key_tag_container8, R.id.key_tag_container9,
                R.id.key_tag_container10,
                R.id.tv11, R.id.tv12, R.id.tv13,
                R.id.tv14, R.id.tv15, R.id.tv16,
                R.id.tv17, R.id.tv18, R.id.tv19,
                R.id.tv20, R.id.tv21, R.id.tv22,
                R.id.tv23, R.id.tv24, R.id.tv25,
                R.id.tv26,
                R.id.function5
        });
        // Index 8 feeds iconContainers.
        itemGroups.add(new Integer[]{
                R.id.icon_container4, R.id.icon_container5, R.id.function3,
                R.id.icon_container6,
                R.id.function4, R.id.function6,
                R.id.icon_container8
        });
        // Index 9 feeds iconContainerGroup, a four-view group that reuses ids from indices 7 and
        // 8.
        itemGroups.add(new Integer[]{
                R.id.key_tag_container1, R.id.tv11,
                R.id.icon_container4, R.id.function3
        });
        // Index 10 feeds iconContainerGroupTwo, another four-view group built from shared ids.
        itemGroups.add(new Integer[]{
                R.id.key_tag_container10, R.id.tv19,
                R.id.icon_container5, R.id.icon_container8
        });
        // Index 11 feeds extraGroup.
        itemGroups.add(new Integer[]{
                R.id.function3, R.id.icon_container6,
                R.id.function4, R.id.function5,
                R.id.function6, R.id.icon_container8
        });
    }

    /**
     * Application context taken from the root; applyPopupSize reads the screen width and
     * dimensions from it.
     */
    public final Context context;
    public final FloatingActionButton fab;
    public final ViewGroup panelRoot;

    public final TextView[] textViews;
    public final TextView[] tagViews;
    public final TextView functionView;
    public final TextView[] functionViews;
    public final ImageView[] iconViews;
    public final View[] dividers;
    public final View[] keyContainers;
    public final View[] iconContainers;
    public final View[] iconContainerGroup;
    public final View[] iconContainerGroupTwo;
    public final View[] extraGroup;
    public final View functionLayout;
    public final ImageView gestureLine;

    public final View popupView;
    public final View popupContent;
    public final View popupFooter;
    public final View themePreview;
    public final View additionView;

    public final ImageView backgroundView;

    public final ViewGroup buttonAnimatorLayout;

    public final BlurSeekBarListener blurPanel;
    public final OpacitySeekBarListener opacityPanel;
    public final TextColorPanel textColorPanel;
    public final HideKeyboardClickListener buttonEffectPanel;
    public final SoundPanel soundPanel;
    /**
     * Effect shown on key taps and previews; while it is null, onClick only plays sounds and
     * PreviewHandler places nothing.
     */
    public ButtonEffectItem currentEffect;
    /**
     * When non-null it receives every key click instead of the built-in sound and effect playback.
     */
    public final ActionClickListener clickListener;

    /**
     * listener must be a BaseActivity that also implements PanelListener. It is cast to
     * BaseActivity here, and the sound and text color panels later cast the same object to
     * PanelListener; any other type fails with a ClassCastException.
     */
    public KeyboardCustomPanel(final ViewGroup root,
                               final FloatingActionButton fab,
                               final PanelListener listener,
                               final ActionClickListener clickListener) {
        previewCount = 0;
        // Created before any view lookup, so the field is non-null for togglePanel and for every
        // message.
        previewHandler = new PreviewHandler(Looper.getMainLooper());

        context = root.getContext().getApplicationContext();
        Application application = (Application) context.getApplicationContext();
        this.clickListener = clickListener;
        this.fab = fab;
        this.panelRoot = root;
        // Array sizes come from the group lengths, so adding an id to a group grows the matching
        // array with no other change.
        textViews = new TextView[itemGroups.get(1).length];
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = root.findViewById(itemGroups.get(1)[i]);
            textViews[i].setOnClickListener(this);
        }
        tagViews = new TextView[itemGroups.get(2).length];
        for (int i = 0; i < tagViews.length; i++) {
            tagViews[i] = root.findViewById(itemGroups.get(2)[i]);
            tagViews[i].setOnClickListener(this);
        }
        functionView = root.findViewById(itemGroups.get(3)[0]);
        functionView.setOnClickListener(this);
        functionViews = new TextView[itemGroups.get(4).length];
        for (int i = 0; i < functionViews.length; i++) {
            functionViews[i] = root.findViewById(itemGroups.get(4)[i]);
            functionViews[i].setOnClickListener(this);
        }
        iconViews = new ImageView[itemGroups.get(6).length];
        for (int i = 0; i < iconViews.length; i++) {
            iconViews[i] = root.findViewById(itemGroups.get(6)[i]);
            iconViews[i].setOnClickListener(this);
        }

        dividers = new View[itemGroups.get(5).length];
        for (int i = 0; i < dividers.length; i++) {
            dividers[i] = root.findViewById(itemGroups.get(5)[i]);
            dividers[i].setOnClickListener(this);
        }

        keyContainers = new View[itemGroups.get(7).length];
        for (int i = 0; i < keyContainers.length; i++) {
            keyContainers[i] = root.findViewById(itemGroups.get(7)[i]);
            keyContainers[i].setOnClickListener(this);
        }

        iconContainers = new View[itemGroups.get(8).length];
        for (int i = 0; i < iconContainers.length; i++) {
            iconContainers[i] = root.findViewById(itemGroups.get(8)[i]);
            iconContainers[i].setOnClickListener(this);
        }

        iconContainerGroup = new View[itemGroups.get(9).length];
        for (int i = 0; i < iconContainerGroup.length; i++) {
            iconContainerGroup[i] = root.findViewById(itemGroups.get(9)[i]);
            iconContainerGroup[i].setOnClickListener(this);
        }

        iconContainerGroupTwo = new View[itemGroups.get(10).length];
        for (int i = 0; i < iconContainerGroupTwo.length; i++) {
            iconContainerGroupTwo[i] = root.findViewById(itemGroups.get(10)[i]);
            iconContainerGroupTwo[i].setOnClickListener(this);
        }

        extraGroup = new View[itemGroups.get(11).length];
        for (int i = 0; i < extraGroup.length; i++) {
            extraGroup[i] = root.findViewById(itemGroups.get(11)[i]);
            extraGroup[i].setOnClickListener(this);
        }

        themePreview = root.findViewById(R.id.view_theme_preview);
        functionLayout = root.findViewById(R.id.layout_function);
        gestureLine = root.findViewById(R.id.gesture_line);
        popupView = root.findViewById(R.id.popup);
        popupContent = root.findViewById(R.id.popup_content);
        // The footer is the tv27 key, which is also in textViews; applyPopupSize sets its height
        // to the key height.
        popupFooter = root.findViewById(R.id.tv27);
        additionView = root.findViewById(R.id.addition);
        backgroundView = root.findViewById(R.id.background);
        buttonAnimatorLayout = root.findViewById(R.id.layout_button_animator);
        // The addition view starts hidden.
        additionView.setVisibility(View.GONE);
        // Sizes the popup with the flat content height before the panel is first shown.
        applyPopupSize(true);

        final View layoutBlur = root.findViewById(R.id.layout_blur);
        final BlurSeekBarListener blurSeekBarListener = new BlurSeekBarListener();
        blurSeekBarListener.container = layoutBlur;
        // The same activity reference is handed to every sub-panel as the receiver of its
        // callbacks.
        final BaseActivity activity = (BaseActivity) listener;
        blurSeekBarListener.activity = activity;
        blurSeekBarListener.seekBar = layoutBlur.findViewById(R.id.seek_bar_blur);
        blurSeekBarListener.previewView = layoutBlur.findViewById(R.id.seek_bar_blur_icon);
        // The blur listener handles clicks on both its preview icon and its hide-keyboard button,
        // so it must tell them apart itself.
        blurSeekBarListener.previewView.setOnClickListener(blurSeekBarListener);
        blurSeekBarListener.hideButton = layoutBlur.findViewById(R.id.seek_bar_blur_hide_keyboard);
        blurSeekBarListener.hideButton.setOnClickListener(blurSeekBarListener);
        blurPanel = blurSeekBarListener;

        final View layoutTextColor = root.findViewById(R.id.layout_text_color);
        final TextColorPanel textColorPanel = new TextColorPanel();
        textColorPanel.textColorLayout = layoutTextColor;
        textColorPanel.textColorActivity = activity;
        final SeekBar textColorSeekBar = layoutTextColor.findViewById(R.id.seek_bar_text_color);
        textColorPanel.textColorSeekBar = textColorSeekBar;
        textColorPanel.textColorIcon = layoutTextColor.findViewById(R.id.seek_bar_text_color_icon);
        textColorPanel.textColorIcon.setOnClickListener(textColorPanel);
        final View textColorHideKeyboard = layoutTextColor.findViewById(R.id.seek_bar_text_color_hide_keyboard);
        textColorPanel.textColorHideKeyboard = textColorHideKeyboard;
        // Range 0 to 10000 matches TextColorPanel.currentColor, which divides the progress by
        // 10000 to get a fraction from 0 to 1.
        textColorSeekBar.setMax(10000);
        textColorHideKeyboard.setOnClickListener(textColorPanel);
        this.textColorPanel = textColorPanel;

        final View layoutOpacity = root.findViewById(R.id.layout_opacity);
        final OpacitySeekBarListener opacitySeekBarListener = new OpacitySeekBarListener();
        opacitySeekBarListener.container = layoutOpacity;
        opacitySeekBarListener.activity = activity;
        final SeekBar opacitySeekBar = layoutOpacity.findViewById(R.id.seek_bar_opacity);
        opacitySeekBarListener.seekBar = opacitySeekBar;
        ((ImageView) layoutOpacity.findViewById(R.id.seek_bar_opacity_icon)).setOnClickListener(opacitySeekBarListener);
        final View opacityHideKeyboard = layoutOpacity.findViewById(R.id.seek_bar_opacity_hide_keyboard);
        opacitySeekBarListener.hideButton = opacityHideKeyboard;
        // Gives the opacity seek bar the range 0 to 255.
        opacitySeekBar.setMax(255);
        opacityHideKeyboard.setOnClickListener(opacitySeekBarListener);
        opacitySeekBarListener.previewView = layoutOpacity.findViewById(R.id.seek_bar_opacity_cover);
        opacitySeekBarListener.previewView.setOnClickListener(opacitySeekBarListener);
        opacityPanel = opacitySeekBarListener;

        final View layoutButtonEffectFlic = root.findViewById(R.id.layout_button_effect);
        final HideKeyboardClickListener hideKeyboardClickListener = new HideKeyboardClickListener();
        hideKeyboardClickListener.container = layoutButtonEffectFlic;
        layoutButtonEffectFlic.findViewById(R.id.button_effect_hide_keyboard).setOnClickListener(hideKeyboardClickListener);
        hideKeyboardClickListener.activity = activity;
        // The button-effect and sound panels start hidden; blur, text color and opacity keep the
        // visibility set in the layout.
        hideKeyboardClickListener.container.setVisibility(View.GONE);
        buttonEffectPanel = hideKeyboardClickListener;

        final View layoutSound = root.findViewById(R.id.layout_sound);
        final SoundPanel soundPanel = new SoundPanel();
        soundPanel.soundLayout = layoutSound;
        soundPanel.soundSeekBar = layoutSound.findViewById(R.id.seek_bar_sound);
        layoutSound.findViewById(R.id.seek_bar_sound_hide_keyboard).setOnClickListener(soundPanel);
        soundPanel.soundActivity = activity;
        soundPanel.soundLayout.setVisibility(View.GONE);
        this.soundPanel = soundPanel;
    }

    /**
     * keyWidth is (screen width minus twice 16dp) divided by 9 with integer division. The popup is
     * one key wide, with a right margin of the padding plus one key. For example, a 1080 px screen
     * where 16dp is 32 px gives (1080 − 64) / 9 = 112 and a right margin of 144.
     */
    public final void applyPopupSize(boolean withLine) {
        final Context applicationContext = this.context;
        final int contentPadding = DensityUtils.dp2px(applicationContext, 16.0f);
        final int keyWidth = (AppConstants.getScreenWidth(applicationContext) - 2 * contentPadding) / 9;
        final int popupMargin = contentPadding + keyWidth;
        final int controlsHeight = applicationContext.getResources().getDimensionPixelSize(R.dimen.custom_keyboard_key_height);
        // withLine picks the flat content height, otherwise the normal one.
        final int containerHeight = withLine
                ? applicationContext.getResources().getDimensionPixelSize(R.dimen.custom_keyboard_popup_content_height_flat)
                : applicationContext.getResources().getDimensionPixelSize(R.dimen.custom_keyboard_popup_content_height_normal);
        // Lifts the popup above two rows of key height plus 10dp.
        final int bottomMargin = 2 * controlsHeight + DensityUtils.dp2px(applicationContext, 10.0f);
        View view = popupView;
        // The popup, its content and the footer must sit in FrameLayouts, or these layout-param
        // casts throw a ClassCastException.
        FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        popupParams.width = keyWidth;
        popupParams.rightMargin = popupMargin;
        popupParams.bottomMargin = bottomMargin;
        view.setLayoutParams(popupParams);
        view = popupContent;
        popupParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        popupParams.height = containerHeight;
        view.setLayoutParams(popupParams);
        view = popupFooter;
        popupParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        popupParams.height = controlsHeight;
        view.setLayoutParams(popupParams);
    }

    /**
     * Hides the floating button and shows the panel. When togglePanel calls it, the panel is
     * already visible, so in that case it only keeps the button hidden.
     */
    @SuppressLint("RestrictedApi")
    public final void showPanel() {
        Application application = (Application) context.getApplicationContext();
        fab.setVisibility(View.GONE);
        panelRoot.setVisibility(View.VISIBLE);
    }

    @SuppressLint("RestrictedApi")
    public final void togglePanel() {
        ViewGroup view = panelRoot;
        // The button's state is computed from the panel's state before the toggle: a visible
        // panel, about to hide, yields a visible button.
        fab.setVisibility(view.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        view.setVisibility(view.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        // After the flip, a visible panel returns early, so the cleanup below runs only when
        // hiding.
        if (view.getVisibility() == View.VISIBLE) {
            showPanel();
            return;
        }
        // Drops queued preview messages so no further effects are scheduled once the panel is
        // hidden.
        PreviewHandler obj = previewHandler;
        if (obj != null) {
            obj.removeCallbacksAndMessages(null);
        }
        // Stops any key sound still playing when the panel closes.
        ThemeSoundManager.getInstance().stop();
    }

    @Override
    public final void onClick(final View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        } else {
            // The sound is chosen by the clicked view's id, so each key view can carry its own
            // sound.
            ThemeSoundManager.getInstance().play(view.getId());
            if(currentEffect != null) {
                try {
                    // TextUtils.isEmpty treats both null and empty paths as empty, so either skips
                    // the overlay.
                    String fileName = currentEffect.choosePreviewPath();
                    if(!TextUtils.isEmpty(fileName)) {
                        // Decodes the file on every tap and hands the bitmap, effect type and
                        // tapped view to BitmapOverlayHelper, which places the effect over that
                        // key.
                        BitmapOverlayHelper.placeBitmap(buttonAnimatorLayout, currentEffect.itemType, decodeFileStream(fileName), view);
                    }
                } catch (FileNotFoundException e) {
                    // a missing preview file only skips the effect
                }
            }
        }

    }

    /**
     * Closes the stream in finally even if decoding throws, and ignores errors from close. A
     * missing file throws FileNotFoundException to the caller, while image data that cannot be
     * decoded makes BitmapFactory return null instead of throwing.
     */
    private static Bitmap decodeFileStream(String path) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Plays the current button effect on a random key from the middle of the key list, three times in a row.
    public final class PreviewHandler extends Handler {

        /**
         * Takes its looper explicitly; the panel passes the main looper.
         */
        PreviewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each message checks that the panel is still visible and an effect is set. If not,
            // nothing is placed and no follow-up is posted, which ends the burst.
            if (panelRoot != null && panelRoot.getVisibility() == View.VISIBLE && currentEffect != null) {
                try {
                    // Picks a key from the middle half. With 27 text views, nextInt(13) gives 0 to
                    // 12, and adding 27 / 4 = 6 yields indices 6 to 18.
                    int index = (new Random().nextInt(textViews.length / 2)) + textViews.length / 4;
                    BitmapOverlayHelper.placeBitmap(buttonAnimatorLayout, currentEffect.itemType, decodeFileStream(currentEffect.choosePreviewPath()), textViews[index]);
                } catch (Exception e) {
                    // Any failure, including a missing file or a null path, is only logged, and
                    // the count below still advances.
                    e.printStackTrace();
                }

                // Three messages form one burst. Counts 1 and 2 post the next message after 500
                // ms, and count 3 resets to 0 and stops, so one externally sent message yields
                // three effects half a second apart.
                previewCount++;
                if (previewCount % 3 == 0) {
                    previewCount = 0;
                } else {
                    previewHandler.sendEmptyMessageDelayed(0, 500);
                }
            }
        }
    }

    /**
     * Callbacks the hosting activity implements to receive values from the sub-panels; the
     * constructor's listener argument must be this type as well as a BaseActivity.
     */
    public interface PanelListener {
        void onBlurChanged(float blur, boolean hide);

        void onTextColorChanged(int color);

        void onHideKeyboard();

        void onOpacityChanged(int opacity);
    }
}
