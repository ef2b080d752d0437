package app.theme.list

/** Error names the list pages report. */
object LogConstants {
    const val E_ENTRY_RESOURCE = "partner_entry_resource"
}
