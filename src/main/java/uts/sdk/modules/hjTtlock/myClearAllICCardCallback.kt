/*
 * Adapts ClearAllICCardCallback to a TTLockCallback. On success it passes an empty UTSJSONObject.
 * On failure it copies the LockError's code, message and description into a TTLockError for fail.
 * A missing handler is skipped.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.ClearAllICCardCallback
import com.ttlock.bl.sdk.entity.LockError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

open class myClearAllICCardCallback(ca: TTLockCallback) : ClearAllICCardCallback{
	var callback: TTLockCallback = ca;
	open override fun onClearAllICCardSuccess() {
	  console.log("清空IC卡成功");
	  callback.success?.invoke(UTSJSONObject());
	}
	open override fun onFail(error: LockError) {
	  console.log("清空IC卡失败",error);
	  callback.fail?.invoke(TTLockError(error.errorCode, error.errorMsg, error.getDescription()));
	}
}
