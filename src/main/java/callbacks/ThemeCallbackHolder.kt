package callbacks

import app.theme.resources.ColorResourceReader

/** Holds the color reader of one theme's resource set, for the theme's loaders to read colors through. */
class ThemeCallbackHolder(@JvmField val colorReader: ColorResourceReader)
