/*
 * Turns an AdConfig into a list of AdCache entries. It first adds one AdSceneImpl per valid ad
 * position, then DelegatingCache entries for adShares, then CascadeCache entries for adChains.
 * Shares and chains find their targets by oid in the list built so far. A share can therefore
 * point at a scene or an earlier share, and a chain at a scene, a share or an earlier chain. Bad
 * entries are skipped, with an error logged when AppUtils.enabled is set; they never abort the
 * parse.
 */
package app.ads.parse

import android.util.Log

import ad.cache.AdCache
import ad.cache.AdSceneImpl
import ad.cache.CascadeCache
import ad.cache.DelegatingCache

import ads.strategy.DelayedAdStrategy
import ads.strategy.ImmediateStrategy
import ads.strategy.PriorityStrategy

import app.util.AppUtils

import com.kk.adpack.config.AdConfig
import com.kk.adpack.config.AdUnit
import com.kk.adpack.config.BannerExtra

import format.FormatConfig

/**
 * 解析广告配置
 */
fun parseAdGroups(config: AdConfig): List<AdCache> {
    // A null or empty position list returns an empty list, so no shares or chains are built
    // either.
    if (config.adPositions.isNullOrEmpty())
        return emptyList()

    val adGroups = mutableListOf<AdCache>()
    for (pos in config.adPositions) {
        run {
            // return@run acts as a continue for this position.
            if (pos == null) return@run

            val posFormat = pos.format
            val bannerExtra = pos.bannerExtra
            val style = pos.style
            val finalStyle = style?.toInt() ?: 200
            // 广告id: 列表
            var detailArrays =
                pos.ads?.mapNotNull {
                    // Each inner list is one row. A unit without its own format uses the
                    // position's format. Units lacking a source, format, priority or non-blank
                    // value are dropped. refill counts only when equal to 1.
                    it?.mapNotNull { ad ->
                        val adFormat = ad?.format ?: posFormat
                        if (ad?.source.isNullOrBlank() || adFormat == null
                            || ad?.priority == null || ad.value.isNullOrBlank()
                        )
                            return@mapNotNull null

                        AdUnit(
                            ad.source!!,
                            adFormat,
                            ad.priority,
                            ad.value,
                            ad.refill?.toInt() == 1,
                            finalStyle,
                            bannerExtra ?: BannerExtra(0, 0)
                        )
                    }
                }
            // Rows left empty are removed, e.g. [[bad], [good]] becomes [[good]].
            detailArrays = detailArrays?.mapNotNull { if (!it.isNullOrEmpty()) it else null }
            // A position is skipped when its oid is blank or no row remains.
            if (pos.oid.isNullOrBlank()
                || detailArrays.isNullOrEmpty()
                || detailArrays.any { it.isNullOrEmpty() }
            ) {
                if (AppUtils.enabled) Log.e(
                    AppUtils.logTag,
                    "$pos config error, skipped"
                )
                return@run
            }

            // 把每一行的AdUnit按优先级从高到低排序
            val finalLists = arrayListOf<List<AdUnit>>()
            // Each row is sorted by descending priority, e.g. priorities 1, 5, 3 become 5, 3, 1.
            detailArrays.forEach { finalLists.add(it.sortedWith(PriorityComparator())) }

            val strategy = when {
                // Strategy choice: 2 with a positive timeout gives DelayedAdStrategy; 1 gives
                // ImmediateStrategy. Anything else, including 2 with no timeout, gives
                // PriorityStrategy.
                pos.loadStrategy?.toInt() == 2 && pos.timeout != null && pos.timeout > 0 -> {
                    DelayedAdStrategy(pos.timeout)
                }

                pos.loadStrategy?.toInt() == 1 -> ImmediateStrategy
                else -> PriorityStrategy
            }
            // count is at least 1: null, 0 or -3 all become 1.
            val count = Math.max(pos.count?.toInt() ?: 1, 1)
            val finalFormat =
                finalLists.first().first().format // 只需要拿第一个就可以知道是不是全屏格式
            val ad = AdSceneImpl(
                pos.oid, finalLists, pos.refill?.toInt() == 1, count, strategy,
                finalFormat in FormatConfig.SupportedFormats.FULL_SCREEN,
                pos.scatterLoading?.toInt() == 1
            )
            adGroups.add(ad)
        }
    }

    config.adShares?.forEach {
        // A share whose refOid matches no entry is dropped without a log.
        val (oid, refOid) = it
        val srcAg = adGroups.find { it.oid == refOid }
        val newGroup = srcAg?.let { DelegatingCache(oid, it, it.isFullscreen) }
        if (newGroup != null)
            adGroups.add(newGroup)
    }

    config.adChains?.forEach {
        val (cascadeOid, oids) = it
        // Unknown oids are dropped. The chain is skipped if none resolve or if the resolved
        // entries mix full-screen and non-full-screen.
        val groups = oids.mapNotNull { oid -> adGroups.find { it.oid == oid } }
        if (groups.isNotEmpty()) {
            val isFullscreen = groups.first().isFullscreen
            if (groups.any { it.isFullscreen != isFullscreen }) {
                if (AppUtils.enabled) Log.e(
                    AppUtils.logTag,
                    "$cascadeOid config error: $oids should ALL be fullscreen（or opposite）format, skipped"
                )
            } else {
                val cascade = CascadeCache(
                    cascadeOid,
                    ArrayList(groups.map { it.oid }),
                    isFullscreen
                )
                adGroups.add(cascade)
            }
        } else {
            if (AppUtils.enabled) Log.e(
                AppUtils.logTag,
                "$cascadeOid config error: $oids not available, skipped"
            )
        }
    }
    // Order: positions in config order, then shares, then chains.
    return adGroups
}
