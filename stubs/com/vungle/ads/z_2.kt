// Stand-in for an internal class of the Vungle SDK (com.vungle.ads.z_2, which no served package
// holds): what an ad's posted tasks are handed along with the ad.
package com.vungle.ads

class z_2
