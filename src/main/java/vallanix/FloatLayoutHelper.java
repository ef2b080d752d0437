package vallanix;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ContextHolder;
import app.keyboard.ui.KeyboardUtils;

import com.bralerix.utils.app.AppConstants;

/**
 * 浮动键盘布局辅助类
 * 负责浮动键盘的布局计算、拖拽位置更新、状态栏高度获取等工具功能
 */
public class FloatLayoutHelper {

    /**
     * 状态栏高度缓存值
     * 用于避免重复查询系统资源
     * 初始值为 0，在首次调用 getStatusBarHeight() 时更新
     */
    public static int statusBarHeightCache = 0;

    /**
     * 根据拖拽偏移移动容器视图
     * @param container 要移动的容器视图
     * @param offsetX 水平偏移量
     * @param offsetY 垂直偏移量
     */
    public static void offsetLayout(RelativeLayout container, int offsetX, int offsetY) {
        // 计算新的左上角位置
        int newLeft = container.getLeft() + offsetX;
        // Moves the view through layout() alone. LayoutParams are left untouched, so the next
        // layout pass puts the view back where its params place it.
        int newTop = container.getTop() + offsetY;

        // 计算新的右下角位置
        int newRight = container.getRight() + offsetX;
        int newBottom = container.getBottom() + offsetY;

        // 应用新的布局边界
        container.layout(newLeft, newTop, newRight, newBottom);
    }

    /**
     * 获取设备状态栏高度，优先读取缓存，缓存未命中时动态获取
     * <p>
     * 功能说明：
     * 1. 优先返回缓存值，避免重复的系统资源查询
     * 2. 缓存未命中时，调用 readStatusBarHeight() 动态获取
     * 3. 将获取到的值缓存以供后续调用使用
     * <p>
     * 使用场景：
     * - 浮动键盘位置计算时计算可用屏幕高度
     *
     * @return 状态栏像素高度，获取失败时返回 0
     */
    public static int getStatusBarHeight() {
        // 如果缓存有值，直接返回缓存
        if (statusBarHeightCache != 0) {
            // Zero doubles as "not cached", so a device that reports zero reads the value again on
            // every call. FloatModeManager sets the cache to zero to force a reread.
            return statusBarHeightCache;
        }
        // 缓存未命中，动态获取状态栏高度并缓存
        int statusBarHeight = readStatusBarHeight(ContextHolder.getInstance().getContext());
        statusBarHeightCache = statusBarHeight;
        return statusBarHeight;
    }

    /**
     * 动态获取系统状态栏高度
     * <p>
     * 功能说明：
     * 1. 通过系统资源标识符查询 "status_bar_height"
     * 2. 根据资源 ID 获取像素高度值
     * 3. 资源不存在时返回 0
     * <p>
     * 注意：
     * - 此方法直接查询系统资源，每次调用都会有开销
     * - 应优先使用 getStatusBarHeight() 来利用缓存机制
     *
     * @param context 应用上下文，用于访问系统资源
     * @return 状态栏高度（像素），获取失败返回 0
     */
    public static int readStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is absent, and the height then stays 0.
        int statusBarHeight = 0;

        // 通过系统资源标识符查询状态栏高度
        // resources.getIdentifier() 返回资源的唯一标识符
        int resourceId = context.getResources().getIdentifier(
            "status_bar_height",  // 资源名称
            "dimen",              // 资源类型：尺寸/维度
            "android"             // 资源所在的包名
        );

        // 判断资源标识符是否有效（0 表示无效）
        if (resourceId > 0) {
            // 根据资源 ID 获取像素高度值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * 根据屏幕尺寸将容器水平居中并更新底部间距
     *
     * @param view    浮动容器布局
     * @param isFloat 是否处于浮动模式
     */
    public static void updateLayoutMargins(RelativeLayout view, boolean isFloat) {
        if (view == null) {
            return;
        }
        int oneHandOffset = KeyboardUtils.getOneHandOffset();
        int bottomInset = KeyboardUtils.getBottomInset();
        // Each half is truncated separately before the values are combined.
        int bottomRatioPx = (int) (AppConstants.getScreenWidth(ContextHolder.getInstance().getContext()) * 0.5);
        int heightRatioPx = (int) (AppConstants.getScreenHeight(ContextHolder.getInstance().getContext()) * 0.5);
        // 键盘高度的一半
        int extraBottom = (int) (bottomInset * 0.5);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Example: a width of 1080 and an offset of 200 give 540 - 100 = 440, the same as the
        // floating default in FloatMarginStore.
        int leftMargin = bottomRatioPx - (int) (oneHandOffset * 0.5);
        params.leftMargin = leftMargin;

        // 根据浮动模式设置底部间距
        if (isFloat) {
            // 浮动模式：底部间距为 0
            params.bottomMargin = 0;
        } else {
            // Example: a height of 2400 and a bottom inset of 800 give 1200 - 400 = 800.
            int bottomMargin = heightRatioPx - extraBottom;
            params.bottomMargin = bottomMargin;
        }
        // 确保顶部和右侧边距为 0
        params.topMargin = 0;
        // Top and right are cleared so that only the left and bottom margins place the view.
        params.rightMargin = 0;

        // 应用新的布局参数
        view.setLayoutParams(params);
    }

}
