package app.soundlist

import app.ads5.ViewAd

/** A loaded list ad and the row it fills, as the sound list's ad queue hands it out. */
typealias AdBaseModel = Pair<Int, ViewAd>
