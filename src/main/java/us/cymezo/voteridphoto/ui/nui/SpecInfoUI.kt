/*
 * Shows one photo spec passed in the "spec_info" extra: its name, pixel size, physical size
 * switchable between inches and cm, and buttons for only the background colors it allows. initUI
 * reads the spec, reveals matching color buttons and fills the sizes; initEvent wires the unit
 * switch and color buttons. The chosen color code, cColor, goes to CameraActivity with the spec.
 * Every method uses result with non-null assertions, so initUI must have set it first.
 */
package us.cymezo.voteridphoto.ui.nui

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.umeng.analytics.MobclickAgent

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.nui_activity_spec_info.*

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.ui.CameraActivity

class SpecInfoUI : NUIBaseActivity() {
    private var result: Nresult? = null
    /**
     * Background code handed to CameraActivity: 1 is white, 2 lightblue, 3 gray.
     */
    private var cColor = 1

    override fun getViewId(): Int {
        return R.layout.nui_activity_spec_info
    }

    override fun initUI() {

        btn_gray.visibility = View.GONE
        btn_blue.visibility = View.GONE
        btn_white.visibility = View.GONE



        result = intent.getSerializableExtra("spec_info") as Nresult

        // Color names other than these three are ignored. When several match, cColor ends as the
        // last match in list order.
        result!!.background_color.forEach {
            when (it.color_name) {
                "white" -> {
                    btn_white.visibility = View.VISIBLE
                    cColor = 1
                    setone(white_imageView, white_tv)
                }
                "lightblue" -> {
                    cColor = 2
                    btn_blue.visibility = View.VISIBLE
                    setone(blue_imageView, blue_tv)
                }
                "gray" -> {
                    btn_gray.visibility = View.VISIBLE
                    cColor = 3
                    setone(gray_imageView, gray_tv)

                }
            }
        }

        tv_name.text = result!!.spec_name
        if (result!!.is_inch) {

        }

        // size_px holds width at index 0 and height at index 1.
        tv_px.text = "${result!!.size_px[0]}x${result!!.size_px[1]} px"
        //初始化控件
        if (result!!.is_inch!=true) {
            switch_view.isChecked = true
        }
        updateSizeText()
    }

    /**
     * Marks a color as selected only when the spec allows exactly one color. With several, none is
     * highlighted until a button is tapped.
     */
    fun setone(view: View, view2: View) {
        if (result!!.background_color.size == 1) {
            setView(view, view2, 1)
        }
    }


    /**
     * Converts only when the switch shows the other unit. The quote characters are stripped before
     * parsing. For example, an inch spec of "2" becomes 2 × 2.54 = 5.08, shown as "5.1 cm". A
     * metric "5" becomes 5 / 2.54 ≈ 1.97, shown as "2.0 inches".
     */
    fun updateSizeText() {
        val df = DecimalFormat("0.0")
        if (result!!.is_inch) {
            if (!switch_view.isChecked) {
                tv_width.text = "${result!!.size_mm[0].replace("\"", "")} inches"
                tv_height.text = "${result!!.size_mm[1].replace("\"", "")} inches"
                tv_inch.visibility = View.VISIBLE
                tv_cm.visibility = View.GONE
            } else {
                tv_width.text = "${df.format(result!!.size_mm[0].replace("\"", "").toFloat() * 2.54)} cm"
                tv_height.text = "${df.format(result!!.size_mm[1].replace("\"", "").toFloat() * 2.54)} cm"
                tv_cm.visibility = View.VISIBLE
                tv_inch.visibility = View.GONE
            }


        } else {
            if (switch_view.isChecked) {
                tv_width.text = "${result!!.size_mm[0].replace("\"", "")} cm"
                tv_height.text = "${result!!.size_mm[1].replace("\"", "")} cm"
                tv_inch.visibility = View.GONE
                tv_cm.visibility = View.VISIBLE
            } else {
                tv_width.text = "${df.format(result!!.size_mm[0].replace("\"", "").toFloat() / 2.54)} inches"
                tv_height.text = "${df.format(result!!.size_mm[1].replace("\"", "").toFloat() / 2.54)} inches"
                tv_cm.visibility = View.GONE
                tv_inch.visibility = View.VISIBLE
            }
        }
    }

    override fun initEvent() {
        switch_view.setOnCheckedChangeListener { _, _ ->
            updateSizeText()
        }
        // Passes the spec and current cColor on, so the camera uses whichever color was last
        // chosen.
        btn_shoot.setOnClickListener {
            MobclickAgent.onEvent(this@SpecInfoUI, "btn_topaizhao")
            val intent = Intent(this@SpecInfoUI, CameraActivity::class.java)
            intent.putExtra("result", result)
            intent.putExtra("color", cColor)
            startActivity(intent)
        }
        btn_white.setOnClickListener {
            cColor = 1
            setView(white_imageView, white_tv, 1)
            setView(blue_imageView, blue_tv, 0)
            setView(gray_imageView, gray_tv, 0)
        }
        btn_gray.setOnClickListener {
            cColor = 3
            setView(white_imageView, white_tv, 0)
            setView(blue_imageView, blue_tv, 0)
            setView(gray_imageView, gray_tv, 1)
        }
        btn_blue.setOnClickListener {
            cColor = 2
            setView(white_imageView, white_tv, 0)
            setView(blue_imageView, blue_tv, 1)
            setView(gray_imageView, gray_tv, 0)
        }
    }

    /**
     * Flag 0 hides the ImageView and applies the first text color; flag 1 shows it and applies the
     * second. Any other flag changes nothing.
     */
    fun setView(view: View, view2: View, flag: Int) {
        if (view is ImageView) {
            when (flag) {
                0 -> view.visibility = View.GONE
                1 -> view.visibility = View.VISIBLE
            }
        }
        if (view2 is TextView) {
            when (flag) {
                0 -> view2.setTextColor(Color.parseColor("#888783"))
                1 -> view2.setTextColor(Color.parseColor("#333333"))

            }
        }

    }


}
