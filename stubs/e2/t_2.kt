// Stand-in for an obfuscated enum of the Facebook SDK (e2.t_2, which no served package holds): the
// kind of SDK activity a log line belongs to.
package e2

enum class t_2 { APP_EVENTS }
