package effects;

/** A light leak laid over the picture by its alpha. */
public class NormalBlend extends Effect {
}
