/*
 * Decides whether the ad placement keyed by an oid may show, using a per-oid config of offset,
 * prob and limit and a per-oid record of scene and hit counts. Registry.loadConfig reads
 * positions, shares and chains and hands each key to putPosition. putPosition keeps configs,
 * records and instances in the shared companion maps in step. isAllowed checks offset, then limit,
 * then a random sample drawn once per instance.
 */
package ad.restrict

import app.util.AppUtils
import android.util.Log
import com.kk.adpack.config.AdConfig
import com.kk.adpack.config.AdPosition
import kotlin.random.Random

class AdRestrictor(oid: String, config: RestrictConfig, record: RestrictRecord) {
  public val oid: String

  public val config: RestrictConfig

  public val record: RestrictRecord

  /**
   * Drawn once in init, so every isAllowed call on one instance gets the same probability result.
   */
  public val bucket: Int

  public val sampled: Boolean

  init {
    this.oid = oid
    this.config = config
    this.record = record
    // A random bucket in 1..100 passes when it does not exceed the configured probability
    val range = 1..100
    val value = range.random(Random.Default)
    this.bucket = value
    // With prob 30, bucket 30 passes and 31 fails. Prob 100 always passes, and prob 0 or less
    // never does.
    this.sampled = value <= config.prob
  }

  /**
   * 判断当前广告是否允许展示
   * @return true=允许展示，false=限制不展示
   */
  public fun isAllowed(): Boolean {
    // Offset is checked before anything else: with offset 3 and sceneCount 2, the ad is blocked
    // whatever prob says.
    if (record.sceneCount < config.offset) {
      if (AppUtils.enabled) {
        Log.w(AppUtils.logTag, "restrict block($oid): block by offset, hit count=$record, config offset=${config.offset}")
      }
      return false
    }
    // A limit of zero or less means no limit
    if (config.limit <= 0 || record.hitCount < config.limit) {
      if (sampled) {
        if (AppUtils.enabled) {
          Log.i(AppUtils.logTag, "restrict pass($oid): prob=$bucket, record=$record, config=$config")
        }
      } else if (AppUtils.enabled) {
        Log.w(AppUtils.logTag, "restrict block($oid): block by prob, prob=$bucket, config prob=${config.prob}")
      }
      // Below the limit, the outcome rests only on the sample. With limit 5, a hitCount of 5 skips
      // this branch and is blocked.
      return sampled
    }
    if (AppUtils.enabled) {
      Log.w(AppUtils.logTag, "restrict block($oid): block by limit, hit count=$record, config limit=${config.limit}")
    }
    return false
  }

  public companion object {
    /**
     * These maps are shared by all instances and keyed by oid.
     */
    public val instances: MutableMap<String, AdRestrictor> = LinkedHashMap()

    public val configs: MutableMap<String, RestrictConfig> = LinkedHashMap()

    public val records: MutableMap<String, RestrictRecord> = LinkedHashMap()

    /** Oids whose scene was triggered and not yet checked by canShow. */
    public val pendingTriggers: MutableSet<String> = HashSet()
  }

  public object Registry {
    /**
     * Returns an already cached instance unchanged. Only putPosition replaces one.
     */
    public fun getOrCreate(oid: String): AdRestrictor =
        instances.getOrPut(oid) {
          AdRestrictor(oid, configs[oid] ?: RestrictConfig(), records[oid] ?: RestrictRecord())
        }

    /**
     * 从广告配置中加载所有限制配置
     * 解析 adPositions、adShares、adChains 中的 offset/prob/limit 字段
     *
     * @param adConfig 广告配置对象
     */
    public fun loadConfig(adConfig: AdConfig?) {
      if (adConfig == null) {
        return
      }
      val adPositions = adConfig.adPositions
      if (adPositions != null) {
        for (position in adPositions.filterNotNull()) {
          putPosition(position.oid.orEmpty(), position)
        }
      }
      val adShares = adConfig.adShares
      if (adShares != null) {
        for (entry in adShares.entries) {
          // Each share key takes the position whose oid equals the entry's value, or defaults if
          // none matches. Later calls for the same key overwrite earlier ones.
          val position = adConfig.adPositions?.filterNotNull()?.firstOrNull { it.oid == entry.value }
          putPosition(entry.key, position)
        }
      }
      val adChains = adConfig.adChains
      if (adChains != null) {
        for (entry in adChains.entries) {
          // An empty chain matches no position and gets defaults.
          val firstOid = entry.value.firstOrNull()
          val position = adConfig.adPositions?.filterNotNull()?.firstOrNull { it.oid == firstOid }
          putPosition(entry.key, position)
        }
      }
    }

    public fun putPosition(oid: String, position: AdPosition?) {
      // A missing position or field falls back to offset 0, prob 100 and limit 0, which allows
      // every request.
      val newConfig = RestrictConfig(offset = position?.offset ?: 0, prob = position?.prob
          ?: 100, limit = position?.limit ?: 0)
      val existingConfig = configs[oid]
      // A changed config starts a fresh record
      if (existingConfig == null || existingConfig != newConfig) {
        configs[oid] = newConfig
        records[oid] = RestrictRecord(sceneCount = 0, hitCount = 0)
      }
      val record = records.getOrPut(oid) { RestrictRecord(sceneCount = 0, hitCount = 0) }
      // A new instance is built on every call, so the bucket is drawn again even when the config
      // is unchanged.
      instances[oid] = AdRestrictor(oid, newConfig, record)
    }
  }
}
