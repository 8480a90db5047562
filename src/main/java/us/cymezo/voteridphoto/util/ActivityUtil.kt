/*
 * Adds a fragment to a container view in one transaction; commit() runs it later on the main
 * thread.
 */
package us.cymezo.voteridphoto.util

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

object ActivityUtil {

    fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit()
    }
}
