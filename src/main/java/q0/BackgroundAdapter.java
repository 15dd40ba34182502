package q0;

/** A download's pause listener. */
public interface BackgroundAdapter {
}
