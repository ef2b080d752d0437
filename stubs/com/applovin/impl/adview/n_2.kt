// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.adview.n_2, an ad service
// not rebuilt here): the full-screen ad's view, which a presenter step is handed.
package com.applovin.impl.adview

class n_2
