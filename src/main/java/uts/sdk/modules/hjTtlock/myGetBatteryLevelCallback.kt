/*
 * Passes the battery level reported by the SDK, an Int, to a TTLockCallback's success handler, or
 * a TTLockError to its fail handler.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.GetBatteryLevelCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

//获取电量

class myGetBatteryLevelCallback(ca:TTLockCallback):GetBatteryLevelCallback {
    var callback:TTLockCallback = ca

    override fun onGetBatteryLevelSuccess(electricQuantity:Int){
        console.log("获取电量成功");
        // The Int is forwarded unchanged, with no range check.
        callback.success?.invoke(electricQuantity);
    }
    override fun onFail(error:LockError){
        console.log("获取电量失败",error);
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
