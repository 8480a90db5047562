/*
 * Builds a toast with a custom layout that holds two lines of text, centered on the screen. The
 * constructor inflates the layout, fills both text views and sets up the Toast, and show displays
 * it. makeText takes the same arguments as the constructor and simply calls it.
 */
package us.cymezo.voteridphoto.view

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import us.cymezo.voteridphoto.R

class CustomToast (context: Context, firstLine: CharSequence, secondLine: CharSequence, duration: Int) {
    private val toast: Toast

    init {
        // Inflated with no parent because the Toast becomes the view's only owner.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout,null)
        val custom_toast_first_line_tv = view.findViewById(R.id.custom_toast_first_line_tv) as TextView
        val custom_toast_second_line_tv = view.findViewById(R.id.custom_toast_second_line_tv) as TextView

        custom_toast_first_line_tv.text =firstLine
        custom_toast_second_line_tv.text = secondLine

        toast = Toast(context)
        // Passed straight to Toast, so it takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.duration =duration
        toast.view = view
        toast.setGravity(Gravity.CENTER,0,0)

    }

    fun show() {
        toast.show()
    }
    companion object {
        fun makeText(context: Context, firstLine: CharSequence, secondLine:CharSequence, duration:Int):CustomToast{
            return CustomToast(context,firstLine,secondLine,duration)
        }
    }
}
