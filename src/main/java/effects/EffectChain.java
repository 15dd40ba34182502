/*
 * Runs its effects in order, feeding each one's output to the next; an empty list returns the
 * source.
 */
package effects;

import android.graphics.Bitmap;

import java.util.ArrayList;

import shared.NoFilter;

/** Effects applied one after the other, in the order they were added. */
public class EffectChain extends NoFilter {
    public final ArrayList<NoFilter> effects = new ArrayList<>();

    public void addEffect(NoFilter effect) {
        effects.add(effect);
    }

    @Override
    public Bitmap apply(Bitmap source) {
        for (NoFilter effect : effects) {
            source = effect.apply(source);
        }
        return source;
    }
}
