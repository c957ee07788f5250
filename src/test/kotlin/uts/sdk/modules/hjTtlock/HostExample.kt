/*
 * Runs one page's whole session under Robolectric and logs every answer. A scan sees a normal lock
 * and then, 800 ms later, a lock in setting mode. That second lock is initialised and chosen, and
 * then the door is opened, a day-long passcode is created, the passcodes are listed and the
 * battery is read. Values pass from one call to the next through local variables (lastList,
 * lockData), so each step relies on the one before having already answered.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: does the uni-app host's part, which can't be had here, and the page's calls.
 * Run it with `mvn -q test -Dtest=HostExample`; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {

    /**
     * The success callback logs its first argument under job and hands it to then, which does
     * nothing by default. The fail callback logs the TTLockError's code and message.
     */
    private fun printing(job: String, then: (Any?) -> Unit = {}) = TTLockCallbackJSONObject().apply {
        success = utsCallback {
            console.log(">> $job:", it[0])
            then(it[0])
        }
        fail = utsCallback { console.log(">> $job failed:", (it[0] as TTLockError).errorCode, (it[0] as TTLockError).errorMsg) }
    }

    @Test
    fun run() {
        hostReady()
        initBLEByJs()

        var lastList = listOf<ExtendedBluetoothDevice>()
        startScanLockByJs(TTLockListCallbackJSONObject().apply {
            success = utsCallback {
                // The list is copied into a new ArrayList, so lastList keeps this answer's list
                // even if the handed array changes later.
                @Suppress("UNCHECKED_CAST")
                lastList = ArrayList(it[1] as UTSArray<ExtendedBluetoothDevice>)
                console.log(">> scan: found ${it[0]}; list $lastList")
            }
        })
        lockComes("5C:00:00:00:00:01", -55, false, 80)
        // Waiting 800 ms lets the next lock's arrival rebuild the list that lastList copies;
        // sooner, the list would still hold only the first lock.
        Thread.sleep(800)
        val mac = "5C:00:00:00:00:02"
        lockComes(mac, -65, true, 95)

        var lockData = ""
        // indexOfFirst gives the setting-mode lock's place in the last list, or -1 if there is
        // none. lockData is filled in by the success callback, so the next line sees it only
        // because the init call answers before it returns.
        initLockByJs(lastList.indexOfFirst { it.isSettingMode }, mac, printing("initLock") { lockData = it as String }, null)
        setLockDataByJs(lockData)
        setLockMacByJs(mac)

        openDoorByJs(1, printing("openDoor"))
        val now = System.currentTimeMillis()
        // 86_400_000 ms is one day, so the passcode runs from now until the same moment tomorrow.
        createPwdByJs("246810", now, now + 86_400_000, printing("createPwd"))
        getAllValidPwdByJs(printing("getAllValidPwd"))
        getSurplusBatteryByJs(printing("getSurplusBattery"))
    }
}
