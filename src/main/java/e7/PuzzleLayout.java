/*
 * A subclass supplies only build, written with the protected cutting helpers. layout creates the
 * four outer lines and one area covering the bounds, lets build split that area, then computes all
 * the geometry. Areas keep an index order as they are split, so the indices a subclass passes
 * depend on the cuts it made before. After layout, setPadding, setRadius and moveLine recompute
 * every line and then every area. moveLine applies a drag tentatively and undoes it when isValid
 * rejects the result.
 */
package e7;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A collage layout: how a rectangle is cut into photo areas.
 *
 * <p>A subclass describes its areas in {@link #build()} by cutting the areas with straight or
 * slanted lines, in fractions of the bounds ({@link #cutVertical}, {@link #cutHorizontal}, ...).
 * {@link #layout(RectF)} runs that description inside the given bounds; {@link #reset()} drops the
 * computed geometry again, so one layout object can be laid out again in another view.
 */
public abstract class PuzzleLayout {

    /** Smallest width or height an area keeps, besides its padding, when a line is dragged. */
    private static final float MIN_AREA_SIZE = 48f;

    /**
     * Bounds of the last layout call; both the cut fractions and the validity check are measured
     * against them.
     */
    private final RectF bounds = new RectF();
    /**
     * Lines are kept in creation order, so every divider comes after the lines it attaches to and
     * update refreshes those first.
     */
    private final List<PuzzleLine> lines = new ArrayList<>();
    private final List<PuzzleArea> areas = new ArrayList<>();
    private float padding;
    private float radius;
    protected final int theme;

    protected PuzzleLayout(int theme) {
        this.theme = theme;
    }

    /** Number of photo areas. */
    public abstract int getAreaCount();

    /** A fresh, not laid out layout of the same kind and theme. */
    public abstract PuzzleLayout copy();

    /** Cuts the single starting area (index 0) into this layout's areas. */
    protected abstract void build();

    public int getTheme() {
        return theme;
    }

    /** Drops the computed geometry. */
    public void reset() {
        lines.clear();
        areas.clear();
    }

    public boolean isLaidOut() {
        return !areas.isEmpty();
    }

    /** Computes the lines and areas inside the given bounds. */
    public void layout(RectF rect) {
        // Clearing first makes a repeated layout start again from one area instead of cutting the
        // previous result. Padding and radius survive the reset.
        reset();
        bounds.set(rect);
        // Outer lines have no attachments, so their visible ends are exactly these corner points,
        // and moveLine refuses to move them.
        PuzzleLine left = outerLine(rect.left, rect.top, rect.left, rect.bottom, false);
        PuzzleLine top = outerLine(rect.left, rect.top, rect.right, rect.top, true);
        PuzzleLine right = outerLine(rect.right, rect.top, rect.right, rect.bottom, false);
        PuzzleLine bottom = outerLine(rect.left, rect.bottom, rect.right, rect.bottom, true);
        areas.add(new PuzzleArea(left, top, right, bottom));
        // build runs before update, so the cutting helpers work on raw corners; padding and radius
        // set earlier are applied by the update that follows.
        build();
        update();
    }

    public List<PuzzleArea> getAreas() {
        // A read-only view of the live list: it reflects later layouts and throws if anyone tries
        // to modify it.
        return Collections.unmodifiableList(areas);
    }

    public PuzzleArea getArea(int index) {
        return areas.get(index);
    }

    /** All lines: the four outer edges first, then the dividers. */
    List<PuzzleLine> getLines() {
        return Collections.unmodifiableList(lines);
    }

    /** Insets every area by this many pixels. */
    public void setPadding(float padding) {
        this.padding = padding;
        // Recomputes at once; before layout there are no lines or areas, so only the stored value
        // changes.
        update();
    }

    /** Rounds the corners of every area by this many pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        update();
    }

    /** Recomputes lines and areas after a line, the padding or the radius changed. */
    private void update() {
        // Line updates refresh the visible ends that dividers take from their attached lines, and
        // area updates recompute corners from the lines' points; both are needed after any line
        // moves.
        for (PuzzleLine line : lines) {
            line.update();
        }
        for (PuzzleArea area : areas) {
            area.update(padding, radius);
        }
    }

    /**
     * Drags an inner line across its direction by the given distance. The move is refused, and
     * false returned, if an area would get too small or leave the bounds.
     */
    boolean moveLine(PuzzleLine line, float distance) {
        // Only inner lines of this layout can move; outer edges and lines that belong to another
        // layout are refused and left unchanged.
        if (line == null || line.isOuter() || !lines.contains(line)) {
            return false;
        }
        // The move is applied and checked on the recomputed corners; when invalid it is undone
        // with the opposite offset, so a refused drag leaves the geometry as it was.
        line.offset(distance);
        update();
        if (isValid()) {
            return true;
        }
        line.offset(-distance);
        update();
        return false;
    }

    private boolean isValid() {
        // Example: padding 10 gives a minimum raw side of 2·10 + 48 = 68, so each area keeps at
        // least 48 after insetting.
        float min = 2f * padding + MIN_AREA_SIZE;
        float slack = 1f;
        for (PuzzleArea area : areas) {
            float[] c = area.corners;
            // The top, bottom, left and right spans are checked on the raw corners, so for a
            // slanted area the narrower end decides.
            if (c[2] - c[0] < min || c[4] - c[6] < min || c[7] - c[1] < min || c[5] - c[3] < min) {
                return false;
            }
            // Each corner may lie at most 1 pixel outside the bounds. A slanted divider dragged
            // far enough pushes a corner past an outer edge, and the move is refused.
            for (int i = 0; i < 8; i += 2) {
                if (c[i] < bounds.left - slack || c[i] > bounds.right + slack
                        || c[i + 1] < bounds.top - slack || c[i + 1] > bounds.bottom + slack) {
                    return false;
                }
            }
        }
        return true;
    }

    private PuzzleLine outerLine(float x1, float y1, float x2, float y2, boolean horizontal) {
        // Null attachments mark the line as outer; the horizontal flag only matters to offset,
        // which is never applied to outer lines.
        PuzzleLine line = new PuzzleLine(new PointF(x1, y1), new PointF(x2, y2), horizontal, null, null);
        lines.add(line);
        return line;
    }

    // ---- Helpers for build(); all positions are fractions (0..1) of the bounds. ----

    /**
     * Cuts area {@code index} with a line from x = {@code topX} on the top of the bounds to
     * x = {@code bottomX} on the bottom. The left part stays at {@code index}, the right part is
     * inserted after it.
     */
    protected void cutVertical(int index, float topX, float bottomX) {
        PuzzleArea area = areas.get(index);
        // The points lie on the top and bottom of the whole bounds, but only their direction
        // matters, because the visible ends come from the area's own top and bottom lines.
        // Example: bounds 200 wide starting at 0, with topX 0.25 and bottomX 0.75, give a slanted
        // line from (50, top) to (150, bottom).
        PointF a = new PointF(bounds.left + bounds.width() * topX, bounds.top);
        PointF b = new PointF(bounds.left + bounds.width() * bottomX, bounds.bottom);
        PuzzleLine line = new PuzzleLine(a, b, false, area.top, area.bottom);
        lines.add(line);
        // The old area is replaced rather than edited, and both halves share the new line, so
        // dragging it resizes both.
        areas.set(index, new PuzzleArea(area.left, area.top, line, area.bottom));
        // Inserting after index shifts every later area up by one, which columns and rows rely on.
        areas.add(index + 1, new PuzzleArea(line, area.top, area.right, area.bottom));
    }

    /**
     * Cuts area {@code index} with a line from y = {@code leftY} on the left of the bounds to
     * y = {@code rightY} on the right. The top part stays at {@code index}, the bottom part is
     * inserted after it.
     */
    protected void cutHorizontal(int index, float leftY, float rightY) {
        PuzzleArea area = areas.get(index);
        PointF a = new PointF(bounds.left, bounds.top + bounds.height() * leftY);
        PointF b = new PointF(bounds.right, bounds.top + bounds.height() * rightY);
        PuzzleLine line = new PuzzleLine(a, b, true, area.left, area.right);
        lines.add(line);
        areas.set(index, new PuzzleArea(area.left, area.top, area.right, line));
        areas.add(index + 1, new PuzzleArea(area.left, line, area.right, area.bottom));
    }

    /** Cuts area {@code index} into columns at the given x fractions, left to right. */
    protected void columns(int index, float... xs) {
        // Each cut splits the rightmost piece made so far, and the fractions are of the whole
        // width, so they must increase. Example: columns(0, 1/3f, 2/3f) cuts area 0 at one third,
        // then cuts the right part, now area 1, at two thirds.
        for (int i = 0; i < xs.length; i++) {
            cutVertical(index + i, xs[i], xs[i]);
        }
    }

    /** Cuts area {@code index} into rows at the given y fractions, top to bottom. */
    protected void rows(int index, float... ys) {
        // Like columns, this splits the lowest piece each time, using increasing fractions of the
        // whole height.
        for (int i = 0; i < ys.length; i++) {
            cutHorizontal(index + i, ys[i], ys[i]);
        }
    }

    /**
     * Shrinks area {@code index} to the given fractions of the bounds; the cut-off strips show
     * the background.
     */
    protected void frame(int index, float left, float top, float right, float bottom) {
        // Order matters: after the top strip is dropped, the kept area is back at index, and the
        // bottom cut's lower part sits at index+1. Example: frame(0, 0.1f, 0.1f, 0.9f, 0.9f) cuts
        // at y 0.1 and drops the strip above, cuts at 0.9 and drops the strip below, then does the
        // same along x, leaving the centre 80 percent.
        if (top > 0f) {
            cutHorizontal(index, top, top);
            drop(index);
        }
        if (bottom < 1f) {
            cutHorizontal(index, bottom, bottom);
            drop(index + 1);
        }
        if (left > 0f) {
            cutVertical(index, left, left);
            drop(index);
        }
        if (right < 1f) {
            cutVertical(index, right, right);
            drop(index + 1);
        }
    }

    /** Removes an area: its place shows the background. */
    protected void drop(int index) {
        // Every later area's index shifts down by one.
        areas.remove(index);
    }
}
