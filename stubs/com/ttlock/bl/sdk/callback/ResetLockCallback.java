// Stand-in for the TTLock SDK (served by no registry): the callback of one lock call.
package com.ttlock.bl.sdk.callback;

public interface ResetLockCallback extends LockCallback {
    void onResetLockSuccess();
}
