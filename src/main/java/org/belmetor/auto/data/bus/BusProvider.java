/*
 * Wraps one Otto Bus in a lazily created singleton through which screens register, unregister and
 * post events. The provider registers itself on its own bus, so each @Subscribe setter stores the
 * latest event of its type and the matching @Produce getter hands that stored event to any
 * subscriber that registers later. Events are therefore replayed, not lost, when a receiver
 * subscribes after the post. Null posts are logged and dropped instead of reaching the bus.
 */
package org.belmetor.auto.data.bus;

import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import org.belmetor.auto.data.bus.event.CarwashDetailEvent;
import org.belmetor.auto.data.bus.event.CarwashServicesEvent;
import org.belmetor.auto.data.bus.event.FilterEvent;
import org.belmetor.auto.data.bus.event.OrderDetailEvent;
import org.belmetor.auto.data.bus.event.RegisterObject;
import org.belmetor.auto.data.bus.event.TiketAnswerDetailEvent;

public class BusProvider {

	private static BusProvider sBusProvider;
	private Bus mBus;

    public static final String LOG_BUS_MESSAGE = "object == null and did not post";

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static BusProvider getInstance() {
		if (sBusProvider == null) {
			sBusProvider = new BusProvider();
		}
		return sBusProvider;
	}

	private BusProvider() {
		mBus = new Bus();
        // Registering here makes the six setters and producers active from creation; a plain new
        // Bus() enforces Otto's main-thread rule, so register, unregister and post must run on the
        // main thread.
        mBus.register(this);
	}

	public void register(Object object) {
		mBus.register(object);
	}

	public void unregister(Object object) {
		mBus.unregister(object);
	}

	public void post(Object object) {
		// Otto rejects a null event, so the check turns such a post into a debug log line instead.
		if (object != null) {
			mBus.post(object);
		} else
			Log.d(BusProvider.class.getSimpleName(), LOG_BUS_MESSAGE);
	}

    /**
     * Each field keeps the last event of its type seen on the bus and stays null until one is
     * posted; Otto allows one producer per event type, so no other registered object may produce
     * these six types.
     */
    private CarwashDetailEvent carwashDetailEvent;
    private CarwashServicesEvent carwashServicesEvent;
    private OrderDetailEvent orderDetailEvent;
    private FilterEvent filterEvent;
    private TiketAnswerDetailEvent tiketAnswerDetailEvent;
    private RegisterObject registerObject;

    @Produce
    public CarwashDetailEvent getCarwashDetailEvent() {
        return carwashDetailEvent;
    }

    @Subscribe
    public void setCarwashDetailEvent(CarwashDetailEvent carwashDetailEvent) {
        this.carwashDetailEvent = carwashDetailEvent;
    }

    @Produce
    public CarwashServicesEvent getCarwashServicesEvent() {
        return carwashServicesEvent;
    }

    @Subscribe
    public void setCarwashServicesEvent(CarwashServicesEvent carwashServicesEvent) {
        this.carwashServicesEvent = carwashServicesEvent;
    }

    @Produce
    public OrderDetailEvent getOrderDetailEvent() {
        return orderDetailEvent;
    }

    @Subscribe
    public void setOrderDetailEvent(OrderDetailEvent orderDetailEvent) {
        this.orderDetailEvent = orderDetailEvent;
    }

    @Produce
    public FilterEvent getFilterEvent() {
        return filterEvent;
    }

    @Subscribe
    public void setFilterEvent(FilterEvent filterEvent) {
        this.filterEvent = filterEvent;
    }

    @Produce
    public TiketAnswerDetailEvent getTiketAnswerDetailEvent() {
        return tiketAnswerDetailEvent;
    }

    @Subscribe
    public void setTiketAnswerDetailEvent(TiketAnswerDetailEvent tiketAnswerDetailEvent) {
        this.tiketAnswerDetailEvent = tiketAnswerDetailEvent;
    }

    @Produce
    public RegisterObject getRegisterObject() {
        return registerObject;
    }

    @Subscribe
    public void setRegisterObject(RegisterObject registerObject) {
        this.registerObject = registerObject;
    }
}
