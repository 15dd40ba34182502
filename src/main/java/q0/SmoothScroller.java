package q0;

/** A download's start (or resume) listener. */
public interface SmoothScroller {
}
