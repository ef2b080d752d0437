/*
 * Supplies the layout and view id that an ad view is built from.
 */
package ads.view

interface ResourceProvider {
    /**
     * 提供视图资源的布局信息。
     */
    fun getLayoutInfo(): ViewResources
}
