/*
 * Hotel info string plus building and floor numbers, all nullable.
 */
package uts.sdk.modules.hjTtlock

import io.dcloud.uts.UTSObject

open class TTLockHotelInfo(
	var hotelInfo: String? = null,
	var buildingNumber: Number? = null,
	var floorNumber: Number? = null
): UTSObject() {
}
