// Stands in for the LINE SDK's OpenChatParameters: the room to create.
package requests;

import categories.Category;

public final class OpenChatParameters {
    public final String name;
    public final String description;
    public final String creatorDisplayName;
    public final Category category;
    public final boolean allowSearch;

    public OpenChatParameters(String name, String description, String creatorDisplayName, Category category, boolean allowSearch) {
        this.name = name;
        this.description = description;
        this.creatorDisplayName = creatorDisplayName;
        this.category = category;
        this.allowSearch = allowSearch;
    }
}
