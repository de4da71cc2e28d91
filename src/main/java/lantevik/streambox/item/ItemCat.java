/*
 * Immutable pair of a category id and its display name, set once in the constructor and then only
 * read.
 */
package lantevik.streambox.item;

public class ItemCat {

    private final String id;
    private final String name;

    public ItemCat(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
