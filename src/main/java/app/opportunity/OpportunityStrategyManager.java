/*
 * Keeps one lazily created manager that holds the current AdSlot strategy and rebuilds it from a
 * feature config value. refresh first calls applyStrategy, which compares the configured interval
 * value with the one last saved in preferences and builds a new strategy object when they differ
 * or none exists yet. refresh then destroys the slot and sets its data according to whether it can
 * show.
 */
package app.opportunity;

import app.ContextHolder;
import app.feature.FeatureConfigManager;
import app.reminder.AlwaysShownStrategy;
import app.reminder.AppearOnceStrategy;
import app.reminder.TwoTimesStrategy;

import com.bralerix.utils.app.PreferenceUtils2;

import ad.manager.AdSlot;

import java.util.concurrent.ExecutorService;

public final class OpportunityStrategyManager {

    public static OpportunityStrategyManager instance;
    public AdSlot adSlot;

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static OpportunityStrategyManager getInstance() {
        if (instance == null) {
            synchronized (OpportunityStrategyManager.class) {
                if (instance == null) {
                    instance = new OpportunityStrategyManager();
                }
            }
        }
        return instance;
    }

    public final void refresh() {
        ContextHolder.getInstance().getContext();
        applyStrategy();
        if (adSlot == null) {
            return;
        }
        adSlot.destroy();
        // After destroy, data is set to the literal "clothes" only when the slot reports it can
        // show, and cleared otherwise.
        if (adSlot.canShow()) {
            adSlot.data = "clothes";
        } else {
            adSlot.data = null;
        }
    }

    /**
     * 应用服务的广告策略
     */
    public final void applyStrategy() {
        ExecutorService executor = FeatureConfigManager.executor;
        // Both lookups fall back to "2", so a first run with no stored value and no config counts
        // as unchanged; the strategy is still built then, because adSlot is null.
        String curConfig = FeatureConfigManager.InstanceHolder.INSTANCE.getString("k_t_m_c_a_interval", "2");
        String lastConfig = PreferenceUtils2.getString("opportunity_feature_config", "2");
        // Rebuild the strategy only when the configured value changed or no strategy exists yet
        if (!curConfig.equals(lastConfig) || adSlot == null) {
            // The outgoing slot has load() called on it before it is replaced.
            if (adSlot != null) {
                adSlot.load();
            }
            switch (curConfig) {
                case "0":
                    adSlot = new AppearOnceStrategy(1);
                    break;
                case "1":
                    adSlot = new TwoTimesStrategy(1);
                    break;
                case "2":
                // Any value other than "0" and "1", including "2", gets the always-shown strategy;
                // each strategy is constructed with 1.
                default:
                    adSlot = new AlwaysShownStrategy(1);
            }
        }
        // Saved on every call, even when nothing was rebuilt, so the next call compares against
        // this value.
        PreferenceUtils2.putString("opportunity_feature_config", curConfig);
    }
}
