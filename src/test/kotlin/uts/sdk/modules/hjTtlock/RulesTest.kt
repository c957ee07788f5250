/*
 * Pins down the behaviour the jobs rest on. It covers the Bluetooth and permission gates that
 * calls pass first, and how devicePush orders, throttles and ages the scan list. It also covers
 * how initLock checks its arguments and fills in hotel defaults, which calls move a start date an
 * hour earlier, and how a lock error reaches fail. Tests alter the activity, adapter and
 * permissions from HostTest's set-up, and one test edits the scan lists directly to age an entry.
 */
package uts.sdk.modules.hjTtlock

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice
import com.ttlock.bl.sdk.entity.LockError
import io.dcloud.uts.UTSAndroid
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest : HostTest() {

    @Test
    fun bluetoothGateFailsWithMinusOne() {
        // With the adapter off and an activity present, the call asks for Bluetooth to be switched
        // on and fails with the first message.
        shadowOf(activity.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(false)
        val door = JsCallback()
        openDoorByJs(1, door)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity.action)
        // Without an activity no enable request can be started, so the call fails with the second
        // message instead. Both failures carry code -1, and neither call answers success.
        UTSAndroid.setUniActivity(null)
        openDoorByJs(1, door)
        val errors = door.errors.map { it.errorCode to it.errorMsg }
        assertEquals(listOf("-1" to "权限不足，请先授权", "-1" to "操作失败，请确认是否已打开蓝牙"), errors)
        assertTrue(door.answers.isEmpty())
    }

    @Test
    fun refusedBluetoothPermissionsShowTheToast() {
        val permissionsToast = "未授予蓝牙功能必要的权限"
        // Only the scan permission is refused. The lock already in range then never reaches the
        // callback, and exactly one toast is shown.
        shadowOf(activity.application).denyPermissions("android.permission.BLUETOOTH_SCAN")
        lockComes(newMac(), -40, true)
        val scan = JsListCallback()
        startScanLockByJs(scan)
        assertTrue(scan.devices.isEmpty())
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(permissionsToast, ShadowToast.getTextOfLatestToast())
        // Refusing connect as well makes isBLEEnabledByJs answer false and shows the same toast a
        // second time.
        shadowOf(activity.application).denyPermissions("android.permission.BLUETOOTH_CONNECT")
        assertFalse(isBLEEnabledByJs())
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(permissionsToast, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun devicePushSortsByModeAndRssiRebuildsAtMostEvery800msAndDropsUnseenAfter5s() {
        // These pushes go straight to devicePush, with no scan or client involved.
        fun push(mac: String, rssi: Int, settingMode: Boolean) =
            devicePush(ExtendedBluetoothDevice(mac, rssi, settingMode, 90))
        fun listed() = getMDataList().map { it.address }
        push("N", -60, false)
        push("S1", -70, true)
        // The first push rebuilds the list, because the set-up zeroed the time. S1 arrives within
        // the 800 ms window, so the list still holds only N.
        assertEquals(listOf("N"), listed())
        later()
        push("S2", -50, true)
        // Setting-mode locks come first, stronger signal first: S2 at -50 is ahead of S1 at -70.
        assertEquals(listOf("S2", "S1", "N"), listed())
        later()
        push("S1", -40, true)
        // S1, seen again at -40, now outranks S2 at -50.
        assertEquals(listOf("S1", "S2", "N"), listed())
        // After the last rebuild, mAddStatusList[0] is S1. Dating it exactly 5000 ms back makes
        // the next rebuild drop it as unseen.
        mAddStatusList[0].date = System.currentTimeMillis() - 5000
        later()
        push("S2", -50, true)
        assertEquals(listOf("S2", "N"), listed())
        later()
        push("N", -60, true)
        assertEquals(listOf("S2", "N"), listed())
        // N now reports setting mode, so it moves off the normal list. Among the setting-mode
        // locks it ranks after S2, since -60 is weaker than -50.
        assertTrue(mNormalStatusList.isEmpty())
    }

    @Test
    fun initLockRefusesAnIndexNotHoldingTheMacAndDefaultsBuildingAndFloorToOne() {
        val mac = newMac()
        val index = scanned(mac)
        val init = JsCallback()
        initLockByJs(index, newMac(), init, null)
        initLockByJs(getMDataList().size, mac, init, null)
        // Both cases fail with code 1: an index holding a different MAC, and an index one past the
        // end of the list.
        assertEquals(listOf("1", "1"), init.errors.map { it.errorCode })
        initLockByJs(index, mac, init, TTLockHotelInfoJSONObject().apply { hotelInfo = "hotel-7" })
        val lockData = JSONObject(init.answers.single() as String)
        // Hotel info given without building or floor numbers yields 1 for each.
        assertEquals(listOf(1, 1), listOf(lockData.getInt("buildingNumber"), lockData.getInt("floorNumber")))
    }

    @Test
    fun modifyPasscodeAndBothIcCardCallsStartOneHourEarlier() {
        chosenLock()
        val pwd = JsCallback()
        createPwdByJs("123456", 7_200_000, 9_000_000, pwd)
        getAllValidPwdByJs(pwd)
        modifyPwdByJs("123456", "123456", 7_200_000, 9_000_000, pwd)
        getAllValidPwdByJs(pwd)
        assertEquals(listOf("7200000"), list(pwd.answers[1], "startDate"))
        // createPwd keeps its start of 7200000. modifyPwd, given the same start, lists 3600000,
        // which is one hour (3_600_000 ms) earlier.
        assertEquals(listOf("3600000"), list(pwd.answers[3], "startDate"))
        val card = JsCallback()
        addICCardByJs(7_200_000, 9_000_000, card)
        getAllValidICCardsByJs(card)
        modifyICCardValidityPeriodByJs(10_800_000, 9_000_000, "1", card)
        getAllValidICCardsByJs(card)
        assertEquals(listOf("3600000"), list(card.answers[2], "startDate"))
        // addICCard's two answers take places 0 and 1, so the lists sit at 2 and 4. A card added
        // from 7200000 starts at 3600000, and one modified to 10800000 starts at 7200000.
        assertEquals(listOf("7200000"), list(card.answers[4], "startDate"))
    }

    @Test
    fun aLockFailureReachesFailAsTTLockError() {
        chosenLock()
        val pwd = JsCallback()
        // Deleting a passcode the lock does not hold fails with PASSCODE_NOT_EXIST. Its code,
        // message and description must arrive unchanged in the TTLockError's errorCode, errorMsg
        // and desc.
        deletePwdByJs("000000", pwd)
        val error = pwd.errors.single()
        val expected = LockError.PASSCODE_NOT_EXIST
        assertEquals(
            listOf(expected.errorCode, expected.errorMsg, expected.description),
            listOf(error.errorCode, error.errorMsg, error.desc)
        )
    }
}
