/*
 * A plain holder with public mutable fields. The stickers list is stored by reference, so changes
 * the caller makes to it show through here.
 */
package model;

import java.util.ArrayList;

/** A sticker pack: its name, icon, zip address (for a bundled pack its first file) and stickers. */
public class StickerPack {
    public String name;
    public String thumbnail;
    public String link;
    public ArrayList<String> stickers;

    public StickerPack(String name, String thumbnail, String link, ArrayList<String> stickers) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.link = link;
        this.stickers = stickers;
    }
}
