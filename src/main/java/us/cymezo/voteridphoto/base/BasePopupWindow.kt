package us.cymezo.voteridphoto.base

import android.content.Context
import android.widget.PopupWindow

/**
 * The popup type NUIBaseActivity keeps for its screens.
 */
open class BasePopupWindow(context: Context) : PopupWindow(context)
