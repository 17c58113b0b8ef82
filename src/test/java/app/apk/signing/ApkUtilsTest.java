/*
 * Checks small helpers: a little-endian long read whose only set byte is the top byte of the low
 * word, a plain string passed through unchanged, and how LinkType renders linked and unclassified
 * entries.
 */
package app.apk.signing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApkUtilsTest {

    @Test
    public void helpersReadLittleEndianKeepTheStringTableAndNameLinks() {
        assertEquals(0x80000000L, ApkUtils.readLongLE(new byte[] {0, 0, 0, (byte) 0x80, 0, 0, 0, 0}, 0));
        assertEquals("", ConfigKeys.DECODED_16);
        assertEquals("abc", ApkUtils.decodeString("abc"));
        assertEquals("Applink(x)", new LinkType("x", 1, true).toString());
        assertEquals("Unclassified", new LinkType(null, 1, false).toString());
    }
}
