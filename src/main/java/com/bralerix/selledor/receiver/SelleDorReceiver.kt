/*
 * Reacts to broadcasts by moving the shared AutoChangeSettings state on to its next wallpaper. The
 * update action advances and then calls startAlarm, unless both the interval name and the specific
 * name are the default. A user-present broadcast advances only when phone-unlock switching is on,
 * and it does not touch the alarm. On both paths, listeners are notified only if the active live
 * wallpaper is AutoChangeWallpaperService from this package. Any other action, a null context or a
 * missing setting does nothing.
 */
package com.bralerix.selledor.receiver

import android.app.WallpaperInfo
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import app.selledor.AutoChangeSettings
import com.bralerix.selledor.data.SelleDorSetting
import com.bralerix.selledor.service.AutoChangeWallpaperService
import config.BuildConfig
import app.util.AppUtils

class SelleDorReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action ?: return

        context ?: return
        val message = "SelleDorReceiver -> onReceive() action = $action"
        if (BuildConfig.DEBUG) {
            Log.d("AutoChangeSettings", message)
        }
        if (action == "com.bralerix.selledor.action.update") {
            AutoChangeSettings.setting?.setting?.let {
                // The loop never repeats because both branches break after one pass, so it acts as
                // a single if/else.
                while (true) {
                    // When both names equal DEFAULT_TIME_NAME the broadcast changes nothing and no
                    // alarm is rescheduled.
                    if (it.intervalName == SelleDorSetting.DEFAULT_TIME_NAME && it.specificName == SelleDorSetting.DEFAULT_TIME_NAME) {
                        break
                    } else {
                        AutoChangeSettings.nextWallpaper()
                        // Only notify when this app's live wallpaper is the active one
                        val isCurrentService = try {
                            val info: WallpaperInfo? = AppUtils.getCurrentWallpaperInfo(context)
                            info != null &&
                                TextUtils.equals(info.packageName, context.packageName) &&
                                TextUtils.equals(info.serviceName, AutoChangeWallpaperService::class.qualifiedName)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            false
                        }
                        if (isCurrentService) {
                            AutoChangeSettings.notifyUpdate()
                        }
                        // Called with true after every advance on this path; the unlock path below
                        // never calls it.
                        AutoChangeSettings.startAlarm(true)
                        break
                    }
                }
            }
        } else {
            if (action != Intent.ACTION_USER_PRESENT) {
                return
            }
            AutoChangeSettings.setting?.setting?.let {
                while (true) {
                    if (it.phoneUnlockEnable) {
                        AutoChangeSettings.nextWallpaper()
                        // Only notify when this app's live wallpaper is the active one
                        val isCurrentService = try {
                            val info: WallpaperInfo? = AppUtils.getCurrentWallpaperInfo(context)
                            info != null &&
                                TextUtils.equals(info.packageName, context.packageName) &&
                                TextUtils.equals(info.serviceName, AutoChangeWallpaperService::class.qualifiedName)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            false
                        }
                        if (isCurrentService) {
                            AutoChangeSettings.notifyUpdate()
                        }
                        break
                    } else {
                        break
                    }
                }
            }

        }
    }
}
