/*
 * JSON-object form of hotel info: optional string, building and floor numbers.
 */
package uts.sdk.modules.hjTtlock

import io.dcloud.uts.UTSJSONObject

open class TTLockHotelInfoJSONObject : UTSJSONObject() {
	var buildingNumber: Number? = null;
	var floorNumber: Number? = null;
	var hotelInfo: String? = null;
};
