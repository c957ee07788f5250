/*
 * Error holding a code, a message and a nullable description.
 */
package uts.sdk.modules.hjTtlock

open class TTLockError (
	public var errorCode: String,
	public var errorMsg: String,
	desc: String
){
	public var desc: String? = desc
}
