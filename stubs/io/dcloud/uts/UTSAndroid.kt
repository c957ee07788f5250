// Stand-in for the uni-app host (the program that loads this plug-in, not rebuilt here): the
// activity it runs the page in, that activity's application context, and permissions answered
// from Android's own permission state.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

object UTSAndroid {
    private var uniActivity: Activity? = null

    @JvmField
    var appContext: Context? = null

    /** The host's part: the activity the page runs in. */
    fun setUniActivity(activity: Activity?) {
        uniActivity = activity
        appContext = activity?.applicationContext
    }

    fun getUniActivity(): Activity? = uniActivity

    fun getAppContext(): Context? = appContext

    fun checkSystemPermissionGranted(context: Activity, permissions: UTSArray<String>): Boolean =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /** Calls granted(true, permissions) when all are granted, else denied(false, those refused). */
    fun requestSystemPermission(
        context: Activity,
        permissions: UTSArray<String>,
        granted: (Boolean, UTSArray<String>) -> Unit,
        denied: (Boolean, UTSArray<String>) -> Unit
    ) {
        val refused = UTSArray<String>()
        permissions.filterTo(refused) { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        // This stub never shows a permission prompt: it only reads the current grant state, while
        // uni-app's UTSAndroid asks the user for permissions not yet granted.
        if (refused.isEmpty()) granted(true, permissions) else denied(false, refused)
    }
}
