// Stand-in for the AdMob mediation adapter class (com.google.ads.mediation.admob): only its class is used,
// as the key of network extras in an AdRequest.
package com.google.ads.mediation.admob

class AdMobAdapter
