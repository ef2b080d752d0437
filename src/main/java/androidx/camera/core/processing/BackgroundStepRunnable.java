/*
 * Runs one of several unrelated, argument-free steps, chosen by the mode set at construction. Each
 * run reads only global singletons and static state, so the same instance can be run repeatedly.
 * Mode 0 does nothing, modes 1 to 7 each fire one step, and any other mode checks the current
 * input method.
 */
package androidx.camera.core.processing;

import android.view.inputmethod.InputMethodManager;

import ad.manager.AdManager;

import app.ContextHolder;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.vungle.ads.f;

import emoji.EmojiEggConfig;

import ime.InputMethodUtils;

import app.misc.CommonUtils;

import app.progress.AppContextHolder;

import startup.Startup;

public final class BackgroundStepRunnable implements Runnable {
    public final int mode;

    public BackgroundStepRunnable(int i) {
        this.mode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The surface processor's fallback step when it is already released: nothing runs.
                return;
            case 1:
                AdManager.INSTANCE.dispatchSdkInitialized();
                return;
            case 2: {
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            case 3:
                com.applovin.impl.sdk.utils.u_2.LE();
                return;
            case 4: {
                com.facebook.appevents.h.e_3 = null;
                String value = com.facebook.appevents.m_2.c;
                synchronized (com.facebook.appevents.m_2.e_3) {
                }
                com.facebook.appevents.h.a(com.facebook.appevents.o_2.TIMER);
                return;
            }
            case 5:
                f.b();
                return;
            case 6:
                Startup.run();
                return;
            // Enables first, then marks ready only if the feature check for
            // FBSDKFeatureIntegritySample under this application id passes, with false as the
            // fallback.
            case 7: {
                CommonUtils.INSTANCE.setEnabled(true);
                com.facebook.internal.e instance = com.facebook.internal.e.a;
                CommonUtils.INSTANCE.setReady(com.facebook.internal.e.b("FBSDKFeatureIntegritySample", AppContextHolder.getApplicationId(), false));
                return;
            }
            default:
                // Emoji preferences are reset only when this app's input method is not the current
                // one, and nothing changes while it is current. The service looked up under
                // "input_method" is cast to InputMethodManager.
                if (!InputMethodUtils.isImeCurrent(ContextHolder.getInstance().getContext(), (InputMethodManager) ContextHolder.getInstance().getContext().getSystemService("input_method"))) {
                    EmojiEggConfig.resetEmojiPrefs();
                    return;
                }
                return;
        }
    }
}
