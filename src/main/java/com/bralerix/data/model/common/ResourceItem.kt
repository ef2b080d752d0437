package com.bralerix.data.model.common

import androidx.annotation.Keep
import com.bralerix.data.model.dataset.ResourceAuthor
import com.kika.kikaguide.moduleBussiness.Lock

/** One theme resource as the resource API sends it. */
@Keep
data class ResourceItem(
    val key: String?,
    val title: String?,
    val pkgName: String?,
    val author: ResourceAuthor?,
    val themeContent: ThemeContent?,
    val lock: Lock?,
)
