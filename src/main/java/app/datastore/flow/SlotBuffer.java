package app.datastore.flow;

import stream.Slot;

/**
 * Plain holder of a slot array and two counters, with no behaviour.
 */
public abstract class SlotBuffer {
    public Slot[] slots;
    public int size;
    public int index;
}
