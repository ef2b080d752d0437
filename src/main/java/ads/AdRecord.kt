package ads

import app.ads5.Ad2

/** A loaded ad with its load time, known here as AdRecord. */
typealias AdRecord = Ad2
