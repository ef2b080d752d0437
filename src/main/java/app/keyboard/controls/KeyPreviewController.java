/*
 * Shows and places key-press previews, gesture trails, the sliding-key overlay and more-keys
 * panels for a keyboard view, drawing them inside a PreviewPlacerView that is added to the
 * window's content view. attachView must run first: it reads styled attributes, creates the
 * collections, the placer, its two drawers and the inflated more-keys container, and registers
 * with EventBus. Pointer callbacks then call showKeyPreview, showGestureTrail and updateOverlay.
 * showGestureTrail and updateOverlay first try to attach the placer, and showKeyPreview does so
 * when it creates a new preview view. Bus messages 9, 10, 11 and 7 build, show or remove more-keys
 * panels, and onDestroy drops queued handler work and unregisters from the bus.
 */
package app.keyboard.controls;

import app.ContextHolder;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.board.BoardType;
import app.event.EventMessage;
import app.feature.FeatureConfigManager;
import gesture.GestureTrail;
import gesture.GestureTrailManager;
import gesture.KeyData;
import gesture.KeyParams;
import gesture.KeyIconDrawer;
import gesture.PreviewDrawer;
import gesture.PreviewPosition;
import gesture.SlidingKeyPreviewDrawer;
import gesture.TimedGestureStroke;
import item.BaseItem;
import app.keyboard.support.DeviceInfo;
import app.keyboard.ui.KeyboardUtils;
import app.common.ArrayMatcher;
import app.math.LayoutMath;
import perf.PerfTimer;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.sticker3.Key;
import app.sticker3.Keyboard;
import app.sticker3.MoreKeysKeyboard;
import app.sticker3.PointerTracker;
import app.tracking.KeyboardPrefs;

import analytics.StatsLogger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.MoreKeysPanel;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.utils.app.DensityUtils;
import com.bralerix.utils.app.TypefaceUtils;
import com.bralerix.widget.MeasureSensitiveTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyPreviewController extends BaseItem implements PointerTracker.PointerTrackerListener, MoreKeysPanel.MoreKeysPanelListener {

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created this controller; message 0 hides every preview view.
     */
    public final PreviewHandler handler = new PreviewHandler(this);
    public KeyboardView keyboardView;
    public PreviewPosition previewPosition;
    /**
     * Read from styled attribute index 50. When true and no preview popup is used,
     * showKeyPreviewEvent centres the more-keys panel on the finger's x instead of the key's
     * centre.
     */
    public boolean shouldOffsetPreview;

    public ArrayList pendingPreviews;
    public HashMap previewTexts;
    public ArrayList pendingEntries;
    /**
     * One preview TextView per pointer id, with the key 0 used when no tracker is given. Views are
     * created lazily in showKeyPreview and this class only hides them; it never removes them, so
     * each pointer reuses its own view.
     */
    public HashMap previewViews;

    public HashMap pendingKeys;
    public Drawable previewBackground;
    /**
     * Taken from attribute 42, or 43 in layout mode 2. It is added to every preview's top and, in
     * layout mode 2, becomes previewPosition.offset.
     */
    public int verticalOffset;

    public PreviewPlacerView placer;
    public SlidingKeyPreviewDrawer placerOverlay;
    public GestureTrailManager gestureTrail;
    public MoreKeysPanel morePanel;
    /**
     * Two-element buffer that getLocationInWindow reuses. It is allocated in attachView, so every
     * placement method depends on attachView having run.
     */
    public int[] location;
    public View moreKeysContainer;

    /**
     * Cache of the more-keys keyboards built for each key.
     */
    public final WeakHashMap<Key, Keyboard> keyboardsByKey = new WeakHashMap<>();

    @Override
    public final void onDestroy() {
        // A null token removes every queued message and callback, so a pending hide cannot run
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public static final class PreviewHandler extends Handler {
        public final KeyPreviewController controller;

        public PreviewHandler(KeyPreviewController cont) {
            super();
            this.controller = cont;
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    controller.hidePreviews();
                    break;
                case 1:
                    ThemeBase theme = ThemeManager.BelteTra.INSTANCE.currentTheme;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides the previews and empties the pending collections, but keeps previewViews so the same
     * TextViews can be reused later.
     */
    public final void clearPreviews() {
        ThemeManager inst = ThemeManager.BelteTra.INSTANCE;
        ThemeBase theme = inst.currentTheme;
        this.hidePreviews();
        this.pendingPreviews.clear();
        this.previewTexts.clear();
        this.pendingEntries.clear();
        this.pendingKeys.clear();
    }

    public final void hidePreviews() {
        ThemeManager inst = ThemeManager.BelteTra.INSTANCE;
        ThemeBase theme = inst.currentTheme;

        // INVISIBLE leaves each view in the placer with its layout params; the next showKeyPreview
        // for that pointer sets it VISIBLE again.
        for (TextView previewText : (Collection<TextView>) this.previewViews.values()) {
            previewText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Adds the placer to the window content at most once. It does nothing if the placer already
     * has a parent or the keyboard view has zero width or height, as it does before layout. A
     * later call retries in both cases.
     */
    public final void attachPlacer() {
        if (placer.getParent() == null) {
            View keyboardView = this.itemView;
            int width = keyboardView.getWidth();
            int height = keyboardView.getHeight();
            if (width != 0 && height != 0) {
                keyboardView.getLocationInWindow(this.location);
                DisplayMetrics displayMetrics = keyboardView.getResources().getDisplayMetrics();
                // Skips attaching when the keyboard's top lies in the upper quarter of the screen,
                // a_2.isFloatModeEnabled() is false and the device is portrait. For example, with
                // heightPixels 2000 and a window y of 400 (below 500), it returns without
                // attaching.
                if (this.location[1] < displayMetrics.heightPixels / 4
                        && !com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()
                        && DeviceInfo.isPortrait(ContextHolder.getInstance().getContext())) {
                    return;
                }

                // If the root has no android.R.id.content view, the placer stays detached and the
                // drawers are not resized.
                ViewGroup content = (ViewGroup) keyboardView.getRootView().findViewById(android.R.id.content);
                if (content != null) {
                    content.addView(placer);
                    int[] origin = placer.originCoordinates;
                    origin[0] = this.location[0];
                    origin[1] = this.location[1];
                    ArrayList<PreviewDrawer> drawers = placer.drawers;
                    int size = drawers.size();
                    // Each drawer gets the keyboard's current size, so gesture trails and the
                    // sliding overlay are measured against the keyboard rather than the content
                    // view.
                    for (int i = 0; i < size; i++) {
                        drawers.get(i).onMeasured(width, height);
                    }
                }
            }
        }
        return;
    }

    public final boolean isMorePanelShowing() {
        return this.morePanel != null && this.morePanel.isShowing();
    }

    /**
     * Draws a trail only when the gesture-input and gesture-preview-trail settings are both on.
     * With feature value show_single_gesture at its default of 1, every pointer draws a trail;
     * with any other value, only pointer id 0 does.
     */
    public final void showGestureTrail(PointerTracker tracker) {
        attachPlacer();
        ExecutorService executor = FeatureConfigManager.executor;
        FeatureConfigManager manger = FeatureConfigManager.InstanceHolder.INSTANCE;
        int show_single_gesture = manger.getInt("show_single_gesture", 1);
        if (show_single_gesture == 1 || tracker.pointerId == 0) {
            GestureTrailManager trailManager = this.gestureTrail;
            KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
            if (prefs.isGestureInput() && prefs.isGesturePreviewTrail()) {
                GestureTrail trail;
                // The trails map is shared, so a trail is looked up or created per pointer id
                // under the map's lock.
                synchronized (trailManager.trails) {
                    trail = trailManager.trails.get(tracker.pointerId);
                    if (trail == null) {
                        trail = new GestureTrail();
                        trailManager.trails.put(tracker.pointerId, trail);
                    }
                }
                TimedGestureStroke stroke = tracker.gestureStroke;
                long eventTime = tracker.eventTime;
                // The stroke is appended under the trail's own lock, and the trail view is then
                // invalidated so the new points are drawn.
                synchronized (trail.lock) {
                    trail.addStroke(stroke, eventTime);
                }
                trailManager.view.invalidate();
                return;
            }
        }
    }

    /**
     * With a tracker, the key under the pointer supplies the text and the geometry, and the text,
     * x, y, width and height arguments are ignored. Without a tracker, the passed values are used
     * and only textSize may fall back to the default preview size.
     */
    public final void showKeyPreview(PointerTracker tracker, String text, int keyX, int keyY, int keyWidth, int keyHeight, int textSize) {
        SystemClock.elapsedRealtime();
        Keyboard kb = this.keyboardView.getKeyboard();
        Key key;

        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        // Even when no popup is shown, previewPosition.offset is set to minus the keyboard
        // padding, because showKeyPreviewEvent adds it to the key's y when it places the more-keys
        // panel.
        if (!prefs.isKeyPreviewPopup() || this.previewBackground == null) {
            this.previewPosition.offset = -kb.keyboardPadding;
            return;
        }

        if (tracker != null) {
            key = tracker.currentKey;
            // A tracker that is over no key shows nothing.
            if (key == null) return;
            // Flag 0x10000 selects the preview text instead of the label
            if ((key.labelFlags & 0x10000) != 0) {
                text = key.previewText;
            } else {
                text = key.label;
            }
        } else {
            key = null;
        }

        ThemeManager inst = ThemeManager.BelteTra.INSTANCE;
        ThemeBase theme = inst.currentTheme;
        int ID = 0;
        if (tracker != null) {
            ID = tracker.pointerId;
        }
        float previewTextSize = textSize;
        TextView previewText = (TextView) this.previewViews.get(ID);

        // A new view is top-centred in layout mode 2 and centred otherwise, is at least 32dp wide,
        // and takes its background and text colour from the current theme. It is added to the
        // placer at 0x0 and sized further down.
        if (previewText == null) {
            previewText = new MeasureSensitiveTextView(this.itemView.getContext());
            if (inst.getLayoutMode() == 2) {
                previewText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else {
                previewText.setGravity(Gravity.CENTER);
            }

            previewText.setMinWidth(DensityUtils.dpToPx(this.itemView.getContext(), 32.0F));
            previewText.setBackground(this.previewBackground);
            previewText.setTextColor(inst.currentTheme.getColor("keyPreviewTextColor"));
            this.attachPlacer();
            ViewGroup placerGroup = this.placer;
            if (placerGroup == null) {
                if (placerGroup == null) {
                    throw new NullPointerException("placer is null");
                }
                throw new IllegalArgumentException("placer is neither FrameLayout nor RelativeLayout: "
                        .concat(PreviewPlacerView.class.getName()));
            }
            placerGroup.addView(previewText, new RelativeLayout.LayoutParams(0, 0));
            this.previewViews.put(ID, previewText);
        } else {
            // A reused view gets previewBackground again only when it holds a different drawable,
            // which keeps it in step if the field has been reassigned.
            Drawable boxes = previewText.getBackground();
            if (boxes != this.previewBackground) {
                previewText.setBackground(this.previewBackground);
            }
        }

        if (text != null) {
            KeyParams params = this.keyboardView.getKeyParams();
            if (key != null) {
                int flags = key.labelFlags;
                // Uses the label text size when flag 0x80 is clear and the shown text's symbol
                // type is not 1; otherwise it uses the preview text size. The typeface choice
                // below tests the same two conditions.
                previewTextSize = (flags & 0x80) == 0
                        && ArrayMatcher.getSymbolType((flags & 0x10000) != 0 ? key.previewText : key.label) != 1
                        ? params.labelTextSize : params.previewTextSize;
                ZalleRio ins = ZalleRio.getInstance();
                // When ZalleRio is supported and has a non-empty style, the plain default typeface
                // is used whatever the key's flags.
                if (ZalleRio.isSupport() && !TextUtils.isEmpty(ins.getZalleRioStyle())) {
                    previewText.setTypeface(Typeface.DEFAULT);
                } else {
                    Typeface typeface;
                    if (inst.getLayoutMode() == 2) {
                        typeface = TypefaceUtils.toBold(Typeface.DEFAULT_BOLD);
                    } else {
                        int keyFlags = key.labelFlags;
                        typeface = (keyFlags & 0x80) == 0
                                && ArrayMatcher.getSymbolType((keyFlags & 0x10000) != 0 ? key.previewText : key.label) != 1
                                ? Typeface.DEFAULT_BOLD : key.getTypeface(params);
                    }
                    previewText.setTypeface(typeface);
                }
            } else if (!(previewTextSize > 0.0F)) {
                previewTextSize = params.previewTextSize;
            }

            // Clears any icon left from an earlier icon preview, because the view is reused.
            previewText.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
            // Unit 0 is pixels
            previewText.setTextSize(0, previewTextSize);
            previewText.setText(text);
        } else if (key != null) {
            KeyIconDrawer drawer = this.keyboardView.getKeyboard().iconDrawer;
            Key.KeyExtras extras = key.extras;
            int extraIconId = extras != null ? extras.iconId : 0;
            int id = extraIconId == 0 ? key.iconId : extraIconId;
            previewText.setCompoundDrawables(null, (Drawable) null, (Drawable) null, KeyIconDrawer.getDrawable(id));
            previewText.setText((CharSequence) null);
        }

        previewText.measure(-2, -2);
        int previewWidth;
        int previewHeight;
        // The key's own geometry replaces the arguments, and the x position includes
        // extras.offsetX when extras exist.
        if (key != null) {
            keyWidth = key.getVisualWidth();
            keyHeight = key.keyHeight;
            int keyOffset = key.keyX;
            keyX = keyOffset;
            Key.KeyExtras extras = key.extras;
            if (extras != null) {
                keyX = keyOffset + extras.offsetX;
            }
            keyY = key.keyY;
        }
        // The preview is 1.3 times the key size including keyboard padding. For example, key width
        // 100, key height 150 and padding 10 give 130 x 208. In layout mode 2 these values are
        // then replaced by the key width and twice the key height.
        if (inst.getLayoutMode() == 2) {
            previewWidth = (int) (keyWidth * 1.3);
            previewHeight = (int) ((keyHeight + kb.keyboardPadding) * 1.3);
        } else {
            previewWidth = (int) (keyWidth * 1.3);
            previewHeight = (int) ((keyHeight + kb.keyboardPadding) * 1.3);
        }

        int previewLeft;
        int wordTop;
        if (inst.getLayoutMode() == 2) {
            // previewPosition records the preview size and offset; the more-keys builder receives
            // this object, and the panel's y reads its offset.
            this.previewPosition.width = keyWidth;
            this.previewPosition.height = keyHeight;
            this.previewPosition.offset = this.verticalOffset;
            previewWidth = keyWidth;
            previewHeight = keyHeight * 2;
        } else {
            this.previewPosition.width = previewWidth;
            this.previewPosition.height = previewHeight - kb.keyboardPadding;
            this.previewPosition.offset = -kb.keyboardPadding;
        }

        this.itemView.getLocationInWindow(this.location);
        // Centres the preview over the key in window coordinates, then clamps it to the keyboard's
        // span. With keyX 0, key width 100 and preview width 130, the left edge is -15 and clamps
        // to 0. With view width 1080, keyX 1000, key width 80 and preview width 104, the left edge
        // is 988 and clamps to 976.
        previewLeft = Math.max(keyX - (previewWidth - keyWidth) / 2 + this.location[0], 0);
        previewLeft = Math.min(this.itemView.getWidth() - previewWidth + this.location[0], previewLeft);
        // The preview sits above the key and is moved by verticalOffset. Without a key it is
        // raised one further key height. In layout mode 2 it is lowered one key height, so the
        // double-height preview covers the key and the area above it.
        wordTop = keyY - previewHeight + this.verticalOffset + this.location[1];
        if (key == null) {
            wordTop -= keyHeight;
        }
        if (inst.getLayoutMode() == 2) {
            wordTop += keyHeight;
        } else {
            previewHeight += previewText.getPaddingBottom() - kb.keyboardPadding;
        }
        ViewGroup.LayoutParams layoutParams = previewText.getLayoutParams();
        // Views made here carry RelativeLayout params, which are margin params, so size and
        // position are applied through the margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams pLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            pLayoutParams.width = previewWidth;
            pLayoutParams.height = previewHeight;
            pLayoutParams.setMargins(previewLeft, wordTop, 0, 0);
        }
        previewText.setVisibility(View.VISIBLE);
        PerfTimer timer = PerfTimer.instance;
        SystemClock.elapsedRealtime();
        return;
    }

    /**
     * Copies the pointer's down point and its latest point into the sliding-key drawer, marks the
     * drawer visible and redraws it.
     */
    public final void updateOverlay(PointerTracker tracker) {
        this.attachPlacer();
        SlidingKeyPreviewDrawer overlay = this.placerOverlay;
        int[] downCoordinates = tracker.downCoordinates;
        int[] downPoint = overlay.coordsDown;
        downPoint[0] = downCoordinates[0];
        downPoint[1] = downCoordinates[1];
        int[] lastPoint = overlay.coordsUp;
        lastPoint[0] = tracker.lastX;
        lastPoint[1] = tracker.lastY;
        overlay.visible = true;
        overlay.view.invalidate();
    }

    /**
     * Performs the same size and screen-position checks as attachPlacer but never adds the placer;
     * it only refreshes the origin and the drawer sizes.
     */
    public final void updatePlacerPosition() {
        View keyboardView = this.itemView;
        int width = keyboardView.getWidth();
        int height = keyboardView.getHeight();
        if (width != 0 && height != 0) {
            keyboardView.getLocationInWindow(this.location);
            DisplayMetrics displayMetrics = keyboardView.getResources().getDisplayMetrics();
            if (this.location[1] < displayMetrics.heightPixels / 4
                    && !com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()
                    && DeviceInfo.isPortrait(ContextHolder.getInstance().getContext())) {
                return;
            }

            int[] origin = placer.originCoordinates;
            origin[0] = this.location[0];
            origin[1] = this.location[1];
            ArrayList<PreviewDrawer> drawers = placer.drawers;
            int size = drawers.size();
            for (int i = 0; i < size; i++) {
                drawers.get(i).onMeasured(width, height);
            }
        }
    }

    /**
     * Delivered on the main thread and ignored while the BOARD_LANGUAGE module is active. Type 9
     * builds and shows a key's more-keys panel, 10 shows a panel, 11 dismisses one and 7 removes
     * the current panel; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (!KeyboardUtils.isModuleActive(BoardType.BOARD_LANGUAGE)) {
            switch (message.type) {
                case 9:
                    this.showKeyPreviewEvent((PointerTracker) message.obj);
                    break;
                case 10: {
                    this.showMorePanel((MoreKeysPanel) message.obj);
                    break;
                }
                case 11: {
                    this.dismissMorePanel((MoreKeysPanel) message.obj);
                    break;
                }
                case 7: {
                    if (this.isMorePanelShowing()) {
                        this.placer.removeView(this.morePanel.getContainerView());
                        this.morePanel = null;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds (or reuses) the more-keys keyboard of the long-pressed key and shows it.
     */
    private void showKeyPreviewEvent(PointerTracker pointer) {
        MoreKeysKeyboardView moreKeysKeyboardView = null;
        // Previews are hidden first. Afterwards, a key without more keys shows nothing.
        // pointer.currentKey is dereferenced, so it must not be null.
        this.hidePreviews();
        Key key = pointer.currentKey;
        Context context = this.itemView.getContext();

        Keyboard keyboard;
        if (key.moreKeys != null) {
            // Keyboards are cached per key in a weak map, so an entry goes away once its key is no
            // longer reachable elsewhere.
            keyboard = this.keyboardsByKey.get(key);

            if (keyboard == null) {
                MoreKeysKeyboard.MoreKeysKeyboardBuilder builder = new MoreKeysKeyboard.MoreKeysKeyboardBuilder(context, key, this.keyboardView, this.previewPosition);
                MoreKeysKeyboard.MoreKeysParams paramPadding = builder.params;
                Key parentKey = builder.key;
                int keyFlags;
                // Bit 0x40000000 of the parent's moreKeysFlags gives each more key label flags 192
                // instead of 128, which adds bit 0x40.
                if ((parentKey.moreKeysFlags & 0x40000000) != 0) {
                    keyFlags = 192;
                } else {
                    keyFlags = 128;
                }

                KeyData[] moreKeys = parentKey.moreKeys;
                for (int index = 0; index < moreKeys.length; ++index) {
                    KeyData more = moreKeys[index];
                    // Keys fill rows by integer division: with 4 columns, index 5 falls in row 1.
                    int row = index / paramPadding.columns;
                    int column = paramPadding.getColumnOf(index);
                    int left = paramPadding.rowOffset * paramPadding.keyWidth + column * paramPadding.keyWidth;

                    if (paramPadding.isBottomRow(row)) {
                        left = LayoutMath.scaleAndOffset(paramPadding.keyWidth, 2, paramPadding.rowScale, left);
                    }

                    int rowHeight = paramPadding.rowHeight;
                    // Rows are counted from the bottom. With 2 rows, a row height of 120 and
                    // paddingTop 8, row 0 has top 128 and row 1 has top 8, so the first more keys
                    // sit in the bottom row.
                    int top = (paramPadding.rows - 1 - row) * rowHeight + paramPadding.paddingTop;
                    Object emptyKey = Key.EMPTY;
                    Key key2 = new Key(paramPadding, more.label, more.flags, more.code, more.text, left, top, paramPadding.keyMargin, rowHeight, keyFlags, 1, builder.key);
                    Rect bounds = key2.bounds;
                    if (row == 0) {
                        bounds.top = paramPadding.paddingTop;
                    }

                    if (paramPadding.isBottomRow(row)) {
                        bounds.bottom = paramPadding.bottomGap + paramPadding.bottomPadding;
                    }

                    paramPadding.addKey(key2);
                    int columnOf = paramPadding.getColumnOf(index);
                    // When iconWidth is positive, an icon is added beside every key outside column
                    // 0. It is moved left by the icon width for a positive column and right by the
                    // key margin for a negative one.
                    if (paramPadding.iconWidth > 0 && columnOf != 0) {
                        if (columnOf > 0) {
                            left -= paramPadding.iconWidth;
                        } else {
                            left += paramPadding.keyMargin;
                        }

                        Drawable icon = builder.icon;
                        paramPadding.addKey(new MoreKeysKeyboard.MoreKeysIcon(paramPadding, icon, left, top));
                    }
                }
                keyboard = new MoreKeysKeyboard(paramPadding);
                this.keyboardsByKey.put(key, keyboard);
            }

            // A single inflated container is shared by every more-keys keyboard; it gets the
            // chosen keyboard and is measured before the panel is placed.
            View container = this.moreKeysContainer;
            moreKeysKeyboardView = (MoreKeysKeyboardView) container.findViewById(R.id.more_keys_keyboard_view);
            moreKeysKeyboardView.setKeyboard(keyboard);
            container.measure(-2, -2);
        }

        if (moreKeysKeyboardView == null) {
            return;
        }
        String keyValue = StatsLogger.language;
        StatsLogger.EventExtra extra = new StatsLogger.EventExtra();
        extra.put("code", String.valueOf(key.code));
        if (!TextUtils.isEmpty(key.previewText)) {
            extra.put("symbol", key.previewText);
        }
        System.currentTimeMillis();
        int flags = MoreKeysKeyboardView.FLAGS;
        int[] pointerCoordinates = new int[]{pointer.lastX, pointer.lastY};
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        // isPopup is true only when the preview popup setting is on and bit 2 of the key's
        // stateFlags is clear.
        boolean isPopup = !prefs.isKeyPreviewPopup() || (key.stateFlags & 2) != 0 ? false : true;
        int panelX;
        if (this.shouldOffsetPreview && !isPopup) {
            panelX = pointerCoordinates[0];
        } else {
            // Otherwise the panel is centred on the key. For example, keyX 200 with width 100
            // gives 250.
            panelX = key.keyWidth / 2 + key.keyX;
        }

        // Adds previewPosition.offset, which showKeyPreview sets to minus the keyboard padding or,
        // in layout mode 2, to verticalOffset.
        int panelY = key.keyY + this.previewPosition.offset;
        moreKeysKeyboardView.attachTo(this.itemView, this, panelX, panelY, this.keyboardView.getActionListener());
        if (ThemeManager.BelteTra.INSTANCE.getLayoutMode() != 2) {
            pointer.setCurrentKey(pointer.currentKey);
        }

        // Converts the pointer's last position into coordinates relative to the panel's anchor,
        // records the pointer id on the panel while passing it, and moves the panel's selection
        // there.
        int dx = pointer.lastX - moreKeysKeyboardView.anchorX;
        int dy = pointer.lastY - moreKeysKeyboardView.anchorY;
        SystemClock.uptimeMillis();
        moreKeysKeyboardView.moveTo(dx, dy, moreKeysKeyboardView.pointerId = pointer.pointerId);
        // releasePointerPreviews later dismisses the panel through this reference.
        pointer.moreKeysView = moreKeysKeyboardView;

    }

    @Override
    public final void showMorePanel(MoreKeysPanel panel) {
        this.attachPlacer();
        if (panel.isShowing()) {
            panel.dismiss();
        }

        this.placer.addView(panel.getContainerView());
        this.morePanel = panel;
    }

    @Override
    public final void dismissMorePanel(MoreKeysPanel panel) {
        // A panel other than the current one is removed from the placer. The current panel is
        // removed and cleared only while it is showing, including when the argument is null.
        if (panel != null && this.morePanel != panel) {
            this.placer.removeView(panel.getContainerView());
        }

        if (this.isMorePanelShowing()) {
            this.placer.removeView(this.morePanel.getContainerView());
            this.morePanel = null;
        }

    }

    @Override
    public final void releasePointerPreviews() {
        KeyboardView kb = KeyboardUtils.getKeyboardView();
        SparseArray<PointerTracker> tracker = null;
        if (kb != null) {
            tracker = kb.getPointerTracker();
        }
        if (tracker != null) {
            for (int i = 0; i < tracker.size(); i++) {
                PointerTracker key = tracker.valueAt(i);
                if (key.hasMoreKeysView()) {
                    key.moreKeysView.dismiss();
                    key.moreKeysView = null;
                }
            }
        }
    }

    @Override
    public final void attachView(Object attributes) {
        int moreKeysOffsetY = DensityUtils.dpToPx(this.itemView.getContext(), 5.0F);
        int moreKeysOffsetPanelY = DensityUtils.dpToPx(this.itemView.getContext(), 4.0F);
        AttributeSet set = (AttributeSet) attributes;
        TypedArray array = this.itemView.getContext().obtainStyledAttributes(set,
                com.bralerix.plugin.R.styleable.MainKeyboardView, R.attr.mainKeyboardViewStyle, R.style.MainKeyboardView);
        this.shouldOffsetPreview = array.getBoolean(50, false);
        ThemeManager themeManager = ThemeManager.BelteTra.INSTANCE;

        if (themeManager.getLayoutMode() != 2) {
            this.verticalOffset = array.getDimensionPixelOffset(42, 0);
        } else {
            this.verticalOffset = array.getDimensionPixelOffset(43, 0);
        }

        this.keyboardView = (KeyboardView) this.itemView;
        this.previewPosition = new PreviewPosition();
        this.pendingPreviews = new ArrayList();
        this.previewTexts = new HashMap();
        this.pendingEntries = new ArrayList();
        this.previewViews = new HashMap();
        this.pendingKeys = new HashMap();
        this.previewBackground = themeManager.getDrawable("keyPreviewBG");
        this.placer = new PreviewPlacerView(this.itemView.getContext(), set);
        // Both drawers draw through the placer and read the same typed array. They are added in
        // this order, and attachPlacer and updatePlacerPosition resize them in that order.
        this.placerOverlay = new SlidingKeyPreviewDrawer(this.placer, array);
        this.placer.drawers.add(this.placerOverlay);
        this.gestureTrail = new GestureTrailManager(this.placer, array);
        this.placer.drawers.add(this.gestureTrail);
        this.location = new int[2];
        // The container layout comes from attribute 49. It is inflated without a parent and then
        // given the theme background and zero padding.
        int moreKeysContainerRes = array.getResourceId(49, 0);
        LayoutInflater inflater = LayoutInflater.from(this.itemView.getContext());
        this.moreKeysContainer = inflater.inflate(moreKeysContainerRes, (ViewGroup) null);
        this.moreKeysContainer.setBackground(themeManager.getDrawable("android_background"));
        this.moreKeysContainer.setPadding(0, 0, 0, 0);
        // Recycled only after both drawers and the container have read their attributes, since the
        // array must not be used after recycling.
        array.recycle();
        // Registration comes after every field is set, because main-thread events such as type 9
        // use the placer, previewPosition and container at once.
        EventBus.getDefault().register(this);
        int normalKeyPreviewTextRaise = DensityUtils.dpToPx(this.itemView.getContext(), 4.5F);

    }
}
