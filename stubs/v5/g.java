// Stands in for a merged library type (merged under this name) that is only handed on here.
package v5;

public class g {
}
