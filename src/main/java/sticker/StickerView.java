package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.InputStream;

/**
 * A sticker over the picture: its picture fitted in its box, with hue, alpha and a colour tint;
 * a touch selects it (the operation listener is told) and dragging moves it. While selected it
 * shows two handles: the top-left one deletes it, dragging the bottom-right one scales and
 * rotates it about its centre.
 */
public class StickerView extends View {
    /**
     * The prefix of paths inside the assets. setComponentInfo strips it before opening the asset.
     */
    private static final String ASSET = "file:///android_asset/";
    /** 0 for a pack sticker, 1 for a picked picture. */
    public static int stickerType;

    /** Told when a sticker is touched (selected) or deleted. */
    public interface OperationListener {
        void onSelected(StickerView view);

        void onDeleted(StickerView view);
    }

    /**
     * May be null, in which case touches still move the sticker but nobody is told.
     */
    public OperationListener operationListener;
    private StickerInfo info;
    private Bitmap picture;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint border = new Paint();
    private boolean borderVisible;
    /**
     * Alpha starts fully opaque, and a tint of 0 means none.
     */
    private int hue, alpha = 255, tint;
    private float lastX, lastY;
    /**
     * The side of each corner handle's touch square, also used as the circle's diameter.
     */
    private final int handle;
    /** The touch in progress: 0 move, 1 scale and rotate. */
    private int mode;
    /**
     * Saved on ACTION_DOWN, so a scale-and-rotate drag is measured against the sticker as it was
     * when the touch began, not step by step.
     */
    private float centerX, centerY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    public StickerView(Context context) {
        super(context);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        border.setColor(Color.WHITE);
        // 24 dp in pixels: at density 3 that is 72.
        handle = Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Must run before the view is touched, since every touch writes into info.
     */
    public void setComponentInfo(StickerInfo info) {
        this.info = info;
        picture = info.bitmap;
        try {
            if (picture == null && info.path != null && info.path.startsWith(ASSET)) {
                try (InputStream in = getContext().getAssets().open(info.path.substring(ASSET.length()))) {
                    picture = BitmapFactory.decodeStream(in);
                }
            } else if (picture == null && info.path != null) {
                picture = BitmapFactory.decodeFile(info.path);
            }
        } catch (Exception e) {
            // A failure to open leaves the sticker without a picture, and onDraw then draws only
            // the border.
            picture = null;
        }
        // info.width and info.height set the box. x, y and rotation are view properties applied on
        // top of the layout.
        setLayoutParams(new FrameLayout.LayoutParams(info.width, info.height));
        setX(info.x);
        setY(info.y);
        setRotation(info.rotation);
    }

    public StickerInfo getComponentInfo() {
        return info;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public int getHueProg() {
        return hue;
    }

    /** Turns the sticker's colours by {@code hue} degrees (the tint is dropped). */
    public void setHueProg(int hue) {
        this.hue = hue;
        // A non-zero hue drops the tint, because applyColor lets a tint win over the hue. Hue 0
        // keeps any tint.
        if (hue != 0) {
            tint = 0;
        }
        applyColor();
    }

    public int getAlphaProg() {
        return alpha;
    }

    public void setAlphaProg(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidate();
    }

    /** Tints the sticker with {@code color}; 0 (or transparent) takes the tint off. */
    public void setStickerColorFiter(int color) {
        // Any fully transparent colour counts as no tint: 0x00ff0000 is stored as 0.
        tint = Color.alpha(color) == 0 ? 0 : color;
        applyColor();
    }

    private void applyColor() {
        // Only one filter at a time: a tint first, else the hue matrix, else none.
        if (tint != 0) {
            paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP));
        } else if (hue != 0) {
            // A hue rotation matrix built on the luminance weights 0.213, 0.715 and 0.072. At c =
            // 1 and s = 0 it is the identity: the first row gives 1, 0, 0.
            float c = (float) Math.cos(Math.toRadians(hue)), s = (float) Math.sin(Math.toRadians(hue));
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                    0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f, 0, 0,
                    0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f, 0, 0,
                    0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f, 0, 0,
                    0, 0, 0, 1, 0})));
        } else {
            paint.setColorFilter(null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picture != null) {
            // Fitted and centred in the box, keeping the picture's proportions.
            float scale = Math.min((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
            // Half the fitted size. A 200 x 100 picture in a 300 x 300 box scales by 1.5 to 300 x
            // 150 and is drawn from y 75 to 225.
            float w = picture.getWidth() * scale / 2, h = picture.getHeight() * scale / 2;
            canvas.drawBitmap(picture, null, new RectF(getWidth() / 2f - w, getHeight() / 2f - h, getWidth() / 2f + w, getHeight() / 2f + h), paint);
        }
        if (borderVisible) {
            // Inset by 1 so most of the 3 px stroke stays inside the view.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, border);
            float r = handle / 2f;
            // The one border Paint switches to fill and red for the delete handle, and to white
            // for the scale handle. It goes back to stroke so the X and the next frame's outline
            // draw as lines.
            border.setStyle(Paint.Style.FILL);
            border.setColor(Color.RED);
            canvas.drawCircle(r, r, r, border);
            border.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() - r, getHeight() - r, r, border);
            border.setStyle(Paint.Style.STROKE);
            // The two lines cross over the delete handle, from a quarter to three quarters of its
            // width.
            canvas.drawLine(r / 2, r / 2, r * 1.5f, r * 1.5f, border);
            canvas.drawLine(r * 1.5f, r / 2, r / 2, r * 1.5f, border);
        }
    }

    /** The touch point in the parent's coordinates, whatever the sticker's rotation. */
    private float[] inParent(MotionEvent event) {
        // getMatrix holds the view's translation, rotation and scale. Mapping the local point
        // through it and adding left and top gives the parent position even for a turned sticker.
        float[] point = {event.getX(), event.getY()};
        getMatrix().mapPoints(point);
        point[0] += getLeft();
        point[1] += getTop();
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is measured in parent coordinates, so moving the view during a drag does not
        // shift the frame the deltas use.
        float[] point = inParent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The delete test uses local coordinates, so it follows the turned corner. It returns
            // before lastX and lastY are updated.
            if (borderVisible && event.getX() < handle && event.getY() < handle) {
                if (operationListener != null) {
                    operationListener.onDeleted(this);
                }
                return true;
            }
            // Mode 1 applies only when the border shows and the touch lands in the bottom-right
            // handle square. A first touch on an unselected sticker always moves it.
            mode = borderVisible && event.getX() > getWidth() - handle && event.getY() > getHeight() - handle ? 1 : 0;
            // The centre in parent coordinates. The pivot stays in the middle, so rotation does
            // not move it.
            centerX = getX() + getWidth() / 2f;
            centerY = getY() + getHeight() / 2f;
            // The distance and angle from the centre to the touch are the base for the later scale
            // ratio and turn.
            startDistance = (float) Math.hypot(point[0] - centerX, point[1] - centerY);
            startAngle = (float) Math.toDegrees(Math.atan2(point[1] - centerY, point[0] - centerX));
            startRotation = getRotation();
            startWidth = getWidth();
            startHeight = getHeight();
            if (operationListener != null) {
                operationListener.onSelected(this);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mode == 0) {
            // Moves the sticker by how far the touch went since the previous event. ACTION_DOWN
            // also sets lastX and lastY, so the first move starts from the touch point.
            setX(getX() + point[0] - lastX);
            setY(getY() + point[1] - lastY);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && startDistance > 0) {
            // The scale is the ratio of distances: starting 100 px from the centre and dragging to
            // 150 gives 1.5, turning a 200 x 120 sticker into 300 x 180. A start exactly at the
            // centre never scales.
            float scale = (float) Math.hypot(point[0] - centerX, point[1] - centerY) / startDistance;
            // Never smaller than two handles, so both handles still fit: with handle 72 the
            // minimum side is 144.
            int width = Math.max(2 * handle, Math.round(startWidth * scale));
            int height = Math.max(2 * handle, Math.round(startHeight * scale));
            getLayoutParams().width = width;
            getLayoutParams().height = height;
            setLayoutParams(getLayoutParams());
            // Re-centred on the saved centre, with the pivot in the middle, so the sticker grows
            // and turns about one point.
            setX(centerX - width / 2f);
            setY(centerY - height / 2f);
            setPivotX(width / 2f);
            setPivotY(height / 2f);
            // The turn adds the change in the touch's angle around the centre to the starting
            // rotation: moving from 0° to 90° on a sticker at 10° gives 100°.
            setRotation(startRotation + (float) Math.toDegrees(Math.atan2(point[1] - centerY, point[0] - centerX)) - startAngle);
            info.width = width;
            info.height = height;
            info.rotation = getRotation();
        }
        // info follows every event, so the stored StickerInfo matches the screen, with x and y
        // rounded to whole pixels.
        info.x = Math.round(getX());
        info.y = Math.round(getY());
        lastX = point[0];
        lastY = point[1];
        // Always consumed, so the rest of the gesture comes to this view.
        return true;
    }
}
