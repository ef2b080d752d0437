// Stand-in for AppLovin MAX's adapter parameters (com.applovin.mediation.adapter.parameters): the ad
// unit an adapter is asked to load.
package com.applovin.mediation.adapter.parameters

interface MaxAdapterResponseParameters {
    val adUnitId: String
}
