package com.applovin.impl.mediation.debugger.ui.d;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): a row of the mediation debugger's list. */
public class c_2 {
}
