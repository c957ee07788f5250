/*
 * Adapts the lock SDK's AddICCardCallback to a TTLockCallback. Success first receives -1 when add
 * mode is entered, then the card number once a card is added. A LockError's code, message and
 * description become a TTLockError passed to fail. A missing handler is skipped.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.AddICCardCallback
import com.ttlock.bl.sdk.entity.LockError
import io.dcloud.uts.console

open class myAddICCardCallback(ca: TTLockCallback) : AddICCardCallback {
	var callback: TTLockCallback = ca;
	open override fun onEnterAddMode() {
		console.log("进入刷卡模式");
		callback.success?.invoke(-1);
	}
	open override fun onAddICCardSuccess(cardNum: Long) {
		console.log("新增IC卡成功");
		callback.success?.invoke(cardNum);
	}
	open override fun onFail(error: LockError) {
		console.log("新增IC卡失败",error);
		callback.fail?.invoke(TTLockError(error.errorCode, error.errorMsg, error.getDescription()));
	}
}
