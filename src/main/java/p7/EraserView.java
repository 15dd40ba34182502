/*
 * Keeps the edited picture as an int array, pixels, which every tool changes in place; refresh
 * copies it into the shown bitmap, which onDraw paints at 0, 0 without scaling, so view and
 * picture coordinates match. Touches do nothing until setTouchEnabled(true). Erase, restore and
 * auto act during the touch, while the lasso only collects points until applyLassoCut is called.
 * Each edit first saves a full copy of pixels for undo.
 */
package p7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The eraser's canvas: shows the picture being cut out over a transparent background. Modes are
 * 0 zoom (no editing), 1 erase, 2 auto (clears the touched colour area within the threshold),
 * 3 lasso and 4 restore. The tool works at the finger shifted down by the offset (up if negative).
 */
public class EraserView extends View {
    /**
     * Each snapshot is a full copy of the picture; a 1000 × 1000 picture takes about 4 MB per
     * snapshot, so up to ten are kept.
     */
    private static final int UNDO_LIMIT = 10;

    private final int width;
    private final int height;
    /** The untouched picture, for restore. */
    private final int[] source;
    /**
     * undo and redo swap whole arrays, so pixels may refer to a different array after either call.
     */
    private int[] pixels;
    private final Bitmap shown;
    private final Deque<int[]> undoStates = new ArrayDeque<>();
    private final Deque<int[]> redoStates = new ArrayDeque<>();
    /** The lasso's points, x and y in turn. */
    private final List<Float> lasso = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchEnabled;
    private int mode;
    /**
     * The default shifts the working point 100 px above the finger.
     */
    private int offset = -100;
    private int radius = 30;
    /**
     * The maximum difference allowed in each of red, green and blue, from 0 to 255.
     */
    private int threshold = 30;
    private float lastX;
    private float lastY;
    private boolean touching;

    public EraserView(Context context, Bitmap picture) {
        super(context);
        width = picture.getWidth();
        height = picture.getHeight();
        source = new int[width * height];
        picture.getPixels(source, 0, width, 0, 0, width, height);
        pixels = source.clone();
        shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shown.setPixels(pixels, 0, width, 0, 0, width, height);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.RED);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Also drops a lasso that was drawn but not cut. */
    public void setMODE(int mode) {
        this.mode = mode;
        lasso.clear();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        // Radius is at least 1, which also keeps the dab spacing in onTouchEvent positive.
        this.radius = Math.max(1, radius);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** The cut-out: the picture with its erased pixels transparent. */
    public Bitmap getResult() {
        // Makes a new bitmap from the current array each time it is called.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            // Returning false lets the touch go to other views.
            return false;
        }
        float x = event.getX();
        float y = event.getY() + offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Erase and restore save one undo snapshot per stroke, at finger-down, and not one
                // per dab.
                if (mode == 1 || mode == 4) {
                    pushUndo();
                    paint(x, y);
                } else if (mode == 2) {
                    // autoErase saves its own snapshot, and only when it will change something.
                    autoErase((int) x, (int) y);
                } else if (mode == 3) {
                    lasso.clear();
                    lasso.add(x);
                    lasso.add(y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1 || mode == 4) {
                    // Dabs at most half a radius apart, so a fast stroke leaves no gaps.
                    int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / Math.max(1, radius / 2f));
                    for (int i = 1; i <= steps; i++) {
                        paint(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
                    }
                } else if (mode == 3) {
                    lasso.add(x);
                    lasso.add(y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        // Saved after every event, so the next MOVE interpolates from here and onDraw puts the
        // brush circle here.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Clears (erase) or paints back (restore) a round dab of the brush radius. */
    private void paint(float cx, float cy) {
        // Pixels are tested against the squared radius inside the clipped bounding square; with
        // radius 2, (x+2, y) is in (4 ≤ 4) and (x+2, y+1) is out (5 > 4).
        int r2 = radius * radius;
        for (int y = Math.max(0, (int) cy - radius); y <= Math.min(height - 1, (int) cy + radius); y++) {
            for (int x = Math.max(0, (int) cx - radius); x <= Math.min(width - 1, (int) cx + radius); x++) {
                float dx = x - cx;
                float dy = y - cy;
                if (dx * dx + dy * dy <= r2) {
                    int i = y * width + x;
                    // Restore copies from the untouched source; every other mode clears the pixel
                    // to fully transparent.
                    pixels[i] = mode == 4 ? source[i] : 0;
                }
            }
        }
        // Each dab copies the whole array into the bitmap.
        refresh();
    }

    /** Clears the area joined to (x, y) whose colours differ from its colour by at most the threshold. */
    private void autoErase(int x, int y) {
        // A point outside the picture, or on a pixel that is already transparent, returns before
        // any undo snapshot is saved.
        if (x < 0 || y < 0 || x >= width || y >= height || Color.alpha(pixels[y * width + x]) == 0) {
            return;
        }
        pushUndo();
        int seed = pixels[y * width + x];
        // Indices are marked when queued, so each pixel is queued at most once.
        boolean[] seen = new boolean[pixels.length];
        ArrayDeque<Integer> open = new ArrayDeque<>();
        open.add(y * width + x);
        seen[y * width + x] = true;
        while (!open.isEmpty()) {
            int i = open.poll();
            int c = pixels[i];
            // Each pixel is compared with the seed colour, not with its neighbour, so a slow
            // gradient cannot creep past the threshold: with threshold 30 and seed red 200, only
            // reds from 170 to 230 pass. A pixel that fails is not expanded.
            if (Color.alpha(c) == 0 || Math.abs(Color.red(c) - Color.red(seed)) > threshold
                    || Math.abs(Color.green(c) - Color.green(seed)) > threshold
                    || Math.abs(Color.blue(c) - Color.blue(seed)) > threshold) {
                continue;
            }
            pixels[i] = 0;
            int px = i % width;
            // Left and right are suppressed at the row ends so the fill does not wrap to the next
            // row; up and down are checked against the array bounds in the loop.
            int[] next = {px > 0 ? i - 1 : -1, px < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && !seen[n]) {
                    seen[n] = true;
                    open.add(n);
                }
            }
        }
        refresh();
    }

    /** Clears the pixels inside (true) or outside (false) the drawn lasso, then drops the lasso. */
    public void applyLassoCut(boolean inside) {
        int n = lasso.size() / 2;
        // Fewer than three points cannot enclose an area, so the lasso is kept and nothing
        // changes.
        if (n < 3) {
            return;
        }
        pushUndo();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Even-odd rule: a ray to the right crosses the outline an odd number of times from inside.
                boolean in = false;
                // b trails a, so each pass tests the edge from point n-1 to 0 and then each
                // following pair, which closes the outline.
                for (int a = 0, b = n - 1; a < n; b = a++) {
                    float ay = lasso.get(2 * a + 1);
                    float by = lasso.get(2 * b + 1);
                    // Only edges that straddle the row are tested, which also keeps by - ay from
                    // being zero in the division below.
                    if ((ay > y) != (by > y)) {
                        float ax = lasso.get(2 * a);
                        float bx = lasso.get(2 * b);
                        // Each pixel is tested at its integer corner (x, y), and the cost is width
                        // × height × points.
                        if (x < ax + (y - ay) * (bx - ax) / (by - ay)) {
                            in = !in;
                        }
                    }
                }
                // inside true clears points inside the outline; false clears everything outside
                // it.
                if (in == inside) {
                    pixels[y * width + x] = 0;
                }
            }
        }
        lasso.clear();
        refresh();
    }

    public void undo() {
        if (!undoStates.isEmpty()) {
            // No copy is needed: the popped array becomes current and the old one is kept for
            // redo.
            redoStates.push(pixels);
            pixels = undoStates.pop();
            refresh();
        }
    }

    public void redo() {
        if (!redoStates.isEmpty()) {
            undoStates.push(pixels);
            pixels = redoStates.pop();
            refresh();
        }
    }

    /** Keeps the state before an edit; a new edit drops what could be redone. */
    private void pushUndo() {
        // A copy is saved because pixels is changed in place by the edit that follows.
        undoStates.push(pixels.clone());
        if (undoStates.size() > UNDO_LIMIT) {
            // push adds at the front, so removeLast drops the oldest snapshot.
            undoStates.removeLast();
        }
        redoStates.clear();
    }

    private void refresh() {
        shown.setPixels(pixels, 0, width, 0, 0, width, height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(shown, 0, 0, null);
        // Two points are enough to draw a line. The path is left open while drawing, though the
        // cut treats it as closed.
        if (lasso.size() >= 4) {
            Path path = new Path();
            path.moveTo(lasso.get(0), lasso.get(1));
            for (int i = 2; i < lasso.size(); i += 2) {
                path.lineTo(lasso.get(i), lasso.get(i + 1));
            }
            canvas.drawPath(path, linePaint);
        }
        // The brush outline shows only while a finger is down in erase or restore.
        if (touching && (mode == 1 || mode == 4)) {
            canvas.drawCircle(lastX, lastY, radius, linePaint);
        }
    }
}
