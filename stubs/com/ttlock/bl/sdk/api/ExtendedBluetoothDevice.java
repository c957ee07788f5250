// Stand-in for the TTLock SDK (served by no registry): a lock as a scan sees it, and the hotel
// data that initLock takes along.
package com.ttlock.bl.sdk.api;

import com.ttlock.bl.sdk.entity.HotelData;

public class ExtendedBluetoothDevice {
    private final String address;
    private final int rssi;
    private final boolean settingMode;
    private final int batteryCapacity;
    private long date;
    private HotelData hotelData;

    public ExtendedBluetoothDevice(String address, int rssi, boolean settingMode, int batteryCapacity) {
        this.address = address;
        this.rssi = rssi;
        this.settingMode = settingMode;
        this.batteryCapacity = batteryCapacity;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isSettingMode() {
        return settingMode;
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public HotelData getHotelData() {
        return hotelData;
    }

    public void setHotelData(HotelData hotelData) {
        this.hotelData = hotelData;
    }

    @Override
    public String toString() {
        return address + (settingMode ? " (setting mode)" : "") + " rssi " + rssi;
    }
}
