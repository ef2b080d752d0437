package com.applovin.impl.mediation.debugger.ui.d;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): a position in the mediation debugger's list. */
public class a_2 {
}
