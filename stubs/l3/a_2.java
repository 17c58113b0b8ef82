// Stands in for a provider interface (merged under this name).
package l3;

public interface a_2 {
    Object g();
}
