package app.base

/**
 * Base of RegistryHolder, which adds no members. Nothing in the program calls a member of either,
 * so the base holds none.
 */
open class RegistryBase
