package core

import android.content.Context

/** Holds the application context for a shared cache. */
class ContextHolder(@JvmField val context: Context)
