/*
 * Optional callback pair: success takes any result, fail takes a TTLockError.
 */
package uts.sdk.modules.hjTtlock

import io.dcloud.uts.UTSObject

open class TTLockCallback(
	var success: ((Any?) -> Unit)? = null,
	var fail: ((TTLockError) -> Unit)? = null
): UTSObject() {
}
