package com.applovin.impl.mediation.debugger.b.a;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here) that no served package holds: an ad unit's waterfall as the mediation debugger shows it. */
public class a_2 {
}
