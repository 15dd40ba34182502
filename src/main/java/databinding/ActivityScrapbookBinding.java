/*
 * Holds direct references to the views of one inflated scrapbook layout, so the screen reads them
 * as fields instead of looking each one up. The constructor only stores its arguments, so whoever
 * builds the binding must pass views already found in the tree under rootView. All fields are
 * final, so the set of views cannot change for the binding's life. getRoot returns that root, as
 * ViewBinding requires.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of activity_scapbook that ScrapbookActivity keeps: each ratio tab (lll_*), its icon
 * (ll_*) and label (tv_*), mainLL and the picture frame squrepicRL.
 */
public final class ActivityScrapbookBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    /**
     * The suffix pairs each icon with the tab and the label of the same suffix, so ll11, lll11 and
     * tv11 belong together.
     */
    @NonNull
    public final ImageView ll11, ll169, ll23, ll32, ll34, ll43, ll46, ll64, ll916, llFree;
    /**
     * These are the tappable containers; each one wraps the icon and the label with its suffix.
     */
    @NonNull
    public final LinearLayout lll11, lll169, lll23, lll32, lll34, lll43, lll46, lll64, lll916, lllFree;
    /**
     * Both frames come from the same tree as the tabs and are not re-checked for null here.
     */
    @NonNull
    public final FrameLayout mainLL, squrepicRL;
    @NonNull
    public final TextView tv11, tv169, tv23, tv32, tv34, tv43, tv46, tv64, tv916, tvFree;

    /**
     * The parameter order must follow the field groups: icons, tabs, the two frames, then labels.
     * Swapping two views of the same type still compiles but wires the wrong view.
     */
    public ActivityScrapbookBinding(RelativeLayout rootView,
            ImageView ll11, ImageView ll169, ImageView ll23, ImageView ll32, ImageView ll34,
            ImageView ll43, ImageView ll46, ImageView ll64, ImageView ll916, ImageView llFree,
            LinearLayout lll11, LinearLayout lll169, LinearLayout lll23, LinearLayout lll32, LinearLayout lll34,
            LinearLayout lll43, LinearLayout lll46, LinearLayout lll64, LinearLayout lll916, LinearLayout lllFree,
            FrameLayout mainLL, FrameLayout squrepicRL,
            TextView tv11, TextView tv169, TextView tv23, TextView tv32, TextView tv34,
            TextView tv43, TextView tv46, TextView tv64, TextView tv916, TextView tvFree) {
        this.rootView = rootView;
        this.ll11 = ll11;
        this.ll169 = ll169;
        this.ll23 = ll23;
        this.ll32 = ll32;
        this.ll34 = ll34;
        this.ll43 = ll43;
        this.ll46 = ll46;
        this.ll64 = ll64;
        this.ll916 = ll916;
        this.llFree = llFree;
        this.lll11 = lll11;
        this.lll169 = lll169;
        this.lll23 = lll23;
        this.lll32 = lll32;
        this.lll34 = lll34;
        this.lll43 = lll43;
        this.lll46 = lll46;
        this.lll64 = lll64;
        this.lll916 = lll916;
        this.lllFree = lllFree;
        this.mainLL = mainLL;
        this.squrepicRL = squrepicRL;
        this.tv11 = tv11;
        this.tv169 = tv169;
        this.tv23 = tv23;
        this.tv32 = tv32;
        this.tv34 = tv34;
        this.tv43 = tv43;
        this.tv46 = tv46;
        this.tv64 = tv64;
        this.tv916 = tv916;
        this.tvFree = tvFree;
    }

    /**
     * Returns the very RelativeLayout passed to the constructor; the NonNull promise holds only if
     * the caller passed a non-null root, since nothing here checks it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
