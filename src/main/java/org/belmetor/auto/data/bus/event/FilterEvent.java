/*
 * Gathers search filter settings into one mutable bus event: sort type, distance type, a map
 * position, an open-only flag and chosen services. BusProvider caches the latest instance, so a
 * screen that subscribes later gets the current filter replayed.
 */
package org.belmetor.auto.data.bus.event;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.belmetor.auto.data.model.Service;

public class FilterEvent {

    /**
     * Both sort and distance type start at 0, here and again in the constructor.
     */
    private int sortType = 0;
    private int distanceType = 0;
    /**
     * Stays null until set, so readers must handle a filter with no position.
     */
    private LatLng latLng;
    private boolean isOpen;
    private List<Service.Datum> services;
    /**
     * Kept separately from services; nothing in this class keeps the two lists in step.
     */
    private CarwashServicesEvent servicesEvent;
    public FilterEvent() {
        this.sortType = 0 ;
        this.distanceType = 0;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
    }

    public List<Service.Datum> getServices() {
        return services;
    }

    public void setServices(List<Service.Datum> services) {
        this.services = services;
    }

    public CarwashServicesEvent getServicesEvent() {
        return servicesEvent;
    }

    public void setServicesEvent(CarwashServicesEvent servicesEvent) {
        this.servicesEvent = servicesEvent;
    }
}
