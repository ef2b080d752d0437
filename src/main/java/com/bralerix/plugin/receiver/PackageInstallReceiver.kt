package com.bralerix.plugin.receiver

import com.kikatech.theme.receiver.PackageReceiver

/**
 * Watches plugin (theme) package installs and removals; the installed-theme tracker is told, as
 * by [PackageReceiver], and ignores what it already knows.
 */
class PackageInstallReceiver : PackageReceiver()
