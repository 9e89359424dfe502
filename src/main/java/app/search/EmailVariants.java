package app.search;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored schema type: its (prefixed) name and the names of the types it depends on, in order.
 */
public final class EmailVariants {
    private final String name;
    private final List<String> dependencies;

    public EmailVariants(String name, List<String> dependencies) {
        this.name = name;
        this.dependencies = new ArrayList<>(dependencies);
    }

    public String getName() {
        return name;
    }

    public int getDependencyCount() {
        return dependencies.size();
    }

    public String getDependency(int index) {
        return dependencies.get(index);
    }
}
