/*
 * Relays the SDK's passcode modification result to a TTLockCallback: an empty UTSJSONObject on
 * success and a TTLockError on failure.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.ModifyPasscodeCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

//修改密码回调

class myModifyPasscodeCallback(ca:TTLockCallback):ModifyPasscodeCallback {
    var callback:TTLockCallback = ca

    override fun onModifyPasscodeSuccess(){
        console.log("修改密码成功");
        // An empty object is sent because the SDK success method carries no data.
        callback.success?.invoke(UTSJSONObject());
    }
    override fun onFail(error:LockError){
        console.log("修改密码失败",error);
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
