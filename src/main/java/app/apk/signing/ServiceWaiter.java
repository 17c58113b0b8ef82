package app.apk.signing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("all")
public final class ServiceWaiter implements ServiceConnection {

    public final int mode;
    public boolean bound;
    public final LinkedBlockingQueue binders;

    public ServiceWaiter(int mode) {
        this.mode = mode;
        bound = false;
        // Capacity 1: a second put blocks until the first binder is taken.
        binders = new LinkedBlockingQueue(1);
    }

    private void onConnectStart(ComponentName name) {
    }

    private void onConnectEnd(ComponentName name) {
    }

    private void onConnectFailed(ComponentName name) {
    }

    private void onConnectCanceled(ComponentName name) {
    }

    @SuppressWarnings("unchecked")
    public IBinder awaitBinder() throws InterruptedException {
        switch (this.mode) {


            case 2:
                if (bound)
                    throw new IllegalStateException();
                bound = true;
                // Mode 2 waits with no time limit.
                return (IBinder) binders.take();

            default:
                if (bound)
                    throw new IllegalStateException();
                bound = true;
                // Returns null if no binder arrives within 10 seconds.
                return (IBinder) binders.poll(10000, TimeUnit.MILLISECONDS);
        }
    }


    public IBinder awaitBinderTimed() throws InterruptedException
    {
        switch (this.mode) {

            default:
                if (bound)
                    throw new IllegalStateException();
                bound = true;
                return (IBinder) binders.poll(10000, TimeUnit.MILLISECONDS);

            case 1:
                if (bound)
                    throw new IllegalStateException();
                bound = true;
                return (IBinder) binders.poll(10000, TimeUnit.MILLISECONDS);
        }

    }



    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        switch (this.mode) {
            case 0: {
                try {
                    // A put here can block the callback thread while a previous binder is still
                    // untaken.
                    binders.put(service);
                } catch (InterruptedException e) {
                    /* nothing */
                }
                break;
            }

            case 1:
            {

                try {
                    binders.put(service);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag so the caller still sees the interruption.
                    Thread.currentThread().interrupt();
                }
                break;
            }

            case 2: {
                try {
                    // Mode 2 drops a binder while one is queued instead of blocking, so it keeps
                    // the first binder.
                    if (binders.size() == 0) {
                        binders.put(service);
                    }
                } catch (Exception e) {
                    /* nothing */
                }
                break;
            }

            default: {
                try {
                    binders.put(service);
                } catch (InterruptedException e) {
                    /* nothing */
                }
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.mode) {
            default: {
                break;
            }
            case 1:
            {
                break;
            }
            case 2: {
                try {
                    // Only mode 2 forgets a queued binder on disconnect, so a later connection can
                    // be stored.
                    binders.clear();
                } catch (Exception e) {
                    /* nothing */
                }
            }
        }
    }


}
