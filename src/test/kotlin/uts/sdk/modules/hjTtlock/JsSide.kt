/*
 * Plays everything around the plug-in in a test. hostReady registers a running activity with
 * UTSAndroid, switches Bluetooth on and grants the permissions that the ...ByJs functions check;
 * it runs first in every test. lockComes puts locks into TTLockClient's range. utsCallback,
 * JsCallback and JsListCallback act as the page's callbacks and record what they are handed, in
 * order, for the tests to assert on.
 */
package uts.sdk.modules.hjTtlock

import android.app.Activity
import android.bluetooth.BluetoothManager
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice
import com.ttlock.bl.sdk.api.TTLockClient
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The host's and the user's part: the page's activity, Bluetooth on, the permissions granted. */
fun hostReady(): Activity {
    // setup() takes the activity through create, start and resume, so it is running when it is
    // registered below.
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    UTSAndroid.setUniActivity(activity)
    // The shadow adapter starts switched off; turning it on is what lets the Bluetooth gate pass.
    shadowOf(activity.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    // All three permissions are granted here. Tests that need a refusal deny one afterwards on the
    // same application.
    shadowOf(activity.application).grantPermissions(
        "android.permission.BLUETOOTH_CONNECT",
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.ACCESS_FINE_LOCATION"
    )
    return activity
}

/** The world's part: a lock comes into range. */
fun lockComes(mac: String, rssi: Int, settingMode: Boolean, battery: Int = 90) =
    TTLockClient.getDefault().addLockInRange(ExtendedBluetoothDevice(mac, rssi, settingMode, battery))

/**
 * Wraps a Kotlin lambda as a UTSCallback: the page's arguments arrive as the vararg array, and the
 * callback always returns null.
 */
fun utsCallback(body: (Array<out Any?>) -> Unit): UTSCallback = object : UTSCallback() {
    override fun invoke(vararg args: Any?): Any? {
        body(args)
        return null
    }
}

/** A JavaScript page's callback object that keeps what it is handed. */
class JsCallback : TTLockCallbackJSONObject() {
    /**
     * Only the first argument of each success is kept, in order of arrival, so answers[n] is the
     * n-th success.
     */
    val answers = mutableListOf<Any?>()
    val errors = mutableListOf<TTLockError>()

    init {
        success = utsCallback { answers.add(it[0]) }
        // A failure's first argument is cast to TTLockError; any other type throws
        // ClassCastException inside the test.
        fail = utsCallback { errors.add(it[0] as TTLockError) }
    }
}

/** The same for a scan: each lock found, and the list handed along with it. */
class JsListCallback : TTLockListCallbackJSONObject() {
    val devices = mutableListOf<ExtendedBluetoothDevice>()
    val lists = mutableListOf<List<String>>()
    val errors = mutableListOf<TTLockError>()

    init {
        success = utsCallback {
            devices.add(it[0] as ExtendedBluetoothDevice)
            // Each success carries the device found and the list as it stands at that moment. The
            // list is mapped to its addresses right away, so later rebuilds cannot change what was
            // recorded.
            lists.add((it[1] as UTSArray<*>).map { device -> (device as ExtendedBluetoothDevice).address })
        }
        fail = utsCallback { errors.add(it[0] as TTLockError) }
    }
}
