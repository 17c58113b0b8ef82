package kotlin.text;

/** Minified statics of kotlin.text: j = trimIndent. */
public final class r_2 {
    private r_2() {}

    public static String j(String s) {
        return StringsKt.trimIndent(s);
    }
}
