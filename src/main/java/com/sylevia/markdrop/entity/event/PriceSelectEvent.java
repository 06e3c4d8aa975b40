package com.sylevia.markdrop.entity.event;

/**
 * The product at this list position was chosen.
 */
public class PriceSelectEvent {
    private final int position;

    public PriceSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
