/*
 * Draws a collage of pieces over the ImageView's own background and lets touches select, pan, zoom
 * and resize them. Pieces are matched to layout areas by list index. layoutPuzzle fits the areas
 * to the content box once the view has a size, then centre-crops every piece. Touches run a small
 * state machine. ACTION_DOWN picks a line ahead of a piece, a second finger switches a drag to
 * zoom, and each move rebuilds the piece from its recorded matrix. On release, a tap selects the
 * piece, while a drag or zoom slides back through a single ValueAnimator. Every path that changes
 * matrices or areas first calls endSnap so that animator cannot overwrite the change later.
 */
package e7;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows photos in the areas of a {@link PuzzleLayout}.
 *
 * <p>The ImageView's own drawable, background colour and colour filter make the collage
 * background; the photos are drawn over it, each clipped to its padded, rounded area, and do not
 * take the colour filter. A tap selects a photo, dragging pans it, pinching zooms it, and on release
 * it slides back to cover its area. Dragging an inner line resizes the areas next to it.
 */
public class PuzzleView extends AppCompatImageView {

    /** Told when a tap selects a piece. */
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int index);
    }

    /**
     * Touch state for the current gesture. MODE_LINE resizes areas, MODE_DRAG and MODE_ZOOM
     * transform touchPiece, and MODE_NONE ignores moves.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_LINE = 3;

    /** The live list of pieces, in area order. */
    public final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    private PuzzleLayout puzzleLayout;
    /**
     * The selection, drawn with an outline and grips, survives across gestures. touchPiece lives
     * for one gesture only.
     */
    private PuzzlePiece handlingPiece;
    private OnPieceSelectedListener onPieceSelectedListener;

    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int lineSize = 10;
    private int animateDuration = 300;
    /**
     * Both values are stored here and pushed into the layout on every layoutPuzzle, so they can be
     * set before a layout exists.
     */
    private float piecePadding;
    private float pieceRadian;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * A finger that moves less than this many pixels from its down point still counts as a tap.
     */
    private final float touchSlop;
    /**
     * A touch farther than this from every inner line, 12dp, cannot grab a line.
     */
    private final float lineTouchSize;
    private final float density;
    private int mode = MODE_NONE;
    private PuzzlePiece touchPiece;
    private PuzzleLine touchLine;
    /**
     * These record where the drag started. ACTION_POINTER_UP resets them to the remaining finger.
     */
    private float downX;
    private float downY;
    /**
     * The offset already passed to moveLine since ACTION_DOWN. Each move passes only the
     * difference, so the line is never moved twice by the same distance.
     */
    private float lineMoved;
    private boolean moved;
    /**
     * The pinch's starting finger distance and midpoint. zoom scales and shifts relative to them.
     */
    private float startDistance;
    private float startMidX;
    private float startMidY;
    /**
     * The running slide-back, or null. At most one runs at a time.
     */
    private ValueAnimator snapAnimator;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        lineTouchSize = 12f * density;
        // Applies to the background drawable only; the pieces use their own matrices.
        setScaleType(ScaleType.CENTER_CROP);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        // The line width is used as raw pixels. The selection outline and grips are scaled by
        // density instead.
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.parseColor("#99BBFB"));
        selectedPaint.setStrokeWidth(3f * density);
        handleBarPaint.setStyle(Paint.Style.STROKE);
        handleBarPaint.setColor(Color.parseColor("#99BBFB"));
        handleBarPaint.setStrokeWidth(5f * density);
        handleBarPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // ---- Layout and pieces ----

    /**
     * Shows a new layout. The current pieces are removed (re-add their bitmaps to keep them) and
     * the selection is cleared. The layout is laid out now if the view has a size, else as soon
     * as it gets one.
     */
    public void setPuzzleLayout(PuzzleLayout layout) {
        // Finishes any slide-back first, so its end listener does not write into a piece that is
        // being dropped.
        endSnap();
        puzzlePieces.clear();
        handlingPiece = null;
        touchPiece = null;
        touchLine = null;
        mode = MODE_NONE;
        puzzleLayout = layout;
        if (layout != null) {
            layout.reset();
        }
        // This returns early while the view has no size, and onSizeChanged repeats it once a size
        // exists.
        layoutPuzzle();
        invalidate();
    }

    /** The selected piece, or null. */
    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    /** Puts each bitmap into the next free area; bitmaps beyond the last area are ignored. */
    public void addPieces(List<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /** Puts the bitmap into the next free area, scaled to cover it. Ignored if all are full. */
    public void addPiece(Bitmap bitmap) {
        if (bitmap == null || puzzleLayout == null
                || puzzlePieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        PuzzlePiece piece = new PuzzlePiece(bitmap, null);
        // Before the first layout the piece gets no area. It is not drawn or hit until
        // layoutPuzzle assigns areas by index.
        if (puzzleLayout.isLaidOut()) {
            piece.setArea(puzzleLayout.getArea(puzzlePieces.size()));
            piece.centerCrop();
        }
        puzzlePieces.add(piece);
        invalidate();
    }

    /** Swaps the selected piece's image; does nothing if no piece is selected. */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece == null || bitmap == null) {
            return;
        }
        // Ending the animator first matters, because its end listener sets the old target matrix;
        // otherwise it would overwrite the centerCrop below.
        endSnap();
        handlingPiece.setBitmap(bitmap, path);
        handlingPiece.centerCrop();
        invalidate();
    }

    /** Clears the selection and stops any line drag. */
    public void clearHandling() {
        handlingPiece = null;
        // Only a line drag is stopped; a drag or zoom in progress carries on.
        if (mode == MODE_LINE) {
            mode = MODE_NONE;
            touchLine = null;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A slide-back computed for the old size must not land after the new layout. layoutPuzzle
        // centre-crops every piece again, which drops the user's pan and zoom.
        endSnap();
        layoutPuzzle();
    }

    /** Lays the areas out in the content box and puts every piece into its area again. */
    private void layoutPuzzle() {
        if (puzzleLayout == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The content box inside the padding. A size that padding fully consumes lays nothing out.
        bounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (bounds.width() <= 0f || bounds.height() <= 0f) {
            return;
        }
        puzzleLayout.setPadding(piecePadding);
        puzzleLayout.setRadius(pieceRadian);
        puzzleLayout.layout(bounds);
        // Only pieces with a matching area are placed; any extra pieces keep their previous area.
        int count = Math.min(puzzlePieces.size(), puzzleLayout.getAreas().size());
        for (int i = 0; i < count; i++) {
            PuzzlePiece piece = puzzlePieces.get(i);
            piece.setArea(puzzleLayout.getArea(i));
            piece.centerCrop();
        }
        invalidate();
    }

    /** Makes every piece cover its area again after the areas changed. */
    private void fillAreas() {
        // Keeps each piece's pan and zoom and corrects it only where it no longer covers the area.
        // fillArea records, so this is instant, with no animation.
        for (PuzzlePiece piece : puzzlePieces) {
            piece.fillArea();
        }
    }

    // ---- Appearance ----

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public boolean getNeedDrawLine() {
        return needDrawLine;
    }

    /** Draws the inner lines in the line colour and size. */
    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    /** Draws the four outer edges as well. */
    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        // Negative sizes become 0, and onDraw draws no lines at 0.
        this.lineSize = Math.max(0, lineSize);
        linePaint.setStrokeWidth(this.lineSize);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Colour of the outline around the selected piece. */
    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    /** Colour of the grips on the lines around the selected piece. */
    public void setHandleBarColor(int color) {
        handleBarPaint.setColor(color);
        invalidate();
    }

    /** Length in ms of the slide back after a drag or zoom. */
    public void setAnimateDuration(int duration) {
        // A duration of 0 makes snap jump straight to its target.
        animateDuration = Math.max(0, duration);
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    /** Insets every area by this many pixels; the background shows in the gaps. */
    public void setPiecePadding(float padding) {
        piecePadding = Math.max(0f, padding);
        // Padding shrinks the areas, so pieces are refilled to keep them covered. Without a layout
        // the value waits for layoutPuzzle.
        if (puzzleLayout != null && puzzleLayout.isLaidOut()) {
            endSnap();
            puzzleLayout.setPadding(piecePadding);
            fillAreas();
        }
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    /** Rounds the corners of every area by this many pixels. */
    public void setPieceRadian(float radian) {
        pieceRadian = Math.max(0f, radian);
        if (puzzleLayout != null && puzzleLayout.isLaidOut()) {
            puzzleLayout.setRadius(pieceRadian);
        }
        invalidate();
    }

    // ---- Drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null || !puzzleLayout.isLaidOut()) {
            return;
        }
        for (PuzzlePiece piece : puzzlePieces) {
            piece.draw(canvas, bitmapPaint);
        }
        // Each line is drawn when the flag for its kind is set: outer lines use needDrawOuterLine,
        // inner ones needDrawLine.
        if (lineSize > 0 && (needDrawLine || needDrawOuterLine)) {
            for (PuzzleLine line : puzzleLayout.getLines()) {
                if (line.isOuter() ? needDrawOuterLine : needDrawLine) {
                    canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, linePaint);
                }
            }
        }
        if (handlingPiece != null && handlingPiece.getArea() != null) {
            PuzzleArea area = handlingPiece.getArea();
            canvas.drawPath(area.getPath(), selectedPaint);
            for (int edge = 0; edge < 4; edge++) {
                // Grips go only on inner edges, because findLine never picks an outer line.
                if (area.lineAt(edge).isOuter()) {
                    continue;
                }
                float[] middle = area.edgeMiddle(edge);
                // Half the grip length is a sixth of middle[2], capped at 20dp. Example: 90 gives
                // 15, which is below a 60px cap at density 3.
                float half = Math.min(middle[2] / 6f, 20f * density);
                if (half <= 0f) {
                    continue;
                }
                PuzzleLine line = area.lineAt(edge);
                float dx = line.end.x - line.start.x, dy = line.end.y - line.start.y;
                float length = (float) Math.hypot(dx, dy);
                if (length == 0f) {
                    continue;
                }
                // This is the unit direction of the line times half, so the grip lies along the
                // line and is centred on the edge middle.
                dx = dx / length * half;
                dy = dy / length * half;
                canvas.drawLine(middle[0] - dx, middle[1] - dy, middle[0] + dx, middle[1] + dy,
                        handleBarPaint);
            }
        }
    }

    // ---- Touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null || !puzzleLayout.isLaidOut()) {
            // When touch is off or nothing is laid out, the normal ImageView handling applies.
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch finishes the slide-back first, so record below sees the final
                // matrix.
                endSnap();
                downX = x;
                downY = y;
                moved = false;
                lineMoved = 0f;
                // The line is tested first, so a touch near an inner line drags the line even
                // though it also lies over a piece.
                touchLine = findLine(x, y);
                touchPiece = findPiece(x, y);
                if (touchLine != null) {
                    mode = MODE_LINE;
                } else if (touchPiece != null) {
                    touchPiece.record();
                    mode = MODE_DRAG;
                } else {
                    mode = MODE_NONE;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops scrolling parents from taking the gesture over.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Zoom needs a touched piece and exactly two pointers. Setting moved keeps the
                // release from counting as a tap.
                if (touchPiece != null && mode != MODE_LINE && event.getPointerCount() == 2) {
                    touchPiece.record();
                    startDistance = distance(event);
                    startMidX = (event.getX(0) + event.getX(1)) / 2f;
                    startMidY = (event.getY(0) + event.getY(1)) / 2f;
                    mode = MODE_ZOOM;
                    moved = true;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24px, a move of 10,20 is 22.4px, which is still a tap.
                if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                }
                if (!moved) {
                    return true;
                }
                if (mode == MODE_LINE) {
                    // A horizontal line follows vertical motion and a vertical one follows
                    // horizontal motion. Example: wanted 30 and lineMoved 20 pass 10. If moveLine
                    // refuses, lineMoved is kept, so the next move retries the full remainder.
                    float wanted = touchLine.isHorizontal() ? y - downY : x - downX;
                    if (wanted != lineMoved && puzzleLayout.moveLine(touchLine, wanted - lineMoved)) {
                        lineMoved = wanted;
                        // The areas changed size, so every piece must cover its area again.
                        fillAreas();
                    }
                } else if (mode == MODE_DRAG) {
                    touchPiece.translate(x - downX, y - downY);
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && startDistance > 0f) {
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    // The scale is the ratio of finger distances; fingers going from 200 to 300
                    // pixels apart zoom by 1.5. startDistance of 0 is excluded above, which avoids
                    // a division by zero.
                    touchPiece.zoom(distance(event) / startDistance, startMidX, startMidY,
                            midX - startMidX, midY - startMidY);
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM) {
                    // Carry on as a drag with the finger that stays down.
                    int stays = event.getActionIndex() == 0 ? 1 : 0;
                    downX = event.getX(stays);
                    downY = event.getY(stays);
                    touchPiece.record();
                    mode = MODE_DRAG;
                }
                return true;

            case MotionEvent.ACTION_UP:
                // A tap selects the piece under it if there is one, and performClick runs either
                // way for click listeners.
                if (!moved) {
                    if (touchPiece != null) {
                        select(touchPiece);
                    }
                    performClick();
                } else if (touchPiece != null && (mode == MODE_DRAG || mode == MODE_ZOOM)) {
                    snap(touchPiece);
                }
                finishTouch();
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still slides back but never selects.
                if (moved && touchPiece != null && (mode == MODE_DRAG || mode == MODE_ZOOM)) {
                    snap(touchPiece);
                }
                finishTouch();
                return true;

            default:
                return true;
        }
    }

    /**
     * Ends the gesture but keeps the selection in handlingPiece.
     */
    private void finishTouch() {
        mode = MODE_NONE;
        touchPiece = null;
        touchLine = null;
        invalidate();
    }

    private void select(PuzzlePiece piece) {
        handlingPiece = piece;
        invalidate();
        if (onPieceSelectedListener != null) {
            // The list index is also the piece's area index.
            onPieceSelectedListener.onPieceSelected(piece, puzzlePieces.indexOf(piece));
        }
    }

    private PuzzlePiece findPiece(float x, float y) {
        // Returns the first piece, in list order, whose area contains the point.
        for (PuzzlePiece piece : puzzlePieces) {
            if (piece.contains(x, y)) {
                return piece;
            }
        }
        return null;
    }

    private PuzzleLine findLine(float x, float y) {
        PuzzleLine nearest = null;
        float best = lineTouchSize;
        for (PuzzleLine line : puzzleLayout.getLines()) {
            if (line.isOuter()) {
                continue;
            }
            float distance = line.distanceTo(x, y);
            // Keeps the closest inner line strictly within lineTouchSize.
            if (distance < best) {
                best = distance;
                nearest = line;
            }
        }
        return nearest;
    }

    /**
     * Measures only the first two pointers; any further fingers are ignored.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Slides the piece back so that it covers its area. */
    private void snap(final PuzzlePiece piece) {
        final Matrix target = new Matrix();
        piece.getFillMatrix(target);
        // When the piece already covers its area, only the gesture's starting point is updated.
        if (target.equals(piece.matrix)) {
            piece.record();
            return;
        }
        if (animateDuration == 0) {
            piece.matrix.set(target);
            piece.record();
            invalidate();
            return;
        }
        // The nine matrix values are interpolated linearly, so a rotated image passes through
        // blended matrices. The end listener then sets the target exactly.
        final float[] from = new float[9];
        final float[] to = new float[9];
        final float[] now = new float[9];
        piece.matrix.getValues(from);
        target.getValues(to);
        snapAnimator = ValueAnimator.ofFloat(0f, 1f);
        snapAnimator.setDuration(animateDuration);
        snapAnimator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                now[i] = from[i] + (to[i] - from[i]) * t;
            }
            piece.matrix.setValues(now);
            invalidate();
        });
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // endSnap clears the field before ending the animator, and a newer snap may have
                // replaced it, so only this animator clears its own field.
                if (snapAnimator == animation) {
                    snapAnimator = null;
                }
                piece.matrix.set(target);
                piece.record();
                invalidate();
            }
        });
        snapAnimator.start();
    }

    /** Jumps a running slide-back to its end. */
    private void endSnap() {
        // The field is cleared first and end() then runs the end listener right away. The piece is
        // left at its target with its matrix recorded.
        ValueAnimator animator = snapAnimator;
        snapAnimator = null;
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
    }
}
