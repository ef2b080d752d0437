/*
 * Declares one source of an integer count for implementers to supply.
 */
package app.adcount

/**
 * 计数提供者接口
 */
interface CountProvider {
    fun getCount(): Int
}
