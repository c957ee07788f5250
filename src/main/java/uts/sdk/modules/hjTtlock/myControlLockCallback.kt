/*
 * Adapts ControlLockCallback to a TTLockCallback. On success it wraps the SDK's ControlLockResult
 * in a UTSJSONObject under the single key "controlLockResult" and passes it to success. On failure
 * it converts the LockError into a TTLockError for fail. Any handler left null is skipped through
 * a safe call.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.ControlLockCallback
import com.ttlock.bl.sdk.entity.ControlLockResult
import com.ttlock.bl.sdk.entity.LockError
import io.dcloud.uts.Map
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console
import io.dcloud.uts.utsArrayOf

open class myControlLockCallback(ca: TTLockCallback) : ControlLockCallback {
	var callback: TTLockCallback = ca;
	open override fun onControlLockSuccess(controlLockResult: ControlLockResult) {
		console.log("开锁成功");
		callback.success?.invoke(UTSJSONObject(
			Map<String, Any?>(
				utsArrayOf(
					utsArrayOf<Any>(
						"controlLockResult",
						controlLockResult
					)
				)
			)
		));
	}
	open override fun onFail(error: LockError) {
		console.log("开锁失败",error);
		callback.fail?.invoke(TTLockError(error.errorCode, error.errorMsg, error.getDescription()));
	}
}
