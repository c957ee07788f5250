/*
 * Reports the lock initialization result to a TTLockCallback, passing on the lockData string from
 * the SDK or a TTLockError built from the LockError.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.InitLockCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

//初始化

class myInitLockCallback(ca:TTLockCallback):InitLockCallback {
    var callback:TTLockCallback = ca

    override fun onInitLockSuccess(lockData:String) {
        console.log("初始化成功");
        // 调用回调函数的收到回调
        callback.success?.invoke(lockData);
    }
    /**
     * The error code, message and description are copied into TTLockError in that argument order.
     */
    override fun onFail(error:LockError) {
        console.log("初始化失败",error);
        // 调用回调函数的收到回调
        // 统一格式
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
