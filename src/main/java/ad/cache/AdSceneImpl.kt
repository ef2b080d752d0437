/*
 * Keeps a cache of loaded ads for one scene and refills it level by level from levelConfigs. load
 * asks computeAdUnitsToFill which units of the current level are short in the cache, creates a
 * loader for each through AdSourceRegistry and records it in loadingAdUnits. onUnitLoadCompleted
 * removes entries; once none remain, it moves to the next level while the cache is below
 * fillCount, or else resets loadLevel to 0. Showing polls the top ad by AdPriorityComparator, and
 * the show and close callbacks call refillIfPossible.
 */
package ad.cache

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import ad.source.AdSourceRegistry
import ads.strategy.AdPriorityStrategy
import ads.strategy.DelayedAdStrategy
import ads5.AdLoader2
import app.ad.callback.AdUnitListener
import app.ads5.Ad2
import app.ads5.AdPriorityComparator
import app.ads5.AdQueue
import app.ads5.Destroyable
import app.ads5.FullScreenAd
import app.ads5.ViewAd
import app.progress.DelayedLoadTask
import app.util.AppUtils
import com.kk.adpack.config.AdUnit

/**
 * levelConfigs holds one unit list per level, tried in order; fillCount is the target cache size,
 * and scatterLoading defers every loader of a batch except the first.
 */
class AdSceneImpl(oid: String,
                           private val levelConfigs: ArrayList<List<AdUnit>>,
                           private val refillEnabled: Boolean,
                           private val fillCount: Int,
                           internal val loadStrategy: AdPriorityStrategy,
                           val fullscreenFormat: Boolean,
                           private val scatterLoading: Boolean) : BaseAdCache(oid), AdUnitListener {

  /**
   * Holds finished ads; cachedAd removes the ad it returns, while putCacheAds and clear edit the
   * queue directly.
   */
  internal val adCache: AdQueue = AdQueue()
  /**
   * Holds one entry per started loader, so a unit filled twice appears twice; isLoading is just
   * whether this list is non-empty.
   */
  internal val loadingAdUnits = ArrayList<AdUnit>()
  private val mainHandler = Handler(Looper.getMainLooper())

  /**
   * Indexes levelConfigs. startLoading treats 0 as a new round, and onUnitLoadCompleted raises it
   * or resets it to 0 when the round ends.
   */
  private var loadLevel: Int = 0

  init {
    if (loadStrategy is DelayedAdStrategy) {
      loadStrategy.listener = VoidCallback(this, oid)
    }
    if (AppUtils.enabled) {
      Log.i(AppUtils.logTag, " " + oid + " , AdSceneImpl:  init: refill: "
              + refillEnabled + " , fillCount: " + fillCount +
              " , isFullscreenFormat: " + this.fullscreenFormat + " , scatterLoading: " + scatterLoading +
              " , loadStrategy: " + loadStrategy)
    }
  }

  /**
   * Set by onFailed and onClosed and cleared when a level-0 load starts; while it is true,
   * onAdUnitLoadError sends nothing to listeners.
   */
  @JvmField
  internal var dispatchedLoadCompleted: Boolean = false

  /** Reports the round as loaded to the listeners, once. */
  fun dispatchLoadCompleted() {
    notifyClosed()
  }

  fun hasLoadedAd(): Boolean = isReady
  override fun onFailed() {
    dispatchedLoadCompleted = true
  }

  override fun onClosed() {
    dispatchedLoadCompleted = true
  }

  /**
   * Treats the first unit's priority as the top tier. Each unit with exactly that priority is
   * added once per missing ad, meaning fillCount minus the cached ads at or above that priority.
   * Any other unit is added once, and only if no cached ad shares its value. For example,
   * fillCount 3, one cached ad at priority 5 and units A(5), B(5), C(2) with C's value uncached
   * give A, A, B, B, C. An empty list throws, and callers never pass one.
   */
  private fun computeAdUnitsToFill(units: List<AdUnit>): ArrayList<AdUnit> {
    val adUnitsToLoad = ArrayList<AdUnit>()
    val highestPriority: Int = units[0].priority
    val samePriorityAdUnits = ArrayList<AdUnit>()
    val others = ArrayList<AdUnit>()
    for (unit in units) {
      if (unit.priority == highestPriority) {
        samePriorityAdUnits.add(unit)
      } else {
        others.add(unit)
      }
    }
    for (adUnit in samePriorityAdUnits) {
      var count = 0
      adCache.shuffle()
      for (ad in adCache.ads) {
        if (ad.adUnit.priority >= highestPriority) {
          count++
        }
      }
      // The cache does not change inside the loop, so every top-tier unit gets the full shortfall;
      // zero or less adds nothing.
      val needFill = fillCount - count
      if (needFill > 0) {
        for (j in 0 until needFill) {
          adUnitsToLoad.add(adUnit)
        }
      }
    }
    for (adUnit in others) {
      val value = adUnit.value
      var count = 0
      adCache.shuffle()
      for (ad in adCache.ads) {
        if (ad.adUnit.value == value) {
          count++
        }
      }
      if (count <= 0) {
        adUnitsToLoad.add(adUnit)
      }
    }
    if (AppUtils.enabled) {
      Log.i(AppUtils.logTag, oid + " , computeAdUnitsToFill(): adUnitsToFill: " + adUnitsToLoad)
    }
    return adUnitsToLoad
  }

  /**
   * The completion step runs first, so that a move to the next level refills loadingAdUnits before
   * the check below. A round that cached something ends with notifyClosed, and one that cached
   * nothing ends with notifyError.
   */
  fun onAdUnitLoadError(oid: String, unit: AdUnit, error: String) {
    if (AppUtils.enabled) {
      Log.w(AppUtils.logTag, oid + " onAdUnitLoadError " + unit + " " + error)
    }
    onUnitLoadCompleted(unit)
    if (AppUtils.enabled) {
      Log.d(AppUtils.logTag, "AdSceneImpl: , onAdUnitLoadError(), dispatchedLoadCompleted: " +
              dispatchedLoadCompleted)
    }
    if (dispatchedLoadCompleted || isLoading) {
      return
    }
    if (isReady) {
      notifyClosed()
    } else {
      notifyError(error)
    }
  }

  /**
   * Only the first matching entry is removed, so with A registered twice the first completion
   * leaves one A and isLoading stays true.
   */
  fun onUnitLoadCompleted(adUnit: AdUnit) {
    val index = loadingAdUnits.indexOfFirst { it == adUnit }
    if (index != -1) {
      loadingAdUnits.removeAt(index)
    }
    if (AppUtils.enabled) {
      Log.d(AppUtils.logTag, oid + " ,AdSceneImpl: , onUnitLoadCompleted(), index: "
              + index + ", loadingAdUnits.size: " + loadingAdUnits.size)
    }
    if (isLoading) {
      // still has unit to load
      return
    }
    val activity = this.activityRef?.get()
    if (activity != null) {
      adCache.shuffle()
      // With three levels, level 1 moves on to 2, but level 2 ends the round; a dead activity also
      // ends it.
      if (adCache.ads.size < fillCount && loadLevel < levelConfigs.size - 1) {
        // if cache is not filled and has next config level
        if (AppUtils.enabled) {
          Log.d(AppUtils.logTag, oid + " , AdSceneImpl: , onUnitLoadCompleted(), restart load, loadingLevel: " + loadLevel)
        }
        ++loadLevel
        load(activity)
        return
      }
    }
    // nothing more to load, reset the loading level
    loadLevel = 0
    if (AppUtils.enabled) {
      adCache.shuffle()
      Log.w(AppUtils.logTag, oid + " , AdSceneImpl: , onUnitLoadCompleted(),  --- all loads completed, current cache size " + adCache.ads.size + " ---")
    }
  }

  /**
   * Returns null when a load is in flight, the level is missing or empty, or the level needs
   * nothing. doLog false silences these skip messages on the refill path.
   */
  private fun prepareAdLoaders(doLog: Boolean): ArrayList<AdLoader2>? {
    if (isLoading) {
      if (doLog && AppUtils.enabled) {
        Log.v(AppUtils.logTag, "$oid , prepareAdLoaders(): is loading, load skipped")
      }
      return null
    }
    val configForLevel = levelConfigs.getOrNull(loadLevel)
    if (configForLevel == null || configForLevel.isEmpty()) {
      if (doLog && AppUtils.enabled) {
        Log.e(AppUtils.logTag, "$oid, prepareAdLoaders(): level $loadLevel id configs is empty, SHOULD NOT BE HERE!")
      }
      return null
    }
    val adUnitsToLoad = computeAdUnitsToFill(configForLevel)
    if (adUnitsToLoad.isEmpty()) {
      if (doLog && AppUtils.enabled) {
        Log.v(AppUtils.logTag, "$oid , prepareAdLoaders(), cache filled, load skipped")
      }
      return null
    }
    if (AppUtils.enabled) {
      Log.i(AppUtils.logTag, "oid: " + this.oid + " , prepareAdLoaders(): create AdLoader ")
    }
    val adLoaders = ArrayList<AdLoader2>(adUnitsToLoad.size)
    for (unit in adUnitsToLoad) {
      val adLoader = AdSourceRegistry.loadAd(oid, unit, this)
      adLoaders.add(adLoader)
    }
    return adLoaders
  }

  /**
   * Needs a live activity that is not finishing. With refillEnabled it first tries a whole-level
   * load through startLoading. If that yields nothing, a unit with its own refill flag is topped
   * up alone, which skips startLoading's round reset and notifyOpened.
   */
  private fun refillIfPossible(adUnit: AdUnit) {
    val activity = this.activityRef?.get() ?: return
    if (activity.isFinishing) {
      if (AppUtils.enabled) {
        Log.e(AppUtils.logTag, oid + " , refillIfPossible(), activity is finishing")
      }
      return
    }
    if (this.refillEnabled) {
      val adLoaders = prepareAdLoaders(false)
      if (adLoaders != null && adLoaders.isNotEmpty()) {
        if (AppUtils.enabled) {
          Log.d(AppUtils.logTag, "$oid --- refill scene ---")
        }
        startLoading(activity, adLoaders)
        return
      }
    }
    if (adUnit.refill && !isLoading) {
      // In a one-unit list that unit is the top tier, so it is queued once per missing ad at or
      // above its priority, possibly zero times.
      val adUnitsToLoad = computeAdUnitsToFill(listOf(adUnit))
      val adLoaders = ArrayList<AdLoader2>(adUnitsToLoad.size)
      for (unit in adUnitsToLoad) {
        val adLoader = AdSourceRegistry.loadAd(oid, unit, this)
        adLoaders.add(adLoader)
      }

      if (AppUtils.enabled) {
        Log.d(AppUtils.logTag, oid + " refillUnit(): --- refill " + adUnit + " ---")
      }

      // Every unit is registered before any loader starts, so isLoading counts all of them from
      // the first start.
      for (adLoader in adLoaders) {
        loadingAdUnits.add(adLoader.adUnit)
      }
      for (adLoader in adLoaders) {
        adLoader.startLoad(activity)
      }
    }
  }

  private fun startLoading(activity: Activity, adLoaders: ArrayList<AdLoader2>) {
    // Level 0 opens a fresh round; deeper levels skip this block so they continue the same round.
    if (loadLevel == 0) {
      setActivity(activity)
      dispatchedLoadCompleted = false
      loadStrategy.cancel()

      notifyOpened()
    }
    val scatterLoading = scatterLoading
    if (AppUtils.enabled) {
      Log.d(AppUtils.logTag, "$oid , startLoading(): --- start loading level $loadLevel, scatter: $scatterLoading ---, dispatchedLoadCompleted: $dispatchedLoadCompleted")
    }
    // All units are registered before any loader starts, for the same reason as in
    // refillIfPossible.
    for (adLoader in adLoaders) {
      loadingAdUnits.add(adLoader.adUnit)
    }
    if (AppUtils.enabled) {
      Log.d(AppUtils.logTag, "$oid , startLoading(): loadingAdUnits.size: ${loadingAdUnits.size}")
    }
    var i = 0
    // With scatterLoading, the first loader starts now and the rest are posted to the main looper
    // inside DelayedLoadTask.
    adLoaders.forEach { adLoader ->
      if (i == 0 || !scatterLoading) {
        adLoader.startLoad(activity)
      } else {
        mainHandler.post(DelayedLoadTask(3, adLoader, activity))
      }
      i++
    }
  }

  override fun load(activity: Activity): Boolean {
    val adLoaders = prepareAdLoaders(true) ?: return false
    startLoading(activity, adLoaders)
    return true
  }

  override val isLoading: Boolean
    get() {
    val loading = loadingAdUnits.isNotEmpty()
    if (AppUtils.enabled) {
      Log.i(AppUtils.logTag, "$oid , isLoading(): $loading, source: ${null as String?} , loadingAdUnits: $loadingAdUnits")
    }
    return loading
  }

  override val isReady: Boolean
    get() {
    adCache.shuffle()
    return adCache.ads.size > 0
  }

  /**
   * Destroys the cached ads that implement Destroyable before dropping the queue's entries.
   */
  override fun clear() {
    super.clear()
    for (ad in this.adCache.ads) {
      (ad as? Destroyable)?.destroy()
    }
    this.adCache.ads.clear()
  }

  /**
   * Each read sorts, then removes and returns the head, so it consumes one ad.
   */
  override val cachedAd: Ad2?
    get() {
    adCache.shuffle()
    val ads = adCache.ads
    if (ads.size > 1) {
      ads.sortWith(AdPriorityComparator())
    }
    return ads.poll()
  }

  /**
   * Returns a copy, so callers cannot change the cache through it.
   */
  override val ads: List<Ad2>
    get() {
    adCache.shuffle()
    val ads = adCache.ads
    return if (ads.size > 0) ArrayList<Ad2>(ads) else emptyList()
  }

  // directly add to cache
  override fun putCacheAds(list: List<Ad2>) {
    super.putCacheAds(list)
    if (list.isEmpty()) {
      return
    }
    // Moves the given ads to the front without duplicates: a cache of B, C with list A, B becomes
    // A, B, C. Exceptions are printed and swallowed.
    adCache.ads.apply {
      try {
        val beforeSize = this.size
        this.removeAll(list.toSet())
        val afterSize = this.size
        this.addAll(0, list)
        val endSize = this.size
        if (AppUtils.enabled) {
          Log.i(AppUtils.logTag, "AdCache: addList beforeSize $beforeSize , afterSize = $afterSize , endSize $endSize , list.size : ${list.size}")
        }
      } catch (t: Exception) {
        t.printStackTrace()
      }
    }
  }

  override val isFullscreen: Boolean
    get() {
    return this.fullscreenFormat
  }

  /**
   * Only a ViewAd with a shower for its unit becomes a view; otherwise a status is sent and null
   * returned.
   */
  override fun showInView(viewGroup: ViewGroup): ViewAd? {
    val ad = cachedAd
    if (ad == null) {
      notifyStatus("no cache")
    }
    val embeddedAd: ViewAd? = if (ad == null) null else if (ad is ViewAd) ad else {
      notifyStatus(if (isFullscreen) "fullscreen ads cannot be shown in a viewGroup"
      else "non-fullscreen ads should be wrapped in EmbeddedAd")
      null
    }
    if (embeddedAd != null) {
      val adUnit = embeddedAd.adUnit
      val shower = findShower(this.oid, adUnit, this)
      if (shower != null) {
        return shower.createAdView(viewGroup, embeddedAd)
      }
    }
    return null
  }

  /**
   * Only a FullScreenAd with a shower and a non-finishing activity is handed to shouldIntercept,
   * and its unit is then returned.
   */
  override fun show3(activity: Activity): AdUnit? {
    val ad = cachedAd
    if (ad == null) {
      notifyStatus("no cache")
    }
    val fullScreenAd: FullScreenAd? = if (ad == null) null else if (ad is FullScreenAd) ad else {
      notifyStatus("non-fullscreen ads cannot be shown as fullscreen")
      null
    }
    if (fullScreenAd != null) {
      val adUnit = fullScreenAd.adUnit
      val shower = findShower(this.oid, adUnit, this)
      if (shower != null) {
        if (activity.isFinishing) {
          if (AppUtils.enabled) {
            Log.e(AppUtils.logTag, "$oid , show(), activity is finishing")
          }
        } else {
          setActivity(activity)
          shower.shouldIntercept(activity, fullScreenAd)
          return adUnit
        }
      }
    }
    return null
  }

  ////////////////// AdUnitListener impl ////////////////////////
  override fun onAdUnitFailedToShow(oid: String, adUnit: AdUnit, error: String?) {
    super<AdUnitListener>.onAdUnitFailedToShow(oid, adUnit, error)
    notifyStatus(error)
  }

  /**
   * Close and show both call refillIfPossible, which reloads the cache while the activity is
   * alive.
   */
  override fun onAdUnitClosed(oid: String, adUnit: AdUnit) {
    super<AdUnitListener>.onAdUnitClosed(oid, adUnit)
    notifyRemoved()
    refillIfPossible(adUnit)
  }

  override fun onAdUnitRewardEarned(oid: String, adUnit: AdUnit) {
    super<AdUnitListener>.onAdUnitRewardEarned(oid, adUnit)
    notifyFinished()
  }

  override fun onAdUnitShowed(oid: String, adUnit: AdUnit) {
    super<AdUnitListener>.onAdUnitShowed(oid, adUnit)
    notifyLoaded()
    refillIfPossible(adUnit)
  }
}
