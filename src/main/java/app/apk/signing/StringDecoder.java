package app.apk.signing;

/** The string table's decoder; it decodes nothing and hands back the text's own bytes. */
public final class StringDecoder {

    public static final StringDecoder INSTANCE = new StringDecoder();

    public byte[] decode(String text) {
        return text.getBytes(Charsets.UTF_8);
    }
}
