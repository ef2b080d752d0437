/*
 * Hosts an ImageStack's layers as stickers on one canvas, drawing them in list order and letting
 * the user select, move, rotate, scale and delete them by touch. Touches go through onTouchEvent
 * to a GestureDetector: onDown picks either a handle of the current selection or the topmost
 * sticker under the finger, and onScroll then changes that sticker. setActiveLayer is the single
 * place where the selection changes; it records the layer in the stack and tells listeners. The
 * text setters act only when the selection is a TextSticker. onMeasure keeps the view at makeRatio
 * (width divided by height) when one side is exact.
 */
package com.bralerix.ui.maker

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt

import ui.bitmap.DrawUtils
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.R.styleable
import app.layer.HiddenLayer
import app.layer.MarkerLayer
import app.layer.OutlineLayer
import sticker.BitmapSticker
import sticker.Sticker
import sticker.TextSticker
import app.story.ImageStack
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class PhotoMakerView : View {
    /**
     * Receives the previous and the new selected sticker, only when they differ.
     */
    var onActiveLayerChangedListener: ((Sticker?, Sticker?) -> Unit)? = null
    var statusChangedListener: (() -> Unit)? = null
    private val gestureDetector: GestureDetector
    /**
     * Pairs the selected sticker with its handles, which are null for stickers selected without
     * handles.
     */
    var activeLayer: LayerSelection? = null // layer | marker
        private set
    var storyRecord: ImageStack? = null
    /**
     * Width divided by height; 0 disables the aspect fitting in onMeasure, and any change triggers
     * a new layout.
     */
    var makeRatio = 0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    val safeZone = RectF()
    var onLayerClick: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        gestureDetector = GestureDetector(context, GestureListener())
        color = -1
        val array = context.obtainStyledAttributes(attrs, styleable.PhotoMakerView)
        // Styleable index 1 is the handle color, defaulting to -1 (opaque white); index 2 is the
        // handle size, defaulting to 2dp from the system density; index 0 is the ratio.
        color = array.getColor(1, -1)
        handleSize = array.getDimensionPixelSize(2, (2 * Resources.getSystem().displayMetrics.density).toInt()).toFloat()
        makeRatio = array.getFloat(0, 0f)
        array.recycle()
    }

    @ColorInt
    private var color = 0
    private var handleSize = 2f

    /**
     * 1. handles + layer
     * 2. layer
     */
    private fun setActiveLayer(selection: LayerSelection?) {
        // Writes lastImage even when the layer is unchanged, but fires the listener only on a real
        // change, so reselecting the same sticker stays silent.
        val oldLayer = activeLayer?.layer
        activeLayer = selection
        val newLayer = selection?.layer
        storyRecord?.lastImage = newLayer
        if (oldLayer != newLayer) {
            onActiveLayerChangedListener?.invoke(oldLayer, newLayer)
        }
    }

    /**
     * Fixed-size stickers get an outline wrapped in draggable handles, and a BitmapSticker with
     * mode 1 is selected without handles. Any other sticker, or null, clears the selection.
     */
    fun selectLayer(layer: Sticker?) {
        var selection: LayerSelection? = null
        if (layer != null) {
            if (layer.isFixedSize()) {
                // The three icons are decoded once, on first use, and cached in the companion, so
                // every instance shares them.
                var deleteIcon = deleteIcon
                if (deleteIcon == null) {
                    deleteIcon = DrawUtils.decodeResourceBitmap(resources, R.drawable.ic_story_edit_delete)
                    Companion.deleteIcon = deleteIcon
                }
                var rotateIcon = rotateIcon
                if (rotateIcon == null) {
                    rotateIcon = DrawUtils.decodeResourceBitmap(resources, R.drawable.ic_story_edit_rotate)
                    Companion.rotateIcon = rotateIcon
                }
                var scaleIcon = scaleIcon
                if (scaleIcon == null) {
                    scaleIcon = DrawUtils.decodeResourceBitmap(resources, R.drawable.ic_story_edit_scale)
                    Companion.scaleIcon = scaleIcon
                }
                val zoomOutline = OutlineLayer(layer, color, handleSize)
                val zoomHandles = MarkerLayer(zoomOutline, deleteIcon, rotateIcon, scaleIcon, ::delete, ::onSingleClick)
                selection = LayerSelection(layer, zoomHandles)
            } else if (layer is BitmapSticker) {
                if (layer.mode == 1) {
                    selection = LayerSelection(layer, null)
                }
            }
        }
        setActiveLayer(selection)
    }

    /** Takes a new stack's layers: its last image, when among them, becomes the selection. */
    fun updateItems(items: List<Sticker>) {
        // Keeps the stack's last image selected only if it is still in the given list; otherwise
        // the selection is cleared.
        selectLayer(storyRecord?.lastImage?.takeIf { it in items })
    }

    fun delete() {
        val list = storyRecord?.layers
        val active = activeLayer?.layer
        // Nothing happens unless the selected sticker is actually in the stack's layers.
        val index = if (list != null && active != null) list.indexOf(active) else -1
        if (index >= 0) {
            storyRecord?.layers?.removeAt(index)
            setActiveLayer(null)
            invalidate()
            statusChangedListener?.invoke()
        }
    }

    private fun onSingleClick() {
        onLayerClick?.invoke()
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val handles = activeLayer?.handles
            if (handles != null) {
                val touchX = e.x
                val touchY = e.y
                // The result is true only when the corner-0 flag was set in onDown; otherwise the
                // tap falls through to the default handling.
                if (handles.moved) {
                    handles.changeListener?.invoke()
                } else {
                    handles.releaseListener?.invoke()
                }
                return handles.moved
            }
            // A tap on a selected sticker that has no handles is reported as a layer click.
            val activeLayer = activeLayer?.layer
            if (activeLayer != null) {
                onLayerClick?.invoke()
                return true
            }
            return super.onSingleTapUp(e)
        }

        override fun onDown(e: MotionEvent): Boolean {
            val handles: MarkerLayer? = activeLayer?.handles
            if (handles != null) {
                val touchX = e.x
                val touchY = e.y
                val points = handles.layer.getPoints()!!
                // Corner (4,5) starts scaling, corner (2,3) rotating and corner (0,1) the moved
                // flag; they are checked in that order, so only one flag is set when icons
                // overlap.
                if (MarkerLayer.hitTest(points[4], points[5], handles.bitmapThree, touchX, touchY)) {
                    handles.hovered = true
                } else if (MarkerLayer.hitTest(points[2], points[3], handles.bitmapTwo, touchX, touchY)) {
                    handles.dragging = true
                } else if (MarkerLayer.hitTest(points[0], points[1], handles.bitmapOne, touchX, touchY)) {
                    handles.moved = true
                }
                if (handles.hovered || handles.dragging || handles.moved) {
                    return true
                }
            }
            val touchX = e.x
            val touchY = e.y
            // lastOrNull picks the sticker drawn last, which is the topmost one under the finger.
            // The four corners form a quad that is split into triangles 0-1-2 and 0-3-2 for the
            // hit test. A touch outside every sticker selects null, which deselects.
            val newSelection = storyRecord?.layers?.lastOrNull {
                val points = it.getPoints()!!

                DrawUtils.isPointInTriangle(
                        PointF(points[0], points[1]), PointF(points[2], points[3]),
                        PointF(points[4], points[5]), PointF(touchX, touchY)
                ) || DrawUtils.isPointInTriangle(
                        PointF(points[0], points[1]), PointF(points[6], points[7]),
                        PointF(points[4], points[5]), PointF(touchX, touchY)
                )
            }
            selectLayer(newSelection)
            // Always consumes the down event so that the detector keeps sending scroll and tap
            // events.
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val active = activeLayer?.handles
            if (active != null && e1 != null) {
                val sticker = active.layer
                if (active.hovered) {
                    val points = sticker.getPoints()!!
                    // Scales by the ratio of the finger's distance from corner 0 to the diagonal:
                    // with a diagonal of 100px and the finger 150px from corner 0, scale receives
                    // 1.5.
                    val l = sqrt((points[0] - points[4]).pow(2) + (points[1] - points[5]).pow(2))
                    val l1 = sqrt((points[0] - e2.x).pow(2) + (points[1] - e2.y).pow(2))
                    sticker.scale(l1 / l)
                } else if (active.dragging) {
                    val points = sticker.getPoints()!!
                    val centerX = (points[0] + points[4]) / 2
                    val centerY = (points[1] + points[5]) / 2
                    val x = points[2]
                    val y = points[3]
                    val touchX = e2.x
                    val touchY = e2.y
                    // Rotates by the angle between center-to-handle and center-to-finger, folded
                    // into [-180, 180]. For example, 170° and -170° give -340, which becomes 20.
                    val degrees1 = Math.toDegrees(atan2((centerY - y).toDouble(), (centerX - x).toDouble())).toFloat()
                    val degrees2 = Math.toDegrees(atan2((centerY - touchY).toDouble(), (centerX - touchX).toDouble())).toFloat()
                    var deg = degrees2 % 360 - degrees1 % 360
                    if (deg < -180) {
                        deg += 360
                    } else if (deg > 180) {
                        deg -= 360
                    }
                    sticker.rotate(deg, centerX, centerY)
                } else {
                    // The distances are the previous position minus the current one, so they are
                    // negated to follow the finger.
                    sticker.translate(-distanceX, -distanceY)
                }
                return true
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }


    class LayerSelection(
            raw: Sticker,
            val handles: MarkerLayer?
    ) {
        val layer: Sticker = raw
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        storyRecord?.layers?.forEach {
            // The selected sticker is drawn through its handles instead of directly, and it keeps
            // its place in the stacking order.
            if (it === activeLayer?.layer) {
                activeLayer?.handles.also { handles ->
                    if (handles == null) {
                        it.draw(canvas)
                    } else {
                        handles.draw(canvas)
                    }
                }
            } else {
                it.draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val paddingX = paddingLeft + paddingRight
        val paddingY = paddingTop + paddingBottom
        val lengthX = MeasureSpec.getSize(widthMeasureSpec) - paddingX
        val lengthY = MeasureSpec.getSize(heightMeasureSpec) - paddingY
        var newWidthMeasureSpec = widthMeasureSpec
        var newHeightMeasureSpec = heightMeasureSpec
        val ratio = makeRatio
        // 确定宽度，根据宽度计算高度比例
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY
                && ratio != 0f) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(paddingY + (lengthX / ratio + 0.5f).toInt(),
                    MeasureSpec.EXACTLY)
        }
        // 确定高度，根据高度计算宽度比例
        else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            if (ratio != 0f) {
                // Exact height 1920 with ratio 0.5625 gives width 1920 * 0.5625 + 0.5, truncated
                // to 1080.
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(paddingX + (lengthY * ratio + 0.5f).toInt(),
                        MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        storyRecord?.layers?.forEach {
            // Each sticker receives the new view size so that it can recompute its geometry.
            it.layout(w, h)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector runs first so that its handlers see the handle flags before ACTION_UP
        // clears them for the next gesture.
        val toolUsed = gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                val handles = activeLayer?.handles
                if (handles != null) {
                    handles.hovered = false
                    handles.dragging = false
                    handles.moved = false
                }
            }
        }
        // Every touch event redraws and notifies, whatever the detector did with it.
        invalidate()
        statusChangedListener?.invoke()
        return toolUsed
    }

    fun setBg(bitmap: Bitmap) {
        // The background fills the whole view (unit rect, center crop) and is wrapped in a
        // HiddenLayer.
        val sticker = BitmapSticker(bitmap, ImageView.ScaleType.CENTER_CROP, unitRect, safeZone, 0)
        val layer = HiddenLayer(sticker)
        // onSizeChanged does not fire again once the view has its size, so the new layer is laid
        // out here.
        if (isLaidOut) {
            layer.layout(width, height)
        }
        storyRecord?.let {
            val layers = it.layers
            // The previous background is removed, and the new one goes to index 0 so that it is
            // drawn beneath every other layer.
            val old = it.first
            layers.remove(old)
            layers.add(0, layer)
            it.first = layer
        }
        invalidate()
    }

    fun setSafeZone(rect: RectF) {
        this.safeZone.set(rect)
    }

    /** Called when the delete handle of the selected layer is tapped. */
    fun interface DeleteAction {
        operator fun invoke()
    }

    /** Called on a single tap on the selected layer that moved no handle. */
    fun interface SingleClickAction {
        operator fun invoke()
    }

    companion object {
        var deleteIcon: Bitmap? = null
        var rotateIcon: Bitmap? = null
        var scaleIcon: Bitmap? = null
        val unitRect = RectF(0f, 0f, 1f, 1f)
    }

    /**
     * 文字相关
     */
    fun setText(text: String) {
        val sticker = activeLayer?.layer
        if (sticker != null && sticker is TextSticker) {
            sticker.text = text
            val bounds = Rect()
            sticker.paint.getTextBounds(text, 0, text.length, bounds)
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        val sticker = activeLayer?.layer
        if (sticker != null && sticker is TextSticker) {
            sticker.paint.color = color
        }
    }

    fun setTextAlpha(alpha: Int) {
        val sticker = activeLayer?.layer
        if (sticker != null && sticker is TextSticker) {
            sticker.paint.alpha = alpha
        }
    }

    val textSelected: String?
        get() {
            val sticker = activeLayer?.layer
            return if (sticker != null && sticker is TextSticker) {
                sticker.text
            } else null
        }
    val layersCount: Int
        get() {
            return storyRecord?.layers?.size ?: 0
        }

    val selectedLayer: Sticker?
        get() {
            return activeLayer?.layer
        }

    fun setShader(bitmap: Bitmap) {
        val sticker = activeLayer?.layer
        if (sticker != null && sticker is TextSticker) {
            if (!bitmap.isRecycled) {
                // Mirror tiling repeats the bitmap across text wider or taller than the bitmap
                // itself; a recycled bitmap leaves the old shader in place.
                val shader = BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)
                sticker.paint.shader = shader
            }
            invalidate()
        }
    }

    fun setTypeface(typeface: Typeface?) {
        val sticker = activeLayer?.layer
        if (sticker != null && sticker is TextSticker) {
            sticker.paint.typeface = typeface
        }
    }
}
