// Stand-in for the Vungle SDK's placement model (com.vungle.ads.internal.model.Placement): the ad
// service is not rebuilt, so it names the placement only.
package com.vungle.ads.internal.model

class Placement(@JvmField val referenceId: String? = null)
