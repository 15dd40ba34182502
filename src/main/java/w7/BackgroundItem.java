/*
 * A plain mutable holder with no checks, which keeps the three strings exactly as given, null
 * included.
 */
package w7;

/** A blender background: its name, the picture (asset path or address) and its thumbnail. */
public class BackgroundItem {
    public String name;
    public String imageLink;
    public String thumbLink;

    public BackgroundItem(String name, String imageLink, String thumbLink) {
        this.name = name;
        this.imageLink = imageLink;
        this.thumbLink = thumbLink;
    }
}
