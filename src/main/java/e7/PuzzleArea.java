/*
 * Derives an area's geometry from four shared lines. Its corners come from intersecting
 * neighbouring lines, and update turns them into an inset quadrilateral, its bounding box and a
 * rounded clip path. Lines are shared with neighbouring areas, so moving one changes every area
 * that uses it, and each of those areas needs update afterwards; until then the corners and the
 * path are stale. The rect and path objects are reused, so a caller holding getAreaRect or getPath
 * sees later changes.
 */
package e7;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One photo slot of a layout: the four-sided shape enclosed by a left, top, right and bottom line.
 * The lines may be slanted. Padding insets every side, and the radius rounds the corners of the
 * resulting shape; {@link #getPath()} is the clip used to draw the photo.
 */
public class PuzzleArea {

    /**
     * The lines are held by reference, so when the layout moves a line, every area bounded by it
     * follows on its next update.
     */
    final PuzzleLine left;
    final PuzzleLine top;
    final PuzzleLine right;
    final PuzzleLine bottom;

    /** Where the lines meet, as x,y pairs: left-top, right-top, right-bottom, left-bottom. */
    final float[] corners = new float[8];
    /** The same corners after padding. */
    private final float[] inner = new float[8];
    private final RectF rect = new RectF();
    private final Path path = new Path();
    /**
     * Scratch output for the intersection calls, so computing a corner allocates no PointF.
     */
    private final PointF point = new PointF();

    PuzzleArea(PuzzleLine left, PuzzleLine top, PuzzleLine right, PuzzleLine bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Only the raw corners are set here; inner, rect and path stay empty until update(padding,
        // radius) runs.
        updateCorners();
    }

    /** The bounds of the padded shape. */
    public RectF getAreaRect() {
        return rect;
    }

    public float centerX() {
        return rect.centerX();
    }

    public float centerY() {
        return rect.centerY();
    }

    /** The padded, rounded outline. */
    public Path getPath() {
        return path;
    }

    /** True if (x, y) lies inside the unpadded shape. */
    public boolean contains(float x, float y) {
        // Walks the edges clockwise in screen coordinates, where y grows downwards. A point is
        // inside when the cross product is not negative for every edge, and points on an edge
        // count as inside. Example: with corners (0,0),(10,0),(10,10),(0,10), the point (5,5)
        // gives 10·5 − 0·5 = 50 on the top edge and passes, while (5,−1) gives −10 and is outside.
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            float ex = corners[2 * j] - corners[2 * i];
            float ey = corners[2 * j + 1] - corners[2 * i + 1];
            if (ex * (y - corners[2 * i + 1]) - ey * (x - corners[2 * i]) < 0f) {
                return false;
            }
        }
        return true;
    }

    /** The line along edge i: 0 top, 1 right, 2 bottom, 3 left. */
    PuzzleLine lineAt(int edge) {
        switch (edge) {
            case 0: return top;
            case 1: return right;
            case 2: return bottom;
            default: return left;
        }
    }

    /** Midpoint and length of edge i of the padded shape, as {x, y, length}. */
    float[] edgeMiddle(int edge) {
        // Edge i runs from inner corner i to corner i+1, which matches lineAt's numbering: edge 0
        // joins left-top and right-top, so it is the top side.
        int i = edge, j = (edge + 1) % 4;
        float x1 = inner[2 * i], y1 = inner[2 * i + 1], x2 = inner[2 * j], y2 = inner[2 * j + 1];
        return new float[] {(x1 + x2) / 2f, (y1 + y2) / 2f, (float) Math.hypot(x2 - x1, y2 - y1)};
    }

    void updateCorners() {
        setCorner(0, left, top);
        setCorner(1, top, right);
        setCorner(2, right, bottom);
        setCorner(3, bottom, left);
    }

    /**
     * When the lines are parallel, PuzzleLine.intersect puts the corner at l1's point a.
     */
    private void setCorner(int index, PuzzleLine l1, PuzzleLine l2) {
        PuzzleLine.intersect(l1, l2, point);
        corners[2 * index] = point.x;
        corners[2 * index + 1] = point.y;
    }

    /** Recomputes the corners from the lines, then the padded shape, its bounds and its path. */
    void update(float padding, float radius) {
        updateCorners();
        // Width and height take the smaller of the two opposite spans, so a slanted area is judged
        // by its narrowest end.
        float width = Math.min(corners[2] - corners[0], corners[4] - corners[6]);
        float height = Math.min(corners[7] - corners[1], corners[5] - corners[3]);
        // Padding never goes negative and is capped so that at least 2 pixels remain across.
        // Example: width 100, height 30 and padding 20 give min(20, 15 − 1) = 14.
        float pad = Math.max(0f, Math.min(padding, Math.min(width, height) / 2f - 1f));

        // Each edge moves inwards by pad; with the corners in clockwise screen order the inside
        // is to the right of the travel direction, i.e. along (-dy, dx).
        float[] edges = new float[16];
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            float dx = corners[2 * j] - corners[2 * i];
            float dy = corners[2 * j + 1] - corners[2 * i + 1];
            float length = (float) Math.hypot(dx, dy);
            // A zero-length edge keeps (0, 0) as its direction and is not moved; intersecting with
            // it then takes the parallel fallback.
            if (length > 0f) {
                dx /= length;
                dy /= length;
            }
            // Each edge is stored as four floats: a point moved by pad along (−dy, dx), then the
            // unit direction. Example: a top edge from (0,0) to (10,0) with pad 2 has direction
            // (1,0), and its point moves to (0,2).
            edges[4 * i] = corners[2 * i] - dy * pad;
            edges[4 * i + 1] = corners[2 * i + 1] + dx * pad;
            edges[4 * i + 2] = dx;
            edges[4 * i + 3] = dy;
        }
        for (int i = 0; i < 4; i++) {
            // Corner i starts edge i and ends the edge before it, so the inner corner is where
            // edge (i+3) mod 4 meets edge i.
            int p = (i + 3) % 4;
            PuzzleLine.intersect(edges[4 * p], edges[4 * p + 1], edges[4 * p + 2], edges[4 * p + 3],
                    edges[4 * i], edges[4 * i + 1], edges[4 * i + 2], edges[4 * i + 3], point);
            inner[2 * i] = point.x;
            inner[2 * i + 1] = point.y;
        }

        // The box is seeded with the first inner corner, so neither the old bounds nor the origin
        // widen the result.
        rect.set(inner[0], inner[1], inner[0], inner[1]);
        for (int i = 1; i < 4; i++) {
            rect.union(inner[2 * i], inner[2 * i + 1]);
        }
        buildPath(radius);
    }

    private void buildPath(float radius) {
        path.reset();
        for (int i = 0; i < 4; i++) {
            float cx = inner[2 * i], cy = inner[2 * i + 1];
            int p = (i + 3) % 4, n = (i + 1) % 4;
            float px = inner[2 * p] - cx, py = inner[2 * p + 1] - cy;
            float nx = inner[2 * n] - cx, ny = inner[2 * n + 1] - cy;
            float lp = (float) Math.hypot(px, py), ln = (float) Math.hypot(nx, ny);
            // The radius is capped at half the shorter adjoining edge, so two rounded corners on
            // one edge never overlap. Example: radius 30 with edges of 40 and 100 gives 20.
            float r = Math.min(radius, Math.min(lp, ln) / 2f);
            // A sharp corner is added as a plain point; corner 0 starts the path with moveTo and
            // later corners continue it with lineTo.
            if (r <= 0f || lp == 0f || ln == 0f) {
                if (i == 0) {
                    path.moveTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
                continue;
            }
            // The curve starts r along the edge towards the previous corner and ends r along the
            // edge towards the next, with the corner itself as the quadratic control point.
            float ax = cx + px / lp * r, ay = cy + py / lp * r;
            if (i == 0) {
                path.moveTo(ax, ay);
            } else {
                path.lineTo(ax, ay);
            }
            path.quadTo(cx, cy, cx + nx / ln * r, cy + ny / ln * r);
        }
        // close draws the last straight stretch back to the start of corner 0's curve.
        path.close();
    }
}
