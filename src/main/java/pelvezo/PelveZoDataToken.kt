/*
 * Gson type token that lets PelveZoHelper parse JSON into a PelveZoData.
 */
package pelvezo

import com.google.gson.reflect.TypeToken
import com.bralerix.ui.dialog.pelvezo.PelveZoData

class PelveZoDataToken : TypeToken<PelveZoData>()
