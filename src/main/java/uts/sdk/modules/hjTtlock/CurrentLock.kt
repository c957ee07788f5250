/*
 * Holds current lock data and MAC as shared mutable statics.
 */
package uts.sdk.modules.hjTtlock

open class CurrentLock {
	companion object {
		var lockData: String = "";
		var lockMac: String = "";
	}
};
