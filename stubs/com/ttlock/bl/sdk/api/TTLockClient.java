// Stand-in for the TTLock SDK's client and for the locks it talks to (the SDK is served by no
// registry, and a lock is a device that is not rebuilt). Bluetooth state is Android's adapter.
// The locks in range are what the world (the host example, the tests) puts there; each is a small
// in-memory lock that answers every call from what earlier calls gave it, at once.
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.ttlock.bl.sdk.callback.AddICCardCallback;
import com.ttlock.bl.sdk.callback.ClearAllICCardCallback;
import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.callback.CreateCustomPasscodeCallback;
import com.ttlock.bl.sdk.callback.DeleteICCardCallback;
import com.ttlock.bl.sdk.callback.DeletePasscodeCallback;
import com.ttlock.bl.sdk.callback.GetAllValidICCardCallback;
import com.ttlock.bl.sdk.callback.GetAllValidPasscodeCallback;
import com.ttlock.bl.sdk.callback.GetBatteryLevelCallback;
import com.ttlock.bl.sdk.callback.GetLockTimeCallback;
import com.ttlock.bl.sdk.callback.GetOperationLogCallback;
import com.ttlock.bl.sdk.callback.InitLockCallback;
import com.ttlock.bl.sdk.callback.LockCallback;
import com.ttlock.bl.sdk.callback.ModifyICCardPeriodCallback;
import com.ttlock.bl.sdk.callback.ModifyPasscodeCallback;
import com.ttlock.bl.sdk.callback.ResetLockCallback;
import com.ttlock.bl.sdk.callback.ResetPasscodeCallback;
import com.ttlock.bl.sdk.callback.ScanLockCallback;
import com.ttlock.bl.sdk.callback.SetLockTimeCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.HotelData;
import com.ttlock.bl.sdk.entity.LockError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TTLockClient {
    private static final TTLockClient DEFAULT = new TTLockClient();

    private final Map<String, Lock> locksInRange = new LinkedHashMap<>();
    private boolean serviceReady;
    private ScanLockCallback scanCallback;

    public static TTLockClient getDefault() {
        return DEFAULT;
    }

    /** The world's part: a factory-fresh lock comes into range, and a running scan sees it. */
    public void addLockInRange(ExtendedBluetoothDevice advertisement) {
        Lock lock = new Lock(advertisement);
        locksInRange.put(lock.mac, lock);
        if (scanCallback != null) {
            scanCallback.onScanLockSuccess(lock.advertisement());
        }
    }

    /**
     * In this stub only a flag is set and the context is not used, whereas the SDK uses the
     * context to start its Bluetooth service.
     */
    public void prepareBTService(Context context) {
        serviceReady = true;
    }

    public void stopBTService() {
        serviceReady = false;
        scanCallback = null;
    }

    public boolean isBLEEnabled(Context context) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void requestBleEnable(Activity activity) {
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    public void startScanLock(ScanLockCallback callback) {
        if (!serviceReady) {
            callback.onFail(LockError.BLE_SERVICE_NOT_READY);
            return;
        }
        scanCallback = callback;
        for (Lock lock : new ArrayList<>(locksInRange.values())) {
            callback.onScanLockSuccess(lock.advertisement());
        }
    }

    public void stopScanLock() {
        scanCallback = null;
    }

    public void initLock(ExtendedBluetoothDevice device, InitLockCallback callback) {
        Lock lock = locksInRange.get(device.getAddress());
        LockError error = !serviceReady ? LockError.BLE_SERVICE_NOT_READY
                : lock == null ? LockError.LOCK_NOT_IN_RANGE
                : !lock.settingMode ? LockError.LOCK_NOT_IN_SETTING_MODE : null;
        if (error != null) {
            callback.onFail(error);
            return;
        }
        lock.hotelData = device.getHotelData();
        lock.settingMode = false;
        lock.newLockData();
        callback.onInitLockSuccess(lock.lockData);
    }

    public void resetLock(String lockData, String lockMac, ResetLockCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            locksInRange.put(lockMac, new Lock(lock.advertisement));
            callback.onResetLockSuccess();
        }
    }

    public void controlLock(int action, String lockData, String lockMac, ControlLockCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            long time = lock.time();
            lock.log.put(json("recordType", action, "operateDate", time));
            callback.onControlLockSuccess(new ControlLockResult(action, lock.battery, time));
        }
    }

    /**
     * This stub ignores logType and answers every record the lock holds, whereas in the SDK the
     * log type chooses between new records and all records.
     */
    public void getOperationLog(int logType, String lockData, String lockMac, GetOperationLogCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            callback.onGetLogSuccess(lock.log.toString());
        }
    }

    public void getBatteryLevel(String lockData, String lockMac, GetBatteryLevelCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            callback.onGetBatteryLevelSuccess(lock.battery);
        }
    }

    public void getLockTime(String lockData, String lockMac, GetLockTimeCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            callback.onGetLockTimeSuccess(lock.time());
        }
    }

    public void setLockTime(long timestamp, String lockData, String lockMac, SetLockTimeCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            lock.clockBase = timestamp;
            lock.clockSetAt = System.currentTimeMillis();
            callback.onSetTimeSuccess();
        }
    }

    public void createCustomPasscode(String passcode, long startDate, long endDate, String lockData, String lockMac,
                                     CreateCustomPasscodeCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            lock.passcodes.put(passcode, new long[]{startDate, endDate});
            callback.onCreateCustomPasscodeSuccess(passcode);
        }
    }

    public void modifyPasscode(String originalCode, String newCode, long startDate, long endDate, String lockData,
                               String lockMac, ModifyPasscodeCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null && has(lock.passcodes, originalCode, LockError.PASSCODE_NOT_EXIST, callback)) {
            lock.passcodes.remove(originalCode);
            lock.passcodes.put(newCode, new long[]{startDate, endDate});
            callback.onModifyPasscodeSuccess();
        }
    }

    public void deletePasscode(String passcode, String lockData, String lockMac, DeletePasscodeCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null && has(lock.passcodes, passcode, LockError.PASSCODE_NOT_EXIST, callback)) {
            lock.passcodes.remove(passcode);
            callback.onDeletePasscodeSuccess();
        }
    }

    public void getAllValidPasscodes(String lockData, String lockMac, GetAllValidPasscodeCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            callback.onGetAllValidPasscodeSuccess(list(lock.passcodes, "keyboardPwd"));
        }
    }

    public void resetPasscode(String lockData, String lockMac, ResetPasscodeCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            lock.passcodes.clear();
            lock.newLockData();
            callback.onResetPasscodeSuccess(lock.lockData);
        }
    }

    /** Enters add mode; then a card is swiped, and the lock gives it the next number. */
    public void addICCard(long startDate, long endDate, String lockData, String lockMac, AddICCardCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            callback.onEnterAddMode();
            long cardNum = ++lock.lastCardNum;
            lock.cards.put(String.valueOf(cardNum), new long[]{startDate, endDate});
            callback.onAddICCardSuccess(cardNum);
        }
    }

    public void modifyICCardValidityPeriod(long startDate, long endDate, String cardNum, String lockData,
                                           String lockMac, ModifyICCardPeriodCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null && has(lock.cards, cardNum, LockError.IC_CARD_NOT_EXIST, callback)) {
            lock.cards.put(cardNum, new long[]{startDate, endDate});
            callback.onModifyICCardPeriodSuccess();
        }
    }

    public void getAllValidICCards(String lockData, String lockMac, GetAllValidICCardCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            callback.onGetAllValidICCardSuccess(list(lock.cards, "cardNumber"));
        }
    }

    public void deleteICCard(String cardNum, String lockData, String lockMac, DeleteICCardCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null && has(lock.cards, cardNum, LockError.IC_CARD_NOT_EXIST, callback)) {
            lock.cards.remove(cardNum);
            callback.onDeleteICCardSuccess();
        }
    }

    public void clearAllICCard(String lockData, String lockMac, ClearAllICCardCallback callback) {
        Lock lock = lock(lockData, lockMac, callback);
        if (lock != null) {
            lock.cards.clear();
            callback.onClearAllICCardSuccess();
        }
    }

    /** The lock that lockMac names, when the service runs and lockData is that lock's current one. */
    private Lock lock(String lockData, String lockMac, LockCallback callback) {
        Lock lock = locksInRange.get(lockMac);
        LockError error = !serviceReady ? LockError.BLE_SERVICE_NOT_READY
                : lock == null ? LockError.LOCK_NOT_IN_RANGE
                : lock.lockData == null || !lock.lockData.equals(lockData) ? LockError.LOCK_DATA_INVALID : null;
        if (error != null) {
            callback.onFail(error);
            return null;
        }
        return lock;
    }

    private static boolean has(Map<String, long[]> entries, String key, LockError missing, LockCallback callback) {
        if (!entries.containsKey(key)) {
            callback.onFail(missing);
            return false;
        }
        return true;
    }

    private static String list(Map<String, long[]> entries, String keyName) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, long[]> entry : entries.entrySet()) {
            list.put(json(keyName, entry.getKey(), "startDate", entry.getValue()[0], "endDate", entry.getValue()[1]));
        }
        return list.toString();
    }

    private static JSONObject json(Object... keysAndValues) {
        return put(new JSONObject(), keysAndValues);
    }

    private static JSONObject put(JSONObject object, Object... keysAndValues) {
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /** One lock: what it advertises, and the state its calls act on. */
    private static final class Lock {
        final ExtendedBluetoothDevice advertisement;
        final String mac;
        final int battery;
        boolean settingMode;
        HotelData hotelData;
        String lockData;
        int lockDataVersion;
        long clockBase;
        long clockSetAt = System.currentTimeMillis();
        long lastCardNum;
        final JSONArray log = new JSONArray();
        final Map<String, long[]> passcodes = new LinkedHashMap<>();
        final Map<String, long[]> cards = new LinkedHashMap<>();

        Lock(ExtendedBluetoothDevice advertisement) {
            this.advertisement = advertisement;
            mac = advertisement.getAddress();
            battery = advertisement.getBatteryCapacity();
            settingMode = advertisement.isSettingMode();
        }

        /** A new scan result, as the lock advertises itself now. */
        ExtendedBluetoothDevice advertisement() {
            return new ExtendedBluetoothDevice(mac, advertisement.getRssi(), settingMode, battery);
        }

        /** The lock's clock, which runs from 0 until it is set. */
        long time() {
            return clockBase + System.currentTimeMillis() - clockSetAt;
        }

        void newLockData() {
            JSONObject data = json("lockMac", mac, "lockDataVersion", ++lockDataVersion);
            if (hotelData != null) {
                put(data, "hotelInfo", hotelData.getHotelInfo(), "buildingNumber", hotelData.getBuildingNumber(),
                        "floorNumber", hotelData.getFloorNumber());
            }
            lockData = data.toString();
        }
    }
}
