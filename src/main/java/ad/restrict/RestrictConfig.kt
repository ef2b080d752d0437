/*
 * Holds the per-oid thresholds that AdRestrictor checks. The default values allow every request.
 */
package ad.restrict

data class RestrictConfig(
  public val offset: Int = 0,
  public val prob: Int = 100,
  public val limit: Int = 0
)
