/*
 * ActionClickListener calls callback with the top remaining layer after a delete.
 */
package z6;

import android.view.View;

/** Told which layer the user touched; the layer's tag holds its state. */
public interface TagCallback {
    void callback(View view);

    void setHighlighted(boolean highlighted);
}
