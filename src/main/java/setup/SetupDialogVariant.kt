package setup

import britenix.db.ProviderFunction

/**
 * The setup dialog variant, the remote config value "activate_pop_style" (ProviderFunction's
 * default kind), read once on first use.
 */
object SetupDialogVariant {
    val SETUP_DIALOG_VARIANT: Lazy<String> = lazy { ProviderFunction(4)() as String }
}
