// Stand-in for the TTLock SDK (served by no registry): the hotel data a lock is initialised with.
package com.ttlock.bl.sdk.entity;

public class HotelData {
    private String hotelInfo;
    private int buildingNumber;
    private int floorNumber;

    public String getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(String hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public int getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(int buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public int getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(int floorNumber) {
        this.floorNumber = floorNumber;
    }
}
