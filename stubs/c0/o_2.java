// Stands in for AndroidX Core's NotificationCompat.BigTextStyle (R8 name; b = the big content title).
package c0;

public class o_2 {
    public CharSequence b;
}
