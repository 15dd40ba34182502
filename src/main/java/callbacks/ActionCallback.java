/*
 * One-method callback through which a promoted-app item hands its link on.
 */
package callbacks;

/** Opens a link that a promoted-app item carries. */
public interface ActionCallback {
    void openUrl(String url);
}
