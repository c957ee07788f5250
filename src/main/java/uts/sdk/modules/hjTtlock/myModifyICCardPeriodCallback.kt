/*
 * Relays the result of an IC card period change to a TTLockCallback. Success sends an empty
 * UTSJSONObject and failure sends a TTLockError.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.ModifyICCardPeriodCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

//修改IC卡回调

class myModifyICCardPeriodCallback(ca:TTLockCallback):ModifyICCardPeriodCallback {
    var callback:TTLockCallback = ca

    override fun onModifyICCardPeriodSuccess(){
        console.log("修改IC卡成功");
        callback.success?.invoke(UTSJSONObject());
    }
    override fun onFail(error:LockError){
        console.log("修改IC卡失败",error);
        // If the fail handler is missing, the failure reaches only the console log.
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
