/*
 * Each line is defined by two points, which offset moves, and has visible end points that update
 * derives from them. An inner line depends on its attachments, so attached lines must be updated
 * before it. intersect is shared with PuzzleArea, so all crossings use the same parallel fallback.
 */
package e7;

import android.graphics.PointF;

/**
 * A straight line of a collage layout: either one of the four outer edges, or an inner divider.
 *
 * <p>The line is the infinite line through {@link #a} and {@link #b}. An inner line ends where it
 * meets the two lines it is attached to, so when one of those moves, its ends follow. Dragging an
 * inner line shifts it up/down (a horizontal divider) or left/right (a vertical one), keeping its
 * slant.
 */
class PuzzleLine {

    /** The visible end points, recomputed by {@link #update()}. */
    final PointF start = new PointF();
    final PointF end = new PointF();

    /**
     * The PointF objects passed in are stored as they are, and offset changes them in place.
     */
    final PointF a;
    final PointF b;
    final boolean horizontal;
    final PuzzleLine attachStart;
    final PuzzleLine attachEnd;

    PuzzleLine(PointF a, PointF b, boolean horizontal, PuzzleLine attachStart, PuzzleLine attachEnd) {
        this.a = a;
        this.b = b;
        this.horizontal = horizontal;
        this.attachStart = attachStart;
        this.attachEnd = attachEnd;
        // The ends are computed immediately, so the attached lines must already be in place when a
        // divider is made.
        update();
    }

    /** True for a divider that runs from left to right, and so moves up and down. */
    boolean isHorizontal() {
        return horizontal;
    }

    /** True for the four edges of the layout bounds, which never move. */
    boolean isOuter() {
        // Outer status is decided by attachStart alone; the layout passes either both attachments
        // or neither.
        return attachStart == null;
    }

    void update() {
        if (attachStart == null) {
            start.set(a);
            end.set(b);
        } else {
            // The crossings with the attached lines, rather than a and b, give the visible ends,
            // so a slanted divider ends exactly on the lines it meets.
            intersect(this, attachStart, start);
            intersect(this, attachEnd, end);
        }
    }

    /** Moves the line across its own direction: along y for a horizontal line, else along x. */
    void offset(float distance) {
        // Both points shift equally, so the slant is kept. Example: a vertical divider from (50,0)
        // to (150,300) offset by 10 becomes (60,0) to (160,300).
        if (horizontal) {
            a.y += distance;
            b.y += distance;
        } else {
            a.x += distance;
            b.x += distance;
        }
    }

    /** Distance from (x, y) to the visible segment. */
    float distanceTo(float x, float y) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        float lengthSq = dx * dx + dy * dy;
        // t is the projection onto the segment, clamped to 0..1 so that a point past an end
        // measures to that end. Example: segment (0,0)-(10,0) and point (15,3) give t = 1.5,
        // clamped to 1, and a distance of hypot(5,3) ≈ 5.83. A zero-length segment measures to
        // start.
        float t = lengthSq == 0f ? 0f : ((x - start.x) * dx + (y - start.y) * dy) / lengthSq;
        t = Math.max(0f, Math.min(1f, t));
        return (float) Math.hypot(x - (start.x + t * dx), y - (start.y + t * dy));
    }

    /** Where the infinite lines of l1 and l2 cross; l1's point a if they are parallel. */
    static void intersect(PuzzleLine l1, PuzzleLine l2, PointF out) {
        intersect(l1.a.x, l1.a.y, l1.b.x - l1.a.x, l1.b.y - l1.a.y,
                l2.a.x, l2.a.y, l2.b.x - l2.a.x, l2.b.y - l2.a.y, out);
    }

    /**
     * Crossing point of the line through (px, py) with direction (dx, dy) and the line through
     * (qx, qy) with direction (ex, ey).
     */
    static void intersect(float px, float py, float dx, float dy,
                          float qx, float qy, float ex, float ey, PointF out) {
        float denominator = dx * ey - dy * ex;
        // Nearly parallel lines, with a cross product under 1e-6, return the first line's point
        // instead of a far-off or infinite crossing.
        if (Math.abs(denominator) < 1e-6f) {
            out.set(px, py);
            return;
        }
        // Solves p + t·d = q + s·e for t with Cramer's rule. Example: p (0,0), d (1,0), q (5,−5)
        // and e (0,1) give t = (5·1 − (−5)·0)/1 = 5, which is the point (5,0).
        float t = ((qx - px) * ey - (qy - py) * ex) / denominator;
        out.set(px + t * dx, py + t * dy);
    }
}
