/*
 * Forwards the SDK's set-lock-time result to a TTLockCallback: success calls the handler, and
 * failure wraps the LockError in a TTLockError; an unset handler is skipped.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.callback.SetLockTimeCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

// 修改锁时间
class mySetLockTimeCallback(ca : TTLockCallback) : SetLockTimeCallback{
    var callback:TTLockCallback = ca;
    // 修改锁时间成功
    override fun onSetTimeSuccess() {
        console.log("修改锁时间成功");
        if(null != callback.success){
            // The SDK's success callback has no payload, so the handler gets a new empty
            // UTSJSONObject.
            callback.success!!(UTSJSONObject());
        }
    }

    override fun onFail(error:LockError) {
        console.log("修改锁时间失败",error);
        if(null != callback.fail){
            callback.fail!!(TTLockError(error.errorCode,error.errorMsg,error.description));
        }
    }

}
