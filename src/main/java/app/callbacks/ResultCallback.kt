/*
 * Implements many one-method callback interfaces in one class. Each callback reads its inputs from
 * arg1 and arg2, cast to the types that callback needs, and only invoke branches on mImpl. A wrong
 * argument type shows up as a ClassCastException when that callback fires, not at construction.
 * The callbacks cover a file-ready hook that fills a model task handler, a LibraryVersion
 * component factory, a Task continuation that removes a thread name from pending.b, forwards for
 * analytics and debugger clicks, a delete handler that refreshes a list adapter and its fragment's
 * empty view, a two-way provider fan-out, a paid-event report and a transport call.
 */
package app.callbacks

import ads4.NativeAdAdapter
import app.ads.admob.AdMobAdHelper
import android.content.Context
import android.view.View
import com.applovin.exoplayer2.ak_2
import com.applovin.exoplayer2.am_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.kika.modulesystem.workman.WorkMan
import com.bralerix.ui.britenix.data.BritenixProfile
import java.io.File
import app.talletor.TalleTorAdapter
import app.talletor.TalleTorManagementFragment
import components.ComponentContainer
import components.ComponentFactory
import download.FileDownloadTask
import mlmodel.Model
import mlmodel.ModelManager
import platforminfo.LibraryVersion
import platforminfo.VersionComponent
import tracking.event.MineTaNaEvent
import transportruntime.TransportContext
import app.wallpaper.ListenerSet

// mImpl selects which callback body runs in invoke
class ResultCallback(val mImpl: Int,
                     val arg1: Any?,
                     val arg2: Any?
) : x8.a_2.a_3, e4.b.a_2, com.applovin.exoplayer2.l.p_2.a_2,
    com.applovin.impl.mediation.debugger.ui.d.d.a_2, Continuation<Any?, Any?>, WorkMan.WorkSubmitCallback<Any?>, ComponentFactory,
    ListenerSet.Event<Any?>, FileDownloadTask.Callback, OnPaidEventListener {
    /**
     * model and ruleFile are set before onPostExecute runs, so it sees both. A null onPostExecute
     * is skipped.
     */
    override fun onFileReady(file: File) {
        // Both casts run before any assignment, so a wrong arg1 or arg2 type throws while the
        // handler is still untouched.
        val slave = arg1 as ModelManager.TaskHandler
        slave.model = arg2 as Model
        slave.ruleFile = file
        slave.onPostExecute?.run()
    }

    override fun createComponent(container: ComponentContainer): Any {
        // The Context is resolved from the container first. arg1 becomes LibraryVersion's first
        // argument and the extractor's string becomes the second.
        val context = container.a(Context::class.java)
        val version = (arg2 as VersionComponent.VersionExtractor).getMinSdkVersionString(context)
        return LibraryVersion(arg1 as String, version)
    }

    /**
     * Continuation.then runs whether the task succeeded, failed or was cancelled, so threadName is
     * removed from pending.b in every case.
     */
    override fun then(task: Task<Any?>): Any? {
        val pending = arg1 as e9.y_2
        val threadName = arg2 as String

        // Locking on pending makes the removal atomic with respect to any other code that
        // synchronizes on the same object.
        synchronized(pending) {
            pending.b.remove(threadName)
        }
        // The task itself is returned, so the continuation's value is the original Task object,
        // not that task's result.
        return task
    }

    /**
     * Any mImpl other than 2, 3 and 4 treats listener as ExoPlayer's AnalyticsListener.
     */
    override fun invoke(listener: Any?) {
        // mImpl 2, 3 and 4 pass arg1, arg2 and the listener to three different static methods of
        // com.applovin.exoplayer2.a.a_2, with arg2 typed as ak_2, am_2 and Exception respectively.
        when (mImpl) {
            2 -> {
                val analyticsListener = listener as com.applovin.exoplayer2.a.b
                com.applovin.exoplayer2.a.a_2.g(arg1 as com.applovin.exoplayer2.a.b.a_2, arg2 as ak_2, analyticsListener)
            }
            3 -> {
                val analyticsListener = listener as com.applovin.exoplayer2.a.b
                com.applovin.exoplayer2.a.a_2.W(arg1 as com.applovin.exoplayer2.a.b.a_2, arg2 as am_2, analyticsListener)
            }
            4 -> {
                val analyticsListener = listener as com.applovin.exoplayer2.a.b
                com.applovin.exoplayer2.a.a_2.F(arg1 as com.applovin.exoplayer2.a.b.a_2, arg2 as Exception, analyticsListener)
            }
            else -> {
                (listener as AnalyticsListener).onDownstreamFormatChanged(arg1 as AnalyticsListener.EventTime, arg2 as MediaLoadData)
            }
        }
    }

    override fun onClick(position: com.applovin.impl.mediation.debugger.ui.d.a_2, item: com.applovin.impl.mediation.debugger.ui.d.c_2) {
        // arg1 and arg2 are cast and passed, together with position and item, to the static
        // f.a_2.a.
        com.applovin.impl.mediation.debugger.ui.f.a_2.a(
            arg1 as com.applovin.impl.mediation.debugger.ui.f.a_2,
            arg2 as com.applovin.impl.sdk.n_2,
            position,
            item
        )
    }

    override fun done(result: Any?) {
        val success = result as Boolean?
        val talleTorAdapter = arg1 as TalleTorAdapter
        val deleteItem = arg2 as BritenixProfile
        val britenixDataList = talleTorAdapter.items
        // The profile is removed by equality from the adapter's own list. If it is absent nothing
        // is removed, but the view updates below still run.
        britenixDataList.remove(deleteItem)
        val isEmpty = britenixDataList.isEmpty()
        // The empty view ends up VISIBLE when the list is empty after the removal, and GONE when
        // items remain.
        val emptyViewVisibility: Int
        if (!isEmpty) {
            if (britenixDataList.size == 0) {
                britenixDataList.clear()
                emptyViewVisibility = View.VISIBLE
            } else {
                emptyViewVisibility = View.GONE
            }
        } else {
            emptyViewVisibility = View.VISIBLE
        }
        // With no clickListener set, only notifyDataSetChanged runs. Otherwise the listener's
        // target must be a TalleTorManagementFragment.
        talleTorAdapter.clickListener?.let { dialogDeleteListener ->
            val talleTorManagementFragment = dialogDeleteListener.target as TalleTorManagementFragment
            talleTorManagementFragment.emptyView?.visibility = emptyViewVisibility
            // An empty list clears the ad container, and a non-empty one hands the container to
            // MineTaNaEventFirst.show. requireActivity throws IllegalStateException if the
            // fragment is detached.
            if (emptyViewVisibility == View.VISIBLE) {
                talleTorManagementFragment.adContainer?.let { adContainer ->
                    try {
                        // Views are removed only when there are children. Any exception is printed
                        // and swallowed, so the adapter refresh below still happens.
                        if (adContainer.childCount != 0) {
                            adContainer.removeAllViews()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                MineTaNaEvent.MineTaNaEventFirst.show(
                    talleTorManagementFragment.adContainer,
                    talleTorManagementFragment.requireActivity()
                )
            }
        }
        // Runs on every path, so the list redraws after each removal.
        talleTorAdapter.notifyDataSetChanged()
    }

    /**
     * The same provider goes to arg1 first, then to arg2. If the first call throws, the second is
     * never made.
     */
    override fun e(provider: x8.b?) {
        (this.arg1 as x8.a_2.a_3).e(provider)
        (this.arg2 as x8.a_2.a_3).e(provider)
    }

    override fun onPaidEvent(adValue: AdValue) {
        val nativeAdAdapter = arg2 as NativeAdAdapter
        val adType = nativeAdAdapter.adUnit.value
        // A null responseInfo yields a null class name rather than an exception. arg1 and the
        // fixed 4 are passed through unchanged.
        val adapterClassName = nativeAdAdapter.nativeAd.responseInfo?.mediationAdapterClassName
        AdMobAdHelper.notifyAdValue(arg1 as String, adValue, 4, adType, adapterClassName)
    }

    override fun execute(): Any? {
        // arg1 must be a c4.i_2 and arg2 a TransportContext, and the value of c.y is returned as
        // is.
        return (arg1 as c4.i_2).c.y(arg2 as TransportContext)
    }
}
