package textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

/**
 * A text over the picture, from the text screen's result: its text in its font and colour (alpha
 * in percent) on a background colour (alpha 0..255).
 */
public class TextSticker extends View {
    private final String text;
    private int textColor, textAlpha, bgColor, bgAlpha;
    private boolean borderVisible;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(Context context, Bundle result) {
        super(context);
        text = result.getString("text", "");
        textColor = result.getInt("tColor", Color.WHITE);
        textAlpha = result.getInt("tAlpha", 100);
        bgColor = result.getInt("bgColor", 0);
        bgAlpha = result.getInt("bgAlpha", 0);
        String font = result.getString("fontName", "");
        try {
            if (font.startsWith("/")) {
                paint.setTypeface(Typeface.createFromFile(new File(font)));
            } else if (!font.isEmpty()) {
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
            }
        } catch (RuntimeException e) {
            paint.setTypeface(Typeface.DEFAULT);
        }
    }

    /** Puts the text in a {@code size} square at x, y of its container. */
    public void place(int x, int y, int size) {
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

    public void setBgColor(int color) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAlpha(bgAlpha);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(textColor);
        paint.setAlpha(textAlpha * 255 / 100);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, paint);
        if (borderVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
        }
    }
}
