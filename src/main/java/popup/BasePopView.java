/*
 * Base for popup panels shown inside the menu. attachTo records the parent, switches the menu
 * header into message mode, and adds the subclass view below the tab animation container. detach
 * restores the menu and removes the view. showMessage and showContent toggle the same five menu
 * views in opposite directions. They act only when the parent is a PopViewGroup with a callback
 * set.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.menu.view.pop.PopViewGroup;

import app.menu.MenuView;

import popup2.QuickThemePopup;

public abstract class BasePopView
        implements Detachable {

    /**
     * Set by attachTo and read by showMessage and showContent to reach the menu.
     */
    public ViewGroup parentGroup;
    /**
     * Stays null unless an ancestor search finds a ViewGroup with the tab animation container id.
     */
    public ViewGroup tabContainer;
    public View view;

    public BasePopView() {
        tabContainer = null;
    }

    public abstract View createView(Context context);

    /**
     * parentGroup must be set before showMessage, which reads it to find the menu. The BELOW rule
     * takes effect only when the parent is a RelativeLayout.
     */
    public final void attachTo(Context context, ViewGroup parent, String title) {
        parentGroup = parent;
        showMessage(title);
        view = createView(context);
        view.setTag(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.tab_animation_container);
        parent.addView(view, params);
        View tab = findTabContainer(parentGroup);
        if (tab instanceof ViewGroup) {
            tabContainer = (ViewGroup) tab;
        }
    }

    @Override
    @Deprecated
    public final void detach(ViewGroup parent) {
        // A second detach, or one before attachTo, does nothing.
        if (view == null) return;
        showContent();
        parent.removeView(view);
        view = null;
    }



    /**
     * Walks up from the given view and searches each ancestor's whole subtree by id, so the
     * nearest enclosing match wins. For example, a sibling of the given view is found at the first
     * step. Returns null once a parent is not a View.
     */
    public static View findTabContainer(View view) {
        if (view == null) return null;
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            View container = parentView.findViewById(R.id.tab_animation_container);
            if (container != null) return container;
            return findTabContainer(parentView);
        }
        return null;
    }

    /**
     * Undoes showMessage: it shows the list and dismiss button and hides the back button, title
     * and manage-theme button. The callback is cast to MenuView, so any other callback type throws
     * ClassCastException.
     */
    public void showContent() {
        ViewGroup parent = parentGroup;
        if (parent instanceof PopViewGroup) {
            PopViewGroup.PopViewCallback callback = ((PopViewGroup) parent).callback;
            if (callback != null) {
                MenuView menuView = (MenuView) callback;
                View recyclerView = menuView.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                View dismissButton = menuView.dismissButton;
                if (dismissButton != null) {
                    dismissButton.setVisibility(View.VISIBLE);
                }
                View backButton = menuView.backButton;
                if (backButton != null) {
                    backButton.setVisibility(View.GONE);
                }
                View titleView = menuView.titleView;
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                View homeButton = menuView.manageThemeButton;
                if (homeButton != null) {
                    homeButton.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showMessage(String message) {
        ViewGroup hostGroup = parentGroup;
        if (parentGroup instanceof PopViewGroup) {
            PopViewGroup.PopViewCallback callback = ((PopViewGroup) hostGroup).callback;

            if (callback != null) {
                MenuView menuView = (MenuView) callback;
                View recyclerView = menuView.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }

                View dismissButton = menuView.dismissButton;
                if (dismissButton != null) {
                    dismissButton.setVisibility(View.GONE);
                }

                View backButton = menuView.backButton;
                if (backButton != null) {
                    backButton.setVisibility(View.VISIBLE);
                }

                View titleView = menuView.titleView;
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    menuView.titleView.setText(message);
                }

                View homeButton = menuView.manageThemeButton;
                if (homeButton != null) {

                    // The manage-theme button shows only for QuickThemePopup; all other popups
                    // hide it.
                    if (this instanceof QuickThemePopup) {
                        homeButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    homeButton.setVisibility(View.GONE);
                }
            }
        }
    }
}
