package factory

/**
 * Hands out one instance made beforehand; the ad listener wrapper reads its Context from it.
 */
class InstanceFactory(@JvmField val instance: Any?)
