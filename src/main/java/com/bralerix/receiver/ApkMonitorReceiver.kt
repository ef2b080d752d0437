package com.bralerix.receiver

import com.kikatech.theme.receiver.PackageReceiver

/**
 * Watches package installs and removals (registered from Android 8 on); the installed-theme
 * tracker is told, as by [PackageReceiver], and ignores what it already knows.
 */
class ApkMonitorReceiver : PackageReceiver()
