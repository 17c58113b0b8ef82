// Stands in for AndroidX's MenuProvider (merged under this name).
package n0;

public interface m_2 {
}
