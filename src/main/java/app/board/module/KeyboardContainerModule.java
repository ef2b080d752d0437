/*
 * Hosts the main keyboard area. createView inflates the input view, wires the keyboard switch
 * controller and language switcher into a view holder, creates the suggestion host, and adds a
 * gravity guide view for some themes. applySubtypeSettings turns the current subtype, editor
 * flags, preferences and theme into keyboard factory parameters, loads the XML layout, resets the
 * suggestion strip and logs a launch event; refreshKeyboard and showOneHandMode both end by
 * calling it. setPendingAction and clearPendingKey share pendingIndex on the switch controller to
 * jump to keyboard element 6 and back.
 */
package app.board.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.gravity.GravityView;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.PreferenceUtils2;

import app.ContextHolder;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.board.BoardType;
import app.keyboard.controls.KeyboardSwitchController;
import app.keyboard.controls.LanguageSwitcher;
import app.keyboard.controls.OneHandController;
import app.keyboard.ui.KeyboardUtils;
import app.keyboard.ui.LanguageNotifier;
import app.keyboard.ui.SuggestionViews;
import holder.EntryViewHolder;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.sticker3.Key;
import app.sticker3.Keyboard;
import app.sticker3.KeyboardFactory;
import app.sticker3.KeyboardInfo;
import app.subtype.InputTypeFlags;
import app.subtype.SubtypeSwitcher;
import app.system.events.InputSession;
import app.tracking.KeyboardPrefs;
import analytics.StatsLogger;
import app.logging.EventLogger;
import compat.ImeFlagCompat;
import entry.GravityController;
import gesture.KeyboardHost;
import plugin.PluginBase;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class KeyboardContainerModule extends PluginBase {

    /**
     * One-hand side bars, created together on the first showOneHandMode call and null until then.
     */
    public View oneHandLeft;
    public View oneHandRight;

    public RelativeLayout topContainer;
    public FunctionStripView functionStrip;
    public KeyboardView keyboardView;
    public EntryViewHolder viewController;
    public GravityController guideController;
    public KeyboardHost suggestionController;
    public KeyboardSwitchController keyboardController;
    public KeyboardFactory keyboardSet;
    public RelativeLayout rootView;
    /**
     * Reported by isAvailable; set by onClose and cleared by onResume, which also start and stop
     * guide tracking.
     */
    public boolean active;

    @Override
    public boolean isAvailable() {
        return active;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public View createView(RelativeLayout container) {
        Context context = KeyboardUtils.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout_ attributes are not turned into
        // layout params here.
        rootView = (RelativeLayout) inflater.inflate(R.layout.kika_input_view, null);

        topContainer = (RelativeLayout) rootView.findViewById(R.id.top_container);
        functionStrip = (FunctionStripView) rootView.findViewById(R.id.function_strip_view);
        keyboardView = (KeyboardView) rootView.findViewById(R.id.keyboard_view);

        keyboardController = new KeyboardSwitchController();
        viewController = new EntryViewHolder(keyboardView);
        // The switch controller registered here is the same instance later handed to the
        // KeyboardHost and read by setPendingAction and clearPendingKey.
        viewController.addEntry(0, keyboardController);
        // The keyboard's input listener: it shows the suggestions and switches the language.
        viewController.addEntry(1, new LanguageSwitcher());
        viewController.setListener(this);

        suggestionController = new KeyboardHost(keyboardController);

        ThemeBase theme = ThemeManager.Holder.INSTANCE.currentTheme;

        // The guide view is added only for themes that are shiftable and have no key-press
        // feedback; guideController stays null otherwise, and every later use in this class checks
        // for that.
        if (theme.isShiftable() && !theme.isKeyPressFeedback()) {
            GravityView guideView = new GravityView(ContextHolder.getInstance().getContext(), null);
            RelativeLayout.LayoutParams lpGuideView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Aligned to the parent's bottom and to the keyboard view's top, so the guide covers
            // the keyboard's vertical span.
            lpGuideView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lpGuideView.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboard_view);
            // Inserting at the keyboard view's index places the guide just before the keyboard in
            // drawing order, behind it; with sound enabled the index is bumped so it lands after
            // and draws above. Example: keyboard at index 2 gives the guide index 2 (keyboard
            // moves to 3), or index 3 with sound.
            int desIndex = rootView.indexOfChild(keyboardView);
            if (theme.isSoundEnabled()) desIndex++;
            rootView.addView(guideView, desIndex, lpGuideView);
            guideController = new GravityController();
            guideController.init(context, theme, guideView);
        }

        // One-hand mode is restored from preferences on each view creation; otherwise any bars
        // left from an earlier showOneHandMode are hidden.
        if (KeyboardPrefs.isOneHandMode()) {
            showOneHandMode();
        } else if (oneHandLeft != null && oneHandRight != null) {
            oneHandLeft.setVisibility(View.GONE);
            oneHandRight.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        // Releases the holder's entries; the guide's broadcast receiver is unregistered only when
        // a guide with a context exists.
        viewController.release();

        if (guideController != null && guideController.context != null) {
            LocalBroadcastManager.getInstance(guideController.context).unregisterReceiver(guideController.keyboardReceiver);
        }
    }

    @Override
    public void onResume() {
        active = false;
        if (guideController != null) guideController.stopTracking();
        // Resuming this module also dispatches the clipboard extra board when KeyboardUtils
        // reports it active.
        if (KeyboardUtils.isModuleActive(BoardType.EXTRA_CLIPBOARD)) {
            KeyboardUtils.dispatch(BoardType.EXTRA_CLIPBOARD);
        }
    }

    @Override
    public void onClose() {
        active = true;
        if (guideController != null) guideController.startTracking();
    }

    public void clearPendingKey() {
        KeyboardSwitchController controller = this.keyboardController;
        // Clears the key stored by setPendingAction; the restore below builds its keyboard with a
        // null key.
        controller.currentKey = null;
        Keyboard keyboard = controller.keyboardView.getKeyboard();
        int savedElementId = controller.pendingIndex;
        // switch back to the keyboard that was shown before the pending action
        if (savedElementId != -1 && keyboard != null) {
            KeyboardInfo info = keyboard.info;
            // Switches only when the visible element differs from the saved one, and pendingIndex
            // returns to -1 only on that path. Example: saved 0 while element 6 shows switches to
            // 0; saved 0 while 0 shows does nothing and keeps the id stored.
            if (info != null && info.elementId != savedElementId) {
                controller.switchKeyboard(controller.keyboardSession.keyboardSet.createKeyboard(savedElementId, null));
                controller.pendingIndex = -1;
            }
        }
    }

    /**
     * Rebuilds the keyboard factory for the given editor. Width and height come from
     * KeyboardPrefs, the subtype may be swapped for an ASCII one, and the XML layout is resolved
     * and parsed. pendingAnimation is only handed to the switch controller. It then resets the
     * suggestion strip and sends a statistics event describing language, theme and auto-correction
     * settings.
     */
    public void applySubtypeSettings(EditorInfo attribute, boolean pendingAnimation) {

        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        Context context = KeyboardUtils.getContext();
        KeyboardFactory.Builder builder = new KeyboardFactory.Builder(context, attribute);

        int width = KeyboardPrefs.getKeyboardWidth(context, context.getResources());
        int height = KeyboardPrefs.getKeyboardHeight(context);
        KeyboardFactory.Params params = builder.params;
        params.keyboardWidth = width;
        params.keyboardHeight = height;

        SubtypeSwitcher mSubtypeSwitcher = SubtypeSwitcher.INSTANCE;
        InputSubtype subtype = mSubtypeSwitcher.getCurrentSubtype();
        boolean forceAsciiOption = InputTypeFlags.isPrivateOptionSet(builder.packageName, "forceAscii", params.editorInfo);
        int imeOptions = params.editorInfo.imeOptions;
        Integer forceAsciiFlag = ImeFlagCompat.forceAsciiFlag;
        // fall back to the shortcut subtype when ASCII input is forced and the subtype is not ASCII capable
        if ((forceAsciiFlag != null && (imeOptions & forceAsciiFlag.intValue()) != 0 || forceAsciiOption)
                && !subtype.asciiCapable) {
            // The ASCII fallback is looked up by locale "zz" and layout "qwerty" and cached in
            // shortcutSubtype; if none is found, the default subtype is used for this call and the
            // lookup runs again next time.
            if (mSubtypeSwitcher.shortcutSubtype == null) {
                mSubtypeSwitcher.shortcutSubtype = mSubtypeSwitcher.subtypeManager.findSubtypeByLocaleAndLayout("zz", "qwerty");
            }

            subtype = mSubtypeSwitcher.shortcutSubtype;
            if (subtype == null) subtype = SubtypeSwitcher.defaultSubtype;
        }
        params.subtype = subtype;

        String subtypeLayout = subtype.getKeyboardLayout();
        // Two layouts reuse another layout's XML: telex maps to qwerty and manipuri_bengali to
        // bengali. The XML name is then "kbd_" plus the layout, e.g. "azerty" gives "kbd_azerty"
        // and "telex" gives "kbd_qwerty".
        if ("telex".equals(subtypeLayout))
            subtypeLayout = "qwerty";
        else if ("manipuri_bengali".equals(subtypeLayout))
            subtypeLayout = "bengali";

        params.layoutName = "kbd_" + subtypeLayout;

        boolean hasVoiceInput = prefs.isVoiceInputAvailable(attribute);
        int langCount = SubtypeContainer.getInstance().activeSubtypes.size();
        // The language switch key is shown only when more than one subtype is active, e.g. two
        // languages enable it and one does not.
        boolean shouldShowLanguageKey = langCount > 1;

        SharedPreferences defaultSharePreferences = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().getContext());
        // Without preferences, or without the stored flag, the emoji key defaults to shown.
        boolean showEmojiKey = defaultSharePreferences == null || defaultSharePreferences.getBoolean("pref_emoji_key", true);
        boolean showNumberKey = KeyboardPrefs.hasNumberKey(context);
        boolean noMicOption = InputTypeFlags.isPrivateOptionSet(null, "nm", params.editorInfo);
        // Either private option, noMicrophoneKey or nm, disables the voice key; it is enabled only
        // when voice input is also available for the editor.
        int voiceKeyDisabledFlag = InputTypeFlags.isPrivateOptionSet(builder.packageName, "noMicrophoneKey", params.editorInfo) || noMicOption ? 1 : 0;
        params.voiceKeyEnabled = hasVoiceInput && voiceKeyDisabledFlag == 0;
        params.settingsKeyEnabled = true;
        params.languageSwitchKeyEnabled = shouldShowLanguageKey;
        params.emojiKeyEnabled = showEmojiKey;
        params.numberKeyEnabled = showNumberKey;

        if (params.subtype == null) {
            throw new RuntimeException("KeyboardLayoutSet subtype is not specified");
        }

        String packageName = builder.context.getPackageName();
        String keyboardLayoutName;
        keyboardLayoutName = params.layoutName;

        // Defaults to a normal, non-flat layout; layout type 2 from the theme manager switches
        // both fields to flat.
        params.flatLayout = false;
        params.layoutMode = "normal";

        ThemeManager themeManager = ThemeManager.Holder.INSTANCE;
        if (themeManager.getLayoutType() == 2) {
            params.flatLayout = true;
            params.layoutMode = "flat";
        }

        params.keyboardMode = "normal";

        String themeName = null;
        ThemeBase currentTheme = themeManager.getCurrentTheme(context);
        if (currentTheme != null) {
            themeName = currentTheme.getName();
        }
        params.themeName = themeName;

        // testPos is set only for the TestPos and Wind themes and cleared for every other name,
        // including null.
        if ("TestPos".equals(themeName) || "Wind".equals(themeName)) {
            params.testPos = true;
        } else {
            params.testPos = false;
        }

        Resources res = builder.resources;
        // getIdentifier returns 0 when no XML resource with this name exists in the app package.
        int keyboardXmlId = res.getIdentifier(keyboardLayoutName, "xml", packageName);

        // A missing layout is logged and remapped only under layout type 2, and only pcqwerty,
        // dvorak and colemak fall back to kbd_qwerty; other missing names keep id 0 and are passed
        // to loadLayout as is.
        if (keyboardXmlId == 0 && themeManager.getLayoutType() == 2) {
            Log.e("Examplesoft", "Miss language layout: " + keyboardLayoutName);
            if ("kbd_pcqwerty".equals(params.layoutName) || "kbd_dvorak".equals(params.layoutName) || "kbd_colemak".equals(params.layoutName)) {
                params.layoutName = "kbd_qwerty";
                keyboardXmlId = res.getIdentifier("kbd_qwerty", "xml", packageName);
            }
        }

        // Parser and I/O errors and missing resources are rethrown unchecked with the layout name
        // appended, plus the package name for a missing resource, so the failing layout appears in
        // the message.
        try {
            builder.loadLayout(res, keyboardXmlId);
        } catch (final XmlPullParserException | IOException e) {
            final String xmlErrorMsg = e.getMessage() + " in " + params.layoutName;
            throw new RuntimeException(xmlErrorMsg, e);
        } catch (Resources.NotFoundException e) {
            final String xmlErrorMsg = e.getMessage() + " in " + params.layoutName + " packageName " + packageName;
            throw new RuntimeException(xmlErrorMsg, e);
        }

        final int keyboardLayoutSetXmlId = keyboardXmlId;
        params.xmlResId = keyboardLayoutSetXmlId;
        // The factory is built only after params hold the resolved xmlResId; it replaces any
        // factory from an earlier call.
        keyboardSet = new KeyboardFactory(builder.context, builder.params);

        if (keyboardController != null) {
            keyboardController.pendingAnimation = pendingAnimation;
        }

        // Resets the suggestion host's showing flags and cached measure specs to 0 before the
        // pending strip state is replayed below.
        suggestionController.stripView.setShowing(false);
        suggestionController.showing = false;
        suggestionController.restoring = false;
        suggestionController.widthMeasureSpec.value = 0;
        suggestionController.heightMeasureSpec.value = 0;

        KeyboardHost stripController = suggestionController;
        KeyboardHost.State stripState = stripController.state;

        // Chooses one layout. A state that is not pending, or is marked restore, hides everything.
        // Otherwise visible resets the layout, mode 1 shows the split layout, and any other mode
        // shows the default one.
        if (!stripState.pending || stripState.restore) {
            stripController.hideAll();
        } else if (stripState.visible) {
            stripController.resetLayout();
        } else if (stripState.mode == 1) {
            stripController.showSplitLayout();
        } else {
            stripController.showDefaultLayout();
        }

        // Pending state is consumed once. With restore, its value is applied as visibility, and
        // when that value is false its mode is applied too; without restore the value only sets
        // the showing flag.
        if (stripState.pending) {
            stripState.pending = false;
            if (stripState.restore) {
                stripController.applyVisibility(stripState.value);
                if (!stripState.value) {
                    stripController.applyMode(stripState.mode);
                }
            } else {
                stripController.showing = stripState.value;
            }
        }

        // An empty theme name becomes "custom" for theme type 3 and "default" otherwise; for type
        // 3 the logged theme is "custom" whatever the name.
        String name = themeManager.currentTheme.getName();
        if (TextUtils.isEmpty(name)) {
            name = themeManager.getThemeType() == 3 ? "custom" : "default";
        }
        String purchaseFlag = themeManager.getThemeType() == 3 ? "custom" : name;
        
        ArrayList<InputSubtype> langList = SubtypeContainer.getInstance().activeSubtypes;
        StringBuilder joinedList = new StringBuilder();
        // Joins the locales of active subtypes with commas, skipping null entries and null
        // locales, then drops the trailing comma: en_US and fr_FR give "en_US,fr_FR", and no
        // locales give an empty string.
        for (InputSubtype langType : langList) {
            if (langType == null || langType.locale == null) continue;
            joinedList.append(langType.locale).append(",");
        }
        if (joinedList.length() > 1) {
            joinedList.deleteCharAt(joinedList.length() - 1);
        }
        InputSubtype inputSubtype = mSubtypeSwitcher.getCurrentSubtype();
        String thresholdKey = "auto_correction_threshold";
        String defaultThresholdValue = ContextHolder.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest);
        String thresholdValue = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().getContext()).getString(thresholdKey, defaultThresholdValue);
        String[] thresholdValues = new String[]{"off", "modest", "aggressive", "very_aggressive"};
        // The stored preference must be an index string from 0 to 3, defaulting to the modest
        // index resource; e.g. "2" maps to "aggressive".
        thresholdValue = thresholdValues[Integer.valueOf(thresholdValue)];
        JSONObject jsonObject = new JSONObject();
        try {
            // The threshold is recorded under key "all", giving e.g. {"all":"modest"}; a failure
            // is reported and the object stays empty.
            jsonObject.put("all", thresholdValue);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        String joinedLangList = joinedList.toString();
        String autoCorrection = jsonObject.toString();
        StatsLogger.EventExtra extra = new StatsLogger.EventExtra();
        extra.bundle.putString("kb_lang", inputSubtype.locale);
        extra.bundle.putString("theme_name", purchaseFlag);
        extra.bundle.putString("launch_type", "keyboard");
        // language_number counts every active entry, including ones left out of language_added for
        // a missing locale.
        extra.bundle.putString("language_number", String.valueOf(langList.size()));
        extra.bundle.putString("language_added", joinedLangList);
        extra.bundle.putString("auto_correction", autoCorrection);
        EventLogger.send(extra);
    }

    /**
     * Switches to keyboard element 6, built around the given key, and remembers the element shown
     * before so clearPendingKey can return to it.
     */
    public void setPendingAction(Key keyState) {
        KeyboardSwitchController controller = this.keyboardController;
        controller.currentKey = keyState;
        Keyboard keyboard = controller.keyboardView.getKeyboard();
        KeyboardInfo info;
        // remember the current keyboard so it can be restored afterwards
        if (keyboard != null && (info = keyboard.info) != null) {
            int elementId = info.elementId;
            // When element 6 is already showing, the earlier saved id is kept rather than
            // overwritten with 6, so repeated calls still return to the original keyboard. With no
            // keyboard or no info, -1 marks that there is nothing to restore.
            if (elementId != 6) {
                controller.pendingIndex = elementId;
            }
        } else {
            controller.pendingIndex = -1;
        }
        controller.switchKeyboard(controller.keyboardSession.keyboardSet.createKeyboard(6, controller.currentKey));
    }

    /**
     * Replaces the top container's content, or just empties it when view is null. The keyboard
     * container is resized to strip height plus keyboard height plus offset, e.g. 40 + 250 + 60
     * gives 350 pixels. The offset is also kept in the shared static KeyboardUtils.extraOffset.
     */
    public void setTopContent(View view, int offset) {

        topContainer.removeAllViews();

        if (view != null) {
            topContainer.addView(view);
        }

        Context context = KeyboardUtils.getContext();

        int stripHeight = SuggestionViews.getStripHeight(context);
        int keyboardHeight = KeyboardPrefs.getKeyboardHeight(context);
        int containerHeight = stripHeight + keyboardHeight;

        KeyboardUtils.extraOffset = offset;
        View container = KeyboardUtils.getKeyboardContainer();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();

        params.height = containerHeight + KeyboardUtils.extraOffset;

        container.setLayoutParams(params);
    }

    public void refreshKeyboard() {

        // Both bars are created together, so checking one is enough; they are hidden whenever the
        // keyboard is refreshed.
        if (oneHandLeft != null) {
            oneHandLeft.setVisibility(View.GONE);
            oneHandRight.setVisibility(View.GONE);
        }

        // In this branch the three shared containers are set back to full width, undoing the
        // one-hand width from showOneHandMode; it is skipped when any container is missing.
        if (!com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()) {
            View container = KeyboardUtils.getKeyboardContainer();
            View parent = KeyboardUtils.getFloatContainer();
            View extra = KeyboardUtils.getPopContainer();
            if (container != null && parent != null && extra != null) {
                RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                RelativeLayout.LayoutParams extraParams = (RelativeLayout.LayoutParams) extra.getLayoutParams();
                containerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                parentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                extraParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                container.setLayoutParams(containerParams);
                parent.setLayoutParams(parentParams);
                extra.setLayoutParams(extraParams);
            }
        }

        // The keyboard is then rebuilt for the current editor without a pending animation, and the
        // language notifier is shown.
        applySubtypeSettings(InputSession.instance.getEditorInfo(), false);

        LanguageNotifier.show();
    }

    /**
     * Puts the keyboard into one-hand mode. The side bars are inflated once, placed at the left
     * and right edges at the one_hand_bar width, and the function strip and keyboard are
     * constrained between them. The three shared containers are then narrowed to the one-hand
     * offset and pushed to one side, and the keyboard is rebuilt.
     */
    public void showOneHandMode() {
        if (oneHandLeft == null) {
            Context context = KeyboardUtils.getContext();
            int padding = context.getResources().getDimensionPixelSize(R.dimen.one_hand_bar);

            oneHandLeft = LayoutInflater.from(context).inflate(R.layout.layout_one_hand_left, rootView, false);
            oneHandRight = LayoutInflater.from(context).inflate(R.layout.layout_one_hand_right, rootView, false);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(padding, RelativeLayout.LayoutParams.MATCH_PARENT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rootView.addView(oneHandLeft, leftParams);

            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(padding, RelativeLayout.LayoutParams.MATCH_PARENT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rootView.addView(oneHandRight, rightParams);

            RelativeLayout.LayoutParams lpFunctionStrip = (RelativeLayout.LayoutParams) functionStrip.getLayoutParams();
            lpFunctionStrip.addRule(RelativeLayout.RIGHT_OF, R.id.one_hand_left);
            lpFunctionStrip.addRule(RelativeLayout.LEFT_OF, R.id.one_hand_right);
            functionStrip.setLayoutParams(lpFunctionStrip);

            RelativeLayout.LayoutParams lpKeyboard = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
            lpKeyboard.addRule(RelativeLayout.RIGHT_OF, R.id.one_hand_left);
            lpKeyboard.addRule(RelativeLayout.LEFT_OF, R.id.one_hand_right);
            keyboardView.setLayoutParams(lpKeyboard);

            // The holder wires both bars to OneHandController entries keyed by their view ids,
            // with this module as listener.
            EntryViewHolder oneHandController = new EntryViewHolder(rootView);
            oneHandController.addEntry(R.id.one_hand_left, new OneHandController());
            oneHandController.addEntry(R.id.one_hand_right, new OneHandController());
            oneHandController.setListener(this);
        }

        View container = KeyboardUtils.getKeyboardContainer();
        View parent = KeyboardUtils.getFloatContainer();
        View extra = KeyboardUtils.getPopContainer();

        // The containers are resized only when all three exist; the keyboard is rebuilt either
        // way.
        if (container != null && parent != null && extra != null) {
            int width = KeyboardUtils.getOneHandOffset();
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            RelativeLayout.LayoutParams extraParams = (RelativeLayout.LayoutParams) extra.getLayoutParams();
            parentParams.width = width;
            containerParams.width = width;
            extraParams.width = width;

            // Mode 1, the default, shows the right bar and aligns the containers left; any other
            // value mirrors this.
            int mode = PreferenceUtils2.getInt("pref_setting_one_hand_option", 1);

            if (mode == 1) {
                oneHandLeft.setVisibility(View.GONE);
                oneHandRight.setVisibility(View.VISIBLE);
            } else {
                oneHandLeft.setVisibility(View.VISIBLE);
                oneHandRight.setVisibility(View.GONE);
            }
            applyHandPosition(containerParams, mode);

            applyHandPosition(parentParams, mode);
            applyHandPosition(extraParams, mode);

            container.setLayoutParams(containerParams);
            parent.setLayoutParams(parentParams);
        }

        applySubtypeSettings(InputSession.instance.getEditorInfo(), false);
        LanguageNotifier.show();
        com.mbridge.msdk.video.bt.a.d.postEvent(6, null, EventBus.getDefault());
    }

    /**
     * Aligns params to the left edge for mode 1 and to the right edge otherwise. Passing 0 as the
     * anchor clears the opposite rule, so both edge rules are never set at once, which would
     * stretch the view across the parent.
     */
    public static void applyHandPosition(RelativeLayout.LayoutParams params, int mode) {
        if (mode == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        }
    }
}
