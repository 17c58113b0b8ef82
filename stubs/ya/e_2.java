// Stands in for the Athena SDK's upload config (merged under this name): the interval p in seconds.
package ya;

public class e_2 {
    public int p = 60;
}
