/*
 * Common parent of the app's screens. It starts screens through MainActivityKt.safeStartActivity,
 * finishes a screen on proceed, and hides every ad place, since nothing loads into them.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import photo.editor.scaryglitchcamerahorror.activities.MainActivityKt;

/**
 * Base of the app's screens: starts other screens and holds the ad places.
 * No ad network is part of this build, so an ad place stays empty and its parent is hidden.
 */
public class BaseActivity extends AppCompatActivity {

    /** Starts {@code intent} from {@code activity}; mode 0 is a plain start. */
    public void launchActivity(int mode, Activity activity, Intent intent) {
        // mode is not read; every mode starts the intent the same way.
        MainActivityKt.safeStartActivity(activity, intent);
    }

    /** The eraser's name for {@link #launchActivity}. */
    public void openActivity(int mode, Activity activity, Intent intent) {
        launchActivity(mode, activity, intent);
    }

    /** Leaves {@code activity} once it has set its result (mode 2); {@code intent} is not started. */
    public void proceed(int mode, Activity activity, Intent intent) {
        // Only the activity passed in is finished, which may be a screen other than this one.
        activity.finish();
    }

    /** The banner place: no ad loads, so the place is hidden. */
    public void loadBannerAd(FrameLayout placeholder, RelativeLayout parent) {
        hideAdPlace(placeholder, parent);
    }

    /** The native ad place (exit panel): no ad loads, so the place is hidden. */
    public void loadNativeAd(FrameLayout placeholder, RelativeLayout parent) {
        hideAdPlace(placeholder, parent);
    }

    private void hideAdPlace(FrameLayout placeholder, RelativeLayout parent) {
        // Either argument may be null; the placeholder loses any child views and the whole parent
        // is hidden, so no blank space is left.
        if (placeholder != null) {
            placeholder.removeAllViews();
        }
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }
    }

    /** Public, so that the result callbacks outside the screen's package can hand results on. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
