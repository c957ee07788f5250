/*
 * Forwards the SDK's passcode-reset result to a TTLockCallback: success passes on the lockData
 * string, and failure passes a TTLockError; an unset handler is skipped.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.ResetPasscodeCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

class myResetPasscodeCallback(ca : TTLockCallback) : ResetPasscodeCallback{
    var callback:TTLockCallback = ca;
    // 清空密码成功
    override fun onResetPasscodeSuccess(lockData:String) {
        console.log("清空密码成功");
        if(null != callback.success){
            callback.success!!(lockData);
        }
    }

    override fun onFail(error:LockError) {
        console.log("清空密码失败",error);
        if(null != callback.fail){
            // The TTLockError copies the code, message and description fields from the SDK's
            // LockError.
            callback.fail!!(TTLockError(error.errorCode,error.errorMsg,error.description));
        }
    }

}
