package uts.sdk.modules.hjTtlock

/**
 * These companion fields shadow CurrentLock's, so a write to one never reaches the other.
 */
open class CurrentLockByJs : CurrentLock() {
	companion object {
		// Initialised once from the values CurrentLock holds when this class is loaded
		var lockData: String = CurrentLock.lockData;
		var lockMac: String = CurrentLock.lockMac;
	}
};
