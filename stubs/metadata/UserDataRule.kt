// Stand-in for a renamed class of the Facebook SDK's automatic advanced matching (metadata.UserDataRule,
// which no served package holds): a rule names a kind of user data, the words a field's indicators
// must hold (keys) and the pattern its value must match (empty: any). The rules come from the SDK's
// server settings, which are not reached here, so there are none until a caller adds them.
package metadata

class UserDataRule(
    @JvmField val name: String,
    @JvmField val keys: List<String>,
    @JvmField val valuePattern: String,
) {
    companion object {
        @JvmField
        val rules: MutableSet<UserDataRule> = HashSet()
    }
}
