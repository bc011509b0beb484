/*
 * Carries a list of carwash services over the bus; the constructor stores the caller's list
 * reference as given, so later changes to that list show through.
 */
package org.belmetor.auto.data.bus.event;

import java.util.List;

import org.belmetor.auto.data.model.Service;

public class CarwashServicesEvent {

    private List<Service.Datum> carwashItem;

    public CarwashServicesEvent(List<Service.Datum> carwashItem) {
        this.carwashItem = carwashItem;
    }

    public List<Service.Datum> getCarwashItem() {
        return carwashItem;
    }

    public void setCarwashItem(List<Service.Datum> carwashItem) {
        this.carwashItem = carwashItem;
    }
}
