/*
 * Forwards the SDK's list of valid passcodes to a TTLockCallback without parsing it, and converts
 * any LockError into a TTLockError.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.GetAllValidPasscodeCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

//获取有效密码回调

class myGetAllValidPasscodeCallback(ca:TTLockCallback):GetAllValidPasscodeCallback {
    var callback:TTLockCallback = ca

    override fun onGetAllValidPasscodeSuccess(listStr: String){
        console.log("查询有效密码成功");
        // listStr goes through as the raw string, and a null success handler discards it.
        callback.success?.invoke(listStr);
    }
    override fun onFail(error:LockError){
        console.log("查询有效密码失败",error);
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
