/*
 * Decides from EventSamplingConfig whether an event id is sampled, and reports once when the daily
 * word or event total reaches its threshold. reportOverflow sets a stored flag before reporting,
 * so later calls for that type return early while the flag reads true.
 */
package app.analytics;

import analytics.settings.EventSamplingConfig;
import analytics.settings.WordConfig;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.d;
import app.agent.AgentCore;
import app.agent2.AgentUtils;

import java.util.Random;

/**
 * Event sampling decisions and daily overflow reporting.
 */
public class EventReporter {

    /**
     * Ids without a configured rate are always sampled; excluded ids (outOids) are refused only while
     * inOids is empty.
     */
    public static boolean shouldSample(String oid) {
        EventSamplingConfig config = EventSamplingConfig.instance;
        if (config.inOids.isEmpty()) {
            if (config.outOids.contains(oid)) {
                return false;
            }
            if (!config.samplingRatios.containsKey(oid)) {
                return true;
            }
        } else if (!config.samplingRatios.containsKey(oid)) {
            return true;
        }
        // Sample rate is given per mille
        int rate = (Integer) config.samplingRatios.get(oid);
        // Rates outside 0..1000 refuse the id. Otherwise nextInt(1000) < rate passes rate out of
        // every 1000 draws on average: 250 samples about a quarter, 0 never, and 1000 always.
        if (rate < 0 || rate > 1000) {
            return false;
        }
        Random random = new Random();
        return random.nextInt(1000) < rate;
    }

    /**
     * For word or operate, it returns early if the flag is set or the day total is below the
     * threshold; otherwise it sets the flag and reports threshold=N with the type added. Any other
     * type skips these checks and reports on every call.
     */
    public static void reportOverflow(Context context, String type){
        String detail="";
        if(type.equals("word")){
            String OVER_FLOW = "DAY_WORD_OVER_FLOW";
            SharedPreferences preferences = AgentCore.appContext.getSharedPreferences("META_INFO", 0);
            boolean overFull;
            try{
                // A read that throws, such as a non-boolean stored under this key, counts as not
                // yet overflowed.
                overFull = preferences.getBoolean(OVER_FLOW, false);
            }catch (Exception e){
                overFull = false;
            }
            if(overFull){
                return;
            }else {
                int dayWord = AgentUtils.getIntPref(AgentCore.appContext, "DAY_WORD_DATA_TOTAL");
                WordConfig config =  WordConfig.instance;
                if(dayWord>=config.threshold){
                    AgentUtils.setBooleanPref(context,"DAY_WORD_OVER_FLOW",true);
                    detail = "threshold="+config.threshold;
                }else {
                    return;
                }
            }
        }else if(type.equals("operate")){
            String OVER_FLOW = "DAY_EVENT_OVER_FLOW";
            SharedPreferences preferences = AgentCore.appContext.getSharedPreferences("META_INFO", 0);
            boolean overFull;
            try{
                overFull = preferences.getBoolean(OVER_FLOW, false);
            }catch (Exception e){
                overFull = false;
            }
            if(overFull){
                return;
            }else {
                int dayEvent = AgentUtils.getIntPref(AgentCore.appContext, "DAY_EVENT_DATA_TOTAL");
                EventSamplingConfig config =  EventSamplingConfig.instance;
                if(dayEvent>=config.sizeThreshold){
                    AgentUtils.setBooleanPref(context,"DAY_EVENT_OVER_FLOW",true);
                    detail = "threshold="+config.sizeThreshold;
                }else {
                    return;
                }
            }
        }
        detail = d.l(detail,"up_sdk_type=", type);
        Analytics analytics = Analytics.getInstance(context);
        try {
            // The hash of the detail text is the second argument; reporting failures are printed
            // and swallowed.
            analytics.reportError(detail,""+detail.hashCode());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
