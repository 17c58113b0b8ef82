// Stands in for a Play services measurement flag supplier.
package flags;

public interface FlagSupplier {
    Object getFlagValue();
}
