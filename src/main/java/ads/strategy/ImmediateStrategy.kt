/*
 * Stateless singleton: shouldWait returns true for any input, and cancel has no timer to stop.
 */
package ads.strategy

import com.kk.adpack.config.AdUnit

/**
 * 立即策略：
 * 无论其他广告是否在加载，只要有广告加载成功就立刻使用该广告展示。
 */
object ImmediateStrategy : AdPriorityStrategy {
    override fun shouldWait(loadedAdUnit: AdUnit, loadingAdUnits: ArrayList<AdUnit>): Boolean {
        return true
    }

    override fun cancel() {}
}
