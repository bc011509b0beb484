/*
 * Wraps one order entry for the detail screen; BusProvider caches the latest one.
 */
package org.belmetor.auto.data.bus.event;

import org.belmetor.auto.data.model.Order;

public class OrderDetailEvent {

    private Order.Datum order;
    /**
     * Leaves order null, so receivers must handle an event with no order.
     */
    public OrderDetailEvent() {}
    public OrderDetailEvent(Order.Datum orderItem) {
        this.order= orderItem;
    }

    public Order.Datum getOrder() {
        return order;
    }

    public void setOrder(Order.Datum order) {
        this.order = order;
    }
}
