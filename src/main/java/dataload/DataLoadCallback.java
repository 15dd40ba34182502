/*
 * Lets the list fetcher report back to the editor screen: the position methods carry a tapped row,
 * and the inherited FlagListener flags carry fetch results.
 */
package dataload;

import app.listener.FlagListener;

/**
 * The photo editor's list callbacks: picks in the filter, leak, sticker and pack lists, and (as
 * FlagListener) the lists fetched from the server: setSelected filters, setLocked leaks,
 * setChecked sticker packs.
 */
public interface DataLoadCallback extends FlagListener {
    void onFilterSelected(int position);

    void onLeakSelected(int position);

    void onStickerSelected(int position);

    void onStickerGroupSelected(int position);
}
