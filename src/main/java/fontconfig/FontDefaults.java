/*
 * One static, mutable count that starts at zero; nothing here updates it.
 */
package fontconfig;

/** How many fonts assets/fonts holds; they come first in the text screen's font list. */
public class FontDefaults {
    public static int defaultFontCount = 0;
}
