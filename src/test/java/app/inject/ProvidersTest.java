package app.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashSet;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

import app.coroutines.EmptyCoroutineElement;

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

        assertEquals(QualifiedKey.ofType(String.class), new QualifiedKey(QualifierMarker.class, String.class));
        assertEquals("@java.lang.Deprecated java.lang.String", new QualifiedKey(Deprecated.class, String.class).toString());

        assertNull(EmptyCoroutineContext.INSTANCE.get(EmptyCoroutineElement.INSTANCE));
    }
}
