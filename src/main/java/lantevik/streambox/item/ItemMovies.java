/*
 * Holds one immutable category string for a movie, read through getCatName.
 */
package lantevik.streambox.item;

public class ItemMovies {

    private final String catName;

    public ItemMovies(String catName) {
        this.catName = catName;
    }

    public String getCatName() {
        return catName;
    }
}
