package com.applovin.impl.mediation.debugger.ui.d;

/** Stand-in for an internal class of the AppLovin SDK (an ad service, not rebuilt here): a position in the mediation debugger's list, its section and its row. */
public class a_2 {
    public final int section;
    public final int row;

    public a_2(int section, int row) {
        this.section = section;
        this.row = row;
    }
}
