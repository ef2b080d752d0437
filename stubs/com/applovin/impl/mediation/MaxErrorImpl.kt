// Stand-in for the AppLovin SDK's error object (com.applovin.impl.mediation.MaxErrorImpl, an ad
// service not rebuilt here): a code and a message.
package com.applovin.impl.mediation

import com.applovin.mediation.MaxError

class MaxErrorImpl(override val code: Int, override val message: String?) : MaxError
