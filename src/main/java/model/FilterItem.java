/*
 * A plain holder with public mutable fields set by the constructor; nothing is checked.
 */
package model;

/** A filter: its name, the LUT picture (asset path or address) and its thumbnail. */
public class FilterItem {
    public String name;
    public String path;
    public String thumb;

    public FilterItem(String name, String path, String thumb) {
        this.name = name;
        this.path = path;
        this.thumb = thumb;
    }
}
