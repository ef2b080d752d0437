package ads.strategy

import com.kk.adpack.config.AdUnit

/**
 * Every implementation returns true to use the loaded ad now and false to keep waiting.
 */
interface AdPriorityStrategy {
    /**
     * 判断已加载的 adUnit 是否可以立即使用，不再等待更高优先级的广告加载。
     *
     * @param loadedAdUnit 已加载好的广告
     * @param loadingAdUnits 当前正在加载的广告列表
     * @return true 表示可以立即使用，false 表示需要继续等待
     */
    fun shouldWait(loadedAdUnit: AdUnit, loadingAdUnits: ArrayList<AdUnit>): Boolean
    
    /**
     * 开始等待计时（仅部分策略使用）
     */
    fun cancel()
}
