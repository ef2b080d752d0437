/*
 * Declares RegistryHolder as a subclass of RegistryBase that adds no members.
 */
package app.base

class RegistryHolder : RegistryBase()
