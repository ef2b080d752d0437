// Stand-in for an obfuscated enum of the Facebook SDK (e2.s_2, which no served package holds): the
// HTTP method of a Graph API request.
package e2

enum class s_2 { GET }
