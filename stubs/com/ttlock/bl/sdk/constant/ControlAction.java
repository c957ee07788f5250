// Stand-in for the TTLock SDK (served by no registry): what controlLock asks the lock to do.
package com.ttlock.bl.sdk.constant;

public final class ControlAction {
    public static final int UNLOCK = 1;
    public static final int LOCK = 2;

    private ControlAction() {
    }
}
