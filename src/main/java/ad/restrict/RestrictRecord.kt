/*
 * Holds the mutable per-oid counts, which AdRestrictor compares against offset and limit.
 */
package ad.restrict

data class RestrictRecord(
  public var sceneCount: Long = 0L,
  public var hitCount: Long = 0L
)
