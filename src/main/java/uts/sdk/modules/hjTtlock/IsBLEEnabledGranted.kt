/*
 * Permission-granted handler; it only logs whether all permissions were granted.
 */
package uts.sdk.modules.hjTtlock

import io.dcloud.uts.UTSArray
import io.dcloud.uts.console

internal object IsBLEEnabledGranted : (Boolean, UTSArray<String>) -> Unit {
	override fun invoke(isAllGranted: Boolean, grantedArray: UTSArray<String>) {
		console.log("用户同意了权限", isAllGranted);
	}
}
