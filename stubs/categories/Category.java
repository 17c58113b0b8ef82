// Stands in for the LINE SDK's OpenChatCategory: a category and the number the API knows it by.
package categories;

public enum Category {
    NOT_SELECTED(17),
    GAME(1);

    public final int value;

    Category(int value) {
        this.value = value;
    }
}
