// Stands in for Firebase's ComponentContainer (merged under this name): what a component factory reads.
package androidx.recyclerview.widget;

public class b_2 {
}
