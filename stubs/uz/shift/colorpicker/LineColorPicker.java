/*
 * Stand-in for the ShiftColorPicker library (uz.shift.colorpicker), which no Maven repository
 * serves: a line of colour cells; a tap (or setSelectedColor with a colour of the line that is not
 * the chosen one) chooses a cell and tells the listener.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    private int[] colors = {Color.WHITE};
    private int selected = -1;
    private OnColorChangedListener listener;
    private final Paint paint = new Paint();

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("Colors cannot be empty");
        }
        this.colors = colors;
        selected = -1;
        invalidate();
    }

    public int[] getColors() {
        return colors;
    }

    /** Chooses {@code color} when the line holds it and it is not the chosen one already. */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                select(i);
                return;
            }
        }
    }

    public void setSelectedColorPosition(int position) {
        setSelectedColor(colors[position]);
    }

    public int getColor() {
        return selected < 0 ? 0 : colors[selected];
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position == selected) {
            return;
        }
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(colors[position]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float inset = i == selected ? 0 : getHeight() / 5f;
            canvas.drawRect(i * cell, inset, (i + 1) * cell, getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            select(Math.max(0, Math.min(colors.length - 1, (int) (event.getX() * colors.length / getWidth()))));
        }
        return true;
    }
}
