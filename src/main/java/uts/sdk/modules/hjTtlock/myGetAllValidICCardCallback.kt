/*
 * Forwards the SDK's list of valid IC cards to a TTLockCallback as the raw string it arrives in,
 * or a TTLockError on failure.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.GetAllValidICCardCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

//获取有效IC卡回调

class myGetAllValidICCardCallback(ca:TTLockCallback):GetAllValidICCardCallback {
    var callback:TTLockCallback = ca

    override fun onGetAllValidICCardSuccess(listStr: String){
        console.log("查询所有IC卡成功");
        // The list is not parsed here, so callers must decode listStr themselves.
        callback.success?.invoke(listStr);
    }
    override fun onFail(error:LockError){
        console.log("查询所有IC卡失败",error);
        callback.fail?.invoke(TTLockError(error.getErrorCode(),error.getErrorMsg(),error.getDescription()));
    }
}
