/*
 * Draws a text sticker from the Bundle the text screen returns. The constructor reads the text,
 * colours, alphas, shadow, background pattern and font. The setters change colours and alphas and
 * redraw. onDraw paints the background, the centred text and an optional white border. The view
 * handles its own touches: a press fires its click listener, and moves drag it by the finger's
 * travel in container coordinates.
 */
package textsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

/**
 * A text over the picture, from the text screen's result: its text in its font, colour and shadow
 * on a background pattern or colour; a touch selects it and a drag moves it. Both alphas run 0..255, as the editor's alpha bar does (the
 * text screen gives the text's in percent).
 */
public class TextSticker extends View {
    private final String text;
    private int textColor, textAlpha, bgColor, bgAlpha;
    private final int shadowColor, shadowRadius;
    private Bitmap pattern;
    private boolean borderVisible;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public TextSticker(Context context, Bundle result) {
        super(context);
        text = result.getString("text", "");
        textColor = result.getInt("tColor", Color.WHITE);
        // Percent to 0..255 with integer division: 100 gives 255, 50 gives 127.
        textAlpha = result.getInt("tAlpha", 100) * 255 / 100;
        shadowColor = result.getInt("shadowColor", Color.BLACK);
        shadowRadius = result.getInt("shadowProg", 0);
        bgColor = result.getInt("bgColor", 0);
        // A bgColor of 0 with no pattern means no background is drawn at all.
        bgAlpha = result.getInt("bgAlpha", 0);
        int drawable = patternId(result.get("bgDrawable"));
        // Decoded once, here; an id of 0 leaves no pattern.
        pattern = drawable == 0 ? null : BitmapFactory.decodeResource(getResources(), drawable);
        String font = result.getString("fontName", "");
        try {
            // A leading slash marks a font file path; otherwise a non-empty name is read from the
            // assets, and an empty name keeps the paint's default typeface.
            if (font.startsWith("/")) {
                paint.setTypeface(Typeface.createFromFile(new File(font)));
            } else if (!font.isEmpty()) {
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            }
        } catch (RuntimeException e) {
            paint.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * bgDrawable, the pattern's drawable id: an int in the editor's own Bundle, a String in the
     * text screen's; 0 (or none) is no pattern.
     */
    private static int patternId(Object value) {
        try {
            // toString lets an Integer and a numeric String parse alike: 42 and "42" both give 42;
            // null or non-numeric text gives 0.
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Puts the text in a {@code size} square at x, y of its container. */
    public void place(int x, int y, int size) {
        // Width and height both equal size, so onDraw always works in a square box.
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        setX(x);
        setY(y);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int alpha) {
        textAlpha = alpha;
        invalidate();
    }

    public int getBgColor() {
        return bgColor;
    }

    /** A new background colour replaces the pattern. */
    public void setBgColor(int color) {
        // Setting the same colour again keeps the pattern. Any other colour drops it for good,
        // since the pattern is decoded only in the constructor.
        if (color != bgColor) {
            pattern = null;
        }
        bgColor = color;
        invalidate();
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int alpha) {
        bgAlpha = alpha;
        invalidate();
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    /** A touch selects the text (its click listener is told) and dragging moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Positions are in the container's coordinates, so moving the view does not shift the
        // reference point: with the view at x 100 and the touch at 20 inside it, x is 120.
        float x = getX() + event.getX(), y = getY() + event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every press counts as a click before any drag, so selection happens on touch down.
            performClick();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setX(getX() + x - lastX);
            setY(getY() + y - lastY);
        }
        // Stored on every event, the press included, so the first move measures from where the
        // finger went down.
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // A background is drawn only when there is a pattern or a non-zero colour. With a pattern,
        // the shader tiles it and black serves only to carry bgAlpha.
        if (pattern != null || bgColor != 0) {
            paint.setShader(pattern == null ? null : new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            paint.setColor(pattern == null ? bgColor : Color.BLACK);
            paint.setAlpha(bgAlpha);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            // Shader cleared so the text is not painted with the pattern.
            paint.setShader(null);
        }
        paint.setColor(textColor);
        paint.setAlpha(textAlpha);
        // A quarter of the box high, smaller where the text would be wider than the box.
        paint.setTextSize(getHeight() / 4f);
        float width = paint.measureText(text);
        if (width > getWidth() * 0.9f) {
            // Shrinks the size in proportion. In a 400 px box the text starts at 100 px; if it
            // then measures 500 px, over the 360 px limit, the size becomes 100 * 360 / 500 = 72.
            paint.setTextSize(paint.getTextSize() * getWidth() * 0.9f / width);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        }
        // The baseline centres the ascent-to-descent span vertically: ascent is negative, so
        // subtracting it moves the baseline down.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        // Shadow cleared so the border, and the next draw's background, come out without it.
        paint.clearShadowLayer();
        if (borderVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
        }
    }
}
