/*
 * Common base for the test classes. Before each test it sets up a fresh page activity and a
 * started service. Its helpers make MACs no earlier test has used, make the last list rebuild look
 * long past, and take a setting-mode lock through scan, initialisation and choice in one call
 * (chosenLock calls scanned, which calls later). The list helper reads the JSON lists that locks
 * answer; with the org.json Robolectric provides, getString turns numbers into their text, which
 * is why tests compare dates as strings such as "7200000".
 */
package uts.sdk.modules.hjTtlock

import android.app.Activity
import io.dcloud.uts.UTSArray
import org.json.JSONArray
import org.junit.Before

/** Each test starts with the host ready, the service prepared and the plug-in's scan state empty. */
abstract class HostTest {
    /**
     * Kept so a test can switch the adapter off, deny permissions or look at the intents this
     * activity started.
     */
    lateinit var activity: Activity

    @Before
    fun ready() {
        activity = hostReady()
        initBLEByJs()
        // These scan lists and the rebuild time are package-level rather than per test instance,
        // so without this reset a test would inherit the devices and timing of the test before it.
        mDataList = UTSArray()
        mAddStatusList = UTSArray()
        mNormalStatusList = UTSArray()
        lastSyncTimeStamp = 0
    }

    /** A MAC no earlier test has used: the client and its locks live on between tests. */
    fun newMac(): String = "AA:00:00:00:%02X:%02X".format(++macs / 256, macs % 256)

    /** 800 ms pass, so the next lock found rebuilds the list. */
    fun later() {
        // A zero timestamp makes the last rebuild look long past, so no real Thread.sleep(800) is
        // needed as in HostExample.
        lastSyncTimeStamp = 0
    }

    /** A lock in setting mode comes into range during a scan; answers its index in the list. */
    fun scanned(mac: String, battery: Int = 90): Int {
        // A throwaway callback is used because only the list built by the pushes matters here.
        startScanLockByJs(JsListCallback())
        // Starting the scan replays locks already in range, which may set the rebuild time, so
        // later() comes after it to make sure this lock's push rebuilds the list.
        later()
        lockComes(mac, -40, true, battery)
        // Gives -1 if the MAC is not in the list.
        return getMDataList().indexOfFirst { it.address == mac }
    }

    /** A lock in setting mode is scanned, initialised and chosen; answers its lockData. */
    fun chosenLock(mac: String = newMac(), battery: Int = 90): String {
        val init = JsCallback()
        initLockByJs(scanned(mac, battery), mac, init, null)
        // single() throws unless initialisation answered exactly once, so a failed init stops the
        // test here.
        val lockData = init.answers.single() as String
        // Both values must be set, because the later calls act on whichever lockData and MAC were
        // set last.
        setLockDataByJs(lockData)
        setLockMacByJs(mac)
        return lockData
    }

    /** The values under key in a list the lock answered, as strings. */
    fun list(json: Any?, key: String): List<String> = JSONArray(json as String).let { array ->
        (0 until array.length()).map { array.getJSONObject(it).getString(key) }
    }

    companion object {
        /**
         * Lives in the companion, so it counts across all tests of both classes. The first call
         * gives AA:00:00:00:00:01, the 256th gives AA:00:00:00:01:00, and each field keeps two hex
         * digits for the first 65535 calls.
         */
        private var macs = 0
    }
}
