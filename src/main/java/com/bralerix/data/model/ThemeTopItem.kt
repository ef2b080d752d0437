/*
 * List Item pairing a home banner config with its theme page items.
 */
package com.bralerix.data.model

import com.bralerix.ui.main.home2.data.HomeBannerConfig

data class ThemeTopItem(val bannerData: HomeBannerConfig, val themeList: List<ThemePageItem>) : Item
