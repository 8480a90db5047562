/*
 * Drives the main screen. initUI loads an interstitial ad and a banner ad from one shared request.
 * It shows a policy dialog until its agree button stores the Hawk key "isNew", and it builds a
 * three-entry top-right menu. initEvent opens that menu from btn_more, where each position
 * launches its own screen, and makes btn_shoot record an analytics event and start CameraActivity.
 * Leaving the screen takes two back presses within two seconds.
 */
package us.cymezo.voteridphoto.ui.nui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.orhanobut.hawk.Hawk
import com.umeng.analytics.MobclickAgent
import com.zaaach.toprightmenu.MenuItem
import com.zaaach.toprightmenu.TopRightMenu

import java.lang.ref.WeakReference

import talneno.common.Utility

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.ui.CameraActivity
import us.cymezo.voteridphoto.ui.ShareActivity

class MainUI : NUIBaseActivity() {


    companion object {
        lateinit var applContext:WeakReference<Context>
    }

    /**
     * Insertion order fixes the positions 0, 1 and 2 that onMenuItemClick compares against.
     */
    private var menuItems = ArrayList<MenuItem>()
    private lateinit var mInterstitialAd: InterstitialAd
    lateinit var mAdView: AdView

    private var mTopRightMenu: TopRightMenu? = null
    var isload = false


    override fun isfirst() {
    }

    override fun initUI() {


        //google interstitial

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.loadAd(adRequest)

        // The listener is assigned after loadAd and its onAdLoaded is empty, so a finished load
        // triggers nothing here.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {

            }
        }
        //banner
        mAdView = findViewById(R.id.adView)
        mAdView.loadAd(adRequest)


        // The key is absent until agree has been tapped, so the dialog comes back on every launch
        // until then.
        if (!Hawk.contains("isNew")) {

            Utility.showD2(this, R.layout.policy_layout, object : Utility.Iview2 {
                override fun setView(view: View, dialog: Dialog) {

                    // Tapping outside will not close the dialog, so that path cannot skip storing
                    // the flag.
                    dialog.setCanceledOnTouchOutside(false)

                    var agreeButton = view.findViewById<View>(R.id.button4) as Button

                    agreeButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {

                            // Any value works here, because the check above only tests whether the
                            // key exists; it is stored before the dialog is dismissed.
                            Hawk.put("isNew", "yes")

                            dialog.dismiss()
                        }
                    })
                }
            }
            )
        }

        mTopRightMenu = TopRightMenu(this)


        menuItems.add(MenuItem(R.mipmap.icon_photo, getString(R.string.item_1)))
        menuItems.add(MenuItem(R.mipmap.icon_share, getString(R.string.item_4)))
        menuItems.add(MenuItem(R.mipmap.icon_contact, getString(R.string.item_2)))

        // Sizes are converted from dp, and the safe calls make the chain do nothing if the menu is
        // null.
        mTopRightMenu?.setHeight(Utility.dp2Px(145))
            ?.setWidth(Utility.dp2Px(169))
            ?.addMenuList(menuItems)
    }

    override fun initEvent() {

        // The item listener is set anew on each click, replacing the previous one, before the menu
        // is shown anchored to btn_more.
        findViewById<ImageButton>(R.id.btn_more).setOnClickListener { v ->

            mTopRightMenu?.setOnMenuItemClickListener(object : TopRightMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(position: Int) {

                    // Positions follow menuItems: 0 is the photo item opening OrderUI, 1 is share
                    // opening ShareActivity, and 2 is contact opening HelpUI.
                    if (position == 0) {
                        startActivity(Intent(this@MainUI, OrderUI::class.java))
                    }

                    if (position == 1) {
                        startActivity(Intent(this@MainUI,ShareActivity::class.java))
                    }
                    if (position == 2) {

                        startActivity(Intent(this@MainUI,HelpUI::class.java))

                    }
                }

            })?.showAsDropDown(findViewById<ImageButton>(R.id.btn_more), -425, 10)
        }

        findViewById<ImageButton>(R.id.btn_shoot).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //事件统计
                MobclickAgent.onEvent(this@MainUI, "btn_main")
                val intent = Intent(this@MainUI, CameraActivity::class.java)
                // CameraActivity gets an Nresult of empty lists and strings plus 1 and true under
                // "result", along with "color" set to 1.
                intent.putExtra(
                    "result",
                    Nresult(
                        listOfNotNull(),
                        "",
                        "",
                        listOfNotNull(),
                        listOfNotNull(),
                        "",
                        "",
                        "",
                        1,
                        "",
                        true
                    )
                )
                intent.putExtra("color", 1)
                this@MainUI.startActivity(intent)
            }
        })

    }

    var lastBackPressTime = 0L

    override fun onBackPressed() {

        // Back exits only when pressed again within 2000 ms; otherwise the time is stored and a
        // hint is shown. lastBackPressTime starts at 0, so the first press always only shows the
        // hint.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed()
        } else {
            // For example, a press at 10000 ms stores 10000. A second press at 11500 ms gives 1500
            // < 2000 and exits, while one at 12500 ms gives 2500, so the time is stored again and
            // the hint is shown.
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(this, getString(R.string.main_tuichutishi), Toast.LENGTH_SHORT).show()
        }

    }


    override fun getViewId(): Int = R.layout.activity_main
}
