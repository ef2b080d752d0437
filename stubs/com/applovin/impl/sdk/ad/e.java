package com.applovin.impl.sdk.ad;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here) that no served package holds: an ad that the SDK's tasks handle. */
public class e {
}
