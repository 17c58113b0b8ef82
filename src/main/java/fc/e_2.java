package fc;

import kotlin.KotlinNullPointerException;

/** kotlin.KotlinNullPointerException under its merged name. */
public class e_2 extends KotlinNullPointerException {
    public e_2(String message) {
        super(message);
    }
}
