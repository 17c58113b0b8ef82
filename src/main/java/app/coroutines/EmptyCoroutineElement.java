/*
 * Supplies one shared instance of a coroutine context key that declares no members.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;

public final class EmptyCoroutineElement implements CoroutineContext.Key {
    public static final EmptyCoroutineElement INSTANCE = new EmptyCoroutineElement();

}
