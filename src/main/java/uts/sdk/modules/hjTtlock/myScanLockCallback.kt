/*
 * Forwards each scan result to a TTLockListCallback: a found device is first handed to devicePush,
 * and a failure becomes a TTLockError; an unset handler is skipped.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice
import com.ttlock.bl.sdk.callback.ScanLockCallback
import com.ttlock.bl.sdk.entity.LockError

import io.dcloud.uts.console

// 扫描锁
class myScanLockCallback(ca : TTLockListCallback) : ScanLockCallback{
   var callback:TTLockListCallback = ca;

   // 调用成功
   override fun onScanLockSuccess(deviceFromScan:ExtendedBluetoothDevice) {
       console.log("扫描成功");
       // devicePush runs before the success handler, which gets both this device and the result of
       // getMDataList().
       devicePush(deviceFromScan);
       if(null != callback.success){
           callback.success!!(deviceFromScan , getMDataList());
       }
   }

   // 调用异常
   override fun onFail(error:LockError) {
       console.log("扫描失败",error);
       if(null != callback.fail){
           callback.fail!!(TTLockError(error.errorCode,error.errorMsg,error.description));
       }
   }
}
