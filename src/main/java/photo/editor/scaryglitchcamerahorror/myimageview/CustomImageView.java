/*
 * Shows the editor's picture with its current effect. setImageBitmap and setFilter both go to a
 * TileManager, which filters the source and calls show to display the result. onMeasure then
 * shrinks the measured box to aspectRatio whenever that is positive.
 */
package photo.editor.scaryglitchcamerahorror.myimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import render.TileManager;
import shared.NoFilter;

/**
 * The editor's picture: shows the picture with its effect applied, sized to the picture's aspect
 * ratio inside the space it is given.
 */
public class CustomImageView extends ImageView {
    public float aspectRatio;
    public View renderView = this;
    /**
     * Built with this view, so every render the manager makes ends in this view's show.
     */
    public final TileManager tileManager = new TileManager(this);

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Not passed to super: the manager stores the source, filters it and comes back through
        // show.
        tileManager.setImage(bitmap);
    }

    public void setFilter(NoFilter filter) {
        tileManager.filter = filter;
        tileManager.requestRender();
    }

    /** The picture as shown, effect applied. */
    public Bitmap getFilteredBitmap() {
        return tileManager.output;
    }

    /** Shows {@code bitmap} as it is. */
    public void show(Bitmap bitmap) {
        // The only path to the platform's setImageBitmap, since the override above sends bitmaps
        // to the manager instead.
        super.setImageBitmap(bitmap);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        if (aspectRatio > 0 && w > 0 && h > 0) {
            // The box is too wide for the ratio, so the height is kept. With 1000 x 600 and ratio
            // 1.5, 1000 / 1.5 ≈ 667 > 600, so the width becomes 900.
            if (w / aspectRatio > h) {
                w = Math.round(h * aspectRatio);
            } else {
                h = Math.round(w / aspectRatio);
            }
            setMeasuredDimension(w, h);
        }
    }
}
