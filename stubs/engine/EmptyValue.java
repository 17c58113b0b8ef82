// Stands in for the empty value an ApiHelper provider supplies (its library is not identified).
package engine;

public final class EmptyValue {
}
