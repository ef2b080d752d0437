/*
 * Static helpers that reach the running input method service through its shared instance and view
 * controller to find panels, containers, views and sizes, to push or pop panels, to show toasts
 * and to react to a change of input language. Most lookups check the instance and controller for
 * null and return null, false or nothing when the keyboard is not up, but isTextInput,
 * shouldUseFloatMode, refreshBackground and onSubtypeChanged use the instance directly and need it
 * to exist. Panel routing goes by each board type's container index, 0 through 4, to one of the
 * controller's five page containers.
 */
package app.keyboard.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.Locale;
import java.util.Stack;

import app.ContextHolder;
import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import app.engine.PageNavigator;
import app.keyboard.host.KeyboardViewController;
import korean.KoreanComposer;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.subtype.AudioHapticManager;
import app.subtype.SubtypeSwitcher;
import app.sticker3.KeyboardFactory;
import app.system.events.DeviceConfigState;
import input.InputController;
import app.tracking.AdIdManager;
import app.tracking.KeyboardPrefs;
import input.InputTypeUtils;
import app.keyboard.support.LocaleUtils;
import com.bralerix.subtype.SubtypeContainer;
import com.bralerix.subtype.InputSubtype;
import gesture.KeyboardHost;
import plugin.PluginBase;
import com.bralerix.utils.app.ErrorReporter;

/**
 * 从LatinIME 获取并分发各个面板模块
 */
public class KeyboardUtils {
    /**
     * Extra pixels added to the bottom inset; starts at 0 and can be set by any caller.
     */
    public static int extraOffset = 0;
    /**
     * 分发移除模块
     * @param type 模块类型
     */
    public static void dispatch(BoardType type) {
        // Only a panel that exists and reports itself available is popped; otherwise, or without a
        // service or controller, nothing happens.
        PluginBase module = getModule(type);
        if (module == null || !module.isAvailable()) {
            return;
        }
        if (LatinIME.instance == null) {
            return;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;

        if (manager == null
                || manager.mainContainer == null) {
            return;
        }
        // Index 0 main, 1 secondary, 2 extra, 3 pop, 4 float; any other index pops nothing, and
        // only the main container is null-checked.
        switch (type.containerIndex) {
            case 0:
                manager.mainContainer.popPage(type);
                return;
            case 1:
                manager.secondaryContainer.popPage(type);
                return;
            case 2:
                manager.extraContainer.popPage(type);
                return;
            case 3:
                manager.popContainer.popPage(type);
                return;
            case 4:
                manager.floatContainer.popPage(type);
        }
    }

    /**
     * Returns null until the service, its view controller and the root view all exist.
     */
    public static RelativeLayout getFloatContainer() {
        if (LatinIME.instance == null) {
            return null;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null || manager.rootView == null) {
            return null;
        }
        InputRootView rootView = manager.rootView;
        return rootView.getFloatContainer();
    }

    public static RelativeLayout getFloatTouchBarContainer() {
        if (LatinIME.instance == null) {
            return null;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null || manager.rootView == null) {
            return null;
        }
        InputRootView rootView = manager.rootView;
        return rootView.getFloatModeTouchBarContainer();
    }

    /**
     * The strip height is computed with the themed context when one exists.
     */
    public static int getNavigationBarHeight() {
        return SuggestionViews.getStripHeight(getContext());
    }

    /**
     * 获取键盘容器
     */
    public static RelativeLayout getKeyboardContainer() {
        if (LatinIME.instance == null) {
            return null;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null || manager.rootView == null) {
            return null;
        }
        InputRootView rootView = manager.rootView;
        return rootView.getKeyboardContainer();
    }

    /**
     * 键盘高度加上条高度与额外偏移
     */
    public static int getBottomInset() {
        // Worked example: keyboard height 600, strip height 120 and extra offset 0 give an inset
        // of 720 pixels.
        Context context = getContext();
        int stripHeight = SuggestionViews.getStripHeight(context);
        return KeyboardPrefs.getKeyboardHeight(context) + stripHeight + extraOffset;
    }

    /**
     * 获取键盘布局
     * @return KeyboardHost
     */
    static public KeyboardHost getKeyboardLayout() {
        // Returns the input panel's suggestion controller, or null when the service, controller or
        // input panel is missing.
        if (LatinIME.instance == null) {
            return null;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null) {
            return null;
        }
        KeyboardContainerModule stripView = manager.getPanel(BoardType.BOARD_INPUT);
        if (stripView != null) {
            return stripView.suggestionController;
        } else {
            return null;
        }
    }

    /**
     * Returns the input panel's keyboard view under the same null rules as the layout lookup.
     */
    static public KeyboardView getKeyboardView() {
        if (LatinIME.instance == null) {
            return null;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null) {
            return null;
        }
        KeyboardContainerModule stripView = manager.getPanel(BoardType.BOARD_INPUT);
        if (stripView != null) {
            return stripView.keyboardView;
        } else {
            return null;
        }
    }

    /**
     * 键盘总宽度，单手模式时加上单手条宽度
     */
    public static int getOneHandOffset() {
        // Worked example: a saved width of 1080 with a 60-pixel one-hand bar gives 1140 in
        // one-hand mode and 1080 otherwise.
        Context context = getContext();
        int keyboardWidth = KeyboardPrefs.getKeyboardWidth(context, context.getResources());
        //单手模式
        if (KeyboardPrefs.isOneHandMode()) {
            int delWith = context.getResources().getDimensionPixelOffset(R.dimen.one_hand_bar);
            keyboardWidth += delWith;
        }
        int realKeyboardWidth = keyboardWidth;
        return realKeyboardWidth;
    }

    /**
     * The result type is taken from the caller's assignment, so the caller must ask for the type
     * that the panel for this board type really has.
     */
    public static <T extends PluginBase> T getModule(BoardType type) {
        if (LatinIME.instance == null) {
            return null;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null) {
            return null;
        }
        return manager.getPanel(type);
    }

    public static RelativeLayout getPopContainer() {
        if (LatinIME.instance == null) {
            return null;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null || manager.rootView == null) {
            return null;
        }
        InputRootView rootView = manager.rootView;
        return rootView.getPopContainer();
    }

    /**
     * Prefers the controller's themed context so resources follow the keyboard theme, and falls
     * back to the app-wide context before the service or theme wrapper exists.
     */
    public static Context getContext() {
        if (LatinIME.instance == null) {
            return  ContextHolder.getInstance().getContext();
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null || manager.themeWrapper == null) {
            return  ContextHolder.getInstance().getContext();
        }
        return  manager.themeWrapper;
    }

    /**
     * 二级容器为空且主容器顶层是输入面板时返回 true
     */
    public static boolean isBoardShown() {
        // Any page on the secondary container's stack sets visible and the method ends with false;
        // only with that stack empty or absent is the main container's top page compared by class
        // name with the input panel.
        boolean visible = false;
        if (LatinIME.instance != null) {
            KeyboardViewController manager = LatinIME.instance.viewController;
            if (manager != null) {
                PageNavigator navigator = manager.getContainer(1);
                if (navigator != null && !((Stack) (navigator.mStack)).isEmpty()) {
                    visible = true;
                }
            }
        }
        if (!visible) {
            if (LatinIME.instance == null) {
                return false;
            }
            KeyboardViewController manager = LatinIME.instance.viewController;
            if (manager == null) {
                return false;
            }
            PageNavigator navigator = manager.getContainer(0);
            if (navigator == null) {
                return false;
            }
            PluginBase page = navigator.getTopPage();
            if (page != null) {
                return page.getClass().getName().equals(KeyboardContainerModule.class.getName());
            }
        }
        return false;
    }

    /**
     * 当前输入语言名是否以给定字符串开头
     */
    public static boolean startsWithLocale(String  language) {
        // The display name of the current subtype locale is resolved with app-wide resources; a
        // null name gives false and the prefix test is case-sensitive.
        Locale subtypeLocale = SubtypeSwitcher.INSTANCE.getLocale();
        String displayLanguageName = LocaleUtils.getLocaleDisplayString(ContextHolder.getInstance().getContext().getResources(), subtypeLocale);
        if (displayLanguageName != null && displayLanguageName.startsWith(language)) {
            return true;
        }

        return false;
    }

    /**
     * 当前输入语言名是否与给定字符串相同
     */
    public static boolean equalsLocale(String  language) {
        // Same lookup as the prefix test, but the whole display name must match exactly.
        Locale subtypeLocale = SubtypeSwitcher.INSTANCE.getLocale();
        String displayLanguageName = LocaleUtils.getLocaleDisplayString(ContextHolder.getInstance().getContext().getResources(), subtypeLocale);
        if (displayLanguageName != null && displayLanguageName.equals(language)) {
            return true;
        }
        return false;
    }

    public static boolean isModuleActive(BoardType type) {
        PluginBase module = getModule(type);
        if (module == null || !module.isAvailable()) {
            return false;
        }
        return true;
    }

    public static boolean isTextInput() {
        // Tests bits of the editor's input type: a value of 2 or 3 passes the first test, 4 passes
        // the last, and 1 passes none; a null editor info gives false.
        EditorInfo editorInfo = LatinIME.instance.getCurrentInputEditorInfo();
        if (editorInfo == null) {
            return false;
        }
        if ((editorInfo.inputType & 2) == 2) {
            return true;
        } else if ((editorInfo.inputType & 3) == 3) {
            return true;
        } else {
            return (editorInfo.inputType & 4) == 4;
        }
    }

    /**
     * 显示字符串资源对应的toast
     */
    static public void showToastRes(int res) {
        // The string is resolved with the app-wide context, not the themed one.
        Context context = ContextHolder.getInstance().getContext();
        String message = context.getString(res);
        showToast(message);
    }

    static public void showToast(String message) {
        // Shows nothing until the service and its controller exist; the toast itself uses the
        // app-wide context and the short duration.
        if (LatinIME.instance == null) {
            return;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager != null) {
            Context context = ContextHolder.getInstance().getContext();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分发打开模块
     */
    static public void dispatchIntent(BoardType type, Intent intent) {
        // Works opposite to dispatch: a panel that already exists and is available is not pushed
        // again, so only a missing or unavailable panel is opened.
        PluginBase module = getModule(type);
        if (module != null && module.isAvailable()) {
            return;
        }
        if (LatinIME.instance == null) {
            return;
        }
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager == null || manager.mainContainer == null) {
            return;
        }
        if (manager.rootView != null) {
            // Key previews still on screen are cleared before the new page is pushed.
            KeyboardView keyboardView = KeyboardUtils.getKeyboardView();
            if (keyboardView != null && keyboardView.keyPreviewController != null) {
                keyboardView.keyPreviewController.clearPreviews();
            }
        }

        // Same index-to-container mapping as dispatch; unknown indexes push nothing.
        switch (type.containerIndex) {
                case 0:manager.mainContainer.pushPage(type, intent);
                    break;
                    case 1: manager.secondaryContainer.pushPage(type, intent);
                        break;
                    case 2: manager.extraContainer.pushPage(type, intent);
                        break;
                    case 3:  manager.popContainer.pushPage(type, intent);
                        break;
                    case 4:  manager.floatContainer.pushPage(type, intent);
                        break;
                    default:
                        break;
        }
    }

    /**
     * 输入类型匹配且未开启数字键时使用悬浮模式
     */
    static public boolean shouldUseFloatMode() {
        // Needs the service and its current editor info to be non-null; float mode is chosen only
        // for a number input type when the number key setting is off.
        boolean floatMode = InputTypeUtils.isNumberInputType(LatinIME.instance.getCurrentInputEditorInfo().inputType) &&
                KeyboardPrefs.hasNumberKey(ContextHolder.getInstance().getContext()) == false;
        return floatMode;
    }

    /**
     * 刷新键盘背景
     */
    static public void refreshBackground() {
        // The background height is reset before the drawable is set again, so the view is resized
        // first.
        KeyboardViewController manager = LatinIME.instance.viewController;
        if (manager != null) {
            InputRootView rootView = manager.rootView;
            if (rootView != null) {
                if (rootView.backgroundView != null) {
                    rootView.backgroundView.resetBackgroundHeight();
                }
                if (manager.rootView.backgroundView != null) {
                    manager.rootView.backgroundView.getBackgroundView().setBackground(manager.rootView.backgroundView.backgroundDrawable);
                }
            }
        }
    }

    /**
     * Statistics upload is not part of this build; the callers' events end here.
     */
    static public void reportStats() {
    }

    /**
     * 输入语言切换后的处理
     */
    static public void onSubtypeChanged(InputSubtype newSubtype) {
        // 韩语输入时清空组合缓冲
        if (KeyboardUtils.startsWithLocale(Locale.KOREAN.getLanguage())) {
            // The composing state and buffered text are cleared so no half-built syllable carries
            // over into the new language.
            KoreanComposer buffer = KoreanComposer.getInstance();
            buffer.clearState();
            buffer.composing.setLength(0);
        }

        SubtypeSwitcher switcher = SubtypeSwitcher.INSTANCE;
        // The switcher is updated only when its resources, the new subtype and the input method
        // manager all exist; otherwise an exception naming which of the three were null is
        // reported and the method goes on with the rest of its steps.
        if (switcher.resources != null && newSubtype != null && switcher.subtypeRegistry.richInputMethodManager != null) {
            switcher.onSubtypeChanged();
        } else {
            ErrorReporter.report(new Exception(new StringBuilder("LatinIME onCreate SubtypeSwitcher onSubtypeChanged null, mResources == null?")
                    .append(switcher.resources == null).append(" newSubtype == null?").append(newSubtype == null)
                    .append(" mRichImm == null?").append(switcher.subtypeRegistry.richInputMethodManager == null).toString()));
        }
        // Editor info is read before the input panel is reconfigured below and passed to it.
        EditorInfo currentEditorInfo = LatinIME.instance.getCurrentInputEditorInfo();
        Locale locale = switcher.getLocale();
        // The settings cache is reset and sounds reloaded so values tied to the new language are
        // read fresh.
        KeyboardPrefs settings = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        settings.resetCache();
        AudioHapticManager.getInstance().preloadSounds();
        String nowName = LocaleUtils.getLocaleDisplayString(LatinIME.instance.getResources(), locale);
        DeviceConfigState state = DeviceConfigState.instance;
        // The cached display name guards the engine: its locale changes only when the display name
        // of the new locale differs from the stored one.
        if (!state.name.equals(nowName)) {
            state.name = LocaleUtils.getLocaleDisplayString(LatinIME.instance.getResources(), locale);
            InputController.DEFAULT.engine
                    .setLocale(locale);
        }

        // Subtype settings are applied to the input panel for the current editor, then any pending
        // key is cleared.
        KeyboardContainerModule container = KeyboardUtils.getModule(BoardType.BOARD_INPUT);
        if (container != null) {
            container.applySubtypeSettings(currentEditorInfo, false);
            container.clearPendingKey();
        }

        // The panel is fetched again to read its keyboard definition; any layout other than the
        // standard qwerty one, or no definition at all, turns the landscape separate setting off.
        container = KeyboardUtils.getModule(BoardType.BOARD_INPUT);
        KeyboardFactory.Definition keyboard = null;
        if (container != null) {
            keyboard = container.keyboardSet.definition;
        }
        if (keyboard == null || keyboard.xmlId != R.xml.kbd_qwerty) {
            settings.setLandSeparate(false);
        }

        // Locale of the current subtype, or an empty string when there is none.
        InputSubtype currentSubtype = SubtypeContainer.getInstance().getCurrentSubtype();
        String localString = "";
        if (currentSubtype != null) {
            localString = currentSubtype.locale;
        }
        boolean inBlocklist = ((AdIdManager) ServiceManager.get(ServiceType.SERVICE_LOG)).isInBlocklist("dynamic_key");
        if (inBlocklist) {
            TextUtils.equals("en_US", localString);
        }
    }
}
