/*
 * Holds an array of shared-flow slots plus two int counters.
 */
package app.datastore.flow;

import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot;

public abstract class SlotBuffer {
    public AbstractSharedFlowSlot[] slots;
    public int size;
    public int index;
}
