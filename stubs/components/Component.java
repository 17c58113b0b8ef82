// Stands in for Firebase's Component: a named provider of interfaces made by a factory.
package components;

import java.util.Set;

public final class Component {
    public final String name;
    public final Set<?> providedInterfaces;
    public final Set<?> dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentFactory factory;
    public final Set<?> publishedEvents;

    /**
     * No checks here; Firebase builds components through a builder that requires a factory.
     */
    public Component(String name, Set<?> providedInterfaces, Set<?> dependencies, int instantiation,
            int type, ComponentFactory factory, Set<?> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
