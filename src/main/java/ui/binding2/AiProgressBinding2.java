/*
 * Holds direct references to the views of a progress screen: a frame layout root, an inner content
 * frame and a progress header view. The fields are set once in the constructor and never change,
 * and getRoot hands back the outer frame.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaberia.diy.theme.ai.view.BgAiProgressHeaderView;

/**
 * 进度
 *
 */
public final class AiProgressBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final BgAiProgressHeaderView progressHeader;

    public AiProgressBinding2(@NonNull FrameLayout rootLayout,
                              @NonNull FrameLayout contentFrame,
                              @NonNull BgAiProgressHeaderView progressHeader) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.progressHeader = progressHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
