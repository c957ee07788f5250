/*
 * Hands the lock time from the SDK, a Long timestamp, to a TTLockCallback, or turns a LockError
 * into a TTLockError for its fail handler.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.GetLockTimeCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

//获取锁时间

class myGetLockTimeCallback(ca:TTLockCallback):GetLockTimeCallback {
    var callback:TTLockCallback = ca

    override fun onGetLockTimeSuccess(lockTimestamp:Long){
        console.log("获取锁时间成功");
        // The timestamp is passed on as received, with no unit conversion.
        callback.success?.invoke(lockTimestamp);
    }
    override fun onFail(error:LockError){
        console.log("获取锁时间失败",error);
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
