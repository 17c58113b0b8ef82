/*
 * Tests the injection providers: LazyProvider calls its factory once and then returns the cached
 * value, SetProvider gathers its providers' values into a set, and DelegateProvider forwards to
 * its delegate. QualifiedKey compares and prints a type together with a qualifier. The second test
 * checks that a thread calling SetProvider.get while another thread is still building the set gets
 * the full set, not a partial or empty one.
 */
package app.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

import app.coroutines.EmptyCoroutineElement;
import inject.Provider;

public class ProvidersTest {

    @Test
    public void providersMemoizeAndKeysCompareByTypeAndQualifier() {
        int[] calls = new int[1];
        LazyProvider lazy = new LazyProvider(() -> ++calls[0]);
        assertEquals(1, lazy.get());
        assertEquals(1, lazy.get());

        SetProvider set = new SetProvider();
        set.providers = new HashSet<>(Collections.singleton(lazy));
        assertEquals(Collections.singleton(1), set.get());

        DelegateProvider delegate = new DelegateProvider();
        delegate.delegate = lazy;
        assertEquals(1, delegate.get());

        // ofType(String) equals a key built with QualifierMarker as its qualifier.
        assertEquals(QualifiedKey.ofType(String.class), new QualifiedKey(QualifierMarker.class, String.class));
        // toString puts the qualifier first as @ plus its class name, then the type name.
        assertEquals("@java.lang.Deprecated java.lang.String", new QualifiedKey(Deprecated.class, String.class).toString());

        // EmptyCoroutineContext holds no elements, so looking up EmptyCoroutineElement gives null.
        assertNull(EmptyCoroutineContext.INSTANCE.get(EmptyCoroutineElement.INSTANCE));
    }

    @Test
    public void aConcurrentFirstCallGetsTheWholeSet() throws Exception {
        CountDownLatch entered = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        SetProvider set = new SetProvider();
        set.providers = new HashSet<>(Collections.singleton((Provider) () -> {
            entered.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return 1;
        }));
        Thread first = new Thread(set::get);
        first.start();
        entered.await();
        Object[] seen = new Object[1];
        Thread second = new Thread(() -> seen[0] = new HashSet<>((Set<?>) set.get()));
        second.start();
        // Gives the second thread up to 200 ms to enter get while the first is still blocked
        // inside the provider.
        second.join(200);
        release.countDown();
        first.join();
        second.join();
        assertEquals(Collections.singleton(1), seen[0]);
    }
}
