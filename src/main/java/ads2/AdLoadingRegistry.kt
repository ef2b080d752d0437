/*
 * Holds the ad unit ids that AdBase has marked as currently loading.
 */
package ads2

import androidx.collection.ArraySet

object AdLoadingRegistry {
    val loadingIds: ArraySet<String> = ArraySet()
}
