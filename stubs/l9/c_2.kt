/*
 * Stand-in for l9.c_2, a listener under its short name, which no served package holds: what a
 * provider (l9.f) is handed. Written from its callers.
 */
package l9

interface c_2
