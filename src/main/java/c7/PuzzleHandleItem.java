/*
 * Builds collage layouts with slanted dividers for one to three photos. getAreaCount maps the kind
 * to a count, and build uses that count to pick buildOne, buildTwo or buildThree, which then
 * branch on the theme. Each cut's two numbers differ, which is what slants its divider, and
 * positions are measured on the whole frame.
 */
package c7;

import e7.PuzzleLayout;

/**
 * Layouts with slanted dividers, for one to three photos.
 *
 * <p>kind 0: one area, themes 0..3; kind 2: two areas, themes 0..1; kind 1: three areas,
 * themes 0..5. An unknown theme gives theme 0, an unknown kind a single area.
 */
public class PuzzleHandleItem extends PuzzleLayout {

    private final int kind;

    public PuzzleHandleItem(int theme, int kind) {
        super(theme);
        this.kind = kind;
    }

    @Override
    public int getAreaCount() {
        switch (kind) {
            case 2:
                return 2;
            case 1:
                return 3;
            default:
                return 1;
        }
    }

    @Override
    public PuzzleLayout copy() {
        return new PuzzleHandleItem(theme, kind);
    }

    @Override
    protected void build() {
        // Dispatches on the count, so kind 0 and any unmatched kind both reach buildOne.
        switch (getAreaCount()) {
            case 2:
                buildTwo();
                break;
            case 3:
                buildThree();
                break;
            default:
                buildOne();
                break;
        }
    }

    /** One photo framed by slanted edges. */
    private void buildOne() {
        switch (theme) {
            case 1: // leaning parallelogram
                // The left edge runs from 0.15 to 0, and the right edge later runs from 1 to 0.85,
                // so both lean the same way by 0.15.
                cutVertical(0, 0.15f, 0f);
                // Each cut adds an area, so the trimmed strip is dropped to keep one area. The
                // second strip lies after the kept area, hence drop(1).
                drop(0);
                cutVertical(0, 1f, 0.85f);
                drop(1);
                break;
            case 2: // trapezoid, wider at the bottom
                cutVertical(0, 0.15f, 0f);
                drop(0);
                cutVertical(0, 0.85f, 1f);
                drop(1);
                break;
            case 3: // parallelogram rising to the right
                cutHorizontal(0, 0.15f, 0f);
                drop(0);
                cutHorizontal(0, 1f, 0.85f);
                drop(1);
                break;
            default: // the whole frame
                break;
        }
    }

    private void buildTwo() {
        if (theme == 1) {
            // One cut makes the two areas; theme 0 and unknown themes slant a vertical divider
            // from 0.6 to 0.4 instead.
            cutHorizontal(0, 0.4f, 0.6f);
        } else {
            cutVertical(0, 0.6f, 0.4f);
        }
    }

    private void buildThree() {
        switch (theme) {
            case 1: // three slanted rows
                // Both dividers tilt by 0.14 (0.40 to 0.26, 0.74 to 0.60), so they stay parallel.
                // The second cut targets area 1, the part past the first divider.
                cutHorizontal(0, 0.4f, 0.26f);
                cutHorizontal(1, 0.74f, 0.6f);
                break;
            case 2: // left, then the right side split
                cutVertical(0, 0.55f, 0.45f);
                cutHorizontal(1, 0.55f, 0.45f);
                break;
            case 3: // top, then the bottom split
                cutHorizontal(0, 0.55f, 0.45f);
                cutVertical(1, 0.45f, 0.55f);
                break;
            case 4: // the left side split, then right
                cutVertical(0, 0.55f, 0.45f);
                cutHorizontal(0, 0.45f, 0.55f);
                break;
            case 5: // the top split, then bottom
                cutHorizontal(0, 0.45f, 0.55f);
                cutVertical(0, 0.55f, 0.45f);
                break;
            default: // three slanted columns
                cutVertical(0, 0.4f, 0.26f);
                cutVertical(1, 0.74f, 0.6f);
                break;
        }
    }
}
