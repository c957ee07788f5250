/*
 * Forwards the outcome of a lock reset to a TTLockCallback, sending an empty UTSJSONObject on
 * success or a TTLockError on failure.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.ResetLockCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

//重置锁回调

class myResetLockCallback(ca:TTLockCallback):ResetLockCallback {
    var callback:TTLockCallback = ca

    override fun onResetLockSuccess(){
        console.log("重置成功");
        callback.success?.invoke(UTSJSONObject());
    }
    override fun onFail(error:LockError){
        console.log("重置失败",error);
        // Each failure is logged before fail is invoked, even when fail is null.
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }

}
