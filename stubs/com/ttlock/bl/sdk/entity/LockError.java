// Stand-in for the TTLock SDK (served by no registry): why the lock refused a call.
package com.ttlock.bl.sdk.entity;

public enum LockError {
    BLE_SERVICE_NOT_READY("0x01", "Bluetooth service not ready", "prepareBTService was not called, or stopBTService was"),
    LOCK_NOT_IN_RANGE("0x02", "Lock not found", "No lock with this MAC is in range"),
    LOCK_NOT_IN_SETTING_MODE("0x03", "Lock is not in setting mode", "Only a lock in setting mode can be initialised"),
    LOCK_DATA_INVALID("0x04", "Invalid lock data", "The lock data is not this lock's current one"),
    PASSCODE_NOT_EXIST("0x05", "Passcode does not exist", "The lock holds no such passcode"),
    IC_CARD_NOT_EXIST("0x06", "IC card does not exist", "The lock holds no such IC card");

    private final String errorCode;
    private final String errorMsg;
    private final String description;

    LockError(String errorCode, String errorMsg, String description) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.description = description;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getDescription() {
        return description;
    }
}
