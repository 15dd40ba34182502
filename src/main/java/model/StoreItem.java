/*
 * A plain holder of two strings, stored unchecked and left mutable.
 */
package model;

/** One entry of the main API: a content store and the version it is at. */
public class StoreItem {
    public String id;
    public String version;

    public StoreItem(String id, String version) {
        this.id = id;
        this.version = version;
    }
}
