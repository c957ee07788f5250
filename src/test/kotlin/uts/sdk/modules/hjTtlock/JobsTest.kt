/*
 * Checks each page-facing job against the in-memory locks of TTLockClient. Most tests get a fresh
 * lock from chosenLock, call the ...ByJs functions with a JsCallback, and assert on what it
 * recorded. One JsCallback is often reused across several calls, so answers[n] is the n-th success
 * in call order and errors gathers every failure. Because the client keeps its locks between
 * tests, tests take fresh MACs from newMac.
 */
package uts.sdk.modules.hjTtlock

import com.ttlock.bl.sdk.constant.ControlAction
import com.ttlock.bl.sdk.entity.ControlLockResult
import com.ttlock.bl.sdk.entity.LockError
import io.dcloud.uts.UTSJSONObject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One test a job, each through the ...ByJs functions as the JavaScript page calls them. */
@RunWith(RobolectricTestRunner::class)
class JobsTest : HostTest() {

    @Test
    fun chosenLockAnswersTheBatteryLevel() {
        val first = newMac()
        val firstData = chosenLock(first, battery = 80)
        // The second lock, with battery 60, stays current. So the first read gives 60, and only
        // after switching back to the first lock's data and MAC does the read give 80.
        chosenLock(battery = 60)
        val battery = JsCallback()
        getSurplusBatteryByJs(battery)
        setLockDataByJs(firstData)
        setLockMacByJs(first)
        getSurplusBatteryByJs(battery)
        assertEquals(listOf<Any?>(60, 80), battery.answers)
    }

    @Test
    fun stopBLEStopsTheServiceAndTheScanUntilInitBLE() {
        chosenLock()
        val scan = JsListCallback()
        startScanLockByJs(scan)
        // Only the count matters: once stopBLEByJs has run, no further lock may reach this scan.
        val found = scan.devices.size
        stopBLEByJs()
        lockComes(newMac(), -40, true)
        val battery = JsCallback()
        getSurplusBatteryByJs(battery)
        assertEquals(found, scan.devices.size)
        // With the service stopped, the call fails with BLE_SERVICE_NOT_READY instead of
        // answering. initBLEByJs brings the service back, and the expected 90 is lockComes'
        // default battery.
        assertEquals(LockError.BLE_SERVICE_NOT_READY.errorCode, battery.errors.single().errorCode)
        initBLEByJs()
        getSurplusBatteryByJs(battery)
        assertEquals(listOf<Any?>(90), battery.answers)
    }

    @Test
    fun isBLEEnabledWhenBluetoothIsOnAndConnectIsGranted() {
        // hostReady already switched Bluetooth on and granted the permissions, so this test sets
        // nothing.
        assertTrue(isBLEEnabledByJs())
    }

    @Test
    fun scanListsSettingModeLocksFirstUntilStopped() {
        val scan = JsListCallback()
        startScanLockByJs(scan)
        val normal = newMac()
        val setting = newMac()
        later()
        lockComes(normal, -30, false)
        later()
        // later() before each arrival makes each push rebuild the list. The setting-mode lock is
        // still placed ahead of the normal one, although its signal of -70 is weaker than -30.
        lockComes(setting, -70, true)
        assertEquals(setting, scan.devices.last().address)
        val list = scan.lists.last()
        // If normal were missing, indexOf would give -1 and the range would be empty, so this
        // check also fails in that case.
        assertTrue(list.indexOf(setting) in 0 until list.indexOf(normal))
        stopScanLockByJs()
        lockComes(newMac(), -30, true)
        // After stopScanLockByJs the newest lock is not handed to this callback, so the last
        // device is still the setting-mode one.
        assertEquals(setting, scan.devices.last().address)
    }

    @Test
    fun initLockAnswersLockDataWithTheHotelData() {
        val mac = newMac()
        val init = JsCallback()
        // floorNumber is left unset here; the lock data is expected to come back with floor 1.
        val hotel = TTLockHotelInfoJSONObject().apply { hotelInfo = "hotel-7"; buildingNumber = 3 }
        initLockByJs(scanned(mac), mac, init, hotel)
        // The answer is the lockData string: a JSON object holding the lock's MAC and the hotel
        // fields.
        val lockData = JSONObject(init.answers.single() as String)
        assertEquals(mac, lockData.getString("lockMac"))
        assertEquals("hotel-7", lockData.getString("hotelInfo"))
        assertEquals(3, lockData.getInt("buildingNumber"))
        assertEquals(1, lockData.getInt("floorNumber"))
    }

    @Test
    fun openDoorUnlocksAndCloseDoorLocks() {
        chosenLock()
        val door = JsCallback()
        openDoorByJs(1, door)
        closeDoorByJs(1, door)
        // Each answer is an object carrying a ControlLockResult under controlLockResult. In call
        // order its actions are expected to be unlock, then lock.
        val actions = door.answers.map { ((it as UTSJSONObject)["controlLockResult"] as ControlLockResult).controlAction }
        assertEquals(listOf(ControlAction.UNLOCK, ControlAction.LOCK), actions)
    }

    @Test
    fun resetReturnsTheLockToSettingMode() {
        val mac = newMac()
        chosenLock(mac)
        val reset = JsCallback()
        resetByJs(reset)
        // Reset answers with one empty object. Afterwards the old lockData is refused as invalid.
        // The same MAC can be chosen again because the lock is back in setting mode.
        assertEquals(listOf<Any?>(UTSJSONObject()), reset.answers)
        val battery = JsCallback()
        getSurplusBatteryByJs(battery)
        assertEquals(LockError.LOCK_DATA_INVALID.errorCode, battery.errors.single().errorCode)
        chosenLock(mac)
    }

    @Test
    fun setLockDateSetsTheLockToThePhonesTime() {
        chosenLock()
        val time = JsCallback()
        // Until it is set, the lock's clock counts from zero, so the first read is under a minute.
        // setLockDateByJs takes no time value, yet the lock then reads within a minute of the
        // phone's clock.
        getLockDateByJs(time)
        setLockDateByJs(time)
        getLockDateByJs(time)
        assertTrue((time.answers[0] as Long) < 60_000)
        assertEquals(UTSJSONObject(), time.answers[1])
        assertTrue(System.currentTimeMillis() - (time.answers[2] as Long) in 0..60_000)
    }

    @Test
    fun operationLogsHoldTheUnlock() {
        chosenLock()
        openDoorByJs(1, JsCallback())
        val log = JsCallback()
        getOperationLogsByJs(2, log)
        // The lock is fresh, so its log holds only the one unlock, with the UNLOCK value as text
        // under recordType.
        assertEquals(listOf("${ControlAction.UNLOCK}"), list(log.answers.single(), "recordType"))
    }

    @Test
    fun passcodesAreCreatedModifiedDeletedListedAndReset() {
        val lockData = chosenLock()
        val pwd = JsCallback()
        createPwdByJs("123456", 0, 9_000_000, pwd)
        modifyPwdByJs("123456", "654321", 3_600_000, 9_000_000, pwd)
        createPwdByJs("111111", 0, 9_000_000, pwd)
        deletePwdByJs("111111", pwd)
        getAllValidPwdByJs(pwd)
        // Answers come in call order: 0 is the created passcode, 1 and 3 are the modify and delete
        // replies, 2 is the second create, and 4 is the list, where only 654321 is left.
        assertEquals("123456", pwd.answers[0])
        assertEquals(listOf("654321"), list(pwd.answers[4], "keyboardPwd"))
        resetPwdByJs(pwd)
        // Resetting passcodes answers with new lockData, and later calls must use it; the list
        // read with the new data is empty.
        val newLockData = pwd.answers[5] as String
        assertNotEquals(lockData, newLockData)
        setLockDataByJs(newLockData)
        getAllValidPwdByJs(pwd)
        assertEquals("[]", pwd.answers[6])
        assertTrue(pwd.errors.isEmpty())
    }

    @Test
    fun icCardsAreAddedModifiedDeletedListedAndCleared() {
        chosenLock()
        val card = JsCallback()
        addICCardByJs(3_600_000, 9_000_000, card)
        addICCardByJs(3_600_000, 9_000_000, card)
        // Each add answers twice: first -1, then the card number as a Long. On this fresh lock the
        // cards are numbered 1 and 2 in the order they were added.
        assertEquals(listOf<Any?>(-1, 1L, -1, 2L), card.answers)
        modifyICCardValidityPeriodByJs(3_600_000, 8_000_000, "2", card)
        deleteICCardByJs("1", card)
        getAllValidICCardsByJs(card)
        // Answers 4 and 5 are the modify and delete replies and 6 is the list. Card 1 is gone, and
        // card 2 keeps the end date 8000000 it was given.
        assertEquals(listOf("2"), list(card.answers[6], "cardNumber"))
        assertEquals(listOf("8000000"), list(card.answers[6], "endDate"))
        clearAllICCardByJs(card)
        getAllValidICCardsByJs(card)
        // Answer 7 is the clear reply and 8 is the now empty list.
        assertEquals("[]", card.answers[8])
        assertTrue(card.errors.isEmpty())
    }
}
