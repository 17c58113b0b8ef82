package app.coroutines;

import kotlin.coroutines.f_2;

public final class EmptyCoroutineElement implements f_2 {
    public static final EmptyCoroutineElement INSTANCE = new EmptyCoroutineElement();

}
