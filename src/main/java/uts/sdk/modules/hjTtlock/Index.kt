/*
 * Bridges script callers to the TTLock Bluetooth client. Scanning feeds found devices into two
 * shared lists, one for locks in setting mode and one for the rest, and rebuilds mDataList from
 * them. A caller then picks a device by index and MAC to initialize. Later commands act on the
 * lock whose data and MAC were stored with setLockData and setLockMac, read from CurrentLock when
 * each call is made. The outer operations run the isBLEEnabled gate inside a try, report "-1"
 * through fail when it returns false or throws, and only then call an inner function that talks to
 * TTLockClient. The ByJs functions at the end adapt JSON-object callbacks by forwarding success
 * and fail only when they are set.
 */
package uts.sdk.modules.hjTtlock

import android.os.Build

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice
import com.ttlock.bl.sdk.api.TTLockClient
import com.ttlock.bl.sdk.constant.ControlAction
import com.ttlock.bl.sdk.entity.HotelData

import io.dcloud.uts.Date
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console
import io.dcloud.uts.utsArrayOf
import io.dcloud.uts.compareTo
import io.dcloud.uts.minus
import io.dcloud.uts.inc
import io.dcloud.uts.dec
import io.dcloud.uts.numberEquals


/**
 * The list callers index into, for example in initLockApi. devicePush rebuilds it from
 * mAddStatusList followed by mNormalStatusList, at most once per 800 ms window.
 */
var mDataList: UTSArray<ExtendedBluetoothDevice> = UTSArray()

// Hands mDataList on to myScanLockCallback; the JVM name keeps it apart from the property's getter.
@JvmName("getMDataListOfScan")
fun getMDataList(): UTSArray<ExtendedBluetoothDevice> {
    return mDataList
}

/**
 * Devices last seen in setting mode. addOrSortLock and removeOtherStatusLock keep a device address
 * in at most one of this list and mNormalStatusList.
 */
var mAddStatusList: UTSArray<ExtendedBluetoothDevice> = UTSArray()

/**
 * Devices last seen outside setting mode. Each entry's date is the last time a scan refreshed it,
 * and that date is what the TIMEOUT check measures against.
 */
var mNormalStatusList: UTSArray<ExtendedBluetoothDevice> = UTSArray()

/**
 * Time in milliseconds of the last rebuild of mDataList. Starting at 0 means the first pushed
 * device always triggers a rebuild.
 */
var lastSyncTimeStamp:Number = 0

/**
 * Age in milliseconds after which a device that has not been seen again is dropped from a status
 * list. The check only happens while another device is being processed.
 */
var TIMEOUT:Number = 5000;


/**
 * Reads SDK_INT as a UTS Number, so it can be compared with the UTS compareTo operator.
 */
fun getAndroidSDKVersion():Number {
    var version:Number = Build.VERSION.SDK_INT
    console.log("versssssion:", version)
    return version
}


/**
 * Build.VERSION_CODES.S is API level 31, so this returns true on Android 12 and later.
 */
fun isAndroid12OrOver():Boolean {
    return getAndroidSDKVersion() >= Build.VERSION_CODES.S
}


// 设置当前锁数据
fun setLockData(lockData:String){
    // resetLock, controlLock and the passcode and IC card calls read CurrentLock.lockData and
    // lockMac when they run, so both setters must be called before any of them.
    CurrentLock.lockData = lockData
}

// 设置当前锁Mac
fun setLockMac(lockMac:String){
    CurrentLock.lockMac = lockMac
}


fun initBLE() {
    // Uses the application context rather than the activity.
    TTLockClient.getDefault().prepareBTService(UTSAndroid.getAppContext())
}


fun stopBLE() {
    // Also calls stopScanLock, so stopping the service ends any running scan without a separate
    // call.
    TTLockClient.getDefault().stopBTService()
    stopScanLock()
}


/**
 * Returns true only when Bluetooth is on and BLUETOOTH_CONNECT is granted. Otherwise it starts an
 * enable or permission request and returns false at once without waiting for the user, so the
 * operation that was asked for is not retried by this code.
 */
fun isBLEEnabled(): Boolean {
    if (!TTLockClient.getDefault().isBLEEnabled(UTSAndroid.getAppContext())) {
        // This branch passes getUniActivity without the !! check that the permission branch uses.
        TTLockClient.getDefault().requestBleEnable(UTSAndroid.getUniActivity())
        return false
    } else {
        // BLUETOOTH_CONNECT is checked on every SDK version here, while startScan picks its
        // permission by version.
        val permission = utsArrayOf(
            "android.permission.BLUETOOTH_CONNECT"
        )
        // getUniActivity()!! throws when there is no activity. Callers wrap this call in try so
        // that the exception turns into a "-1" failure.
        if(UTSAndroid.checkSystemPermissionGranted(UTSAndroid.getUniActivity()!!, permission)){
            return true;
        }else{
            console.log("当前不具备BLUETOOTH_CONNECT权限")
            // The grant and deny handlers are IsBLEEnabledGranted and IsBLEEnabledDenied. The
            // caller has already received false before either of them runs.
            UTSAndroid.requestSystemPermission(UTSAndroid.getUniActivity()!!, permission, IsBLEEnabledGranted, IsBLEEnabledDenied)
            return false
        }

    }
}

// 扫描到的设备按是否处于添加状态归类，并限频同步到mDataList
fun devicePush(device: ExtendedBluetoothDevice?) {
    if (device != null) {
        // A device is added to the list for its current mode and removed from the other one, so a
        // lock that leaves setting mode moves between the lists on its next scan.
        if (device.isSettingMode()) {
            addOrSortLock(device, mAddStatusList)
            removeOtherStatusLock(device, mNormalStatusList)
        } else {
            addOrSortLock(device, mNormalStatusList)
            removeOtherStatusLock(device, mAddStatusList)
        }
        // Date().getTime() is in milliseconds, the same unit as lastSyncTimeStamp and the 800
        // threshold.
        val time = Date().getTime()
        // Throttle: with the last sync at 10000, a push at 10300 only updates the status lists,
        // while a push at 10850 rebuilds mDataList. Changes made between rebuilds show up only
        // when a later push crosses the threshold.
        if (time - lastSyncTimeStamp >= 800) {
            if (mDataList.length > 0) {
                // Setting length to 0 empties the array object that the old reference points at.
                // concat then builds a new array, which is assigned back.
                mDataList.length = 0
            }
            // Setting-mode devices are concatenated first, so they take the lowest indices in
            // mDataList.
            mDataList = mDataList.concat(mAddStatusList)
            mDataList = mDataList.concat(mNormalStatusList)
            lastSyncTimeStamp = time
        }
    }
}

// 更新或按信号强度插入设备，同时清理超时未再扫描到的设备
fun addOrSortLock(scanDevice: ExtendedBluetoothDevice, lockList: UTSArray<ExtendedBluetoothDevice>) {
    // length is a mutable copy because stale removals below shrink the list during the loop.
    var length = lockList.length
    val time = Date().getTime()
    // Stamping the scan time on the incoming object lets the TIMEOUT check measure from this
    // sighting if this object is the one stored.
    scanDevice.setDate(time.toLong())
    if (length > 0) {
        // first is captured before the loop, so later RSSI comparisons use the original head even
        // if that entry is moved or removed.
        val first = lockList[0]
        var found = false
        var i: Number = 0
        while (i < length) {
            val device = lockList[i]
            if (scanDevice.getAddress() == device.getAddress()) {
                // A known device moves to the front only when it is not already at index 0 and its
                // new RSSI beats the head's. Example: with [A(-50), B(-70)], scanning B at -40
                // gives [B(-40), A(-50)].
                if (!numberEquals(i, 0) && scanDevice.getRssi() > first.getRssi()) {
                    lockList.splice(i, 1)
                    lockList.unshift(scanDevice)
                } else {
                    // Otherwise the stored object is kept and only its date is refreshed, so its
                    // stored RSSI stays as it was when it was first added.
                    device.setDate(time.toLong())
                    lockList.splice(i, 1, device)
                }
                found = true
            } else if (time - device.getDate() >= TIMEOUT) {
                lockList.splice(i, 1)
                // The loop bound is refreshed after the removal, so the loop does not read past
                // the shortened list.
                length = lockList.length
                // The next device has moved into index i, so i stays on it.
                i--
            }
            i++
        }
        // A new address is placed either at the head or at the tail, so the list is ordered by
        // strength only at index 0.
        if (!found) {
            // Example: with [A(-50), B(-70)], a new C at -60 does not beat -50 and is appended,
            // giving [A, B, C], while C at -40 would become the head.
            if (scanDevice.getRssi() > first.getRssi()) {
                lockList.unshift(scanDevice)
            } else {
                lockList.push(scanDevice)
            }
        }
    } else {
        // An empty list takes the device as is, with no RSSI comparison.
        lockList.push(scanDevice)
    }
}

// 从另一状态列表中移除该设备及超时设备
fun removeOtherStatusLock(scanDevice: ExtendedBluetoothDevice, lockList: UTSArray<ExtendedBluetoothDevice>) {
    // Same TIMEOUT rule as addOrSortLock, but it takes a fresh Date() for each entry instead of
    // one shared timestamp.
    if (lockList.length > 0) {
        var size = lockList.length
        var i: Number = 0
        while (i < size) {
            val device = lockList[i]
            // Matching is by address, so the scanned object itself is not required to be the one
            // stored.
            if (device.getAddress() == scanDevice.getAddress()) {
                lockList.splice(i, 1)
                // Decrementing size and i together keeps the loop on the element that shifted into
                // i. Example: removing X from [X, Y] leaves i back at 0, which now holds Y.
                size--
                i--
            } else if (Date().getTime() - device.getDate() >= TIMEOUT) {
                lockList.splice(i, 1)
                size--
                i--
            }
            i++
        }
    }
}

/**
 * Asks for the scan permission itself. By this point startScanLock has already passed the BLE
 * gate, which covers the enable state and BLUETOOTH_CONNECT.
 */
fun startScan(callback:TTLockListCallback){
    var permission: UTSArray<String>
    // Android 12 and later use BLUETOOTH_SCAN. Earlier versions need fine location for Bluetooth
    // scans.
    if(isAndroid12OrOver()){
        console.log("安卓12以上的权限");
        permission = utsArrayOf<String>(
            "android.permission.BLUETOOTH_SCAN"
        )
    }else{
        permission = utsArrayOf<String>(
            "android.permission.ACCESS_FINE_LOCATION"
        )
    }
    
    // The grant lambda logs isAllGranted and then calls startScanLock whatever that value is.
    UTSAndroid.requestSystemPermission(UTSAndroid.getUniActivity()!!, permission, { isAllGranted: Boolean, _: UTSArray<String> ->
        console.log("用户同意了权限", isAllGranted)
        // Scanning starts only from the grant callback. On denial StartScanDenied shows a toast, and
        // no fail callback runs.
        TTLockClient.getDefault().startScanLock(myScanLockCallback(callback))
    }, StartScanDenied)
}

/**
 * Entry point for scanning. The BLE gate must pass before startScan requests the scan permission.
 */
fun startScanLock(callback:TTLockListCallback) {
    console.log("开始扫描")
    // 安卓在进行蓝牙操作时需要先授权
    try{
        // A false result covers both Bluetooth being off and BLUETOOTH_CONNECT being missing, and
        // both report the same "-1" error.
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
    }catch(e: Exception){
        // The exception is passed to the caller through JSON.stringify as the third field of the
        // error.
        if (callback.fail != null) {
            callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
        }
        return
    }
    // callback is passed on unchanged, so the same success and fail receive the scan results.
    startScan(callback)
}

fun stopScanLock() {
    TTLockClient.getDefault().stopScanLock()
}


/**
 * Its preconditions are that index points into mDataList as the caller last saw it and that mac is
 * the MAC shown for that entry.
 */
fun initLockApi(index: Number, mac: String, callback:TTLockCallback,mHotelInfo:TTLockHotelInfo?) {
    // An index past the end yields null. Example: index 3 with two devices listed reports error
    // "1".
    val device = if (index < mDataList.length) mDataList[index] else null;
    // The caller's index refers to mDataList at the time it was shown. Because the list is rebuilt
    // during scanning, the MAC is compared so that a reordered or shortened list reports error "1"
    // instead of initializing another lock.
    if (device == null || device.getAddress() != mac) {
        if (callback.fail != null) {
            callback.fail!!(TTLockError("1","查找设备异常，请重新操作","列表顺序变更，请重新操作"))
        }
        return
    } else {
           
           
           // Hotel data is attached only when both the wrapper object and its hotelInfo string are
           // present.
           if (mHotelInfo != null && mHotelInfo.hotelInfo != null) {
    
               val data = HotelData()
               data.setHotelInfo(mHotelInfo.hotelInfo)
               
               // A missing building number or floor number defaults to 1. A given Number is
               // truncated by toInt, so 2.0 becomes 2.
               val buildingNumber = mHotelInfo.buildingNumber
               if(buildingNumber == null){
                    data.setBuildingNumber(1)
               }else{
                    data.setBuildingNumber(buildingNumber.toInt())
               }
               
               val floorNumber = mHotelInfo.floorNumber
               if(floorNumber == null){
                   data.setFloorNumber(1)
              }else{
                   data.setFloorNumber(floorNumber.toInt())
              }
    
             
                // An exception from setHotelData is swallowed, and initLock below still runs with
                // the same device.
                try{
                    device.setHotelData(data)
                }
                catch(e: Exception){}
    
         }
           
        // The result is delivered through myInitLockCallback, which wraps the caller's callback.
        TTLockClient.getDefault().initLock(device, myInitLockCallback(callback))
    }
}

/**
 * Runs the BLE gate, stops scanning and then hands off to initLockApi. The lock data to use with
 * later commands is not stored here.
 */
fun initLock(index: Number, mac: String,callback:TTLockCallback,hotelInfo:TTLockHotelInfo?) {
    console.log("1111111111111111")
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
            callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
    }catch(e: Exception){
           if (callback.fail != null) {
            callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
           }
           return
    }
    console.log("2222222222222222")
    // Scanning is stopped before the index lookup.
    stopScanLock()
    // Both branches pass hotelInfo through unchanged.
    if(hotelInfo == null){
        initLockApi(index, mac, callback,null)
    }else{
        initLockApi(index, mac, callback,hotelInfo)
    }

}

/**
 * Has no BLE gate of its own. reset is the gated entry point.
 */
fun resetLock(callback:TTLockCallback) {
    TTLockClient.getDefault().resetLock(CurrentLock.lockData,CurrentLock.lockMac, myResetLockCallback(callback))
}


/**
 * action is converted with toInt to match ControlAction's constants.
 */
fun controlLock(action: Number,callback:TTLockCallback) {
    TTLockClient.getDefault().controlLock(action.toInt(),CurrentLock.lockData, CurrentLock.lockMac, myControlLockCallback(callback))
}

/**
 * type is only logged, and the action is always ControlAction.UNLOCK.
 */
fun openDoor(type: Number,callback:TTLockCallback) {
   console.log("type",type)
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
    }catch(e: Exception){
        if (callback.fail != null) {
            callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
        }
        return
    }
    // Goes through controlLock, so CurrentLock must already hold the target lock.
    controlLock(ControlAction.UNLOCK,callback)
}

/**
 * type is only logged, and the action is always ControlAction.LOCK.
 */
fun closeDoor(type: Number,callback:TTLockCallback) {
    console.log("type",type)
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
    }catch(e: Exception){
        if (callback.fail != null) {
            callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
        }
        return
    }
    // Uses the same path as openDoor, differing only in the action constant.
    controlLock(ControlAction.LOCK,callback)
}
/**
 * A gated wrapper around resetLock, which acts on CurrentLock.
 */
fun reset(callback:TTLockCallback) {
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
    }catch(e: Exception){
        if (callback.fail != null) {
            callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
        }
        return
    }
    resetLock(callback)
}

/**
 * type is passed to the client as an Int with any fractional part truncated.
 */
fun getOperationLog(type: Number, callback:TTLockCallback) {
    TTLockClient.getDefault().getOperationLog(type.toInt(),CurrentLock.lockData,CurrentLock.lockMac, myGetOperationLogCallback(callback))
}

fun getBatteryLevel(callback:TTLockCallback) {
    TTLockClient.getDefault().getBatteryLevel(CurrentLock.lockData,CurrentLock.lockMac, myGetBatteryLevelCallback(callback))
}

fun getLockTime(callback:TTLockCallback) {
    TTLockClient.getDefault().getLockTime(CurrentLock.lockData, CurrentLock.lockMac, myGetLockTimeCallback(callback))
}

/**
 * A gated wrapper. The time is read from the lock through getLockTime.
 */
fun getLockDate(callback:TTLockCallback) {
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
    }catch(e: Exception){
        if (callback.fail != null) {
            callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
        }
        return
    }
    getLockTime(callback)
}

/**
 * Has no gate. setLockDate is the checked entry point.
 */
fun setLockTime(callback:TTLockCallback) {
    // Sends the phone's current clock in milliseconds, so the lock takes the device time at the
    // moment of the call.
    val time = Date().getTime()
    TTLockClient.getDefault().setLockTime(time.toLong(),CurrentLock.lockData, CurrentLock.lockMac, mySetLockTimeCallback(callback))
}

/**
 * A gated wrapper around setLockTime. No time parameter is accepted.
 */
fun setLockDate(callback:TTLockCallback) {
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
    }catch(e: Exception){
        if (callback.fail != null) {
            callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
        }
        return
    }
    setLockTime(callback)
}

/**
 * A gated wrapper around getOperationLog that forwards type unchanged.
 */
fun getOperationLogs(type: Number,callback:TTLockCallback) {
     try{
            if(!isBLEEnabled()){
               if (callback.fail != null) {
                   callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
               }
               return
            }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     getOperationLog(type,callback)

}

/**
 * A gated wrapper around getBatteryLevel.
 */
fun getSurplusBattery(callback:TTLockCallback) {
     try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     getBatteryLevel(callback)
}

/**
 * startDate and endDate are sent as given, converted with toLong and without the one-hour shift
 * that modifyPasscode applies.
 */
fun createCustomPasscode(password: String,startDate:Number,endDate:Number,callback:TTLockCallback) {
    TTLockClient.getDefault().createCustomPasscode(password, startDate.toLong(), endDate.toLong(),CurrentLock.lockData, CurrentLock.lockMac, myCreateCustomPasscodeCallback(callback));
}

/**
 * A gated wrapper around createCustomPasscode that passes all four arguments through.
 */
fun createPwd(password: String,startDate:Number,endDate:Number,callback:TTLockCallback){
     try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     createCustomPasscode(password, startDate, endDate,callback)
}

/**
 * Acts on the lock in CurrentLock, with the result going through myResetPasscodeCallback.
 */
fun resetPasscode(callback:TTLockCallback) {
    TTLockClient.getDefault().resetPasscode(CurrentLock.lockData, CurrentLock.lockMac, myResetPasscodeCallback(callback));
}


/**
 * A gated wrapper around resetPasscode.
 */
fun resetPwd(callback:TTLockCallback){
     try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     resetPasscode(callback)
}

/**
 * Has no gate. modifyPwd is the checked entry point.
 */
fun modifyPasscode(oldPwd: String, newPwd: String,
startDate:Number,endDate:Number,callback:TTLockCallback){
    // Moves the start back by 3600000 ms, one hour. Example: a start of 1000000000000 becomes
    // 999996400000, while the end is unchanged.
    val sTime = startDate - (60 * 60 * 1000);
    TTLockClient.getDefault().modifyPasscode(oldPwd, newPwd, sTime.toLong(), endDate.toLong(),CurrentLock.lockData,
        CurrentLock.lockMac,myModifyPasscodeCallback(callback));
}


/**
 * A gated wrapper around modifyPasscode. The one-hour shift happens inside modifyPasscode.
 */
fun modifyPwd(oldPwd: String, newPwd: String,
startDate:Number,endDate:Number,callback:TTLockCallback){
    
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     modifyPasscode(oldPwd,newPwd,startDate,endDate,callback)
}

// deletePasscode
fun deletePasscode(password: String,callback:TTLockCallback){
    // Deletes by passcode value on the lock held in CurrentLock.
    TTLockClient.getDefault().deletePasscode(password, CurrentLock.lockData,CurrentLock.lockMac,myDeletePasscodeCallback(callback) );
}

/**
 * A gated wrapper around deletePasscode.
 */
fun deletePwd(password: String,callback:TTLockCallback){
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     deletePasscode(password,callback)
}

// getAllValidPasscodes
fun getAllValidPasscodes(callback:TTLockCallback){
    // The passcode list comes back through myGetAllValidPasscodeCallback.
    TTLockClient.getDefault().getAllValidPasscodes(CurrentLock.lockData,CurrentLock.lockMac,myGetAllValidPasscodeCallback(callback))
}

/**
 * A gated wrapper around getAllValidPasscodes.
 */
fun getAllValidPwd(callback:TTLockCallback){
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     getAllValidPasscodes(callback)
}


/**
 * Has no gate. addICCard is the checked entry point.
 */
fun _addICCard(startDate: Number, endDate: Number,callback:TTLockCallback){
    // Uses the same one-hour backward shift as modifyPasscode. Example: a start of 7200000 becomes
    // 3600000.
    val sTime = startDate - (60 * 60 * 1000);
    TTLockClient.getDefault().addICCard(sTime.toLong(), endDate.toLong(), CurrentLock.lockData,CurrentLock.lockMac,myAddICCardCallback(callback));
}

/**
 * A gated wrapper around _addICCard.
 */
fun addICCard(startDate: Number, endDate: Number,callback:TTLockCallback){
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     _addICCard(startDate, endDate,callback)
}


/**
 * Has no gate. modifyICCardValidityPeriod is the checked entry point.
 */
fun _modifyICCardValidityPeriod(startDate: Number, 
endDate: Number, cardNum: String,callback:TTLockCallback){
    // Uses the same one-hour backward shift on the start as _addICCard.
    val sTime = startDate - (60 * 60 * 1000);
    TTLockClient.getDefault().modifyICCardValidityPeriod(sTime.toLong(),endDate.toLong(), cardNum, CurrentLock.lockData,CurrentLock.lockMac,myModifyICCardPeriodCallback(callback));
}

/**
 * A gated wrapper that selects the card by cardNum.
 */
fun modifyICCardValidityPeriod(startDate: Number, 
endDate: Number, cardNum: String,callback:TTLockCallback){
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     _modifyICCardValidityPeriod(startDate, endDate, cardNum,callback)
}


/**
 * Has no gate. getAllValidICCards is the checked entry point.
 */
fun _getAllValidICCards(callback:TTLockCallback){
    TTLockClient.getDefault().getAllValidICCards(CurrentLock.lockData, CurrentLock.lockMac, myGetAllValidICCardCallback(callback))
}

/**
 * A gated wrapper around _getAllValidICCards.
 */
fun getAllValidICCards(callback:TTLockCallback){
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     _getAllValidICCards(callback)
}


/**
 * Has no gate. deleteICCard is the checked entry point.
 */
fun _deleteICCard(cardNum: String,callback:TTLockCallback){
    TTLockClient.getDefault().deleteICCard(cardNum, CurrentLock.lockData, CurrentLock.lockMac, myDeleteICCardCallback(callback));
}

/**
 * A gated wrapper that deletes the card selected by cardNum.
 */
fun deleteICCard(cardNum: String,callback:TTLockCallback){
     try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     _deleteICCard(cardNum, callback)
}

// clearAllICCard
fun _clearAllICCard(callback:TTLockCallback){
    // Clears every IC card on the lock held in CurrentLock.
    TTLockClient.getDefault().clearAllICCard(CurrentLock.lockData, CurrentLock.lockMac, myClearAllICCardCallback(callback));
}

/**
 * A gated wrapper around _clearAllICCard.
 */
fun clearAllICCard(callback:TTLockCallback){
    try{
        if(!isBLEEnabled()){
           if (callback.fail != null) {
               callback.fail!!(TTLockError("-1","权限不足，请先授权","未授予足够的权限"))
           }
           return
        }
     }catch(e: Exception){
            if (callback.fail != null) {
                callback.fail!!(TTLockError("-1","操作失败，请确认是否已打开蓝牙",JSON.stringify(e)))
            }
            return
     }
     _clearAllICCard(callback)
}



//js return
fun setLockDataByJs(lockData:String) {
    // Returns Unit. The return exists only to forward the call.
    return setLockData(lockData)
}
fun setLockMacByJs(lockMac:String) {
    return setLockMac(lockMac)
}
fun initBLEByJs() {
    return initBLE()
}
fun stopBLEByJs(){
    return stopBLE();
}
fun isBLEEnabledByJs(): Boolean {
    return isBLEEnabled()
}
/**
 * Scan results reach callback.success as two arguments, matching the list callback's success
 * signature.
 */
fun startScanLockByJs(callback:TTLockListCallbackJSONObject) {
    // A success or fail that is missing on the JSON object is skipped through ?.invoke, so no
    // error is raised.
    return startScanLock(TTLockListCallback({
        res,
        res2 -> callback.success?.invoke(res,res2)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun stopScanLockByJs() {
    return stopScanLock();
}
/**
 * The JSON hotel info is copied field by field into TTLockHotelInfo, and null stays null.
 */
fun initLockByJs(index: Number, mac: String,callback:TTLockCallbackJSONObject,hotelInfo:TTLockHotelInfoJSONObject?) {
    // Builds a fresh TTLockCallback for each call, so nothing is shared between calls.
    return initLock(index, mac,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }),if (hotelInfo != null) TTLockHotelInfo(hotelInfo.hotelInfo,hotelInfo.buildingNumber,hotelInfo.floorNumber) else null )
}
/**
 * The same adapter pattern as the other single-result ByJs functions, forwarding to openDoor.
 */
fun openDoorByJs(type: Number,callback:TTLockCallbackJSONObject) {
    return openDoor(type,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun closeDoorByJs(type: Number,callback:TTLockCallbackJSONObject) {
    return closeDoor(type,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun resetByJs(callback:TTLockCallbackJSONObject) {
    return reset(TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun getLockDateByJs(callback:TTLockCallbackJSONObject) {
    return getLockDate(TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun setLockDateByJs(callback:TTLockCallbackJSONObject) {
    return setLockDate(TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun getOperationLogsByJs(type: Number,callback:TTLockCallbackJSONObject) {
    return getOperationLogs(type,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun getSurplusBatteryByJs(callback:TTLockCallbackJSONObject) {
    return getSurplusBattery(TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun createPwdByJs(password: String,startDate:Number,endDate:Number,callback:TTLockCallbackJSONObject) {
    return createPwd(password,startDate,endDate,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun resetPwdByJs(callback:TTLockCallbackJSONObject) {
    return resetPwd(TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun modifyPwdByJs(oldPwd: String, newPwd: String,
startDate:Number,endDate:Number,callback:TTLockCallbackJSONObject){
    return modifyPwd(oldPwd,newPwd,startDate,endDate,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun deletePwdByJs(password: String,callback:TTLockCallbackJSONObject){
    return deletePwd(password,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun getAllValidPwdByJs(callback:TTLockCallbackJSONObject){
   return getAllValidPwd(TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun addICCardByJs(startDate: Number, endDate: Number,callback:TTLockCallbackJSONObject){
    return addICCard(startDate,endDate,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun modifyICCardValidityPeriodByJs(startDate: Number, 
endDate: Number, cardNum: String,callback:TTLockCallbackJSONObject){
    return modifyICCardValidityPeriod(startDate, endDate, cardNum,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun getAllValidICCardsByJs(callback:TTLockCallbackJSONObject){
     return getAllValidICCards(TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun deleteICCardByJs(cardNum: String,callback:TTLockCallbackJSONObject){
    return deleteICCard(cardNum,TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
fun clearAllICCardByJs(callback:TTLockCallbackJSONObject){
    return clearAllICCard(TTLockCallback({
        res -> callback.success?.invoke(res)
    },{
        res -> callback.fail?.invoke(res)
    }))
}
