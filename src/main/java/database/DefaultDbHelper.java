/*
 * Holds a single id chosen by the download settings, which create one with 22; it stores the id
 * and has no other behavior.
 */
package database;

/**
 * Where downloads would keep their progress to resume after a restart, by id: 22 keeps none,
 * so an interrupted download starts again from the beginning.
 */
public class DefaultDbHelper {
    public final int id;

    public DefaultDbHelper(int id) {
        this.id = id;
    }
}
