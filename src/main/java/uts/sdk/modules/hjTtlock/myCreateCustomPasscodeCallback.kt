/*
 * Adapts the lock SDK's custom passcode creation result to a TTLockCallback. On success it
 * forwards the passcode string, and on failure it forwards a TTLockError built from the LockError.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.CreateCustomPasscodeCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

//创建密码回调

class myCreateCustomPasscodeCallback(ca:TTLockCallback):CreateCustomPasscodeCallback {
    var callback:TTLockCallback = ca

    override fun onCreateCustomPasscodeSuccess(password:String)
    {
        console.log("创建密码成功");
        // If success is null, the passcode is dropped without notice.
        callback.success?.invoke(password);
    }
    override fun onFail(error: LockError) {
        console.log("创建密码失败",error);
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }

}
