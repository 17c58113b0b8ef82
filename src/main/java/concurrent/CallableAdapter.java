/*
 * Adapts a Callable to a ForkJoinTask: exec calls it once, keeps its return value as the raw
 * result and reports normal completion.
 */
package concurrent;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public final class CallableAdapter extends ForkJoinTask implements RunnableFuture {
    public Object result;
    public final Callable callable;

    public CallableAdapter(Callable callable) {
        // A null callable is rejected here rather than when the task executes.
        Objects.requireNonNull(callable);
        this.callable = callable;
    }

    @Override
    public final boolean exec() {
        try {
            this.result = this.callable.call();
            return true;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex2) {
            // Checked exceptions are wrapped so exec can throw them; runtime ones pass through as
            // is.
            throw new RuntimeException(ex2);
        }
    }

    @Override
    public final Object getRawResult() {
        return this.result;
    }

    @Override
    public final String toString() {
        return super.toString() + "[Wrapped task = " + this.callable + "]";
    }
}
