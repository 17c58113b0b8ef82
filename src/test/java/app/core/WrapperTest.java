/*
 * Runs Wrapper under Robolectric in each role its constructors give it in these tests: a keyed
 * task queue, a friends response and colour-stop holder, a web sign-in success callback, a
 * Reed-Solomon encoder, a SHA-256 key cache, an AES encrypt and decrypt pair, and a config holder
 * with a listener lookup. Only the first test uses getInstance; the others build their own
 * Wrapper. Several assertions read the data and extra fields directly, so they depend on what each
 * constructor stores there.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.m0_2;

import app.config.ListenerEntry;
import app.key.CacheKey;
import app.reedsolomon.GenericGF;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WrapperTest {
    @Test
    public void taskQueueSkipsDuplicateKeysAndEverythingWhileAPriorityTaskWaits() throws Exception {
        Wrapper queue = Wrapper.getInstance();
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger runs = new AtomicInteger();
        // Each task runs this body, which waits on the gate for up to five seconds, so all four
        // submits happen before any run can finish and the count shows which ones were accepted.
        Runnable held = () -> {
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            runs.incrementAndGet();
        };
        queue.submit(new Task("a", held));
        queue.submit(new Task("a", held));
        // The final count of 2 traces as: a accepted, the second a dropped, this priority task
        // accepted, and b dropped because it arrives while p is still waiting.
        queue.submit(new PriorityTask("p", held));
        queue.submit(new Task("b", held));
        gate.countDown();
        // Polls up to 500 times at 10 ms, about five seconds, for the queue to drain.
        for (int i = 0; i < 500 && !isEmpty(queue); i++) Thread.sleep(10);
        assertTrue(isEmpty(queue));
        assertEquals(2, runs.get());
    }

    /**
     * Casts data to the ArrayDeque this role keeps there and reads it while holding the Wrapper's
     * own monitor.
     */
    private static boolean isEmpty(Wrapper queue) {
        synchronized (queue) {
            return ((ArrayDeque<?>) queue.data).isEmpty();
        }
    }

    @Test
    public void friendsResponseAndColourStopsKeepWhatTheyAreGiven() {
        // With (1, false), toString prints data as the friend list and extra as the quoted page
        // token.
        Wrapper friends = new Wrapper(1, false);
        friends.data = new ArrayList<>(List.of("ann"));
        friends.extra = "next";
        assertEquals("GetFriendsResponse{friends=[ann], nextPageRequestToken='next'}", friends.toString());

        // The two-list form stores the colours unboxed as an int array in data and the stops as a
        // float array in extra.
        Wrapper stops = new Wrapper(new ArrayList<>(List.of(7, 9)), new ArrayList<>(List.of(0.25f, 0.75f)));
        assertArrayEquals(new int[] {7, 9}, (int[]) stops.data);
        assertArrayEquals(new float[] {0.25f, 0.75f}, (float[]) stops.extra, 0f);
    }

    @Test
    public void webSignInSuccessHandsOnTheAuthResult() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // A dynamic proxy implements AuthResult with every method returning null; only its
        // identity is asserted.
        AuthResult result = (AuthResult) Proxy.newProxyInstance(
                AuthResult.class.getClassLoader(), new Class<?>[] {AuthResult.class}, (p, m, a) -> null);
        new Wrapper(new m0_2(), source, RuntimeEnvironment.getApplication()).onSuccess(result);
        assertSame(result, source.getTask().getResult());
    }

    @Test
    public void reedSolomonBytesMatchKnownCodeWords() {
        Wrapper encoder = new Wrapper(new GenericGF(0x011D, 256, 0));
        // Sixteen data words, then ten zeros; generateErrorCorrection(hello, 10) writes ten check
        // words into the last ten slots and leaves the first sixteen as they were.
        int[] hello = {32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        encoder.generateErrorCorrection(hello, 10);
        assertArrayEquals(new int[] {196, 35, 39, 119, 235, 215, 231, 226, 93, 23},
                Arrays.copyOfRange(hello, 16, 26));
        // Three data words and seven check words; this time the whole array is compared, data
        // included.
        int[] shorter = {1, 2, 3, 0, 0, 0, 0, 0, 0, 0};
        encoder.generateErrorCorrection(shorter, 7);
        assertArrayEquals(new int[] {1, 2, 3, 80, 156, 88, 42, 167, 51, 42}, shorter);

        // Zero check words both throw, and so does a check count equal to the array length, which
        // leaves no data words.
        assertThrows(IllegalArgumentException.class, () -> encoder.generateErrorCorrection(new int[3], 0));
        assertThrows(IllegalArgumentException.class, () -> encoder.generateErrorCorrection(new int[3], 3));
    }

    @Test
    public void safeKeyIsTheSha256HexServedFromTheLruCache() throws Exception {
        Wrapper keys = new Wrapper(7);
        AtomicInteger digests = new AtomicInteger();
        CacheKey key = digest -> {
            digests.incrementAndGet();
            digest.update("key".getBytes(StandardCharsets.UTF_8));
        };
        // The expected key is the SHA-256 of the same bytes, as 64 lowercase hex digits with
        // leading zeros kept.
        byte[] sha = MessageDigest.getInstance("SHA-256").digest("key".getBytes(StandardCharsets.UTF_8));
        String expected = String.format("%064x", new BigInteger(1, sha));
        assertEquals(expected, keys.computeDigestKey(key));
        assertEquals(expected, keys.computeDigestKey(key));
        assertEquals(1, digests.get());

        // Each iteration makes a new key object over a different byte, 1000 entries in all, enough
        // to push the first key out of the cache.
        for (int i = 0; i < 1000; i++) {
            int n = i;
            keys.computeDigestKey(digest -> digest.update((byte) n));
        }
        // The evicted key is digested again, so the count reaches 2, and the hex string is
        // unchanged.
        assertEquals(expected, keys.computeDigestKey(key));
        assertEquals(2, digests.get());
    }

    @Test
    public void aesPairRoundTripsAndReturnsNullOnFailure() {
        Wrapper aes = new Wrapper("0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        byte[] plain = "secret".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = aes.encrypt(plain);
        assertFalse(Arrays.equals(plain, sealed));
        assertArrayEquals(plain, aes.decrypt(sealed));
        // Five arbitrary bytes make decrypt fail inside the cipher, and the failure comes back as
        // null instead of an exception; a five-byte key makes encrypt return null the same way.
        assertNull(aes.decrypt(new byte[5]));
        assertNull(new Wrapper(new byte[5]).encrypt(plain));
    }

    @Test
    public void configJsonAndListenerLookup() {
        Wrapper config = new Wrapper(9);
        assertEquals("{\"global_config\":{}}", config.configToJson());
        assertNull(config.findById(3));
        // A non-matching entry goes in first, so findById has to look past it; an id with no entry
        // still gives null.
        ListenerEntry entry = new ListenerEntry(3);
        ((List<ListenerEntry>) config.extra).add(new ListenerEntry(1));
        ((List<ListenerEntry>) config.extra).add(entry);
        assertSame(entry, config.findById(3));
        assertNull(config.findById(4));
    }
}
