package talneno.common

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.customtabs.CustomTabsService

import talneno.activity.URLActivity
import talneno.android.R

/**
 * Chrome Custom Tabs(谷歌自定义Tabs)
 *
 */
object URLWWW {

    /**
     * Opens a Custom Tab when any installed browser supports them; otherwise falls back to
     * URLActivity with the url extra.
     */
    fun openURL(url: String, context: Context) {

        //Chrome自定义标签打开页面
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(context.resources.getColor(R.color.bg_brown))//设置tabs标题背景色
                .setShowTitle(true)//标题显示方式
                .setCloseButtonIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.arrow_icon))//返回按钮样式
                .addDefaultShareMenuItem()//是否设置分享选项(会在更多选项中存在)
        val customTabsIntent = builder.build()

        val packages = getCustomTabsPackages(context)
        // Only emptiness is checked; no package is set on the intent, so the system picks the
        // handler.
        if (packages.size > 0) {
            customTabsIntent.launchUrl(context, Uri.parse(url))
        } else {
            val intent = Intent(context, URLActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * 获取可处理自定义标签的应用
     *
     * @param context context
     * @return 支持自定义标签的应用列表
     */
    fun getCustomTabsPackages(context: Context): ArrayList<*> {
        val pm = context.packageManager
        // Get default VIEW intent handler that can view a url
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        val resolvedActivityList = pm.queryIntentActivities(browserIntent, 0)
        val packagesSupportingCustomTabs = ArrayList<Any>()
        // Get all apps that can handle VIEW intents.
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.`package` = info.activityInfo.packageName
            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                // Adds the whole ResolveInfo rather than the package name, so the list is typed as
                // Any.
                packagesSupportingCustomTabs.add(info)
            }
        }
        return packagesSupportingCustomTabs
    }
}
