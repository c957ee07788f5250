/*
 * Relays the SDK's IC card deletion outcome to a TTLockCallback. Success sends an empty
 * UTSJSONObject because the SDK supplies no data, and failure sends a TTLockError.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.DeleteICCardCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

//删除IC卡回调

class myDeleteICCardCallback(ca:TTLockCallback):DeleteICCardCallback {
    var callback:TTLockCallback = ca

    override fun onDeleteICCardSuccess(){
        console.log("删除IC卡成功");
        callback.success?.invoke(UTSJSONObject());
    }
    override fun onFail(error:LockError) {
        console.log("删除IC卡失败",error);
        // Copies the code, message and description out of the SDK error so that callers get a
        // single error shape.
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
