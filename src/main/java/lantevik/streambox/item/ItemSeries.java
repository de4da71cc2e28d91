/*
 * Holds one immutable category id for a series, read through getCatId.
 */
package lantevik.streambox.item;

public class ItemSeries {

    private final String catId;

    public ItemSeries(String catId) {
        this.catId = catId;
    }

    public String getCatId() {
        return catId;
    }
}
