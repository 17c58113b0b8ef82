package androidx.appcompat.app;

import appevents.AccessTokenAppId;
import appevents.AppEvent;
import appevents.EventQueue;

/**
 * One Runnable for several actions chosen by a; b and c are the action's two values.
 */
public final class p_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public p_2(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (this.a) {
            default:
                // Kind 21: the Facebook app event joins its app's queue.
                EventQueue.add((AccessTokenAppId) b, (AppEvent) c);
        }
    }
}
