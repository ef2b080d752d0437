package com.applovin.adview;

/** Stand-in for the AppLovin SDK's AppLovinFullscreenAdViewObserver (an ad service, not rebuilt here): the observer that a full-screen ad view is handed with; the app only passes it on. */
public class AppLovinFullscreenAdViewObserver {
}
