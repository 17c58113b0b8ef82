/*
 * Holds two untyped slots whose contents and casts are chosen by an integer role, so one class
 * serves several unrelated jobs. These are a deduplicating task queue on a lazily made thread
 * pool, AES/CBC encryption, a JSON-exported config with its listener list, Reed-Solomon style
 * error-correction encoding, and a cached hex digest of cache keys. It also completes an auth task
 * and formats a friends-list response. Each constructor fixes the role and fills the slots. Each
 * instance method assumes the matching role and casts the slots without checking, so calling a
 * method on a wrapper of another role ends in a ClassCastException. The queue methods lock on the
 * instance and the digest cache locks on its map; the remaining roles take no locks.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.m0_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.cache.DigestHolder;
import app.config.CryptoDefaults;
import app.config.GlobalConfig;
import app.config.ListenerEntry;
import app.key.CacheKey;
import app.log.Logger;
import app.pool.ResourcePool;
import app.reedsolomon.GenericGF;
import app.reedsolomon.GenericGFPoly;
import app.report.ErrorReporter;
import app.session.Session;
import app.session.SessionCallback;
import app.util.HexDigits;
import app.util.LruCache;
import app.work.Worker;

import org.json.JSONObject;

import app.devicestats.DeviceStats;

/**
 * Holder with two untyped slots whose meaning depends on {@link #kind}.
 */
public final class Wrapper implements OnSuccessListener {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile Wrapper instance;

    /**
     * Role tag for the {@link #data} / {@link #extra} slots.
     */
    public final int kind;
    /**
     * Primary member (the cast to the appropriate type depends on {@link #kind}).
     */
    public Object data;
    /**
     * Secondary member (cast depends on {@link #kind}).
     */
    public Object extra;

    /**
     * Sets only the role; both slots stay {@code null}.
     */
    public Wrapper(int role, boolean unused) {
        kind = role;
    }

    /// Lazily created shared instance with role 0 (task queue).
    public static Wrapper getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock keeps two racing threads from each building one.
        if (instance == null) {
            synchronized (Wrapper.class) {
                if (instance == null) instance = new Wrapper(0);
            }
        }
        return instance;
    }

    /**
     * Returns the {@link ListenerEntry} identified by {@code id}, or {@code null}.
     */
    public ListenerEntry findById(int id) {
        // Only when the call on the listener list reports true is the list scanned; otherwise the
        // result is null without looking at any entry.
        if (android.support.v4.media.session.a_2.n(
                ((CopyOnWriteArrayList<?>) extra))) {
            CopyOnWriteArrayList<ListenerEntry> listeners =
                    (CopyOnWriteArrayList<
                            ListenerEntry>) extra;
            // The first entry whose id matches is returned, so among duplicate ids the earliest
            // one wins.
            for (ListenerEntry listener : listeners) {
                if (listener.id == id) {
                    return listener;
                }
            }
        }
        return null;
    }

    /**
     * Enqueue {@code item} for execution. Ensures the backing {@link ThreadPoolExecutor} exists,
     * then submits {@code item}. No-op if an item with the same key is already pending, or if a
     * {@link PriorityTask} is currently in the queue.
     */
    public void submit(Task item) {
        synchronized (this) {
            // Deduplication compares keys with TextUtils.equals, so two tasks whose keys are both
            // null also count as duplicates.
            String taskId = item.getKey();
            boolean alreadyQueued;
            synchronized (this) {
                ArrayDeque<Task> q = (ArrayDeque<Task>) data;
                // When this check on the deque reports true, the queue is treated as holding no
                // duplicate.
                if (android.support.v4.media.session.a_2.h(q)) {
                    alreadyQueued = false;
                } else {
                    var count = 0;
                    for (Task other : q) {
                        if (TextUtils.equals(other.getKey(), taskId)) {
                            count++;
                        }
                    }
                    alreadyQueued = (count > 0);
                }
            }
            // Tasks stay in the deque after they are handed to the executor, until removeTask
            // drops them. While a task is listed, another with the same key is silently ignored,
            // whether it is running or waiting.
            if (alreadyQueued) return;

            boolean priorityWaiting;
            synchronized (this) {
                ArrayDeque<Task> q = (ArrayDeque<Task>) data;
                if (android.support.v4.media.session.a_2.h(q)) {
                    priorityWaiting = false;
                } else {
                    var count = 0;
                    for (Task other : q) {
                        // A single PriorityTask anywhere in the deque blocks every new submission
                        // until it is removed.
                        if (other instanceof PriorityTask) {
                            count++;
                        }
                    }
                    priorityWaiting = (count > 0);
                }
            }
            if (priorityWaiting) return;

            ((ArrayDeque<Task>) data).add(item);

            ThreadPoolExecutor exec;
            synchronized (this) {
                // The executor is created only on the first accepted submission, so a queue-role
                // wrapper that never receives a task starts no threads.
                if (extra == null) {
                    // Two core and two maximum threads with an unbounded LinkedBlockingQueue: at
                    // most two tasks run at once and the rest wait in the executor's own queue.
                    extra =
                            new ThreadPoolExecutor(
                                    2,
                                    2,
                                    0L,
                                    TimeUnit.SECONDS,
                                    new LinkedBlockingQueue<>(),
                                    new WorkerThreadFactory(0));
                }
                exec = (ThreadPoolExecutor) extra;
            }
            exec.execute(item);
        }
    }

    public byte[] decrypt(byte[] input) {
        // Uses the decrypt cipher that the byte-array constructor puts in extra; null means that
        // constructor failed.
        Cipher cipher = (Cipher) extra;
        if (cipher == null) return null;
        try {
            // doFinal returns the cipher to its initialized state, so the same key and IV serve
            // every later call.
            return cipher.doFinal(input);
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
            // Failure and a missing cipher both return null, so callers cannot tell them apart.
            return null;
        }
    }

    /**
     * Remove {@code item} from the pending queue.
     */
    public synchronized void removeTask(Task item) {
        ((ArrayDeque<Task>) data).remove(item);
    }

    public byte[] encrypt(byte[] input) {
        // Uses the encrypt cipher from data; every call encrypts under the same fixed IV.
        Cipher cipher = (Cipher) data;
        if (cipher == null) return null;
        try {
            return cipher.doFinal(input);
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
            return null;
        }
    }

    public String configToJson() {
        try {
            JSONObject json = new JSONObject();
            // Wraps the config's own JSON under a single top-level key.
            json.put("global_config", ((GlobalConfig) data).toJson());
            return json.toString();
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
            ErrorReporter.report("toJSON", e);
            // On failure the error is logged and reported, and an empty string is returned, never
            // null.
            return "";
        }
    }

    /**
     * Role 6. toEncode holds dataBytes values followed by ecBytes slots. This fills those trailing
     * slots with the remainder from dividing the data polynomial, shifted by ecBytes places, by
     * the generator polynomial cached at index ecBytes.
     */
    public void generateErrorCorrection(int[] toEncode, int ecBytes) {
        GenericGF field = (GenericGF) data;
        if (ecBytes == 0) throw new IllegalArgumentException("No error correction bytes");
        // For example, a 10-entry array with 4 error-correction values leaves 6 data values; an
        // ecBytes equal to or above the length is rejected.
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) throw new IllegalArgumentException("No data bytes provided");

        List<GenericGFPoly> polyCache = (ArrayList<GenericGFPoly>) extra;

        // The cache grows one degree at a time. With only the seed {1} present and ecBytes 2,
        // entries 1 and 2 are built, each from the entry before it.
        if (ecBytes >= polyCache.size()) {
            GenericGFPoly lastPoly = polyCache.get(polyCache.size() - 1);
            for (int d = polyCache.size(); d <= ecBytes; d++) {
                // Each new factor is a two-term polynomial with leading 1 and a second term read
                // from the field's table a at offset (d - 1) + f.
                int[] temp = new int[] {1, field.a[(d - 1) + field.f]};

                // inline reduce
                if (temp[0] == 0) {
                    // Strips leading zero coefficients and keeps a single {0} when every
                    // coefficient is zero.
                    int coeffLen = temp.length;
                    int reduction = 1;
                    while ((reduction < coeffLen) && (temp[reduction] == 0)) reduction++;
                    if (reduction == coeffLen) temp = new int[] {0};
                    else {
                        int[] reduced = new int[coeffLen - reduction];
                        System.arraycopy(temp, reduction, reduced, 0, reduced.length);
                        temp = reduced;
                    }
                }

                GenericGF rfield = lastPoly.a;
                if (!rfield.equals(field))
                    throw new IllegalArgumentException(
                            "GenericGFPolys do not have same GenericGF field");

                GenericGFPoly result;
                // A zero leading coefficient on either side makes the product the field's c
                // polynomial instead of a convolution.
                if ((lastPoly.b[0] == 0) || (temp[0] == 0)) {
                    result = rfield.c;
                } else {
                    int[] smallerCoefficients = lastPoly.b;
                    int[] largerCoefficients = temp;
                    // The product has m + n - 1 coefficients; two 2-term factors give 3. Each
                    // index pair i, j XORs rfield.a of the two coefficients into slot i + j.
                    int[] product =
                            new int[smallerCoefficients.length + largerCoefficients.length - 1];
                    for (int i = 0; i < smallerCoefficients.length; i++) {
                        int coefficient = smallerCoefficients[i];
                        for (int j = 0; j < largerCoefficients.length; j++) {
                            product[i + j] ^= rfield.a(coefficient, largerCoefficients[j]);
                        }
                    }
                    result = new GenericGFPoly(rfield, product);
                }
                polyCache.add(result);
                lastPoly = result;
            }
        }

        // After the extension, an entry at index ecBytes always exists.
        GenericGFPoly generator = polyCache.get(ecBytes);

        // inline trailing -> poly
        int[] dataInts = new int[dataBytes];
        // Only the leading dataBytes values form the dividend; the trailing slots are overwritten
        // at the end.
        System.arraycopy(toEncode, 0, dataInts, 0, dataBytes);
        if (dataInts.length == 0) throw new IllegalArgumentException();
        int[] rinfo = dataInts;
        int rlen = rinfo.length;
        // Leading zeros are stripped as in the factor reduction, with an all-zero input reduced to
        // {0}.
        if (rlen > 1 && rinfo[0] == 0) {
            int rc = 1;
            while ((rc < rlen) && (rinfo[rc] == 0)) rc++;
            if (rc == rlen) rinfo = new int[] {0};
            else {
                int[] reduced = new int[rlen - rc];
                System.arraycopy(rinfo, rc, reduced, 0, reduced.length);
                rinfo = reduced;
            }
        }

        // inline multiply by x^ecBytes
        if (ecBytes < 0) throw new IllegalArgumentException();
        // The added ecBytes trailing zeros shift the data left by ecBytes places before the
        // division.
        int[] multiplied = new int[rinfo.length + ecBytes];
        for (int i = 0; i < rinfo.length; i++) multiplied[i] = field.a(rinfo[i], 1);
        GenericGFPoly info = new GenericGFPoly(field, multiplied);

        // inline divide
        GenericGF divisorGF = generator.a;
        int[] divisorCoefficients = generator.b;
        if (!field.equals(divisorGF))
            throw new IllegalArgumentException(
                    "GenericGFPolys do not have same GenericGF field");
        if (divisorCoefficients[0] == 0) throw new IllegalArgumentException("Divide by 0");

        GenericGFPoly quotient = field.c;
        GenericGFPoly remainder = info;
        // The leading coefficient is found from the end of the array using the generator's b();
        // the value dinv is derived from it through the field's tables b and a, with d as the
        // table size.
        int denominatorLeadingTerm = divisorCoefficients[divisorCoefficients.length - 1 - generator.b()];
        if (denominatorLeadingTerm == 0) throw new ArithmeticException();
        int dlb = field.b[denominatorLeadingTerm];
        int dinv = field.a[field.d - dlb - 1];
        // Each pass removes the remainder's leading term. It stops once the remainder's b() falls
        // below the generator's or its first coefficient is zero.
        while ((remainder.b() >= generator.b()) && (remainder.b[0] != 0)) {
            int degreeDifference = remainder.b() - generator.b();

            // inline multiply-by-monomial, then inline multiply (scalar)
            int scale =
                    field.a(
                            remainder.b[
                                    (remainder.b.length - 1)
                                            - remainder.b()],
                            dinv);
            int degree = degreeDifference;
            GenericGF divField = generator.a;
            if (degree < 0) throw new IllegalArgumentException();
            int[] dc = divisorCoefficients;
            GenericGFPoly divPoly;
            if (scale == 0) divPoly = divField.c;
            else {
                int size = dc.length;
                // The degree extra zero slots at the end shift the scaled divisor so that its
                // leading term lines up with the remainder's.
                int[] product = new int[size + degree];
                for (int i = 0; i < size; i++) product[i] = divField.a(dc[i], scale);
                divPoly = new GenericGFPoly(divField, product);
            }

            // inline multiply monomial
            if (degree < 0) throw new IllegalArgumentException();
            GenericGFPoly monomial;
            if (scale == 0) monomial = field.c;
            else {
                // A single nonzero coefficient followed by degree zeros forms the monomial for
                // this step's quotient term.
                int[] coefficients = new int[degree + 1];
                coefficients[0] = scale;
                monomial = new GenericGFPoly(field, coefficients);
            }

            quotient = quotient.a(monomial);
            // Combining the remainder with the aligned divisor through a() cancels its leading
            // term for the next pass.
            remainder = remainder.a(divPoly);
        }
        GenericGFPoly[] results = new GenericGFPoly[] {quotient, remainder};

        int[] remCoeff = results[1].b;
        // A remainder shorter than ecBytes is left-padded with zeros. With 6 data values, ecBytes
        // 4 and a 3-coefficient remainder, slot 6 becomes 0 and the remainder fills slots 7 to 9.
        int zerosNeeded = ecBytes - remCoeff.length;
        for (int i = 0; i < zerosNeeded; i++) toEncode[dataBytes + i] = 0;
        System.arraycopy(remCoeff, 0, toEncode, dataBytes + zerosNeeded, remCoeff.length);
    }

    public String computeDigestKey(CacheKey key) {
        String uniqueKey;
        // The map is locked only around each access, so the digest itself is computed outside the
        // lock.
        synchronized (data) {
            uniqueKey = (String) ((LruCache) data).get(key);
        }
        if (uniqueKey == null) {
            // On a cache miss, a DigestHolder is borrowed from the pool in extra; the finally
            // block returns it even when hashing throws.
            DigestHolder holder =
                    (DigestHolder) ((Worker) extra).acquire();
            try {
                key.updateDigest(holder.messageDigest);
                byte[] digest = holder.messageDigest.digest();
                // The hex buffer is shared by all callers, so filling it and copying it into a
                // String both happen under its lock.
                char[] result = HexDigits.buffer;
                synchronized (result) {
                    for (int i = 0; i < digest.length; i++) {
                        // Each byte becomes two characters, high nibble first. For byte 0xA3, b is
                        // 163, so digits[10] goes first and digits[3] second.
                        int b = digest[i] & 0xff; // hex conversion
                        result[2 * i] = HexDigits.digits[b >>> 4];
                        result[2 * i + 1] = HexDigits.digits[b & 0xf];
                    }
                    uniqueKey = String.valueOf(result);
                }
            } finally {
                ((Worker) extra).release(holder);
            }
        }
        synchronized (data) {
            ((LruCache) data).put(key, uniqueKey);
        }
        return uniqueKey;
    }

    @Override
    public void onSuccess(Object o) {
        // Role 4: the auth result completes the stored TaskCompletionSource, and then m0_2.g is
        // called with the stored context.
        AuthResult authResult = (AuthResult) o;
        ((TaskCompletionSource) data).setResult(authResult);
        m0_2.g((Context) extra);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // Role 1 expects an ArrayList in data and a String token in extra, filled in
                // through the public fields.
                return "GetFriendsResponse{friends="
                        + ((ArrayList) data)
                        + ", nextPageRequestToken='"
                        + ((String) extra)
                        + '\''
                        + '}';
            default:
                return super.toString();
        }
    }

    /// Initializes both slots for the given role: 7 is a digest cache, 9 a config with its
    /// listeners, any other role a task queue.
    public Wrapper(int role) {
        kind = role;
        switch (role) {
            case 7:
                // Role 7: a map capped at 1000 for key-to-hex lookups, and a pool of up to 10
                // digest holders.
                data = new LruCache(1000L);
                extra = ResourcePool.create(10, new DeviceStats(23));
                break;
            case 9:
                data = new GlobalConfig();
                extra = new CopyOnWriteArrayList<>();
                break;
            default:
                // The queue role leaves extra null; submit creates the executor there later.
                data = new ArrayDeque<Task>();
                break;
        }
    }

    /**
     * Role 2: {@link #data} holds the session, {@link #extra} its callback.
     */
    public Wrapper(Session session, SessionCallback callback) {
        kind = 2;
        data = session;
        extra = callback;
    }

    /**
     * Role 3: {@code data} holds the int values, {@code extra} the matching floats.
     */
    public Wrapper(ArrayList<Integer> entries, ArrayList<Float> factor) {
        kind = 3;
        // entries sets the length, so factor must have at least as many elements, and null
        // elements fail on unboxing.
        int len = entries.size();
        data = new int[len];
        extra = new float[len];
        for (int i = 0; i < len; i++) {
            ((int[]) data)[i] = entries.get(i);
            ((float[]) extra)[i] = factor.get(i);
        }
    }

    /**
     * Role 4: {@link #data} holds the taskSource and {@link #extra} holds the context.
     */
    public Wrapper(m0_2 modularAuthActivity, TaskCompletionSource taskSource, Context context) {
        this.kind = 4;
        this.data = taskSource;
        this.extra = context;
        // The activity is only checked for null and is not stored; the slots are assigned before
        // this check, so they are already set when it throws.
        Objects.requireNonNull(modularAuthActivity);
    }

    /**
     * Role 3 with two values at positions 0 and 1.
     */
    public Wrapper(int start, int end) {
        kind = 3;
        // Two stops at positions 0 and 1, kept as parallel arrays like the list constructor's.
        data = new int[] {start, end};
        extra = new float[] {0f, 1f};
    }

    /**
     * Role 3 with three values at positions 0, 0.5 and 1.
     */
    public Wrapper(int start, int middle, int end) {
        kind = 3;
        // Three stops, with the middle value at 0.5.
        data = new int[] {start, middle, end};
        extra = new float[] {0f, 0.5f, 1f};
    }

    /**
     * Role 6: generator polynomial cache, seeded with the constant polynomial 1.
     *
     * @param field the GF to operate in
     */
    public Wrapper(GenericGF field) {
        kind = 6;
        data = field;
        ArrayList<GenericGFPoly> cache = new ArrayList<>();
        extra = cache;
        // Seeding with {1} means index 0 holds the generator for zero error-correction values, and
        // the cache is never empty when generateErrorCorrection reads its last entry.
        cache.add(new GenericGFPoly(field, new int[] {1}));
    }

    /**
     * AES/CBC encrypt/decrypt pair sharing {@code CryptoDefaults.IV} as IV.
     */
    public Wrapper(byte[] key) {
        kind = 8;
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
            // Encryption and decryption use separate Cipher objects with the same key and IV,
            // because a Cipher is initialized for one mode at a time.
            data = Cipher.getInstance("AES/CBC/PKCS5Padding");
            Cipher cipher = (Cipher) data;
            IvParameterSpec ivParameterSpec = new IvParameterSpec(CryptoDefaults.IV);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivParameterSpec);

            SecretKeySpec secretKeySpec2 = new SecretKeySpec(key, "AES");
            extra = Cipher.getInstance("AES/CBC/PKCS5Padding");
            Cipher decryptCipher = (Cipher) extra;
            IvParameterSpec iv2 = new IvParameterSpec(CryptoDefaults.IV);
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec2, iv2);
        } catch (Exception ex) {
            // A failure is only logged. Any slot not yet assigned stays null, which makes encrypt
            // or decrypt return null.
            Logger.error(Log.getStackTraceString(ex));
        }
    }
}
