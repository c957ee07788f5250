// Stand-in for the TTLock SDK (served by no registry): what every lock callback has.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.LockError;

public interface LockCallback {
    void onFail(LockError error);
}
