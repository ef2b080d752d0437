package app.theme.bgai

import com.quaberia.diy.theme.ai.data.DiyBgAiItem

/**
 * AI 背景保存结果，携带保存后的 [DiyBgAiItem]。
 */
data class BgAiSaveResult(val item: DiyBgAiItem, val hasShowPreview: Boolean = true)
