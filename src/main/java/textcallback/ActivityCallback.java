/*
 * A single hook through which a list hands the chosen font's index to the text screen.
 */
package textcallback;

/** The text screen's font list callback. */
public interface ActivityCallback {
    void selectFont(int index);
}
