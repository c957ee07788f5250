/*
 * Delivers the lock's operation log from the SDK to a TTLockCallback as one unparsed string, or a
 * TTLockError on failure.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.GetOperationLogCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

//获取锁操作日志回调

class myGetOperationLogCallback(ca:TTLockCallback):GetOperationLogCallback {
    var callback:TTLockCallback = ca

    override fun onGetLogSuccess(log: String) {
        console.log("获取锁操作日志成功");
        // 调用回调函数的收到回调
        callback.success?.invoke(log);
    }
    override fun onFail(error:LockError) {
        console.log("获取锁操作日志失败",error);
        // Both handlers are optional, so when fail is null the error is only logged to the
        // console.
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
