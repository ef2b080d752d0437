/*
 * Stateless singleton with no timeout, so cancel has nothing to undo.
 */
package ads.strategy

import com.kk.adpack.config.AdUnit

/**
 * 优先级策略：
 * - 如果所有正在加载的广告优先级都低于当前广告（即 loadingAdUnits 中没有更高或相等优先级的广告），则立即展示；
 * - 否则等待更高优先级的广告加载完成后再展示。
 */
object PriorityStrategy : AdPriorityStrategy {
    override fun shouldWait(loadedAdUnit: AdUnit, loadingAdUnits: ArrayList<AdUnit>): Boolean {
        // Loaded priority 5 with loading [3, 5] gives false, since 5 is not below 5; with [3, 4]
        // it gives true.
        return loadingAdUnits.isEmpty() || loadingAdUnits.all { it.priority < loadedAdUnit.priority }
    }

    override fun cancel() {
       
    }
}
