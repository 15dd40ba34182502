/*
 * Lets the user place a picture over a background chosen from a horizontal list, then change its
 * transparency and side blur or pick other images and backgrounds. The picture arrives through the
 * static AppConfig.bitmap, is scaled to the screen width and added as a touch-movable ImageView
 * tagged with a BlendItem; that BlendItem becomes selectedItem, which the seek bars and
 * updateSelectionUi read. Backgrounds come from the static backgroundItems list, which starts with
 * bundled asset pairs. When AppConfig.mainApiList is empty, entries from a decrypted local JSON
 * file are appended. When the list or file is missing or incomplete and a network is available,
 * the StickerDownloader is started.
 */
package photo.editor.scaryglitchcamerahorror.Blender;

import a7.BackgroundAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.AppInitializer;

import config.AppConfig;
import config.CryptoUtil;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.editor.glitch.horror.prank.editor.R;

import base.BaseActivity;

import dialogs.CancelDialogListener;

import u6.TouchConsumer;

import bitmaps.BitmapUtils;

import app.listener.FlagListener;

import w7.BackgroundItem;

import download.StickerDownloader;

import utils.ImageUtils;

import z6.ActionClickListener;
import z6.BackgroundPickHandler;
import z6.BlendItem;
import widgets.CenterSmoothScroller;
import z6.DialogClickListener;
import z6.ImageLoadListener;
import z6.ImagePickHandler;
import z6.SeekBarListener;
import z6.TagCallback;
import widgets.ClickBlocker;

/**
 * Touched sticker views report back through the TagCallback callback. Of the FlagListener methods,
 * only setEnabled does anything.
 */
public class BlenderActivity extends BaseActivity implements TagCallback, FlagListener {
    /**
     * Static, so it outlives one activity instance; onCreate keeps it when it already holds 3 or
     * more entries. It holds BackgroundItem objects, and the RecyclerView adapter wraps this same
     * list.
     */
    public static ArrayList backgroundItems = new ArrayList();
    public TextView dialogText;
    public ArrayList backgroundAssets;
    public RecyclerView backgroundRecycler;
    public ImageView backButton;
    public ImageView downButton;
    public ImageView doneButton;
    public LinearLayoutManager layoutManager;
    public BackgroundAdapter backgroundAdapter;
    /**
     * BlendItem of the image the seek bars and status text refer to; addImageView and callback
     * replace it. updateSelectionUi needs it to be non-null.
     */
    public BlendItem selectedItem;
    public StickerDownloader downloader;
    public SeekBar alphaBar;
    public SeekBar sideBlurBar;
    public LinearLayout deleteLayout;
    public LinearLayout mainOptionLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout blenderLayout;
    public LinearLayout backImgLayout;
    public LinearLayout picBgLayout;
    public TextView optionTv;
    public ActivityResultLauncher imagePickLauncher;
    public ActivityResultLauncher backgroundPickLauncher;
    public ActivityResultLauncher secondImagePickLauncher;
    public ActivityResultLauncher secondBackgroundPickLauncher;
    public ImageView imageView;
    public LinearLayout alphaLayout;
    public FrameLayout flSticker;
    public FrameLayout mainRL;
    public LinearLayout progreebarLL;
    public ProgressBar progressBar;
    public int screenWidth;
    public FrameLayout savemainRL;
    public TextView save;
    public LinearLayout picimage;
    public TextView selectedstatusTv;
    public boolean isProcessing;
    /**
     * Incremented before use, so the first added view gets id 1, the next 2, and so on within one
     * activity instance.
     */
    public int idCounter = 0;
    /**
     * When true, selectBackground resets mainRL and flSticker to centred match-parent layout
     * params before loading, then clears the flag.
     */
    public boolean isCentered = false;
    /**
     * Blocks selectBackground while a load is in progress. The asset branch clears it at once; the
     * remote branch leaves it set here and hands the position to ImageLoadListener.
     */
    public boolean isAnimating = false;
    /**
     * Starts at 0, which equals the position passed to selectBackground at the end of onCreate.
     * That call therefore loads nothing on first creation.
     */
    public int selectedPosition = 0;
    /**
     * Lets onResume tell the resume that follows onCreate apart from later returns to this screen.
     */
    public boolean isFirstResume = true;
    /**
     * Its target position is set by smoothScrollToNext before each scroll starts.
     */
    public CenterSmoothScroller smoothScroller;

    // Scrolls the background list so that the selected item stays in view.
    public static void smoothScrollToNext(BlenderActivity blenderActivity) {
        // The checks run in order and the first match wins. An item at the left edge scrolls back
        // one position, or two when it is the second visible item, clamped at 0. An item at or
        // just past the right edge scrolls ahead one or two. Example: first visible 5, selected 6
        // gives target 4.
        try {
            if (blenderActivity.layoutManager.findFirstVisibleItemPosition() == blenderActivity.selectedPosition) {
                int i = blenderActivity.selectedPosition;
                if (i == 0) {
                    blenderActivity.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    blenderActivity.smoothScroller.setTargetPosition(0);
                } else {
                    blenderActivity.smoothScroller.setTargetPosition(i - 1);
                }
            } else if (blenderActivity.layoutManager.findFirstVisibleItemPosition() + 1 == blenderActivity.selectedPosition) {
                int i2 = blenderActivity.selectedPosition;
                if (i2 == 0) {
                    blenderActivity.smoothScroller.setTargetPosition(0);
                } else if (i2 == 1) {
                    blenderActivity.smoothScroller.setTargetPosition(0);
                } else if (i2 == 2) {
                    blenderActivity.smoothScroller.setTargetPosition(i2 - 1);
                } else {
                    blenderActivity.smoothScroller.setTargetPosition(i2 - 2);
                }
            } else if (blenderActivity.layoutManager.findFirstCompletelyVisibleItemPosition() == blenderActivity.selectedPosition) {
                int i3 = blenderActivity.selectedPosition;
                if (i3 == 0) {
                    blenderActivity.smoothScroller.setTargetPosition(0);
                } else if (i3 == 1) {
                    blenderActivity.smoothScroller.setTargetPosition(0);
                } else {
                    blenderActivity.smoothScroller.setTargetPosition(i3 - 1);
                }
            } else if (blenderActivity.layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == blenderActivity.selectedPosition) {
                int i4 = blenderActivity.selectedPosition;
                if (i4 == 0) {
                    blenderActivity.smoothScroller.setTargetPosition(0);
                } else if (i4 == 1) {
                    blenderActivity.smoothScroller.setTargetPosition(0);
                } else if (i4 == 2) {
                    blenderActivity.smoothScroller.setTargetPosition(i4 - 1);
                } else {
                    blenderActivity.smoothScroller.setTargetPosition(i4 - 2);
                }
            } else if (blenderActivity.layoutManager.findLastVisibleItemPosition() + 1 == blenderActivity.selectedPosition) {
                // Here the selected item sits just past the last partly visible one, so the target
                // is one beyond it.
                blenderActivity.smoothScroller.setTargetPosition(blenderActivity.selectedPosition + 1);
            } else if (blenderActivity.layoutManager.findLastCompletelyVisibleItemPosition() + 1 == blenderActivity.selectedPosition) {
                // Two ahead because the item after the last fully visible one is only partly
                // shown.
                blenderActivity.smoothScroller.setTargetPosition(blenderActivity.selectedPosition + 2);
            } else if (blenderActivity.layoutManager.findLastVisibleItemPosition() == blenderActivity.selectedPosition) {
                blenderActivity.smoothScroller.setTargetPosition(blenderActivity.selectedPosition + 1);
            } else if (blenderActivity.layoutManager.findLastCompletelyVisibleItemPosition() == blenderActivity.selectedPosition) {
                blenderActivity.smoothScroller.setTargetPosition(blenderActivity.selectedPosition + 1);
            }
        } catch (NumberFormatException e) {
            return;
        }
        // Any failure to start the scroll is ignored, so the list just stays where it is.
        try {
            blenderActivity.layoutManager.startSmoothScroll(blenderActivity.smoothScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the background at the given list position. Taps are ignored while a load is marked in
     * progress or when the position is already selected.
     */
    public final void selectBackground(int position) {
        if (isAnimating) return;
        if (selectedPosition != position) {
            isAnimating = true;
            // The asset branch hides this again at once; the remote branch leaves it to the load
            // listener.
            progressBar.setVisibility(View.VISIBLE);
            if (isCentered) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                mainRL.setLayoutParams(layoutParams);
                flSticker.setLayoutParams(layoutParams);
                mainRL.invalidate();
                flSticker.invalidate();
                isCentered = false;
            }
            if (position <= 2) {
                Glide.with(this).load("file:///android_asset/" + ((BackgroundItem) backgroundItems.get(position)).imageLink).transition(DrawableTransitionOptions.withCrossFade()).into(this.imageView);
                selectedPosition = position;
                // The adapter keeps its own static copy of the selection, so both must be updated
                // before notifyDataSetChanged redraws the highlight.
                BackgroundAdapter.selectedPosition = position;
                isAnimating = false;
                backgroundAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                String imageLink = ((BackgroundItem) backgroundItems.get(position)).imageLink;
            } else {
                Glide.with(this).load(((BackgroundItem) backgroundItems.get(position)).imageLink).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transition(DrawableTransitionOptions.withCrossFade()).listener(new ImageLoadListener(this, position)).into(imageView);
            }
        }
    }

    /**
     * A null class closes this screen; otherwise BaseActivity.launchActivity starts the class,
     * with 0 as the first argument.
     */
    public final void openActivity(Class cls) {
        if (cls == null) {
            finish();
        } else {
            launchActivity(0, this, new Intent(this, cls));
        }
    }

    /**
     * Builds "path/name" entries for every file the asset manager lists under path; a null listing
     * gives an empty list. On IOException it shows a toast and finishes, but still returns
     * whatever was collected, never null.
     */
    public final ArrayList listAssets(String path) {
        ArrayList assetList = new ArrayList();
        try {
            String[] list = this.getAssets().list(path);
            if (list != null) {
                for (String file : list) {
                    assetList.add(path + File.separator + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Oppes.. Something Went Wrong Sorry !", Toast.LENGTH_LONG).show();
            finish();
        }
        return assetList;
    }

    /**
     * Pairs full images under "bgs" with thumbnails under "tbgs" by index in listing order. It
     * names them OBG-1, OBG-2 and so on; the third pair becomes ("OBG-3", bgs entry 2, tbgs entry
     * 2). If the two counts differ, it shows a toast and returns null, which onCreate stores in
     * backgroundItems.
     */
    public final ArrayList loadBackgroundList() {
        ArrayList thumbAssets = listAssets("tbgs");
        ArrayList imageAssets = listAssets("bgs");
        if (imageAssets.size() == thumbAssets.size()) {
            ArrayList backgrounds = new ArrayList();
            int i = 0;
            while (i < imageAssets.size()) {
                backgrounds.add(new BackgroundItem("OBG-" + (i + 1), (String) imageAssets.get(i), (String) thumbAssets.get(i)));
                i++;
            }
            return backgrounds;
        }
        Toast.makeText(this, "Error On Background Loading!!", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Wraps the bitmap in a new ImageView centred in flSticker and makes it the selected item. It
     * then shows the option and alpha panels and hides the background list.
     */
    public final void addImageView(Bitmap item) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(item);
        // 200 dp square from the system display density; at density 2.0 that is 400 by 400 pixels.
        imageView.setLayoutParams(new FrameLayout.LayoutParams((int) (Resources.getSystem().getDisplayMetrics().density * 200.0f), (int) (200.0f * Resources.getSystem().getDisplayMetrics().density), Gravity.CENTER));
        int viewId = this.idCounter + 1;
        this.idCounter = viewId;
        imageView.setId(viewId);
        // Touch handling allows rotation and lets the view shrink to one tenth of its size.
        TouchConsumer touchConsumer = new TouchConsumer(this);
        touchConsumer.rotateEnabled = true;
        touchConsumer.minimumScale = 0.1f;
        imageView.setOnTouchListener(touchConsumer);
        // The same bitmap fills both bitmap slots of the BlendItem.
        this.selectedItem = new BlendItem(viewId, item, item, 1, 255);
        // The tag lets callback recover this BlendItem when the view reports a touch.
        imageView.setTag(this.selectedItem);
        this.flSticker.addView(imageView);
        updateSelectionUi();
        this.alphaLayout.setVisibility(View.VISIBLE);
        this.mainOptionLayout.setVisibility(View.VISIBLE);
        this.mainOptionLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_up));
        this.backgroundLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the selected item's id and moves both seek bars to its stored alpha and side blur
     * values. setProgress notifies the SeekBarListeners with fromUser set to false.
     */
    public final void updateSelectionUi() {
        this.selectedstatusTv.setText("Image No (" + this.selectedItem.id + ") Is Selected !!");
        this.alphaBar.setProgress(this.selectedItem.alpha);
        this.sideBlurBar.setProgress(this.selectedItem.sideBlur);
    }

    @Override
    public final void setEnabled(boolean value) {
        if (value) {
            this.backgroundAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callback(View item) {
        this.selectedItem = (BlendItem) item.getTag();
        updateSelectionUi();
    }

    @Override
    public final void setLocked(boolean value) {
    }

    @Override
    public final void setSelected(boolean value) {
    }

    @Override
    public final void setHighlighted(boolean value) {
    }

    @Override
    public final void setChecked(boolean value) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 248) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        if (this.mainOptionLayout.getVisibility() == View.VISIBLE) {
            this.mainOptionLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_down));
            this.alphaLayout.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.GONE);
            this.mainOptionLayout.setVisibility(View.GONE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new DialogClickListener(this, 0));
        builder.setNegativeButton("Cancel", new CancelDialogListener(2));
        try {
            // show throws BadTokenException once the activity window is no longer valid; the
            // dialog is then skipped.
            builder.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blender);

        try {
            // screenWidth later caps the width of the incoming picture.
            this.screenWidth = AppInitializer.getScreenWidth(this);
            AppInitializer.getScreenHeight(this);
        } catch (Exception e) {
            Toast.makeText(this, "Oops Something Went Wrong Dear Sorry !!", Toast.LENGTH_LONG).show();
            finish();
        }

        // Result launchers must be registered before the activity starts, so this happens in
        // onCreate. Each handler kind is created twice, with indexes 0 and 1.
        this.imagePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickHandler(this, 0));
        this.backgroundPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackgroundPickHandler(this, 0));
        this.secondImagePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickHandler(this, 1));
        this.secondBackgroundPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackgroundPickHandler(this, 1));

        this.backgroundAssets = new ArrayList();
        this.backgroundLayout = findViewById(R.id.backgroundLayout);
        this.backgroundRecycler = findViewById(R.id.gridBackground);

        try {
            this.backgroundAssets = listAssets("bgs");
        } catch (NullPointerException e) {
            Toast.makeText(this, "Ohh Dear There is Something Wrong, May Be Your Device Has Low Memory Sorry !", Toast.LENGTH_LONG).show();
            finish();
        }

        if (this.backgroundAssets == null) {
            Toast.makeText(this, "Ohh Dear There is Something Wrong, May Be Your Device Has Low Memory Sorry !", Toast.LENGTH_LONG).show();
            finish();
        }

        this.downloader = new StickerDownloader(this);
        getSharedPreferences("mypref", MODE_PRIVATE);

        // With a non-empty API list, only the asset entries are loaded before downloading.
        // Otherwise the asset entries are extended from the cached encrypted file.
        if (AppConfig.mainApiList.size() != 0) {
            // A list from an earlier instance with 3 or more entries is reused as-is, with no
            // reload or download.
            if (backgroundItems == null || backgroundItems.size() < 3) {
                backgroundItems = new ArrayList();
                backgroundItems = loadBackgroundList();
                if (AppConfig.isNetworkAvailable(this)) {
                    this.downloader.download();
                }
            }
        } else if (backgroundItems == null || backgroundItems.size() < 3) {
            backgroundItems = new ArrayList();
            backgroundItems = loadBackgroundList();

            String json = null;
            try {
                // Reads the cached background file from internal storage and decrypts it. A crypto
                // failure leaves json null, which leads to a download when online.
                String content = ImageUtils.readInternalFile(this, AppConfig.backgroundsFileName);
                if (content != null) {
                    json = CryptoUtil.decrypt(content);
                }
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
            }

            if (json != null) {
                // Stays false unless every category could be read.
                boolean loaded = false;
                try {
                    // Expected shape: data, then category objects, then item objects, each with
                    // name, bglink, bgthumblink and id. Every item is appended after the asset
                    // entries in iteration order.
                    JSONObject data = new JSONObject(json).getJSONObject("data");
                    JSONArray names = data.names();
                    if (names != null) {
                        loaded = true;
                        for (int i = 0; i < names.length(); i++) {
                            JSONObject category = data.getJSONObject(names.getString(i));
                            JSONArray itemNames = category.names();
                            // names() gives null for an empty object, so an empty category stops
                            // parsing and marks the data incomplete.
                            if (itemNames == null) {
                                loaded = false;
                                break;
                            }
                            for (int i2 = 0; i2 < itemNames.length(); i2++) {
                                String name = category.getJSONObject(itemNames.getString(i2)).getString("name");
                                String link = category.getJSONObject(itemNames.getString(i2)).getString("bglink");
                                String thumbLink = category.getJSONObject(itemNames.getString(i2)).getString("bgthumblink");
                                // The id value is not kept, but reading it makes an item without
                                // an id throw JSONException, which marks the data incomplete.
                                category.getJSONObject(itemNames.getString(i2)).getString("id");
                                backgroundItems.add(new BackgroundItem(name, link, thumbLink));
                            }
                        }
                    }
                } catch (JSONException e) {
                    loaded = false;
                }
                // Items appended before a failure stay in the list; the download is started only
                // when online.
                if (!loaded && AppConfig.isNetworkAvailable(this)) {
                    this.downloader.download();
                }
            } else if (AppConfig.isNetworkAvailable(this)) {
                this.downloader.download();
            }
        }

        this.backgroundRecycler.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.backgroundRecycler.setLayoutManager(this.layoutManager);
        // The adapter gets the static list itself, so items appended above are shown.
        this.backgroundAdapter = new BackgroundAdapter(this, backgroundItems);
        this.backgroundRecycler.setAdapter(this.backgroundAdapter);
        this.smoothScroller = new CenterSmoothScroller(this, 0);
        this.dialogText = findViewById(R.id.dialogText);
        this.progressBar = findViewById(R.id.progressBar);
        this.mainRL = findViewById(R.id.mainRL);
        this.savemainRL = findViewById(R.id.savemainRL);
        this.doneButton = findViewById(R.id.done);
        this.save = findViewById(R.id.save);
        this.backButton = findViewById(R.id.back);
        this.flSticker = findViewById(R.id.flSticker);
        this.imageView = findViewById(R.id.background_image_view);
        this.picimage = findViewById(R.id.picimage);
        this.selectedstatusTv = findViewById(R.id.selectedstatus_tv);
        LinearLayout bottomOptions = findViewById(R.id.bottumoptions);
        this.blenderLayout = findViewById(R.id.blender);
        this.backImgLayout = findViewById(R.id.backimg);
        this.picBgLayout = findViewById(R.id.picbg);
        this.downButton = findViewById(R.id.downRL);
        
        try {
            // The first bundled background is shown at start-up. The later selectBackground(0)
            // does not replace it while selectedPosition is still 0.
            Glide.with(this).load("file:///android_asset/" + (String) backgroundAssets.get(0)).transition(DrawableTransitionOptions.withCrossFade()).into(this.imageView);
        } catch (NullPointerException e) {
            Toast.makeText(this, "Something Wasn't Right !! Sorry ", Toast.LENGTH_LONG).show();
            finish();
        }

        this.progreebarLL = findViewById(R.id.progreebarLL);
        this.mainOptionLayout = findViewById(R.id.MainOptionLL);
        
        this.mainOptionLayout.setOnClickListener(new ClickBlocker(0));
        
        this.alphaLayout = findViewById(R.id.imageAlphaLayout);
        this.optionTv = findViewById(R.id.optionTV);
        LinearLayout duplicateLayout = findViewById(R.id.imageDuplicate);
        this.deleteLayout = findViewById(R.id.imageDelete);
        this.sideBlurBar = findViewById(R.id.imageSideBlurBar);

        // Every button shares the ActionClickListener class, and each gets its own index from 0 to
        // 9 to choose its action.
        this.doneButton.setOnClickListener(new ActionClickListener(this, 0));
        this.save.setOnClickListener(new ActionClickListener(this, 1));
        this.backButton.setOnClickListener(new ActionClickListener(this, 2));
        this.picimage.setOnClickListener(new ActionClickListener(this, 3));
        this.picBgLayout.setOnClickListener(new ActionClickListener(this, 4));
        this.blenderLayout.setOnClickListener(new ActionClickListener(this, 5));
        this.backImgLayout.setOnClickListener(new ActionClickListener(this, 6));
        this.downButton.setOnClickListener(new ActionClickListener(this, 7));
         
         this.alphaBar = findViewById(R.id.imageAlphaBar);
         // Index 0 ties this listener to alpha; the side-blur bar below uses index 1.
         this.alphaBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
         
         this.sideBlurBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
         
         duplicateLayout.setOnClickListener(new ActionClickListener(this, 8));
         this.deleteLayout.setOnClickListener(new ActionClickListener(this, 9));
         
        // Expects an image handed over through AppConfig.bitmap before this screen opens.
        if (AppConfig.bitmap == null) {
            Toast.makeText(this, "Can Not Handle The Image Please Try Another One !!", Toast.LENGTH_LONG).show();
            finish();
        }

        try {
            // Scales down only, keeping the aspect ratio with integer division. For example,
            // 2160x1440 on a 1080-pixel-wide screen becomes 1080x720. A failure keeps the original
            // bitmap.
            if (AppConfig.bitmap.getWidth() > this.screenWidth) {
                AppConfig.bitmap = BitmapUtils.scaleBitmap(AppConfig.bitmap, this.screenWidth, (AppConfig.bitmap.getHeight() * this.screenWidth) / AppConfig.bitmap.getWidth());
            }
        } catch (Exception e) {
        }

        addImageView(AppConfig.bitmap);
        // Clears the static hand-over slot once the view and its BlendItem hold the bitmap, so a
        // later open needs a fresh image.
        AppConfig.bitmap = null;
        System.gc();
        selectBackground(0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.isFirstResume) {
            if (this.progreebarLL != null) {
                this.progreebarLL.setVisibility(View.GONE);
            }
        } else {
            this.isFirstResume = false;
        }
    }
}
