/*
 * Draws the outline of a fixed light grey rectangle. Each constructor calls init, which creates
 * the paint once as an anti-aliased stroke whose width comes from ScreenUtil.dp2px. onDraw then
 * strokes the rectangle at fixed pixel coordinates. The view's size does not affect the drawing.
 */
package us.cymezo.voteridphoto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.leqi.IDPhotoVerify.util.ScreenUtil

class SwitchView:View {
    constructor(context: Context):super(context) {
        init(context)
    }
    constructor(context: Context,attr: AttributeSet?):super(context,attr) {
        init(context)
    }
    constructor(context: Context,attr:AttributeSet?,defStyleAttr:Int):super(context,attr,defStyleAttr) {
        init(context)
    }

    private var mPath: Path?=null
    private var mPaint:Paint ?=null

    private fun init(context:Context) {
        mPath = Path()
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint?.color = Color.parseColor("#FFEDEDED")
        mPaint?.strokeCap = Paint.Cap.ROUND
        mPaint?.style = Paint.Style.STROKE
        mPaint?.strokeWidth = ScreenUtil.dp2px(context,1).toFloat()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The coordinates are in raw pixels: a box 100 wide and 10 tall, from (60, 90) to (160,
        // 100).
        canvas.drawRect(60f,90f,160f,100f,mPaint!!)
    }
}
