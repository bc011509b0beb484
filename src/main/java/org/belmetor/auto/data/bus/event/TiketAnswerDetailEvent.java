/*
 * Wraps one ticket for the answer detail screen; the no-argument constructor leaves it null.
 */
package org.belmetor.auto.data.bus.event;

import org.belmetor.auto.data.model.Tiket;

public class TiketAnswerDetailEvent {

    private Tiket tiket;
    public TiketAnswerDetailEvent() {}
    public TiketAnswerDetailEvent(Tiket tiket) {
        this.tiket = tiket;
    }

    public Tiket getTiket() {
        return tiket;
    }

    public void setTiket(Tiket tiket) {
        this.tiket = tiket;
    }

}
