/*
 * Backs a RecyclerView of collage layouts. Each row is a ThumbnailView that draws its own copy of
 * a layout, fitted to the row's size, and a tap passes the layout and its theme to
 * onItemClickListener. The caller sets items and selectedItem and calls notifyDataSetChanged to
 * redraw the highlight.
 */
package b7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import e7.PuzzleArea;
import e7.PuzzleLayout;

/**
 * The list of collage layouts to choose from. Each row is a small square drawing of the layout's
 * areas; the {@link #selectedItem} is drawn highlighted. A tap calls {@link #onItemClickListener}.
 */
public class PuzzleOptionAdapter extends RecyclerView.Adapter<PuzzleOptionAdapter.ViewHolder> {

    /** Told which layout was tapped. */
    public interface OnItemClickListener {
        void onItemClick(PuzzleLayout layout, int theme);
    }

    /** The layouts shown; items that are not a {@link PuzzleLayout} show an empty square. */
    public List<?> items = new ArrayList<>();
    /** The item drawn highlighted, or null. */
    public Object selectedItem;
    public OnItemClickListener onItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        ThumbnailView view = new ThumbnailView(context);
        // Rows are fixed 64dp squares with 4dp margins: at density 2 that is 128 px with 8 px on
        // each side.
        int size = Math.round(64f * density);
        int margin = Math.round(4f * density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        // The highlight compares by identity, so an equal but different layout object is not
        // highlighted, and a null item never is.
        holder.thumbnail.show(item instanceof PuzzleLayout ? (PuzzleLayout) item : null,
                item != null && item == selectedItem);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than taken from the bind, so taps find the
            // right item after the list changed; NO_POSITION during pending changes and an index
            // past the end are ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= getItemCount()) {
                return;
            }
            Object clicked = items.get(index);
            // Taps on items that are not layouts, or with no listener set, do nothing.
            if (clicked instanceof PuzzleLayout && onItemClickListener != null) {
                PuzzleLayout layout = (PuzzleLayout) clicked;
                onItemClickListener.onItemClick(layout, layout.getTheme());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    /** Holds one thumbnail. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ThumbnailView thumbnail;

        ViewHolder(ThumbnailView view) {
            super(view);
            thumbnail = view;
        }
    }

    /** Draws a private copy of a layout, so the listed layout itself is left untouched. */
    static class ThumbnailView extends View {
        private static final int AREA_COLOR = 0xFFBDBDBD;
        private static final int SELECTED_COLOR = 0xFF1976D2;

        private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final float density;
        private PuzzleLayout layout;
        private boolean selected;
        private int laidOutWidth;
        private int laidOutHeight;

        ThumbnailView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2f * density);
            framePaint.setColor(SELECTED_COLOR);
        }

        void show(PuzzleLayout source, boolean selected) {
            // A fresh copy is made on every bind, and it is laid out for this row on the next
            // draw.
            this.layout = source == null ? null : source.copy();
            this.selected = selected;
            setSelected(selected);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing is drawn before the view has a size or when the item had no layout.
            if (layout == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float inset = 6f * density;
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // Layout runs only when the copy has not been laid out or the view's size changed
            // since the last pass, not on every draw.
            if (!layout.isLaidOut() || laidOutWidth != getWidth() || laidOutHeight != getHeight()) {
                // The layout gets 1.5dp padding (3 px at density 2) and is fitted into a rect
                // inset 6dp (12 px) from each edge.
                layout.setPadding(1.5f * density);
                layout.layout(rect);
                laidOutWidth = getWidth();
                laidOutHeight = getHeight();
            }
            // All areas take one colour: the highlight colour when selected, grey otherwise.
            areaPaint.setColor(selected ? SELECTED_COLOR : AREA_COLOR);
            for (PuzzleArea area : layout.getAreas()) {
                canvas.drawPath(area.getPath(), areaPaint);
            }
            if (selected) {
                // Inset by half the stroke so the 2dp frame stays wholly inside the view: at
                // density 2 the stroke is 4 px and the rect runs from 2 to width minus 2.
                float half = framePaint.getStrokeWidth() / 2f;
                canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
            }
        }
    }
}
