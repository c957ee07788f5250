/*
 * Optional callback pair: success takes a result plus an ExtendedBluetoothDevice array, and fail
 * takes a TTLockError.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class TTLockListCallback(var success : ((callback: Any?,deviceArray: UTSArray<ExtendedBluetoothDevice>) -> Unit)? = null,var fail : ((TTLockError) -> Unit)? = null): UTSObject() {
}
