package gestureads

import ad.manager.SceneTriggeredAd

/** The full-screen ad scene shown when the gesture-setting try-out opens. */
object SettingGestureEnterAnimUtils : SceneTriggeredAd("setting_gesture_enter_i")

/** The full-screen ad scene shown when the gesture-setting try-out closes. */
object SettingGestureExitAnimUtils : SceneTriggeredAd("setting_gesture_exit_i")
