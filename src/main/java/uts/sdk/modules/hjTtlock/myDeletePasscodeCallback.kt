/*
 * Relays the SDK's passcode deletion outcome to a TTLockCallback, which receives nothing unless
 * its success or fail handler is set.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.DeletePasscodeCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

//删除密码回调

class myDeletePasscodeCallback(ca:TTLockCallback):DeletePasscodeCallback {
    var callback:TTLockCallback = ca

    override fun onDeletePasscodeSuccess()
    {
        console.log("删除密码成功");
        // The SDK passes nothing on success, so an empty UTSJSONObject is sent as the result.
        callback.success?.invoke(UTSJSONObject());
    }
    override fun onFail(error: LockError) {
        console.log("删除密码失败",error);
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }

}
