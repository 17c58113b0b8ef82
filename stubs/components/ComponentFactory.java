// Stands in for Firebase's ComponentFactory: creates a component's instance from its container.
package components;

public interface ComponentFactory {
    Object create(androidx.recyclerview.widget.b_2 container);
}
