/*
 * Extends the text field with a styled hint, a leading icon and a trailing icon that changes with
 * its content. afterTextChanged picks the trailing icon, a search image when the field is empty
 * and a cancel image otherwise, and keeps it in drawableDel. onTouchEvent uses that icon's width
 * to decide whether a tap lands on it. A tap on the icon clears the text and calls the fork
 * listener. Pressing Enter hides the keyboard and calls the search listener.
 */
package us.cymezo.voteridphoto.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import us.cymezo.voteridphoto.R

/**
 * 带清除按钮和搜索功能的EditText控件
 * 当EditText有内容的时候显示清除按钮，
 * 点击清除按钮或者点击键盘搜索键或者点击搜索按钮调用相应的回调方法
 *
 */
class SearchEditText : AppCompatEditText , View.OnKeyListener, TextWatcher {

    private var drawableLeft:Drawable?=null
    private var drawableDel:Drawable?=null
    private var rect: Rect? = null
    private var listener: SearchEditText.OnSearchClickListener? = null
    private var onForkClickListener: OnForkClickListener? = null
    private var drawables: Array<Drawable>? = null
    private var mListener: SearchEditText.OnTextChangeListener? = null

    fun setOnSearchClickListener(listener: SearchEditText.OnSearchClickListener) {
        this.listener = listener
    }

    fun setOnForkClickListener(listener: OnForkClickListener) {
        this.onForkClickListener = listener
    }

    /**
     * The constructors chain from one argument to two to three, and each one calls init. This
     * means init runs up to three times for a single view.
     */
    constructor(context: Context):this(context,null) {
        this.init()
    }

    constructor(context: Context,attrs: AttributeSet?):this(context,attrs,android.R.attr.editTextStyle) {
        this.init()
    }
    constructor(context:Context,attrs:AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr) {
        this.init()
    }
    private fun init() {
        // The null checks keep the drawables captured on the first run of init, so later runs in
        // the constructor chain do not read them again.
        if(drawables == null) {
            drawables = compoundDrawables
        }
        if(drawableLeft == null) {
            // Index 0 of compoundDrawables is the left drawable, which is set in layout
            // attributes.
            drawableLeft = this.drawables!![0]
        }
        var spannableString = SpannableString(context.getString(R.string.sousuo_li_wenzi))
        //设置hint字体大小
        val textSize = AbsoluteSizeSpan(16, true)
        spannableString.setSpan(textSize, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.hint = SpannedString(spannableString)
        this.setHintTextColor(Color.parseColor("#BEC7FA"))
        this.setBackgroundResource(R.drawable.search_corner_background)
        setOnKeyListener(this)
        addTextChangedListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onKey(v:View,keyCode:Int,event:KeyEvent):Boolean {
        // Enter starts a search once per press, on key down, only when a search listener is set,
        // and the keyboard is hidden first. Returning false leaves the key to default handling.
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
            if(this.listener != null) {
                (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {
                    if(this.isActive) {
                        this.hideSoftInputFromWindow(v.applicationWindowToken,0)
                    }
                }
                this.listener!!.onSearchClick(v)
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 判断用户点击的位置是否如果是Up事件且有确认图片的话
        if (drawableDel!= null && event.action == MotionEvent.ACTION_UP) {
            val co_x = event.rawX.toInt()
            val co_y = event.rawY.toInt()
            // 获取组件的屏幕可视区域
            if(rect == null) {
                rect = Rect()
            }
            // Screen coordinates are needed here because they match rawX and rawY.
            getGlobalVisibleRect(rect)
            // 一般都是处理完up事件之后再把输入框内容清空，所以这里不需要考虑按下时的情况
            rect!!.left = (rect!!.right - this.drawableDel!!.intrinsicWidth - 50)
            rect!!.right = rect!!.right + 20
            rect!!.top = (rect!!.top-20)
            rect!!.bottom = rect!!.bottom + 20
            // 判断点击点是否在屏幕可视区域内
            if (rect!!.contains(co_x, co_y)) {
                if (this.onForkClickListener != null) {
                    // Clearing the text runs afterTextChanged, which puts the search icon back in
                    // place.
                    this.setText("")
                    this.onForkClickListener!!.onForkClick()
                }
            }
        }
        // The event is always passed on, so normal cursor and focus handling still happen after a
        // hit.
        return super.onTouchEvent(event)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Reading the length of the current text: 0 gives the search icon, and anything longer
        // gives the cancel icon.
        drawableDel= if(this.length() < 1) {
        this.resources.getDrawable(R.mipmap.home_icon_search)
        } else {
            this.resources.getDrawable(R.mipmap.search_icon_cancel)
        }
        // The top and bottom drawables are cleared, and the left drawable captured in init is
        // kept.
        this.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableDel, null)
        this.compoundDrawablePadding = 30
        if(this.mListener != null) {
            this.mListener!!.onTextChange(s)
        }
    }

    interface OnTextChangeListener {
        fun onTextChange(s:Editable)
    }

    interface OnSearchClickListener {
        fun onSearchClick(view: View)
    }

    /**
     * Called after the text has already been cleared by a tap on the trailing icon.
     */
    interface OnForkClickListener {
        fun onForkClick()
    }
}
