/*
 * Gson exclusion strategy that drops every field carrying the Exclude annotation and never skips a
 * whole class.
 */
package app.settings

import annotations.Exclude
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class AnnotationExclusion : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.getAnnotation(Exclude::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
