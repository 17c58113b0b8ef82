package kotlin.coroutines;

/** The minified name of CoroutineContext.Key. */
public interface f_2 extends CoroutineContext.Key {
}
