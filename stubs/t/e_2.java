// Stands in for the Facebook SDK's gaming dialog-action enum (merged under this name): values() as ordinals from 1.
package t;

public class e_2 {

    public static int[] e(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
