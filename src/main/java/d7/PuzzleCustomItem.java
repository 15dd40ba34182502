/*
 * Builds the two-photo straight layouts. build makes exactly one cut on area 0, at 0.5, 1/3 or
 * 2/3, so the fixed count of 2 from getAreaCount always holds. columns gives side-by-side areas
 * and rows gives stacked ones.
 */
package d7;

import e7.PuzzleLayout;

/**
 * Straight layouts for two photos: themes 0..5 are halves side by side, halves stacked, a third
 * and two thirds across (both ways round), and the same stacked. An unknown theme gives theme 0.
 */
public class PuzzleCustomItem extends PuzzleLayout {

    private static final float THIRD = 1f / 3f;

    public PuzzleCustomItem(int theme) {
        super(theme);
    }

    @Override
    public int getAreaCount() {
        return 2;
    }

    @Override
    public PuzzleLayout copy() {
        return new PuzzleCustomItem(theme);
    }

    @Override
    protected void build() {
        switch (theme) {
            case 1:
                rows(0, 0.5f);
                break;
            case 2:
                columns(0, THIRD);
                break;
            case 3:
                // 2f * THIRD is about 0.667, giving a left area two thirds wide and a right area
                // one third wide.
                columns(0, 2f * THIRD);
                break;
            case 4:
                rows(0, THIRD);
                break;
            case 5:
                rows(0, 2f * THIRD);
                break;
            default:
                columns(0, 0.5f);
                break;
        }
    }
}
