/*
 * Pairs one carwash list entry with an integer service type so a detail screen can receive both in
 * one bus event; BusProvider keeps the latest one and replays it to late subscribers.
 */
package org.belmetor.auto.data.bus.event;

import org.belmetor.auto.data.model.CarwashList;

public class CarwashDetailEvent {

    private CarwashList.Datum carwashItem;
    private int serviceType;
    public CarwashDetailEvent(CarwashList.Datum carwashItem, int serviceType) {
        this.carwashItem = carwashItem;
        this.serviceType = serviceType;
    }

    public CarwashList.Datum getCarwashItem() {
        return carwashItem;
    }

    public void setCarwashItem(CarwashList.Datum carwashItem) {
        this.carwashItem = carwashItem;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
