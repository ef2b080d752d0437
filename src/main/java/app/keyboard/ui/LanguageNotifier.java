/*
 * Decides whether to show a strip above the input panel that suggests adding keyboard languages,
 * and builds and shows it. show walks a chain of checks: a remote setting, the device locale,
 * new-user state, the top page, saved preference counters, a region table and the user's active
 * and added languages. Once shown, the static shown flag makes later calls show the strip again
 * and count it again. A shared click handler closes the strip from any of its three buttons and
 * clears that flag.
 */
package app.keyboard.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.plugin.manager.App;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.DensityUtils;
import com.bralerix.utils.app.PreferenceUtils;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;
import app.ContextHolder;
import app.board.BoardType;
import app.board.module.KeyboardContainerModule;
import app.engine.PageNavigator;
import app.feature.FeatureConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 在输入面板顶部显示推荐添加语言的提示
 */
public class LanguageNotifier {
    /**
     * One listener serves all three buttons and tells them apart by view id.
     */
    public static final ClickHandler clickListener = new ClickHandler();
    /**
     * Stays true from the first display until a button is clicked, and lets show skip every check
     * while it is set.
     */
    public static boolean shown = false;

    public LanguageNotifier() {
    }

    /**
     * 显示一个指定语言地区的对话推荐框
     */
    public static void show() {
        KeyboardContainerModule stripView = KeyboardUtils.getModule(BoardType.BOARD_INPUT);
        if (stripView == null) {
            return;
        }
        boolean result = false;
        // Any value of this remote setting other than "0" enables the checks; with the default "0"
        // the strip appears only if it is already showing.
        boolean supported = !FeatureConfigManager.InstanceHolder.INSTANCE.getString("old_users_language_setting", "0").equals("0");
        if (supported) {
            // 不是美国区用户的情况
            Locale locale = Locale.getDefault();
            String localeString = locale.getLanguage() + "_" + locale.getCountry();
            // The device locale is joined as language_country, so a device set to English in the
            // United States gives "en_US", which passes regardless of case.
            if (!localeString.equalsIgnoreCase("en_US")) {
                result = false;
            } else {
                // 首次打开的新用户不显示多语言引导
                if (App.getInstance() != null && App.getInstance().isNewUserFirstOpen()) {
                    result = false;
                } else {
                    // 顶层页面不是输入面板则不显示
                    PageNavigator navigator = LatinIME.instance.viewController.getContainer(0);
                    if (navigator == null || navigator.getTopPage() == null || !navigator.getTopPage().getClass().getName().equals(KeyboardContainerModule.class.getName())) {
                        result = false;
                    } else {
                        // 是否点击了去添加语言,显示次数是否已达到2次
                        if (PreferenceUtils.getBoolean("notify_try_now", false)
                                || PreferenceUtils.getInt("notify_show_counts", 0) >= 2) {
                            result = false;
                        } else {
                            // 上次展示离现在是否没超过1天
                            long lastShowTime = PreferenceUtils.getLong("notify_last_show_time");
                            // A stored time of 0 means never shown; otherwise, for example, a
                            // display 10 hours ago is under the 86,400,000 ms of one day and
                            // blocks this one.
                            if (lastShowTime != 0 && System.currentTimeMillis() - lastShowTime < TimeUnit.DAYS.toMillis(1)) {
                                result = false;
                            } else {
                                result = true;
                                // 地区匹配
                                locale = Locale.getDefault();
                                localeString = locale.getLanguage() + "_" + locale.getCountry();
                                // The device locale string must have an entry in the region
                                // configuration, or nothing is shown.
                                Object recommend = SubtypeContainer.RegionLayout.findRegion(localeString, AppConstants.getRegionConfig());
                                if (recommend == null) {
                                    result = false;
                                } else {
                                    // 只有英语是唯一语言时才显示推荐
                                    boolean needShow = false;
                                    List<InputSubtype> ls = new ArrayList<>();
                                    //key 是locale
                                    Map<String, InputSubtype> allLanguageMap = new HashMap<>();
                                    // Custom subtypes are put after built-in ones, so for the same
                                    // locale the custom one wins.
                                    for (InputSubtype item: SubtypeContainer.getInstance().allSubtypes) {
                                        allLanguageMap.put(item.locale, item);
                                    }
                                    for (InputSubtype item: SubtypeContainer.getInstance().customSubtypes) {
                                        allLanguageMap.put(item.locale, item);
                                    }
                                    List<InputSubtype> usedOrderSubtypes = new ArrayList<>();
                                    if (SubtypeContainer.getInstance().activeSubtypes != null) {
                                        for (InputSubtype item: SubtypeContainer.getInstance().activeSubtypes) {
                                            usedOrderSubtypes.add(item);
                                            ls.add(item);
                                        }
                                    }
                                    // 当前打开过的输入语言
                                    Set<String> lastOpendLanguages = new HashSet<>();
                                    for (InputSubtype subtype: usedOrderSubtypes) {
                                        lastOpendLanguages.add(subtype.locale);
                                    }

                                    // 已添加的语言
                                    List<String> addedLanguages = SubtypeContainer.getInstance().addedLanguages;
                                    // Added languages whose locale is already active are skipped,
                                    // and locales with no known subtype are dropped, so ls holds
                                    // the active subtypes followed by the remaining added ones.
                                    for (String item: addedLanguages) {
                                        // 跳过已在活跃列表中的语言
                                        if (lastOpendLanguages.contains(item)) {
                                            continue;
                                        }
                                        InputSubtype subtype = allLanguageMap.get(item);
                                        if (subtype != null) {
                                            ls.add(subtype);
                                        }
                                    }
                                    // 只有一门语言，并且是英语才推荐
                                    if (ls.size() != 1) {
                                        needShow = false;
                                    } else {
                                        if (ls.get(0).locale.equals("en_US")) {
                                            needShow = true;
                                        } else {
                                            needShow = false;
                                        }
                                    }
                                    if (!needShow) {
                                        result = false;
                                    } else {
                                        // 推荐列表为空时不显示
                                        result = !SubtypeContainer.getInstance().getRecommendedSubtypes().isEmpty();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (result || shown) {
            shown = true;
            // The layout is inflated with no parent and handed to the input panel below as its top
            // content.
            View content = LayoutInflater.from(LatinIME.instance).inflate(R.layout.language_notify, null);
            content.findViewById(R.id.positive).setOnClickListener(clickListener);
            content.findViewById(R.id.negative).setOnClickListener(clickListener);
            content.findViewById(R.id.button_close).setOnClickListener(clickListener);
            TextView recommendText = content.findViewById(com.applovin.sdk.R.id.content);
            List<InputSubtype> recommendLanguages = SubtypeContainer.getInstance().getRecommendedSubtypes();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < recommendLanguages.size(); i++) {
                String current = recommendLanguages.get(i).locale;
                // The country part is cut off before the flag lookup: "fr_FR" becomes "fr", while
                // a locale with no underscore, or one starting with it, is used whole.
                int remove = current.indexOf("_");
                if (remove > 0) {
                    current = current.substring(0, remove);
                }
                String flagString = SubtypeContainer.RegionFlag.flagEmojis.get(current);
                if (flagString != null) {
                    sb.append(flagString);
                    sb.append(" ");
                }
                sb.append(recommendLanguages.get(i).getDisplayName());
                // A comma separator goes between entries but not after the last one.
                if (i != recommendLanguages.size() - 1) {
                    sb.append(", ");
                }
            }
            recommendText.setText(sb.toString());

            // 100 dp, converted to pixels for the current screen, is reserved as the height of the
            // top content.
            int spaceHeight = DensityUtils.dpToPx(LatinIME.instance, 100.0f);
            stripView.setTopContent(content, spaceHeight);

            // 增加显示次数
            int prevCount = PreferenceUtils.getInt("notify_show_counts", 0);
            Map<String, Object> param = new HashMap<>();
            param.put("notify_show_counts", prevCount + 1);
            param.put("notify_last_show_time", System.currentTimeMillis());
            AppStorage.putAll(param);
        }
    }

    static class ClickHandler implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            // Without an input panel the click does nothing, and the shown flag stays set.
            KeyboardContainerModule stripView = KeyboardUtils.getModule(BoardType.BOARD_INPUT);

            if (stripView == null) {
                return;
            }
            if (view.getId() == R.id.positive) {
                // 跳转引导添加语言
                Intent intent = new Intent();
                intent.setClass(ContextHolder.getInstance().getContext(), LanguageChooserActivity.class);
                // The new-task flag is set because the activity is started from a context outside
                // any activity stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextHolder.getInstance().getContext().startActivity(intent);
                // Saving this flag makes later calls to show fail their checks, though a strip
                // still showing stays up until it is closed.
                PreferenceUtils.putBoolean("notify_try_now", true);
            }
            // Every button, not only the positive one, removes the strip and clears the shown
            // flag.
            shown = false;
            stripView.setTopContent(null, 0);
        }
    }
}
