// Stand-in for the TTLock SDK (served by no registry): what the lock answers to controlLock.
package com.ttlock.bl.sdk.entity;

public class ControlLockResult {
    private final int controlAction;
    private final int battery;
    private final long lockTime;

    public ControlLockResult(int controlAction, int battery, long lockTime) {
        this.controlAction = controlAction;
        this.battery = battery;
        this.lockTime = lockTime;
    }

    public int getControlAction() {
        return controlAction;
    }

    public int getBattery() {
        return battery;
    }

    public long getLockTime() {
        return lockTime;
    }

    @Override
    public String toString() {
        return "ControlLockResult{controlAction=" + controlAction + ", battery=" + battery + ", lockTime=" + lockTime + "}";
    }
}
