/*
 * Receives five independent boolean states: enabled, visible, selected, locked and checked.
 */
package app.listener;

public interface FlagListener {
    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setSelected(boolean selected);

    void setLocked(boolean locked);

    void setChecked(boolean checked);
}
