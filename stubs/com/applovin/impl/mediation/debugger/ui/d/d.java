package com.applovin.impl.mediation.debugger.ui.d;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): the members the app calls, each a step the SDK takes for its own ads, which this stand-in has none of. */
public class d {
    /** Refreshes the debugger list; the stand-in lists nothing. */
    public void notifyDataSetChanged() {
    }

    /** Told of a click on a row of the list. */
    public interface a_2 {
        void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 position, c_2 item);
    }
}
