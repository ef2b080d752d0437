/*
 * Lets a stream be told which request its next bytes belong to.
 */
package app.progress

import com.facebook.GraphRequest

interface RequestProgressListener {
    fun setCurrentRequest(request: GraphRequest?)
}
