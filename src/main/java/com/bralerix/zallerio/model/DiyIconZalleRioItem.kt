/*
 * Pairs a nullable resource with a selection flag that equals ignores.
 */
package com.bralerix.zallerio.model

data class DiyIconZalleRioItem(val resource: ZalleRioResouce?) {
    var isSelect = false
}
