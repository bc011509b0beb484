/*
 * Carries an order id and a company type; with no setters it cannot change after construction, and
 * BusProvider does not cache it.
 */
package org.belmetor.auto.data.bus.event;

public class ClickOrderEvent {

    private String orderId;
    private int companyType;
    public ClickOrderEvent(String orderId, int companyType) {
        this.orderId = orderId;
        this.companyType = companyType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getCompanyType() {
        return companyType;
    }
}
