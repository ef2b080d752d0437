/*
 * Base for keyboard popups that live as child views of a RelativeLayout container. show inflates
 * the subclass layout once, binds the arguments, adds the view and sets attached; dismiss removes
 * the view and clears attached. Subclasses supply the layout id and bindData and may fill in the
 * onInflated, onShown and onDismissed hooks, while show, dismiss and the state queries are final.
 */
package keyboard.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.keyboard.controls.KeyPreviewController;
import app.keyboard.ui.KeyboardUtils;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * KeyboardPop基类
 */
public abstract class BasePopup implements Popup {
    public View view; // 布局
    public RelativeLayout container; // 容器

    /**
     * True from the end of a show until the next dismiss; show returns early while it is set, and
     * dismiss does nothing while it is clear.
     */
    public boolean attached = false;
    public boolean cancelable = true;

    // 布局id，由子类提供
    public abstract int getLayoutId();

    // 布局填充完毕的回调
    public void onInflated() {
    }

    @Override
    public final void show(@NonNull RelativeLayout container, PopupArgs args) {
        if (container == null) {
            return;
        }
        this.container = container;
        if (attached) {
            // 如果弹窗已经被添加,直接返回，防止重复添加弹窗
            return;
        }
        KeyboardView keyboardView = KeyboardUtils.getKeyboardView();
        if (null != keyboardView) {
            KeyPreviewController previewController = keyboardView.keyPreviewController;
            if (null != previewController) {
                previewController.clearPreviews();
            }
        }
        // Inflated once per instance and reused on later shows; onInflated runs only here, before
        // bindData, so subclasses can look up child views before data is bound.
        if (view == null) {
            view = LayoutInflater.from(this.container.getContext()).inflate(getLayoutId(), this.container, false);
            onInflated();
        }
        bindData(args);
        // A reused view may still have a parent, and addView throws for a view that already has
        // one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        this.container.addView(view);
        attached = true;
        onShown(this.container);
    }

    @Override
    public final boolean isCancelable() {
        return cancelable;
    }

    @Override
    public final boolean isOverlay() {
        //是否是迭加窗口，这个是强制数值
        return true;
    }

    @Override
    public final void dismiss() {
        if (!attached || container == null || view == null) {
            return;
        }
        view.clearAnimation();
        container.removeView(view);
        attached = false;
        onDismissed();
    }

    @Override
    public final boolean isShowing() {
        return attached;
    }

    public void onShown(RelativeLayout container) {
    }

    public void onDismissed() {
    }
}
