/*
 * Keeps a stack of PluginBase pages whose views are shown in a RelativeLayout container, plus a
 * cache of reusable pages keyed by class name. pushPage either reuses a cached page or creates a
 * new instance of the BoardType's plugin class, attaches its view and pushes it. The pop methods
 * hand pages to recyclePage, which removes the view and then either caches the page or calls
 * onPause on it. The stack methods cast mStack to Stack and mContainer to RelativeLayout, and the
 * RelativeLayout constructor is the one that sets both of those types.
 */
package app.engine

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.ad.callback.AdListener2
import app.board.BoardType
import query.PageContext
import plugin.PluginBase
import java.lang.ref.WeakReference
import java.util.Stack

class PageNavigator {
    /**
     * These fields are typed Any? because each constructor stores different objects in them; their
     * contents depend on which constructor ran.
     */
    @JvmField val mContainer: Any?
    @JvmField val mStack: Any?
    @JvmField val mCache: Any?

    constructor(container: String?) {
        mCache = HashMap<String, PluginBase>()
        mContainer = container
        mStack = null
    }

    constructor(container: RelativeLayout) {
        mStack = Stack<PluginBase>()
        mCache = HashMap<String, PluginBase>()
        mContainer = container
    }

    constructor(pageContext: PageContext) {
        mCache = HashMap<String, PluginBase>()
        mContainer = null
        mStack = pageContext
    }

    constructor(context: Activity, contentLayout: ViewGroup, oid: String, mListener: AdListener2?) {
        mContainer = WeakReference(context)
        mStack = WeakReference(contentLayout)
        mCache = WeakReference(mListener)
    }

    fun isTopShown(): Boolean {
        val stack = mStack as Stack<PluginBase>
        // Returns false on an empty stack; otherwise returns whatever the top page's
        // isDismissable() reports.
        return !stack.isEmpty() && stack.peek().isDismissable()
    }

    fun clearAll() {
        val stack = mStack as Stack<PluginBase>
        // Each stacked page gets onResume, has its view removed from the container, then gets
        // onPause before being popped. Cached pages only get onPause, since recyclePage already
        // removed their views.
        while (stack.size > 0) {
            val p = stack.peek()
            p.onResume()
            (mContainer as RelativeLayout).removeView(p.view)
            p.onPause()
            stack.pop()
        }

        val cache = mCache as HashMap<String, PluginBase>
        for (b in cache.values) {
            b.onPause()
        }
        cache.clear()
    }

    fun recyclePage(p: PluginBase) {
        p.onResume()
        (mContainer as RelativeLayout).removeView(p.view)
        // Pages whose view type is 0 are kept in the cache by class name instead of being paused,
        // so a later mode-0 pushPage can reuse them. A later page of the same class replaces the
        // cached one.
        if (p.getViewType() != 0) {
            p.onPause()
        } else {
            (mCache as HashMap<String, PluginBase>)[p.javaClass.name] = p
        }
    }

    fun findPage(type: BoardType): PluginBase? {
        for (p in (mStack as Stack<PluginBase>)) {
            if (p.javaClass.name == type.pluginClass.name) {
                return p
            }
        }
        return null
    }

    fun getTopPage(): PluginBase? {
        val stack = mStack as Stack<PluginBase>
        return if (stack.size > 0) stack.peek() else null
    }

    fun popPage(type: BoardType) {
        val stack = mStack as Stack<PluginBase>
        // Pops only when the top page has the requested class; the page underneath, if there is
        // one, then gets onClose.
        if (!stack.isEmpty() && stack.peek().javaClass.name == type.pluginClass.name) {
            if (stack.size > 0) {
                val p = stack.peek()
                recyclePage(p)
                stack.pop()
            }
            if (stack.size > 0) {
                stack.peek().onClose()
            }
        }
    }

    fun popToRootPage() {
        val stack = mStack as Stack<PluginBase>
        // Stops at one page, leaving the bottom of the stack in place.
        while (stack.size > 1) {
            val p = stack.peek()
            recyclePage(p)
            stack.pop()
        }
    }

    fun popAll() {
        val stack = mStack as Stack<PluginBase>
        while (stack.size > 0) {
            recyclePage(stack.peek())
            stack.pop()
        }
    }

    fun pushPage(type: BoardType, intent: Intent?) {
        var page: PluginBase? = null
        val stack = mStack as Stack<PluginBase>

        if (stack.size > 0) {
            // Pushing a mode-0 type whose class is already on top returns early, so the same
            // reusable page is not stacked twice in a row.
            if (type.mode == 0
                    && type.pluginClass.name.contentEquals(stack.peek().javaClass.name)) {
                return
            }
            stack.peek().onResume()
        }

        if (type.mode == 0) {
            // A cached page is given the intent through onIntentReceived and removed from the
            // cache; its existing view is reused instead of being recreated.
            page = (mCache as HashMap<String, PluginBase>)[type.pluginClass.name]
            if (page != null) {
                page.onIntentReceived(intent)
                (mCache as HashMap<String, PluginBase>).remove(type.pluginClass.getName())
            } else {
                try {
                    page = type.pluginClass.newInstance() as PluginBase
                } catch (e: Exception) {
                }
                page!!.onNewIntent(intent)
                page.view = page.createView((mContainer as RelativeLayout))
            }
        } else {
            try {
                page = type.pluginClass.newInstance() as PluginBase
            } catch (e: Exception) {
            }
            // In other modes, a failed instantiation changes nothing except an onClose call on the
            // current top page.
            if (page == null) {
                if (stack.size > 0) {
                    stack.peek().onClose()
                }
                return
            }
            page!!.onNewIntent(intent)
            page.view = page.createView((mContainer as RelativeLayout))
        }

        // The view is added to the container only if it has no parent yet.
        if (page.view!!.parent == null) {
            (mContainer as RelativeLayout).addView(page.view)
        }

        // The new page gets onClose after its view is attached and before it is pushed as the new
        // top.
        page.onClose()
        stack.push(page)
    }

    fun resumeTop() {
        val stack = mStack as Stack<PluginBase>
        if (!stack.isEmpty()) {
            // Calls onDestroy on the top page, if there is one, without removing it from the
            // stack.
            stack.peek().onDestroy()
        }
    }
}
