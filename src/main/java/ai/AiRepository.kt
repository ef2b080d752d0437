/*
 * Builds the list of picture-to-picture AI features for the DIY background screen from the remote
 * feature list. Only items of type "2" are kept. Missing strings become empty, and items the
 * feature type reports as unsupported are dropped.
 */
package ai

import ai.remote.AiRemoteDataSource
import com.bralerix.data.ai.data.AiPicToPicFeatureItem

object AiRepository {
    suspend fun getDiyBgAiFeatureList(): ArrayList<AiPicToPicFeatureItem> {
        val featureTypeList = ArrayList<AiPicToPicFeatureItem>()
        val list = AiRemoteDataSource.getAiFeatureList()
        for (item in list) {
            // Only type "2" items are used here, and the others are ignored.
            if (item.type == "2") {
                with(item) {
                    // The style is passed as both the first and third argument. The group maps "1"
                    // to 1, "2" to 2 and any other value, null included, to -1, and
                    // isFaceRecognition 0 becomes false.
                    val featureType = AiPicToPicFeatureItem(
                        style ?: "",
                        stylePreview ?: "",
                        style ?: "",
                        styleDescription ?: "",
                        when (group) {
                            "1" -> 1
                            "2" -> 2
                            else -> -1
                        },
                        isFaceRecognition != 0
                    )
                    if (featureType.isSupportFeature()) {
                        featureTypeList.add(featureType)
                    }
                }
            }
        }
        return featureTypeList
    }
}
