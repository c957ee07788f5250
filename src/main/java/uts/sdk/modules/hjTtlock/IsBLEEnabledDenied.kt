/*
 * Permission-denied handler: logs the never-ask-again flag and shows a long toast; the denied list
 * is not read.
 */
package uts.sdk.modules.hjTtlock

import android.widget.Toast
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console

internal object IsBLEEnabledDenied : (Boolean, UTSArray<String>) -> Unit {
	override fun invoke(isAllNeverAskAgain: Boolean, deniedArray: UTSArray<String>) {
		console.log("用户拒绝了部分权限:", isAllNeverAskAgain);
		Toast.makeText(UTSAndroid.appContext, "未授予" +"蓝牙" + "功能必要的权限", Toast.LENGTH_LONG).show();
	}
}
