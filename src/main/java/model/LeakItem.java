/*
 * A plain holder with public mutable fields; blendType is stored as given, with no range check on
 * it.
 */
package model;

/** A light leak: its blend type (0 normal, 1 screen, 2 multiply, 3 overlay), name, picture and thumbnail. */
public class LeakItem {
    public int blendType;
    public String name;
    public String path;
    public String thumb;

    public LeakItem(int blendType, String name, String path, String thumb) {
        this.blendType = blendType;
        this.name = name;
        this.path = path;
        this.thumb = thumb;
    }
}
