/*
 * A plain holder with public mutable fields; the constructor stores both values unchecked.
 */
package model;

/** A font: its file (asset path or file) and the pack it came in ("Default" for the bundled ones). */
public class FontItem {
    public String path;
    public String folderName;

    public FontItem(String path, String folderName) {
        this.path = path;
        this.folderName = folderName;
    }
}
