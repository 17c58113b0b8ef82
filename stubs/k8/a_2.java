// Stands in for DataStore's corruption-handler data producer (merged under this name).
package k8;

public interface a_2 {
}
