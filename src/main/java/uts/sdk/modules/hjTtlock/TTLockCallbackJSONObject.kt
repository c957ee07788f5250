/*
 * JSON-object form holding optional success and fail UTSCallback fields.
 */
package uts.sdk.modules.hjTtlock

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class TTLockCallbackJSONObject: UTSJSONObject() {
	var fail: UTSCallback? = null;
	var success: UTSCallback? = null;
}
