package com.applovin.mediation;

import android.app.Activity;

/** Stand-in for the AppLovin SDK's mediation debugger screen of an ad unit's waterfall keywords (an ad service, not rebuilt here): a plain screen. */
public class MaxDebuggerWaterfallKeywordsActivity extends Activity {
}
