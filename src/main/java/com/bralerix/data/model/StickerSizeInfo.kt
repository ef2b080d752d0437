package com.bralerix.data.model

/*
 *描述： 贴纸资源大小信息：宽、高、大小
 */
data class StickerSizeInfo(val width: Int, val height: Int, val size: Long)
