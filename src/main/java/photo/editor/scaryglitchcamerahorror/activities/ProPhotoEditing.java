/*
 * Edits one photo: it takes a bitmap handed over in AppConfig.bitmap, shows it in the editor image
 * view, and rebuilds one EffectChain from its state fields each time applyAllEffects runs. Those
 * fields cover the preset overlay, the filter bitmap and strength, seven tone adjustments and a
 * light leak with blend mode, rotation and flips. Filter, light leak and sticker pack lists come
 * from assets, are extended from encrypted cached JSON or are refreshed through StickerDownloader,
 * and their selection lives in static selectedPosition fields of the adapters. Each panel keeps a
 * working value and a saved copy: a done button copies working into saved, and a close button or
 * back restores the saved value and reapplies. Stickers and text stickers are views added to
 * stickerContainer; sticker packs that are not bundled are downloaded as a zip, unzipped and
 * listed from their info.json.
 */
package photo.editor.scaryglitchcamerahorror.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.internal.play_billing.ZipUtils;

import z6.DialogClickListener;
import actions.SaveTask;

import adapters.BackgroundAdapter;
import dialogs.CancelDialogListener;
import adapters.MediaScanCallback;
import adapters.SmoothScroller;
import adapters.StickerItemAdapter;
import adapters.StickerPackAdapter;

import base.BaseActivity;

import bitmaps.BitmapUtils;

import colorpicker.M_Colorpickerfile;

import config.AppConfig;
import config.CryptoUtil;

import database.DefaultDbHelper;

import app.ui.photoediting.PhotoEditingBinding;

import dataload.DataLoadCallback;

import download.StickerDownloader;

import downloader.Downloader;
import downloader.DownloaderConfig;

import effects.BitmapEffect;
import effects.BlendItem;
import effects.Effect;
import effects.EffectChain;
import effects.LevelEffect;
import effects.MultiplyBlend;
import effects.NormalBlend;
import effects.OverlayBlend;
import effects.ScreenBlend;
import effects.SharpenEffect;
import effects.ToneEffect;

import utils.ImageUtils;

import handlers.ActivityResultHandler;
import handlers.DownloadCallback;
import handlers.EventListener;
import handlers.LayoutListener;
import handlers.ResultHandler;
import handlers.SeekListener;

import imageload.ImageLoadCallback;

import model.FilterItem;
import model.LeakItem;
import model.StickerPack;

import network.DownloaderConfigBuilder;

import render.TileManager;

import app.task.DownloadBuilder;
import app.task.DownloadRequest;

import runnables.TaskRunner;

import shared.NoFilter;

import sticker.StickerInfo;
import sticker.StickerView;

import stickerops.StickerCallback;

import textsticker.TextSticker;

import touch.TouchListener;

import transform.Rotation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.AppInitializer;

import widgets.CenterSmoothScroller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.scaryglitchcamerahorror.myimageview.CustomImageView;

import uz.shift.colorpicker.LineColorPicker;

public class ProPhotoEditing
        extends BaseActivity
        implements View.OnClickListener, M_Colorpickerfile, DataLoadCallback
{

    /**
     * Three palettes read from the rainbow, rainbow2 and rainbow3 resource arrays in
     * setupColorPickers, one per color picker; rainbowColors3[0] is also the reset color for the
     * text picker.
     */
    public int[] rainbowColors, rainbowColors2, rainbowColors3;
    /**
     * Half the screen width in pixels, set in buildSliderTicks; updateAdjustValueLabel uses it as
     * the x origin of the floating value label.
     */
    public int centerX;
    /**
     * Pixel gap between the 13 tick marks under the adjust seek bar, and the distance the value
     * label moves for each step of progress.
     */
    public int tickSpacing;
    /**
     * True while a filter or leak is being loaded; onFilterSelected and onLeakSelected ignore taps
     * while it is set, and applyAllEffects or the no-network branches of loadFilter and loadLeak
     * clear it.
     */
    public boolean loading = false;
    /**
     * Adjust seek bar thumb size in pixels: 30 dp rounded, so 90 at density 3.
     */
    public int thumbSize;
    /**
     * Set just before each leak list fetch; setLocked clears it. Op_lightfx reads it before
     * opening the leak panel.
     */
    public boolean leaksLoading;

    /**
     * The three lists are static, so they outlive the activity; setupEditorLists rebuilds them
     * only when they hold fewer than 33 filters, 33 leaks or 7 sticker packs.
     */
    public static ArrayList<StickerPack> stickerGroups = new ArrayList<>();
    public Bitmap photoBitmap;
    public static ArrayList<FilterItem> filterItems = new ArrayList<>();
    public static ArrayList<LeakItem> leakItems = new ArrayList<>();
    public BackgroundAdapter filterAdapter;
    public SmoothScroller leakAdapter;
    public int screenWidth, screenHeight;
    public PhotoEditingBinding binding;
    public CenterSmoothScroller smoothScroller;
    public Animation slideUpAnimation;
    /**
     * Gives access to the stored filter, light leak and sticker list versions through its prefs
     * field.
     */
    public android.support.v4.media.AppPrefs versionPrefs;
    /**
     * Every effect setting has a working value, which applyAllEffects reads, and a saved value,
     * which the close buttons and back restore and the done buttons overwrite.
     */
    public int filterIndex = 0, savedFilterIndex = 0;
    /**
     * Filter intensity, with filterSeekBar progress equal to ten times it: progress 10 is 1.0,
     * progress 7 is 0.7.
     */
    public float filterStrength = 1f, savedFilterStrength = 1;

    /**
     * Light leak rotation step from 1 to 4, mapped in applyAllEffects to 0, 90, 180 and 270
     * degrees; rotateLeaks cycles it 1, 2, 3, 4, 1.
     */
    public int leakRotation = 1, savedLeakRotation = 1;
    public boolean flipHorizontal = false, flipVertical = false;

    /**
     * Light leak blend mode: 0 normal, 1 screen, 2 multiply, 3 overlay. The blendertype button
     * cycles it and onLeakSelected takes it from the chosen LeakItem.
     */
    public int blendType = 0, savedBlendType = 0;
    public Bitmap filterBitmap = null;
    public Bitmap leakBitmap;
    /**
     * Exposure and temperature are neutral at 6, not 0: applyAllEffects skips them at 6 and the
     * info panel and slider label show the value minus 6.
     */
    public int exposure = 6, savedExposure = 6;
    public int contrast = 0, savedContrast = 0;
    public int sharpness = 0, savedSharpness = 0;
    public int highlight = 0, savedHighlight = 0;
    public int shadow = 0, savedShadow = 0;
    public int temperature = 6, savedTemperature = 6;
    public int vignette = 0, savedVignette = 0;
    /**
     * Which setting the adjust slider edits: 1 exposure, 2 contrast, 3 sharpness, 4 highlight, 5
     * shadow, 6 temperature, 7 vignette, as set by the adjust tab clicks.
     */
    public int adjustMode = 0;
    /**
     * Extracts downloaded sticker pack zips in unzipPack.
     */
    public final ZipUtils zipExtractor = new ZipUtils();
    public StickerPackAdapter stickerAdapter;
    public LinearLayoutManager stickerLayoutManager;
    public LinearLayoutManager filterLayoutManager;
    public LinearLayoutManager leakLayoutManager;
    /**
     * Created in onCreate before setupEditorLists, which calls its loadFilters, loadLeaks and
     * loadStickers methods.
     */
    public StickerDownloader dataLoader;
    public ActivityResultLauncher galleryLauncher;
    /**
     * Beauty preset: 0 none, 1 auto, 2 food, 3 landscape, 4 portrait; applyPresetBitmap decodes
     * the matching overlay bitmap.
     */
    public int effectIndex = 0, savedEffectIndex = 0;
    /**
     * True while a sticker pack download or install runs; sticker and pack taps are refused with a
     * toast while it is set.
     */
    public boolean downloading = false;
    /**
     * Preset bitmap decoded by applyPresetBitmap; applyAllEffects uses it only while effectIndex
     * is not 0.
     */
    public Bitmap overlayBitmap;
    public int leakIndex = 0, savedLeakIndex = 0;
    /**
     * userChanged is set by blend, rotate and flip taps so applyAllEffects does not scroll the
     * lists for those changes; applyAllEffects clears it.
     */
    public boolean userChanged = false, pendingEdit = false;
    /**
     * Folder named .stickers under the app's storage directory; each downloaded pack gets a
     * subfolder holding its .zip, info.json and images.
     */
    public File stickersDir;
    /**
     * True when the text color picker edits the text color of the selected TextSticker, false when
     * it edits its background color.
     */
    public boolean textMode = true;
    /**
     * Id returned when a pack download starts, passed to AppInitializer.cancelDownload when the
     * user cancels.
     */
    public int downloadId;
    public Bitmap outputBitmap;
    /**
     * The sticker added last by stickerSelected; selectedTextView is the text sticker the text
     * controls act on.
     */
    public View selectedView;
    public View selectedTextView;
    public LineColorPicker colorPicker;
    public LineColorPicker colorPicker2;
    public LineColorPicker textColorPicker;

    /**
     * Renders a FrameLayout into a new ARGB bitmap sized from its layout params, which must hold
     * positive pixel sizes because Bitmap.createBitmap rejects a width or height of zero or less,
     * as MATCH_PARENT or WRAP_CONTENT would give. The view is laid out again at its current bounds
     * before it draws onto the canvas.
     */
    public static Bitmap layoutToBitmap(FrameLayout frameLayout) {
        ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();

        Bitmap bmp = Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888);
        Canvas canva = new Canvas(bmp);

        frameLayout.layout(frameLayout.getLeft(), frameLayout.getTop(), frameLayout.getRight(), frameLayout.getBottom());
        frameLayout.draw(canva);
        return bmp;
    }

    /**
     * This builds the filter, light leak and sticker lists. When the stored version differs from
     * the first entries of AppConfig.mainApiList, each list is rebuilt from assets and fetched again.
     * Otherwise, cached entries from an encrypted file are appended, and a fetch happens only when
     * that cache cannot be used.
     */
    public final void setupEditorLists() {
        // Screen size must be known before loadEditedImage, which scales images wider than
        // screenWidth, and before buildSliderTicks, which spaces its ticks from it.
        this.screenWidth = AppInitializer.getScreenWidth(ProPhotoEditing.this);
        this.screenHeight = AppInitializer.getScreenHeight(ProPhotoEditing.this);
        loadEditedImage();

        // Touch handling for the editor goes through TouchListener in mode 2.
        binding.touchLayer.setOnTouchListener(new TouchListener(ProPhotoEditing.this, 2));

        // The stored version strings are read through its prefs field. A missing
        // key counts as version "1".
        versionPrefs = new android.support.v4.media.AppPrefs(this, 9);
        //filters
        boolean isFilterLoadedAlready = true;
        // Entries 0, 1 and 2 of AppConfig.mainApiList are compared with the filter, light leak and
        // sticker versions. Any non-empty list must therefore hold all three.
        if (AppConfig.mainApiList.size() != 0 && !AppConfig.mainApiList.get(0).version.equals(versionPrefs.prefs.getString("FilterVersion", "1"))) {
            //new version....check for new effects
            if (filterItems == null || filterItems.size() < 33) {
                // buildFilterList returns null when the filters and filterthumbs2 asset folders
                // hold different numbers of files, after showing a toast.
                filterItems = new ArrayList<>();
                filterItems = buildFilterList();
                if (AppConfig.isNetworkAvailable(ProPhotoEditing.this)) {
                    // The version differs, so bundled filters are shown and a fresh list is
                    // requested when the network is up; without network only bundled filters
                    // appear.
                    dataLoader.loadFilters();
                }

            }
        } else {
            // Same version: bundled filters first, then the entries cached in the encrypted filter
            // data file are appended after them.
            if (filterItems == null || filterItems.size() < 33) {
                filterItems = new ArrayList<>();
                filterItems = buildFilterList();
                String loadeddata = null;
                try {
                    // Reading and decrypting the cache; any crypto failure leaves loadeddata null,
                    // which counts as no cache and leads to a fetch.
                    loadeddata = ImageUtils.readInternalFile(this, AppConfig.filterDataFile);
                    if (loadeddata != null) {
                        loadeddata = CryptoUtil.decrypt(loadeddata);
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
                    e.printStackTrace();
                    loadeddata = null;
                }

                if (loadeddata != null) {
                    try {
                        // Expected shape: {"data": {group: {item: {"name", "filterlink",
                        // "thumblink", "id"}}}}. Each item becomes a FilterItem after the bundled
                        // ones, so downloaded filters take indexes from the bundled count up.
                        JSONObject jsonObject1 = new JSONObject(loadeddata);
                        jsonObject1 = jsonObject1.getJSONObject("data");
                        JSONArray jsonArray1 = jsonObject1.names();

                        if (jsonArray1 != null) {
                            for (int listno = 0; listno < jsonArray1.length(); listno++) {

                                JSONObject jsonObject2 = jsonObject1.getJSONObject(jsonArray1.getString(listno));

                                JSONArray json = jsonObject2.names();

                                if (json != null) {

                                    for (int i = 0; i < json.length(); i++) {
                                        String name = jsonObject2.getJSONObject(json.getString(i)).getString("name");
                                        String filterlink = jsonObject2.getJSONObject(json.getString(i)).getString("filterlink");
                                        String thumblink = jsonObject2.getJSONObject(json.getString(i)).getString("thumblink");
                                        // The id value is discarded, but getString throws
                                        // JSONException when it is missing, which marks the cache
                                        // unusable.
                                        jsonObject2.getJSONObject(json.getString(i)).getString("id");
                                        isFilterLoadedAlready = true;
                                        filterItems.add(new FilterItem(name, filterlink, thumblink));

                                    }

                                } else {
                                    // A group with no keys ends parsing; entries added before it
                                    // stay in the list and a fetch follows.
                                    isFilterLoadedAlready = false;
                                    break;
                                }

                            }

                        } else {
                            isFilterLoadedAlready = false;
                        }
                    } catch (JSONException e) {
                        isFilterLoadedAlready = false;
                    }
                } else {
                    isFilterLoadedAlready = false;
                }


                // A fetch runs only when the cache was missing, unreadable or malformed and the
                // network is up.
                if (!isFilterLoadedAlready && AppConfig.isNetworkAvailable(ProPhotoEditing.this))
                    dataLoader.loadFilters();

            }
        }


        // Filter strip: a horizontal RecyclerView showing filterItems through BackgroundAdapter.
        binding.filterList.setHasFixedSize(true);
        filterLayoutManager = new LinearLayoutManager(ProPhotoEditing.this, LinearLayoutManager.HORIZONTAL, false);
        binding.filterList.setLayoutManager(filterLayoutManager);
        filterAdapter = new BackgroundAdapter(this, filterItems);
        binding.filterList.setAdapter(filterAdapter);
        // smoothScroller is assigned again once the leak list is set up, so the instance created
        // after the leak list is the one applyAllEffects and onStickerGroupSelected use.
        smoothScroller = new CenterSmoothScroller(ProPhotoEditing.this, 0);


        //light leaks
        boolean isleakLoadedAlready = true;
        // Entry 1 of the version list belongs to light leaks, compared with the stored
        // LightFXVersion.
        if (AppConfig.mainApiList.size() != 0 && !AppConfig.mainApiList.get(1).version.equals(versionPrefs.prefs.getString("LightFXVersion", "1"))) {
            //new version....check for new effects
            if (leakItems == null || leakItems.size() < 33) {
                leakItems = new ArrayList<>();
                leakItems = buildLeakList();
                if (AppConfig.isNetworkAvailable(ProPhotoEditing.this)) {
                    // leaksLoading is set before the fetch starts, so Op_lightfx sees a fetch in
                    // progress.
                    leaksLoading = true;
                    dataLoader.loadLeaks();
                }

            }
        } else {
            if (leakItems == null || leakItems.size() < 33) {
                leakItems = new ArrayList<>();
                // buildLeakList gives every bundled leak blend type 1 and no thumbnail link.
                leakItems = buildLeakList();

                String loadeddata = null;
                try {
                    loadeddata = ImageUtils.readInternalFile(this, AppConfig.leakDataFile);
                    if (loadeddata != null) {
                        loadeddata = CryptoUtil.decrypt(loadeddata);
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                    loadeddata = null;
                }

                if (loadeddata != null) {
                    try {
                        // Same layout as the filter cache, with "effectlink" and an int
                        // "blendertype" per item; the blend type is kept in LeakItem and copied
                        // into blendType when the leak is picked.
                        JSONObject jsonObject1 = new JSONObject(loadeddata);
                        jsonObject1 = jsonObject1.getJSONObject("data");
                        JSONArray jsonArray1 = jsonObject1.names();

                        if (jsonArray1 != null) {
                            for (int listno = 0; listno < jsonArray1.length(); listno++) {


                                jsonArray1.getString(listno);
                                JSONObject jsonObject2 = jsonObject1.getJSONObject(jsonArray1.getString(listno));

                                JSONArray json = jsonObject2.names();
                                Objects.toString(json);
                                if (json != null) {
                                    for (int i = 0; i < json.length(); i++) {
                                        String name = jsonObject2.getJSONObject(json.getString(i)).getString("name");
                                        String effectlink = jsonObject2.getJSONObject(json.getString(i)).getString("effectlink");
                                        String thumblink = jsonObject2.getJSONObject(json.getString(i)).getString("thumblink");
                                        int blendertype = jsonObject2.getJSONObject(json.getString(i)).getInt("blendertype");
                                        // As for filters, a missing id throws and makes the cache
                                        // count as unusable.
                                        jsonObject2.getJSONObject(json.getString(i)).getString("id");
                                        isleakLoadedAlready = true;
                                        leakItems.add(new LeakItem(blendertype, name, effectlink, thumblink));

                                    }

                                } else {
                                    isleakLoadedAlready = false;
                                    break;
                                }

                            }

                        } else {
                            isleakLoadedAlready = false;
                        }
                    } catch (JSONException e) {
                        isleakLoadedAlready = false;
                    }
                } else {
                    isleakLoadedAlready = false;
                }


                // Fetches only when the cache could not be used and the network is up, marking
                // leaksLoading first.
                if (!isleakLoadedAlready && AppConfig.isNetworkAvailable(ProPhotoEditing.this)) {
                    leaksLoading = true;
                    dataLoader.loadLeaks();
                }
            }
        }
        binding.leakList.setHasFixedSize(true);
        leakLayoutManager = new LinearLayoutManager(ProPhotoEditing.this, LinearLayoutManager.HORIZONTAL, false);
        binding.leakList.setLayoutManager(leakLayoutManager);
        leakAdapter = new SmoothScroller(ProPhotoEditing.this, leakItems);
        binding.leakList.setAdapter(leakAdapter);
        smoothScroller = new CenterSmoothScroller(ProPhotoEditing.this, 1);


        //Stickers
        boolean isstickersLoadedAlready = true;
        // Entry 2 of the version list belongs to stickers, compared with the stored
        // StickersVersion.
        if (AppConfig.mainApiList.size() != 0 && !AppConfig.mainApiList.get(2).version.equals(versionPrefs.prefs.getString("StickersVersion", "1"))) {
            //new version....check for new effects
            if (stickerGroups == null || stickerGroups.size() < 7) {
                stickerGroups = new ArrayList<>();
                ArrayList<String> assetfiles = listAssetFiles("stickers2");
                for (int i = 0; i < assetfiles.size(); i++) {
                    ArrayList<ArrayList<String>> packFiles = new ArrayList<>();
                    packFiles.add(listAssetFiles(assetfiles.get(i)));
                    // Each bundled pack folder must hold at least one file, since its first file
                    // is used both as the thumbnail and as the link.
                    stickerGroups.add(new StickerPack(assetfiles.get(i), packFiles.get(0).get(0), packFiles.get(0).get(0), packFiles.get(0)));
                }
                if (AppConfig.isNetworkAvailable(ProPhotoEditing.this)) {
                    dataLoader.loadStickers();
                }
            }
        } else {
            if (stickerGroups == null || stickerGroups.size() < 7) {
                stickerGroups = new ArrayList<>();
                ArrayList<String> assetfiles = listAssetFiles("stickers2");
                for (int i = 0; i < assetfiles.size(); i++) {
                    ArrayList<ArrayList<String>> packFiles = new ArrayList<>();
                    packFiles.add(listAssetFiles(assetfiles.get(i)));
                    // The same bundled packs are added before any cached online packs, so bundled
                    // packs keep the lowest indexes; AppConfig.bundledPackCount is compared with
                    // these indexes elsewhere.
                    stickerGroups.add(new StickerPack(assetfiles.get(i), packFiles.get(0).get(0), packFiles.get(0).get(0), packFiles.get(0)));
                }


                String loadeddata = null;
                try {
                    loadeddata = ImageUtils.readInternalFile(this, AppConfig.stickerDataFile);
                    if (loadeddata != null) {
                        loadeddata = CryptoUtil.decrypt(loadeddata);
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                    loadeddata = null;
                }

                if (loadeddata != null) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(loadeddata);
                        // Sticker cache shape: {"data": {"main": {key: {"name", "foldername",
                        // "jsonlink", "icon"}}}}; only the "main" group is read.
                        jsonObject1 = jsonObject1.getJSONObject("data");

                        JSONObject jsonObject2 = jsonObject1.getJSONObject("main");

                        JSONArray json = jsonObject2.names();

                        if (json != null) {

                            for (int i = 0; i < json.length(); i++) {

                                String name = jsonObject2.getJSONObject(json.getString(i)).getString("name");
                                String folder = jsonObject2.getJSONObject(json.getString(i)).getString("foldername");
                                String jsonlink = jsonObject2.getJSONObject(json.getString(i)).getString("jsonlink");
                                String ThumbNail = jsonObject2.getJSONObject(json.getString(i)).getString("icon");
                                isstickersLoadedAlready = true;

                                ArrayList<String> stickerspaths = new ArrayList<>();

                                try {
                                    // A file list in assets at stickers2/<jsonlink> (names prefixed
                                    // with stickers2/<folder>/). jsonlink is the pack's zip address,
                                    // so assets hold none (an empty one): the pack's files come from
                                    // its info.json once it is installed.
                                    String channelInfo = ImageUtils.readAssetFile(ProPhotoEditing.this, "stickers2/" + jsonlink);
                                    JSONArray listPackages = new JSONArray(channelInfo.isEmpty() ? "[]" : channelInfo);

                                    for (int ij = 0; ij < listPackages.length(); ij++) {
                                        // Paths from an asset list are prefixed with stickers2 and
                                        // the pack's folder name so they resolve inside assets.
                                        stickerspaths.add("stickers2/" + folder + "/" + listPackages.get(ij).toString());
                                        listPackages.get(ij).toString();
                                    }
                                } catch (JSONException e) {
                                    // a broken pack list stops the parsing and triggers a reload
                                    e.printStackTrace();
                                    e.getMessage();
                                    isstickersLoadedAlready = false;
                                    break;
                                }
                                // The icon becomes the pack thumbnail and jsonlink its download
                                // link; the sticker list may be empty until the pack is installed
                                // and readStickerFiles fills it.
                                stickerGroups.add(new StickerPack(name, ThumbNail, jsonlink, stickerspaths));

                            }


                        } else {
                            isstickersLoadedAlready = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                        isstickersLoadedAlready = false;
                    }
                } else {
                    isstickersLoadedAlready = false;
                }


                // A fetch follows only when the cache could not be used and the network is up.
                if (!isstickersLoadedAlready && AppConfig.isNetworkAvailable(ProPhotoEditing.this))
                    dataLoader.loadStickers();

            }
        }
        // Both selections are static and may hold values from an earlier editor, so they are reset
        // to the first pack before the adapters are built.
        StickerPackAdapter.selectedPosition = 0;
        StickerItemAdapter.selectedPosition = 0;
        binding.stickerPackList.setHasFixedSize(true);
        stickerLayoutManager = new LinearLayoutManager(ProPhotoEditing.this, LinearLayoutManager.HORIZONTAL, false);
        binding.stickerPackList.setLayoutManager(stickerLayoutManager);
        stickerAdapter = new StickerPackAdapter(ProPhotoEditing.this, stickerGroups);
        binding.stickerPackList.setAdapter(stickerAdapter);
        binding.stickerGrid.setHasFixedSize(true);
        // Stickers of the selected pack are shown in a three column vertical grid.
        binding.stickerGrid.setLayoutManager(new GridLayoutManager(ProPhotoEditing.this, 3, GridLayoutManager.VERTICAL, false));
        // The grid starts on pack 0, matching the reset selections above.
        StickerItemAdapter stickerItemAdapter = new StickerItemAdapter(ProPhotoEditing.this, 0, stickerGroups);
        binding.stickerGrid.setAdapter(stickerItemAdapter);
        //stickers end


        //sticker hue and alpha seekbars
        binding.hueSeekBar.setOnSeekBarChangeListener(new SeekListener(this, 1));

        binding.alphaSeekBar.setOnSeekBarChangeListener(new SeekListener(this, 2));

    }


    /**
     * Builds a new EffectChain from the working state and hands it to the editor image. Steps are
     * added in a fixed order: preset overlay, filter, exposure, contrast, sharpness, highlight and
     * shadow, temperature, vignette, light leak. Each step is added only when its value is off
     * neutral and its bitmap, if any, is loaded; when none is added a NoFilter is set. The method
     * ends by clearing loading and userChanged and hiding the loading view.
     */
    public final void applyAllEffects() {

        boolean isEffectApplied = false;

        EffectChain godEffect = new EffectChain();


        // The preset overlay goes in as a BitmapEffect without an intensity being set.
        if (effectIndex != 0) {
            if (overlayBitmap != null) {
                Effect nofilter = new BitmapEffect();
                nofilter.setBitmap(overlayBitmap);
                godEffect.addEffect(nofilter);
                isEffectApplied = true;
            }

        }


        if (filterIndex != 0) {
            if (filterBitmap != null) {
                BitmapEffect bitmapEffect = new BitmapEffect();
                bitmapEffect.setBitmap(filterBitmap);
                // The intensity is stored on the effect and then passed through setFloat at its
                // intensityLocation; both steps are needed for the strength to take effect.
                bitmapEffect.intensity = filterStrength;
                bitmapEffect.setFloat(bitmapEffect.intensityLocation, bitmapEffect.intensity);

                godEffect.addEffect(bitmapEffect);
                isEffectApplied = true;

                // The list is scrolled only when the change came from picking an item, not from
                // blend, rotate or flip taps, and only while the filter panel is showing.
                if (!userChanged && binding.filterPanel.getVisibility() == View.VISIBLE) {

                    try {


                        // Scrolls so the picked item is not left at an edge: at the first visible
                        // slot the target is one item before it, at the second slot two before,
                        // with indexes 0 and 1 clamped to 0; near the end the target is one or two
                        // items after it. Example: first visible 5 and filterIndex 6 gives target
                        // 4.
                        if (filterLayoutManager.findFirstVisibleItemPosition() == filterIndex) {

                            if (filterIndex == 0) {
                                smoothScroller.setTargetPosition(0);
                            } else if (filterIndex == 1) {
                                smoothScroller.setTargetPosition(0);
                            } else {
                                smoothScroller.setTargetPosition(filterIndex - 1);
                            }

                        } else if (filterLayoutManager.findFirstVisibleItemPosition() + 1 == filterIndex) {

                            if (filterIndex == 0) {
                                smoothScroller.setTargetPosition(0);
                            } else if (filterIndex == 1) {
                                smoothScroller.setTargetPosition(0);
                            } else if (filterIndex == 2) {
                                smoothScroller.setTargetPosition(filterIndex - 1);
                            } else {
                                smoothScroller.setTargetPosition(filterIndex - 2);
                            }

                        } else if (filterLayoutManager.findFirstCompletelyVisibleItemPosition() == filterIndex) {

                            if (filterIndex == 0) {
                                smoothScroller.setTargetPosition(0);
                            } else if (filterIndex == 1) {
                                smoothScroller.setTargetPosition(0);
                            } else {
                                smoothScroller.setTargetPosition(filterIndex - 1);
                            }

                        } else if (filterLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == filterIndex) {

                            if (filterIndex == 0) {
                                smoothScroller.setTargetPosition(0);
                            } else if (filterIndex == 1) {
                                smoothScroller.setTargetPosition(0);
                            } else if (filterIndex == 2) {
                                smoothScroller.setTargetPosition(filterIndex - 1);
                            } else {
                                smoothScroller.setTargetPosition(filterIndex - 2);
                            }

                        } else if (filterLayoutManager.findLastVisibleItemPosition() + 1 == filterIndex) {

                            smoothScroller.setTargetPosition(filterIndex + 1);

                        } else if (filterLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == filterIndex) {

                            smoothScroller.setTargetPosition(filterIndex + 2);

                        } else if (filterLayoutManager.findLastVisibleItemPosition() == filterIndex) {

                            smoothScroller.setTargetPosition(filterIndex + 1);

                        } else if (filterLayoutManager.findLastCompletelyVisibleItemPosition() == filterIndex) {

                            smoothScroller.setTargetPosition(filterIndex + 1);

                        }

                        try {
                            // Scroll failures are ignored; the effect has already been added by
                            // this point.
                            filterLayoutManager.startSmoothScroll(smoothScroller);
                        } catch (Exception e) {

                        }
                    } catch (NumberFormatException e) {
                    }

                }
            }

        }


        // Exposure level is 1 - (exposure - 6) * 0.1: slider 9 gives 0.7 and slider 3 gives 1.3,
        // so raising the slider lowers the level value passed to LevelEffect(1).
        if (exposure != 6) {
            //exposure, neutral value is 1
            float exp = ((exposure - 6) * 0.1f);
            float exposerNew = 1.0f + exp;
            exposerNew = 2 - exposerNew;
            LevelEffect exposure_effect = new LevelEffect(1);
            exposure_effect.level = exposerNew;
            exposure_effect.setFloat(exposure_effect.levelLocation, exposure_effect.level);

            godEffect.addEffect(exposure_effect);
            isEffectApplied = true;
        }


        // Contrast level is 1 + contrast * 0.1: contrast 4 gives 1.4.
        if (contrast != 0) {
            //contrast, neutral value is 1

            float contrast2 = (contrast * 0.1f);
            float contrastNew = 1.0f + contrast2;


            LevelEffect contrast_effect = new LevelEffect(0);
            contrast_effect.level = contrastNew;
            contrast_effect.setFloat(contrast_effect.levelLocation, contrast_effect.level);

            godEffect.addEffect(contrast_effect);
            isEffectApplied = true;


        }

        // Sharpness is passed as sharpness * 0.1: a value of 5 gives 0.5.
        if (sharpness != 0) {
            //sharpness, neutral value is 0
            float sharpness_Value = ((sharpness) * 0.1f);

            SharpenEffect sharpness_effect = new SharpenEffect();
            sharpness_effect.sharpness = sharpness_Value;
            sharpness_effect.setFloat(sharpness_effect.sharpnessLocation, sharpness_effect.sharpness);

            godEffect.addEffect(sharpness_effect);
            isEffectApplied = true;


        }


        // One ToneEffect carries both values, even when only one differs from 0: highlights = 1 -
        // highlight * 0.08, shadows = shadow * 0.08. Example: highlight 5 and shadow 0 give 0.6
        // and 0.
        if (highlight != 0 || shadow != 0) {
            //highlight
            //shadow
            float highlightB = 1 - (highlight * 0.08f);
            float shadowB = (shadow * 0.08f);

            ToneEffect highlightEffect = new ToneEffect(0);
            highlightEffect.highlights = highlightB;
            highlightEffect.setFloat(highlightEffect.highlightsLocation, highlightEffect.highlights);

            highlightEffect.shadows = shadowB;
            highlightEffect.setFloat(highlightEffect.shadowsLocation, highlightEffect.shadows);


            godEffect.addEffect(highlightEffect);
            isEffectApplied = true;

        }


        // Temperature is 5000 plus 200 per step below 6 or 400 per step above it: slider 3 gives
        // 4400, slider 8 gives 5800.
        if (temperature != 6) {
            //temperature
            float temp = temperature - 6;
            float temptfinal;
            if (temperature < 6) {
                temptfinal = temp * 200;
            } else {
                temptfinal = temp * 400;
            }
            temptfinal = 5000 + temptfinal;


            ToneEffect temperatureEffectr = new ToneEffect(1);
            temperatureEffectr.setTemperature(temptfinal);

            godEffect.addEffect(temperatureEffectr);
            isEffectApplied = true;


        }

        // Vignette alpha is 1 - vignette * 0.01, centred on the middle of the image with a black
        // edge: vignette 30 gives 0.7.
        if (vignette != 0) {
            float vigValue = (vignette * 0.01f);
            float alphaVigValue = 1 - vigValue;
            PointF center = new PointF();
            center.x = 0.5f;
            center.y = 0.5f;
            float[] edge = {0, 0, 0};
            godEffect.addEffect(new BlendItem(center, edge, alphaVigValue));
            isEffectApplied = true;
        }

        if (leakIndex != 0) {
            if (leakBitmap != null) {
                Effect lightEffect = null;
                // blendType picks the blend class; within each branch leakRotation picks the
                // rotation and the flip flags are passed as they are.
                if (blendType == 0) {
                    lightEffect = new NormalBlend();
                    lightEffect.setBitmap(leakBitmap);

                    if (leakRotation == 1)
                        lightEffect.setRotation(Rotation.NORMAL, flipHorizontal, flipVertical);
                    else if (leakRotation == 2)
                        lightEffect.setRotation(Rotation.ROTATION_90, flipHorizontal, flipVertical);
                    else if (leakRotation == 3)
                        lightEffect.setRotation(Rotation.ROTATION_180, flipHorizontal, flipVertical);
                    else if (leakRotation == 4)
                        lightEffect.setRotation(Rotation.ROTATION_270, flipHorizontal, flipVertical);

                } else if (blendType == 1) {
                    lightEffect = new ScreenBlend();
                    lightEffect.setBitmap(leakBitmap);

                    if (leakRotation == 1)
                        lightEffect.setRotation(Rotation.NORMAL, flipHorizontal, flipVertical);
                    else if (leakRotation == 2)
                        lightEffect.setRotation(Rotation.ROTATION_90, flipHorizontal, flipVertical);
                    else if (leakRotation == 3)
                        lightEffect.setRotation(Rotation.ROTATION_180, flipHorizontal, flipVertical);
                    else if (leakRotation == 4)
                        lightEffect.setRotation(Rotation.ROTATION_270, flipHorizontal, flipVertical);

                } else if (blendType == 2) {
                    lightEffect = new MultiplyBlend();
                    lightEffect.setBitmap(leakBitmap);

                    if (leakRotation == 1)
                        lightEffect.setRotation(Rotation.NORMAL, flipHorizontal, flipVertical);
                    else if (leakRotation == 2)
                        lightEffect.setRotation(Rotation.ROTATION_90, flipHorizontal, flipVertical);
                    else if (leakRotation == 3)
                        lightEffect.setRotation(Rotation.ROTATION_180, flipHorizontal, flipVertical);
                    else if (leakRotation == 4)
                        lightEffect.setRotation(Rotation.ROTATION_270, flipHorizontal, flipVertical);

                } else if (blendType == 3) {
                    lightEffect = new OverlayBlend();
                    lightEffect.setBitmap(leakBitmap);

                    if (leakRotation == 1)
                        lightEffect.setRotation(Rotation.NORMAL, flipHorizontal, flipVertical);
                    else if (leakRotation == 2)
                        lightEffect.setRotation(Rotation.ROTATION_90, flipHorizontal, flipVertical);
                    else if (leakRotation == 3)
                        lightEffect.setRotation(Rotation.ROTATION_180, flipHorizontal, flipVertical);
                    else if (leakRotation == 4)
                        lightEffect.setRotation(Rotation.ROTATION_270, flipHorizontal, flipVertical);

                }

                godEffect.addEffect(lightEffect);
                isEffectApplied = true;

                // Same scrolling rule as for filters, applied to the leak list while the leak
                // panel is showing.
                if (!userChanged && binding.leakPanel.getVisibility() == View.VISIBLE) {
                    try {


                        if (leakLayoutManager.findFirstVisibleItemPosition() == leakIndex) {

                            if (leakIndex == 0) {
                                smoothScroller.setTargetPosition(0);
                            } else if (leakIndex == 1) {
                                smoothScroller.setTargetPosition(0);
                            } else {
                                smoothScroller.setTargetPosition(leakIndex - 1);
                            }

                        } else if (leakLayoutManager.findFirstVisibleItemPosition() + 1 == leakIndex) {

                            if (leakIndex == 0) {
                                smoothScroller.setTargetPosition(0);
                            } else if (leakIndex == 1) {
                                smoothScroller.setTargetPosition(0);
                            } else if (leakIndex == 2) {
                                smoothScroller.setTargetPosition(leakIndex - 1);
                            } else {
                                smoothScroller.setTargetPosition(leakIndex - 2);
                            }

                        } else if (leakLayoutManager.findFirstCompletelyVisibleItemPosition() == leakIndex) {

                            if (leakIndex == 0) {
                                smoothScroller.setTargetPosition(0);
                            } else if (leakIndex == 1) {
                                smoothScroller.setTargetPosition(0);
                            } else {
                                smoothScroller.setTargetPosition(leakIndex - 1);
                            }

                        } else if (leakLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == leakIndex) {

                            if (leakIndex == 0) {
                                smoothScroller.setTargetPosition(0);
                            } else if (leakIndex == 1) {
                                smoothScroller.setTargetPosition(0);
                            } else if (leakIndex == 2) {
                                smoothScroller.setTargetPosition(leakIndex - 1);
                            } else {
                                smoothScroller.setTargetPosition(leakIndex - 2);
                            }

                        } else if (leakLayoutManager.findLastVisibleItemPosition() + 1 == leakIndex) {

                            smoothScroller.setTargetPosition(leakIndex + 1);

                        } else if (leakLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == leakIndex) {

                            smoothScroller.setTargetPosition(leakIndex + 2);

                        } else if (leakLayoutManager.findLastVisibleItemPosition() == leakIndex) {

                            smoothScroller.setTargetPosition(leakIndex + 1);

                        } else if (leakLayoutManager.findLastCompletelyVisibleItemPosition() == leakIndex) {

                            smoothScroller.setTargetPosition(leakIndex + 1);

                        }

                        try {
                            leakLayoutManager.startSmoothScroll(smoothScroller);
                        } catch (Exception e) {
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }


        // With no step added, NoFilter is set so the plain photo is drawn.
        if (isEffectApplied) {
            binding.editorImage.setFilter(godEffect);
        } else {
            NoFilter noFilter = new NoFilter();
            binding.editorImage.setFilter(noFilter);

        }


        // Resetting these flags ends the load that onFilterSelected or onLeakSelected began.
        loading = false;
        userChanged = false;
        binding.loadingView.setVisibility(View.INVISIBLE);

    }

    /**
     * Loads the filter bitmap for an index and reapplies all effects. Indexes above 32 are read
     * from a file named after the item in the .filters storage folder, or downloaded there first
     * when missing; indexes 1 to 32 are decoded from assets by path; 0 clears the filter. Without
     * network for a missing file, loading is cleared and a toast shown, and no effect is applied.
     */
    public final void loadFilter(int index) {

        if (index > 32) {
            String fileName = filterItems.get(index).name;


            File filterDir = new File(ImageUtils.getStorageDir(ProPhotoEditing.this), ".filters/");
            // mkdirs makes sure the folder exists both for the lookup and as the download target.
            filterDir.mkdirs();

            File localFile = new File(filterDir, fileName);
            if (localFile.exists()) {
                try {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, in which
                    // case applyAllEffects leaves the filter out.
                    filterBitmap = BitmapFactory.decodeFile(localFile.getPath(), options);

                    applyAllEffects();
                } catch (Exception e) {
                    e.printStackTrace();
                    toast( "Error On Filter Loading!!");
                }
            } else if (AppConfig.isNetworkAvailable(ProPhotoEditing.this)) {
                // Every caller passes filterIndex, so this item is the same one index points to.
                String link = filterItems.get(filterIndex).path;
                String path = filterDir.getPath();


                DownloadBuilder rq = new DownloadBuilder(new DownloadRequest(link, path, fileName));
                rq.onStartListener = new androidx.constraintlayout.core.state.NoOpListener(17);
                rq.onPauseListener = new androidx.constraintlayout.core.state.NoOpListener(4);
                rq.onCancelListener = new androidx.constraintlayout.core.state.NoOpListener(18);
                rq.onProgressListener = new androidx.constraintlayout.core.state.NoOpListener(19);
                // Completion is handled by DownloadCallback in mode 0, given the target folder and
                // file name.
                rq.start(new DownloadCallback(ProPhotoEditing.this, filterDir, fileName, 0));
            } else {
                loading = false;
                binding.loadingView.setVisibility(View.INVISIBLE);
                toast( "NO Internet Connection!!");
            }

        } else if (index != 0) {
            // Cleared before decoding, so a failed decode leaves no filter rather than the
            // previous one.
            filterBitmap = null;
            String path = filterItems.get(index).path;
            AssetManager assetManager = getAssets();
            try {

                InputStream inputStream = assetManager.open(path);
                try {
                    System.gc();
                    Bitmap mBitmap = null;
                    try {
                        // An OutOfMemoryError during decode is caught and leaves the bitmap null;
                        // an IOException from opening or closing the asset is ignored, and effects
                        // are reapplied either way.
                        mBitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                    filterBitmap = mBitmap;
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
                inputStream.close();

            } catch (IOException e) {

            }
            applyAllEffects();
        } else {
            // Index 0 means no filter.
            filterBitmap = null;
            System.gc();
            applyAllEffects();
        }
    }

    /**
     * Same flow as loadFilter for light leaks: indexes above 44 use the .leaks storage folder or a
     * download, 1 to 44 come from assets, and 0 removes the leak. Op_lightfx treats a list of
     * exactly 45 items as bundled only.
     */
    public final void loadLeak(int index) {

        if (index > 44) {
            String fileName = leakItems.get(index).name;


            File leakDir = new File(ImageUtils.getStorageDir(ProPhotoEditing.this), ".leaks/");
            leakDir.mkdirs();

            File localFile = new File(leakDir, fileName);
            if (localFile.exists()) {
                try {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    leakBitmap = BitmapFactory.decodeFile(localFile.getPath(), options);

                    applyAllEffects();
                } catch (Exception e) {
                    e.printStackTrace();
                    toast( "Error On Effect Loading!!");
                }
            } else if (AppConfig.isNetworkAvailable(ProPhotoEditing.this)) {
                // Every caller passes leakIndex, so this is the item index refers to.
                String link = leakItems.get(leakIndex).path;
                String path = leakDir.getPath();


                DownloadBuilder rq = new DownloadBuilder(new DownloadRequest(link, path, fileName));
                rq.onStartListener = new androidx.constraintlayout.core.state.NoOpListener(14);
                rq.onPauseListener = new androidx.constraintlayout.core.state.NoOpListener(3);
                rq.onCancelListener = new androidx.constraintlayout.core.state.NoOpListener(15);
                rq.onProgressListener = new androidx.constraintlayout.core.state.NoOpListener(16);
                // Completion is handled by DownloadCallback in mode 1.
                rq.start(new DownloadCallback(ProPhotoEditing.this, leakDir, fileName, 1));
            } else {
                loading = false;
                binding.loadingView.setVisibility(View.INVISIBLE);
                toast( "NO Internet Connection!!");
            }

        } else if (index != 0) {
            // Cleared first so a failed decode removes the leak instead of keeping the old bitmap.
            leakBitmap = null;
            String path = leakItems.get(index).path;
            AssetManager assetManager = getAssets();
            try {

                InputStream inputStream = assetManager.open(path);
                try {
                    System.gc();
                    Bitmap mBitmap = null;
                    try {
                        mBitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                    leakBitmap = mBitmap;
                } catch (OutOfMemoryError e) {
                    System.gc();
                }
                inputStream.close();

            } catch (IOException e) {

            }
            applyAllEffects();
        } else {
            leakBitmap = null;
            System.gc();
            applyAllEffects();
        }

    }

    /**
     * Resets the preview container to fill its parent, then registers a LayoutListener on the
     * editor image's tree observer to act once layout is done; isAlive is checked because adding a
     * listener to a dead ViewTreeObserver throws IllegalStateException.
     */
    public final void fitPreviewLayout() {
        binding.previewContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewTreeObserver VTO = binding.editorImage.getViewTreeObserver();
        if (VTO.isAlive()) {
            VTO.addOnGlobalLayoutListener(new LayoutListener(this));
        }
    }

    /**
     * Routes the seven adjust tab buttons to onClick and gives the filter strength and text alpha
     * seek bars SeekListener modes 3 and 4.
     */
    public final void bindClickListeners() {
        binding.contrastButton.setOnClickListener(this);
        binding.exposureButton.setOnClickListener(this);
        binding.highlightButton.setOnClickListener(this);
        binding.shadowButton.setOnClickListener(this);
        binding.sharpenButton.setOnClickListener(this);
        binding.temperatureButton.setOnClickListener(this);
        binding.vignetteButton.setOnClickListener(this);

        binding.filterSeekBar.setOnSeekBarChangeListener(new SeekListener(this, 3));

        binding.textAlphaSeekBar.setOnSeekBarChangeListener(new SeekListener(this, 4));


    }

    /**
     * Shows the loading view and sets loading, so list taps are ignored until effects are applied;
     * a delayed step is posted on a Handler one second later. It also resets the sticker area to
     * the grid and hides the pro banner for premium users.
     */
    public final void showLoadingView() {
        binding.loadingView.setVisibility(View.VISIBLE);
        try {

            loading = true;
            new Handler().postDelayed(new androidx.constraintlayout.helper.widget.DelayedStep(this, 22), 1000);
        } catch (Exception e) {
        }
        binding.downloadPanel.setVisibility(View.GONE);
        binding.stickerGrid.setVisibility(View.VISIBLE);
        if (AppConfig.isPremium)
        {
            binding.proBanner.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This takes the photo handed over in AppConfig.bitmap and empties that slot afterwards, so
     * the shared field no longer holds the image.
     */
    public final void loadEditedImage() {

        try {
            if (AppConfig.bitmap != null) {
                // The shared bitmap is taken by reference; the field is emptied further down.
                photoBitmap = AppConfig.bitmap;
            } else {
                toast( "Can Not Handle This Image. There is Something Wrong !", Toast.LENGTH_LONG);
                // finish() does not end this method, so execution continues and the null check
                // below returns.
                finish();
            }
        } catch (OutOfMemoryError e) {
            toast( "Your Device Has Low Memory Please Clear The Catch Data !!", Toast.LENGTH_LONG);
            finish();
            return;
        }


        try {
            if (photoBitmap == null) {
                toast( "Something Went Wrong Sorry!!", Toast.LENGTH_LONG);
                finish();
                return;
            } else if (photoBitmap.getWidth() > screenWidth) {
                photoBitmap = BitmapUtils.scaleBitmap(photoBitmap, screenWidth, photoBitmap.getHeight() * screenWidth / photoBitmap.getWidth());
                AppConfig.bitmap = photoBitmap;
            }
        } catch (Exception e) {
            toast( "Something Went Wrong Sorry!!", Toast.LENGTH_LONG);
            finish();
        }

        // Clearing the hand-over slot keeps the shared field from holding the photo after this
        // point.
        AppConfig.bitmap = null;
        System.gc();

        if (photoBitmap == null || binding.editorImage == null) {
            toast( "Can't Handle This Image !!");
            finish();
        }
        try {
            CustomImageView customImageView = binding.editorImage;
            // The aspect ratio is set before requestLayout so the view sizes itself to the photo:
            // 1080x1920 gives 0.5625.
            customImageView.aspectRatio = (float) photoBitmap.getWidth() / (float) photoBitmap.getHeight();
            customImageView.renderView.requestLayout();
            TileManager tileManager = customImageView.tileManager;
            // A TaskRunner in mode 14 is queued on the renderer, the tile manager's current bitmap
            // is dropped and a render is requested before the new photo is set.
            tileManager.renderer.runOnDraw(new TaskRunner(tileManager.renderer, 14));
            tileManager.currentBitmap = null;
            tileManager.requestRender();

            binding.editorImage.setImageBitmap(photoBitmap);
        } catch (NullPointerException e) {
            toast( "Can Not Handle This Image !!");
            finish();
        }

        // The same photo is loaded with Glide into the background image behind the editor.
        Glide.with(ProPhotoEditing.this)
                .load(photoBitmap)
                .into(binding.backgroundImage);
    }

    /**
     * Starts downloading the selected pack into stickersDir/<pack name> under the file name
     * ".zip", which is the name stickerSelected and onStickerGroupSelected look for. The pack
     * index comes from StickerItemAdapter.selectedPosition, so onStickerGroupSelected must have
     * set it. Progress goes to EventListener mode 0 and the result to ResultHandler mode 0; the
     * returned id is kept for cancelling.
     */
    public final void downloadStickerPack() {
        String link = stickerGroups.get(StickerItemAdapter.selectedPosition).link;
        String path = stickersDir.getPath() + "/" + stickerGroups.get(StickerItemAdapter.selectedPosition).name;
        String dName = ".zip";

        DownloadRequest request = new DownloadRequest(link, path, dName);
        DownloadBuilder builder = new DownloadBuilder(request);
        builder.onStartListener = new androidx.constraintlayout.core.state.NoOpListener(12);
        builder.onPauseListener = new androidx.constraintlayout.core.state.NoOpListener(2);
        builder.onCancelListener = new androidx.constraintlayout.core.state.NoOpListener(13);
        builder.onProgressListener = new EventListener(this, 0);
        downloadId = builder.start(new ResultHandler(this, 0));

    }

    /**
     * Registers the result launchers; the Activity Result API requires registration before the
     * activity reaches STARTED, so this runs from onCreate. Each launcher's handler is told apart
     * by its class and mode number.
     */
    public final void registerActivityLaunchers() {
        stickerBuyLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 0)
        );
        addImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultHandler(this, 1)
        );
        galleryLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 1)
        );
        changeImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultHandler(this, 2)
        );
        textLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 2)
        );
    }

    /**
     * Registered directly in onCreate with EventListener mode 1; used by the crop option.
     */
    public ActivityResultLauncher cropLauncher;
    public ActivityResultLauncher stickerBuyLauncher;
    public ActivityResultLauncher addImageLauncher;
    public ActivityResultLauncher changeImageLauncher;
    public ActivityResultLauncher textLauncher;

    /**
     * Resets the five beauty preset tabs to the normal text color and then accents the tab passed
     * in; a tab that is none of the five leaves all of them normal.
     */
    public final void highlightTab(LinearLayout tab) {
        binding.noneIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.noneText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        binding.autoIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.autoText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        binding.foodIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.foodText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        binding.landscapeIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.landscapeText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        binding.portraitIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.portraitText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));


        if (tab == binding.noneTab) {
            binding.noneIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.noneText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (tab == binding.autoTab) {
            binding.autoIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.autoText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (tab == binding.foodTab) {
            binding.foodIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.foodText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (tab == binding.landscapeTab) {
            binding.landscapeIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.landscapeText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (tab == binding.portraitTab) {
            binding.portraitIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.portraitText.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Hides every panel; null brings back the bottom menu and top bar with the slide up animation,
     * otherwise only the given panel is shown and animated, with the top bar hidden.
     * slideUpAnimation must be loaded before the first call.
     */
    public final void showPanel(LinearLayout panel) {
        binding.bottomMenu.setVisibility(View.GONE);


        binding.beautifyPanel.setVisibility(View.GONE);
        binding.textPanel.setVisibility(View.GONE);
        binding.stickerEditPanel.setVisibility(View.GONE);
        binding.topBar.setVisibility(View.GONE);
        binding.stickerPanel.setVisibility(View.GONE);
        binding.effectInfoPanel.setVisibility(View.GONE);
        binding.adjustPanel.setVisibility(View.GONE);
        binding.filterPanel.setVisibility(View.GONE);
        binding.toolPanel.setVisibility(View.GONE);
        binding.optionsPanel.setVisibility(View.GONE);
        binding.leakPanel.setVisibility(View.GONE);
        if (panel == null) {
            binding.bottomMenu.setVisibility(View.VISIBLE);
            binding.topBar.setVisibility(View.VISIBLE);
            binding.bottomMenu.startAnimation(slideUpAnimation);
        } else {
            panel.startAnimation(slideUpAnimation);
            panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prepares for a sticker or text edit panel: hides the effect panels, makes the bottom menu
     * invisible while keeping its space, and shows the top bar. Type 0 hides the text panel and
     * any other type hides the sticker edit panel; the caller then shows the other one.
     */
    public final void showEditPanel(int panelType) {
        binding.effectInfoPanel.setVisibility(View.GONE);
        binding.bottomMenu.setVisibility(View.INVISIBLE);
        binding.topBar.setVisibility(View.VISIBLE);
        binding.adjustPanel.setVisibility(View.GONE);
        binding.filterPanel.setVisibility(View.GONE);
        binding.leakPanel.setVisibility(View.GONE);
        if (panelType == 0)
            binding.textPanel.setVisibility(View.GONE);
        else
            binding.stickerEditPanel.setVisibility(View.GONE);
    }

    /**
     * Switches the text color picker between text and background color. The selected TextSticker's
     * current color and alpha for that target are loaded into the controls, and the two tabs swap
     * backgrounds and text colors to show which is active; errors while reading or styling are
     * ignored.
     */
    public final void setTextTarget(boolean isTextMode) {
        if (isTextMode) {
            textMode = true;
            if (selectedTextView != null) {
                if (selectedTextView instanceof TextSticker) {
                    try {
                        applyTextColor(((TextSticker) selectedTextView).getTextColor());
                        binding.textAlphaSeekBar.setProgress(((TextSticker) selectedTextView).getTextAlpha());
                    } catch (Exception ignored) {
                    }
                }
            }
            binding.textBgTab.setBackgroundResource(R.drawable.ripple_effect_text);
            binding.textColorTab.setBackgroundResource(R.drawable.ripple_effect_text_bg_accent);
            try {
                binding.textBgTab.setTextColor(getResources().getColor(R.color.black));
                binding.textColorTab.setTextColor(getResources().getColor(R.color.colorAccent));
            } catch (Exception ignored) {
            }
        } else {
            textMode = false;

            if (selectedTextView != null) {
                try {
                    if (selectedTextView instanceof TextSticker) {
                        applyTextColor(((TextSticker) selectedTextView).getBgColor());
                        binding.textAlphaSeekBar.setProgress(((TextSticker) selectedTextView).getBgAlpha());
                    }
                } catch (Exception ignored) {
                }
            }
            binding.textColorTab.setBackgroundResource(R.drawable.ripple_effect_text);
            binding.textBgTab.setBackgroundResource(R.drawable.ripple_effect_text_bg_accent);
            try {
                binding.textColorTab.setTextColor(getResources().getColor(R.color.black));
                binding.textBgTab.setTextColor(getResources().getColor(R.color.colorAccent));
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Reads three color arrays from resources, with 0 for entries that are not colors, and
     * recycles each TypedArray once copied. Each picker starts on the first color of its palette,
     * so the arrays must not be empty. EventListener modes 2, 3 and 4 handle changes of the two
     * sticker pickers and the text picker.
     */
    public final void setupColorPickers() {
        //COLOR PICKER
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        int[] defaultRainbow = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            defaultRainbow[i] = ta.getColor(i, 0);
        }
        rainbowColors = defaultRainbow;
        ta.recycle();

        TypedArray ta2 = getApplication().getResources().obtainTypedArray(R.array.rainbow2);
        int[] defaultRainbow2 = new int[ta2.length()];
        for (int i = 0; i < ta2.length(); i++) {
            defaultRainbow2[i] = ta2.getColor(i, 0);
        }
        rainbowColors2 = defaultRainbow2;
        ta2.recycle();

        TypedArray ta3 = getApplication().getResources().obtainTypedArray(R.array.rainbow3);
        int[] defaultRainbow3 = new int[ta3.length()];
        for (int i = 0; i < ta3.length(); i++) {
            defaultRainbow3[i] = ta3.getColor(i, 0);
        }
        rainbowColors3 = defaultRainbow3;
        ta3.recycle();


        //find the picker
        colorPicker = findViewById(R.id.horizontalPicker);

        colorPicker2 = findViewById(R.id.horizontalPicker2);

        textColorPicker = findViewById(R.id.horizontalPicker_text);

        colorPicker.setColors(rainbowColors);
        colorPicker.setSelectedColor(defaultRainbow[0]);
        colorPicker.setOnColorChangedListener(new EventListener(ProPhotoEditing.this, 2));


        colorPicker2.setColors(rainbowColors2);
        colorPicker2.setSelectedColor(defaultRainbow2[0]);
        colorPicker2.setOnColorChangedListener(new EventListener(ProPhotoEditing.this, 3));

        textColorPicker.setColors(rainbowColors3);
        textColorPicker.setSelectedColor(defaultRainbow3[0]);
        textColorPicker.setOnColorChangedListener(new EventListener(ProPhotoEditing.this, 4));

    }

    /**
     * Extracts a pack zip, then reads info.json from stickersDir/<selected pack name>; callers
     * pass that same folder as targetDir. With at least one path the pack's sticker list is
     * replaced and the grid rebuilt on it; otherwise a toast shows. downloading is cleared in
     * every outcome, including an IOException during extraction.
     */
    public final void unzipPack(File zipFile, File targetDir) {
        boolean isUnZipped;
        try {

            zipExtractor.unzip(zipFile.getPath(), targetDir.getPath());
            isUnZipped = true;
        } catch (IOException e) {
            e.printStackTrace();
            isUnZipped = false;
            downloading = false;
            toast( "Something Went Wrong!!");
            binding.progressText.setText(getResources().getString(R.string._02));
        }
        if (isUnZipped) {

            ArrayList<String> pathList = readStickerFiles(stickersDir.getPath() +
                    "/" + stickerGroups.get(StickerItemAdapter.selectedPosition).name + "/info.json");


            if (pathList.size() >= 1) {
                stickerGroups.get(StickerItemAdapter.selectedPosition).stickers = pathList;
                StickerItemAdapter adapterNew = new StickerItemAdapter(ProPhotoEditing.this,
                        StickerItemAdapter.selectedPosition,
                        stickerGroups);
                binding.stickerGrid.setAdapter(adapterNew);
                binding.downloadPanel.setVisibility(View.GONE);
                binding.stickerGrid.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.GONE);

                downloading = false;
                binding.progressText.setText(getResources().getString(R.string._02));

            } else {
                downloading = false;
                toast( "Something Went Wrong!!");
                binding.progressText.setText(getResources().getString(R.string._02));
            }

        }
    }

    /**
     * Lists an asset folder as folder/name paths; on IOException a toast shows and the list
     * gathered so far, usually empty, is returned.
     */
    public final ArrayList<String> listAssetFiles(String folder) {
        ArrayList<String> files = new ArrayList<>();
        try {
            String[] names = getAssets().list(folder);
            if (names != null) {
                for (String name : names) {
                    files.add(folder + File.separator + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            toast( "Something Went Wrong Sorry !!");
        }
        return files;
    }

    /**
     * Pairs filter and thumbnail assets by position and names them FL-1, FL-2 and so on: three
     * files in each folder give FL-1 to FL-3. If the two folders differ in count, a toast shows
     * and null is returned.
     */
    public final ArrayList<FilterItem> buildFilterList() {
        ArrayList<String> thumbs = listAssetFiles("filterthumbs2");
        ArrayList<String> filters = listAssetFiles("filters");
        if (filters.size() == thumbs.size()) {
            ArrayList<FilterItem> items = new ArrayList<>();
            for (int i = 0; i < filters.size(); i++) {
                items.add(new FilterItem("FL-" + (i + 1), filters.get(i), thumbs.get(i)));
            }
            return items;
        }
        toast( "Error On Filter Loading!!");
        return null;
    }

    /**
     * Makes one LeakItem per leak asset with blend type 1 (screen), no thumbnail link and names
     * Leak-1, Leak-2 and so on; an empty folder gives a toast and null.
     */
    public final ArrayList<LeakItem> buildLeakList() {
        ArrayList<String> leaks = listAssetFiles("leaks");
        if (leaks.size() > 0) {
            ArrayList<LeakItem> items = new ArrayList<>();
            for (int i = 0; i < leaks.size(); i++) {
                items.add(new LeakItem(1, "Leak-" + (i + 1), leaks.get(i), null));
            }
            return items;
        }
        toast( "Error On Effect Loading!!");
        return null;
    }

    /**
     * Converts dp with the system display density, rounding down: 100 dp at density 2.75 gives
     * 275. The result of the context's getResources call is not used.
     */
    public final int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Position -2 adds the user's picked image from AppConfig.bitmap as a 200 dp STICKER3. Any
     * other position adds a 140 dp STICKER2 from the selected pack.
     */
    private void stickerSelected(int position) {

        // Showing the main menu first closes the sticker picker panel before the sticker is
        // placed.
        showPanel(null);
        // No sticker is added while a pack download or install is running.
        if (downloading) {
            toast( "Please Wait For a Sec!");
            return;
        }
        StickerInfo options = new StickerInfo();
        if (position == -2) {
            StickerView.stickerType = 1;
            // Centres the box in the container: a 1080 pixel wide container at density 3 gives x =
            // 540 - 300 = 240 for the 200 dp box.
            options.x = binding.stickerContainer.getWidth() / 2 - dpToPx(ProPhotoEditing.this, 100);
            options.y = binding.stickerContainer.getHeight() / 2 - dpToPx(ProPhotoEditing.this, 100);
            options.width = dpToPx(ProPhotoEditing.this, 200);
            options.height = dpToPx(ProPhotoEditing.this, 200);
            options.rotation = 0F;

            options.bitmap = AppConfig.bitmap;
            options.type = "STICKER3";
            // The picked image is taken from the hand-over slot and the slot emptied.
            AppConfig.bitmap = null;
            System.gc();

        } else {
            StickerView.stickerType = 0;
            options.x = binding.stickerContainer.getWidth() / 2 - dpToPx(ProPhotoEditing.this, 70);
            options.y = binding.stickerContainer.getHeight() / 2 - dpToPx(ProPhotoEditing.this, 70);
            options.width = dpToPx(ProPhotoEditing.this, 140);
            options.height = dpToPx(ProPhotoEditing.this, 140);
            options.rotation = 0F;

            if (StickerItemAdapter.selectedPosition <= AppConfig.bundledPackCount - 1) {
                String pathToAsset = "file:///android_asset/" + stickerGroups.get(StickerItemAdapter.selectedPosition).stickers.get(position);
                options.path = pathToAsset;
            } else {

                File onLineSticker = null;
                try {
                    // An index past the pack's list throws here and leaves onLineSticker null.
                    onLineSticker = new File(stickerGroups.get(StickerItemAdapter.selectedPosition).stickers.get(position));
                } catch (Exception e) {
                }

                if (onLineSticker != null && onLineSticker.exists()) {
                    options.path = onLineSticker.getPath();
                } else {
                    File zipPackage = new File(stickersDir, stickerGroups.get(StickerItemAdapter.selectedPosition).name + "/.zip");
                    File toInstall = new File(stickersDir, stickerGroups.get(StickerItemAdapter.selectedPosition).name);
                    // Without a downloaded zip the download panel replaces the grid and no sticker
                    // is added.
                    if (!zipPackage.exists()) {
                        binding.downloadPanel.setVisibility(View.VISIBLE);
                        binding.stickerGrid.setVisibility(View.GONE);
                        return;
                    } else {
                        // The zip is extracted into the pack folder; the path worked out above is
                        // used when it could be built.
                        unzipPack(zipPackage, toInstall);
                        if (onLineSticker != null)
                            options.path = onLineSticker.getPath();
                    }
                }
            }
            options.type = "STICKER2";
        }


        StickerView stickerView = new StickerView(ProPhotoEditing.this);
        stickerView.setComponentInfo(options);
        binding.stickerContainer.addView(stickerView);
        // StickerCallback in mode 3 receives the sticker's operations.
        stickerView.operationListener = new StickerCallback(this, stickerView, 3);

        selectedView = stickerView;
        stickerView.setBorderVisibility(true);


        // Copies the new sticker's alpha and hue into the two seek bars.
        syncStickerSliders();
        if (binding.stickerEditPanel.getVisibility() == View.GONE) {
            showEditPanel(0);
            binding.stickerEditPanel.setVisibility(View.VISIBLE);
        }
        // Type STICKER gets colorPicker2 with the hue row hidden; any other type gets the hue row
        // and colorPicker. clearColorFilter makes the same split.
        if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")) {
            binding.hueLayout.setVisibility(View.GONE);
            colorPicker.setVisibility(View.GONE);
            colorPicker2.setVisibility(View.VISIBLE);
        } else {
            binding.hueLayout.setVisibility(View.VISIBLE);
            colorPicker.setVisibility(View.VISIBLE);
            colorPicker2.setVisibility(View.GONE);

        }
    }

    /**
     * Hides the selection border of the current text sticker and sticker; both references stay
     * set, so the color and slider controls still act on them.
     */
    public final void hideSelectionBorders() {
        View textView = selectedTextView;
        if (textView != null && textView instanceof TextSticker) {
            ((TextSticker) textView).setBorderVisibility(false);
        }
        View stickerView = selectedView;
        if (stickerView != null && stickerView instanceof StickerView) {
            ((StickerView) stickerView).setBorderVisibility(false);
        }
    }

    /**
     * Writes the bitmap as PNG, for which the quality value 100 is ignored, then asks the media
     * scanner to index the file so it shows up in the gallery; MediaScanCallback mode 5 receives
     * the scan result.
     */
    public final void saveBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream stream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScanCallback(5));
        } catch (Exception e) {
            toast( "Saving Failed");
            stream.close();
            // Failures after the stream opens are reported, the stream closed and a plain
            // IOException thrown. A failure to open the file throws without showing a toast.
            throw new IOException();
        }
    }

    /**
     * Tints the selected sticker. Hue is set to 0 on the sticker and on the hue bar first so the
     * bar matches the sticker; errors are ignored.
     */
    public final void applyStickerColor(int color) {
        try {
            View view = selectedView;
            if (view != null && view instanceof StickerView) {
                ((StickerView) view).setHueProg(0);
                binding.hueSeekBar.setProgress(0);
                ((StickerView) selectedView).setStickerColorFiter(color);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a picked color to the selected TextSticker as text color when textMode is set,
     * otherwise as background color.
     */
    public final void applyTextColor(int color) {
        try {
            View view = selectedTextView;
            if (view != null && view instanceof TextSticker) {
                if (textMode) {
                    ((TextSticker) view).setTextColor(color);
                } else {
                    ((TextSticker) view).setBgColor(color);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // One dispatcher for all clickable views, chosen by view id.
        switch (view.getId()) {

            case R.id.texteditorTV: {
                setTextTarget(true);
                break;
            }
            case R.id.textBGeditorTV: {
                setTextTarget(false);
                break;
            }

            // Cancels filter changes: the saved index and strength come back, the seek bar is set
            // to strength times ten (0.7 gives 7) and loadFilter reloads the bitmap and reapplies
            // effects.
            case R.id.closefilter:
                showPanel(null);
                binding.filterSeekBar.setVisibility(View.INVISIBLE);
                filterIndex = savedFilterIndex;
                filterStrength = savedFilterStrength;
                binding.filterSeekBar.setProgress((int) (filterStrength * 10));
                BackgroundAdapter.selectedPosition = filterIndex;
                filterAdapter.notifyDataSetChanged();
                loadFilter(filterIndex);
                binding.effectLabel.setVisibility(View.GONE);
                binding.stickerContainer.setVisibility(View.VISIBLE);
                break;


            // Cancels leak changes; the bitmap is dropped so loadLeak decodes the saved leak
            // again.
            case R.id.closelightleaks:
                leakIndex = savedLeakIndex;
                leakRotation = savedLeakRotation;
                blendType = savedBlendType;
                SmoothScroller.selectedPosition = leakIndex;
                leakAdapter.notifyDataSetChanged();
                leakBitmap = null;
                System.gc();
                loadLeak(leakIndex);
                showPanel(null);
                binding.effectLabel.setVisibility(View.GONE);
                binding.stickerContainer.setVisibility(View.VISIBLE);
                break;


            // Cancels the beauty preset: the saved preset's overlay is decoded again and effects
            // are reapplied.
            case R.id.closebeautify:
                effectIndex = savedEffectIndex;
                applyPresetBitmap(effectIndex);
                showPanel(null);
                binding.stickerContainer.setVisibility(View.VISIBLE);
                applyAllEffects();
                break;

            // These three close buttons return to the main menu and restore the title and sticker
            // layer.
            case R.id.closeeffectinfo:
            case R.id.closesickeradjust:
            case R.id.closesticker:
                binding.titleText.setText(getString(R.string.photo_editor));
                showPanel(null);
                hideSelectionBorders();
                binding.stickerContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.closetextediting:
                hideSelectionBorders();
                showPanel(null);
                break;


            // Fills the effect info panel from the working values; exposure and temperature are
            // shown relative to 6, so 8 is shown as 2.
            case R.id.effectinfo:
                hideSelectionBorders();
                binding.titleText.setText(getString(R.string.effects_info));

                //1
                if (effectIndex == 0)
                    binding.beautyInfo.setText(getResources().getString(R.string.none));
                else if (effectIndex == 1)
                    binding.beautyInfo.setText(getResources().getString(R.string.auto));
                else if (effectIndex == 2)
                    binding.beautyInfo.setText(getResources().getString(R.string.food));
                else if (effectIndex == 3)
                    binding.beautyInfo.setText(getResources().getString(R.string.landscape));
                else if (effectIndex == 4)
                    binding.beautyInfo.setText(getResources().getString(R.string.portrait));

                //2
                if (filterIndex == 0)
                    binding.filterInfo.setText("None");
                else
                    binding.filterInfo.setText(filterItems.get(filterIndex).name);

                //3
                if (leakIndex == 0)
                    binding.leakInfo.setText("None");
                else
                    binding.leakInfo.setText(leakItems.get(leakIndex).name);

                //4
                if (exposure == 6)
                    binding.exposureInfo.setText("0");
                else
                    binding.exposureInfo.setText((exposure - 6) + "");

                //5
                binding.contrastInfo.setText(contrast + "");
                //6
                binding.sharpnessInfo.setText(sharpness + "");
                //7
                if (temperature == 6)
                    binding.temperatureInfo.setText("0");
                else
                    binding.temperatureInfo.setText((temperature - 6) + "");
                //8
                binding.highlightInfo.setText(highlight + "");
                //9
                binding.shadowInfo.setText(shadow + "");
                //10
                binding.vignetteInfo.setText(vignette + "");
                // The info panel is shown over the main menu without calling showPanel, so the
                // other panels keep their state.
                binding.effectInfoPanel.setVisibility(View.VISIBLE);
                binding.stickerPanel.setVisibility(View.GONE);
                binding.effectInfoPanel.startAnimation(slideUpAnimation);
                binding.stickerEditPanel.setVisibility(View.GONE);
                break;


            case R.id.Op_beautify:
                binding.stickerContainer.setVisibility(View.INVISIBLE);
                hideSelectionBorders();
                showPanel(binding.beautifyPanel);
                break;

            case R.id.Op_adjust:
                hideSelectionBorders();
                binding.stickerContainer.setVisibility(View.INVISIBLE);
                binding.adjustTitle.setText(getString(R.string.exposer));
                showPanel(binding.adjustPanel);
                adjustMode = 1;
                highlightAdjustIcon(binding.exposureIcon);
                updateAdjustValueLabel(exposure);
                binding.exposureButton.setFocusable(true);
                break;


            // Cycles the blend mode 0, 1, 2, 3, 0; userChanged stops applyAllEffects from
            // scrolling the leak list.
            case R.id.blendertype:
                userChanged = true;

                if (blendType == 0) {
                    blendType = 1;
                } else if (blendType == 1) {
                    blendType = 2;
                } else if (blendType == 2) {
                    blendType = 3;
                } else if (blendType == 3) {
                    blendType = 0;
                }
                applyAllEffects();
                break;


            // Cycles the rotation 1, 2, 3, 4, 1, which is 0, 90, 180, 270 degrees and back.
            case R.id.rotateLeaks:
                userChanged = true;

                if (leakRotation == 1) {
                    leakRotation = 2;
                } else if (leakRotation == 2) {
                    leakRotation = 3;
                } else if (leakRotation == 3) {
                    leakRotation = 4;
                } else if (leakRotation == 4) {
                    leakRotation = 1;
                }
                applyAllEffects();
                break;


            // Commits the leak settings as the values a later cancel restores.
            case R.id.donelightleaks:
                showPanel(null);
                savedBlendType = blendType;
                savedLeakIndex = leakIndex;
                savedLeakRotation = leakRotation;
                binding.effectLabel.setVisibility(View.GONE);
                binding.stickerContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.donebeautify:
                showPanel(null);
                savedEffectIndex = effectIndex;
                binding.stickerContainer.setVisibility(View.VISIBLE);
                break;

            case R.id.backedit:
                onBackPressed();
                break;

            // Commits the filter index and strength as the values a later cancel restores.
            case R.id.donefilter:
                binding.filterSeekBar.setVisibility(View.INVISIBLE);
                showPanel(null);
                savedFilterIndex = filterIndex;
                savedFilterStrength = filterStrength;
                binding.effectLabel.setVisibility(View.GONE);
                binding.stickerContainer.setVisibility(View.VISIBLE);
                break;

            // Flips take effect on the light leak only, through the setRotation call in
            // applyAllEffects.
            case R.id.fliphorizontal:
                userChanged = true;
                flipHorizontal = !flipHorizontal;
                applyAllEffects();

                break;
            case R.id.flipvertical:
                userChanged = true;
                flipVertical = !flipVertical;
                applyAllEffects();
                break;

            // Tries ACTION_PICK for an image and falls back to ACTION_GET_CONTENT when no activity
            // resolves it; AppConfig.isPickingImage is set in both cases.
            case R.id.Op_changeimage: {
                hideSelectionBorders();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    changeImageLauncher.launch(intent);
                    AppConfig.isPickingImage = true;
                    break;
                }
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                changeImageLauncher.launch(intent);
                AppConfig.isPickingImage = true;
                break;
            }
            // Same picker flow, but the result goes to addImageLauncher, which feeds the
            // image-as-sticker path.
            case R.id.Op_addimage: {
                hideSelectionBorders();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    addImageLauncher.launch(intent);
                    AppConfig.isPickingImage = true;
                    break;
                }
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                addImageLauncher.launch(intent);
                AppConfig.isPickingImage = true;
                break;
            }

            // Resets work on both the working and saved values, so a later cancel does not bring
            // the effect back.
            case R.id.infobeautyReset: {
                if (effectIndex != 0) {
                    effectIndex = 0;
                    savedEffectIndex = 0;
                    binding.beautyInfo.setText(getResources().getString(R.string.none));
                    highlightTab(binding.noneTab);
                    applyAllEffects();
                } else {
                    toast("Nothing To Reset !!");
                }
                break;
            }

            case R.id.infofilterReset: {
                if (filterIndex != 0) {
                    filterIndex = 0;
                    savedFilterIndex = 0;
                    filterStrength = 1;
                    savedFilterStrength = 1;
                    applyAllEffects();
                    binding.filterInfo.setText("None");
                    BackgroundAdapter.selectedPosition = 0;
                    filterAdapter.notifyDataSetChanged();
                } else {
                    toast("Nothing To Reset !!");
                }
                break;
            }
            // Resetting the leak also resets rotation and blend mode to their defaults and drops
            // the leak bitmap.
            case R.id.infoflightfxReset: {
                if (leakIndex != 0) {
                    leakIndex = 0;
                    savedLeakIndex = 0;
                    leakRotation = 1;
                    savedLeakRotation = 1;
                    savedBlendType = 0;
                    blendType = 0;
                    leakBitmap = null;
                    System.gc();
                    applyAllEffects();
                    binding.leakInfo.setText("None");
                    SmoothScroller.selectedPosition = 0;
                    leakAdapter.notifyDataSetChanged();
                } else {
                    toast("Nothing To Reset !!");
                }
                break;
            }

            // Exposure's default is 6 on the slider, shown to the user as 0.
            case R.id.infoexposerReset: {
                if (exposure != 6) {
                    exposure = 6;
                    savedExposure = 6;
                    applyAllEffects();
                    binding.exposureInfo.setText("0");
                } else {
                    toast("0 Is The Default Value For Exposer !!");
                }
                break;
            }
            case R.id.infocontrastReset: {
                if (contrast != 0) {
                    contrast = 0;
                    savedContrast = 0;
                    applyAllEffects();
                    binding.contrastInfo.setText("0");
                } else {
                    toast("0 Is The Default Value For Contrast !!");
                }
                break;
            }
            case R.id.infosharpnessReset: {
                if (sharpness != 0) {
                    sharpness = 0;
                    savedSharpness = 0;
                    applyAllEffects();
                    binding.sharpnessInfo.setText("0");
                } else {
                    toast("0 Is The Default Value For Sharpness !!");
                }
                break;
            }
            case R.id.infohighReset: {
                if (highlight != 0) {
                    highlight = 0;
                    savedHighlight = 0;
                    applyAllEffects();
                    binding.highlightInfo.setText("0");
                } else {
                    toast("0 Is The Default Value For Highlight !!");
                }
                break;
            }
            case R.id.infoshadowReset: {
                if (shadow != 0) {
                    binding.shadowInfo.setText("0");
                    shadow = 0;
                    savedShadow = 0;
                    applyAllEffects();
                } else {
                    toast("0 Is The Default Value For Shadow !!");
                }
                break;
            }
            case R.id.infotempReset: {
                if (temperature != 6) {
                    temperature = 6;
                    savedTemperature = 6;
                    applyAllEffects();
                    binding.temperatureInfo.setText("0");
                } else {
                    toast("0 Is The Default Value For Temperature !!");
                }
                break;
            }
            case R.id.infovignetteReset: {
                if (vignette != 0) {
                    vignette = 0;
                    savedVignette = 0;
                    applyAllEffects();
                    binding.vignetteInfo.setText("0");
                } else {
                    toast("0 Is The Default Value For Vignette !!");
                }
                break;
            }
            // The overlay is dropped only when a preset was active; effects are then reapplied
            // without it.
            case R.id.OP_none: {
                if (effectIndex != 0) {
                    overlayBitmap = null;
                }
                System.gc();
                effectIndex = 0;
                applyAllEffects();
                highlightTab(binding.noneTab);
                break;
            }
            // The overlay is decoded only when switching to this preset; if decoding fails a toast
            // shows and the current preset stays. applyPresetBitmap also accents the tab.
            case R.id.OP_auto: {
                if (effectIndex != 1 && !applyPresetBitmap(1)) {
                    toast("Something Went Wrong Sorry!!");
                    return;
                }
                System.gc();
                effectIndex = 1;
                applyAllEffects();
                break;
            }


            case R.id.OP_food: {
                if (effectIndex != 2 && !applyPresetBitmap(2)) {
                    toast("Something Went Wrong Sorry!!");
                    return;
                }
                System.gc();
                effectIndex = 2;
                applyAllEffects();
                break;
            }


            case R.id.OP_landscape: {
                if (effectIndex != 3 && !applyPresetBitmap(3)) {
                    toast("Something Went Wrong Sorry!!");
                    return;
                }
                System.gc();
                effectIndex = 3;
                applyAllEffects();
                break;
            }

            case R.id.OP_portrait: {
                if (effectIndex != 4 && !applyPresetBitmap(4)) {
                    toast("Something Went Wrong Sorry!!");
                    return;
                }
                System.gc();
                effectIndex = 4;
                applyAllEffects();
                break;
            }

            // Opens TextActivity for a new text sticker with default extras: a 200 dp box centred
            // in the sticker layer, empty text, white text at alpha 100, black shadow and
            // background, background alpha 0 and no rotation.
            case R.id.Op_text: {
                hideSelectionBorders();
                Intent intent = new Intent(ProPhotoEditing.this, TextActivity.class);
                Bundle options = new Bundle();
                options.putInt("X", binding.stickerContainer.getWidth() / 2 - dpToPx(ProPhotoEditing.this, 100));
                options.putInt("Y", binding.stickerContainer.getHeight() / 2 - dpToPx(ProPhotoEditing.this, 100));
                options.putInt("wi", dpToPx(ProPhotoEditing.this, 200));
                options.putInt("he", dpToPx(ProPhotoEditing.this, 200));
                options.putString("text", "");
                options.putString("fontName", "");
                options.putInt("tColor", Color.WHITE);
                options.putInt("tAlpha", 100);
                options.putInt("shadowColor", Color.BLACK);
                options.putInt("shadowProg", 5);
                options.putInt("bgDrawable", 0);
                options.putInt("bgColor", Color.BLACK);
                options.putInt("bgAlpha", 0);
                options.putFloat("rotation", 0.0F);
                options.putString("view", "mosaic");
                intent.putExtras(options);
                textLauncher.launch(intent);
                break;
            }

            case R.id.stickerscount:
                // Opens BuyActivity; its result goes to ActivityResultHandler mode 0.
                stickerBuyLauncher.launch(new Intent(ProPhotoEditing.this, BuyActivity.class));
                break;

            // Both buttons show the sticker picker panel over the menu.
            case R.id.Op_sticker:
            case R.id.addmorestickers:
                binding.titleText.setText(getString(R.string.pro_stickers));
                hideSelectionBorders();
                binding.stickerEditPanel.setVisibility(View.GONE);
                binding.textPanel.setVisibility(View.GONE);
                binding.stickerPanel.setVisibility(View.VISIBLE);
                binding.effectInfoPanel.setVisibility(View.GONE);
                binding.stickerPanel.startAnimation(slideUpAnimation);
                binding.bottomMenu.setVisibility(View.INVISIBLE);
                break;


            // Acts as a toggle: while downloading it cancels by downloadId and resets the button;
            // otherwise downloading is set before the download starts so sticker taps wait, and
            // the button becomes Cancel.
            case R.id.downloadstickers: {
                if (downloading) {
                    AppInitializer.cancelDownload(downloadId);
                    downloading = false;
                    binding.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                    binding.downloadButton.setText("Download");
                    binding.progressText.setText(R.string._02);
                } else {
                    //start Download
                    downloading = true;

                    try {
                        downloadStickerPack();
                        binding.downloadButton.setBackgroundResource(R.drawable.gradientbg4);
                        binding.downloadButton.setText("Cancel");
                    } catch (Exception e) {
                        toast("Something Went Wrong!!");
                    }
                }
                break;
            }

            // Cancels all seven adjustments back to their saved values and reapplies effects.
            case R.id.closeadjust:
                showPanel(null);
                contrast = savedContrast;
                exposure = savedExposure;
                highlight = savedHighlight;
                shadow = savedShadow;
                sharpness = savedSharpness;
                temperature = savedTemperature;
                vignette = savedVignette;
                applyAllEffects();
                binding.stickerContainer.setVisibility(View.VISIBLE);
                break;
            // Commits all seven adjustments as the values a later cancel restores.
            case R.id.doneadjust:
                showPanel(null);
                savedContrast = contrast;
                savedExposure = exposure;
                savedHighlight = highlight;
                savedShadow = shadow;
                savedSharpness = sharpness;
                savedTemperature = temperature;
                savedVignette = vignette;
                binding.stickerContainer.setVisibility(View.VISIBLE);
                break;

            // Hands the current photo to the square crop screen through AppConfig.bitmap; the
            // result comes back through cropLauncher.
            case R.id.Op_crop: {
                hideSelectionBorders();
                AppConfig.squareCrop = true;
                AppConfig.bitmap = photoBitmap;
                Intent intent = new Intent(ProPhotoEditing.this, CropImageActivitySqurePic.class);
                cropLauncher.launch(intent);
                break;
            }

            case R.id.clearColorFilter: {

                // selectedView must be a StickerView here. STICKER2 and STICKER3 use colorPicker,
                // other types colorPicker2, matching the picker stickerSelected shows; the tint is
                // cleared with a transparent color.
                if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER2") ||
                        ((StickerView) selectedView).getComponentInfo().type.equals("STICKER3")) {
                    colorPicker.setSelectedColor(Color.TRANSPARENT);
                    colorPicker.setSelectedColorPosition(0);
                    applyStickerColor(Color.TRANSPARENT);
                } else {
                    colorPicker2.setSelectedColor(Color.TRANSPARENT);
                    colorPicker2.setSelectedColorPosition(0);
                    applyStickerColor(Color.TRANSPARENT);
                }

                break;
            }

            // Moves the text picker back to the first color of its palette.
            case R.id.cleartextColorFilter: {
                textColorPicker.setSelectedColor(rainbowColors3[0]);
                textColorPicker.setSelectedColorPosition(0);
                break;
            }
            case R.id.saveImage: {
                // Saving runs in SaveTask with no arguments.
                SaveTask task = new SaveTask(ProPhotoEditing.this);
                task.execute(new String[0]);
                break;
            }


            // Each adjust tab sets adjustMode, accents its icon, moves the slider and label to
            // that setting's value and sets the title.
            case R.id.ivchangehighlightLL: {
                adjustMode = 4;
                highlightAdjustIcon(binding.highlightIcon);
                updateAdjustValueLabel(highlight);
                binding.adjustTitle.setText(getString(R.string.highlight));
                break;
            }

            case R.id.iveditshadowLL: {
                adjustMode = 5;
                highlightAdjustIcon(binding.shadowIcon);
                updateAdjustValueLabel(shadow);
                binding.adjustTitle.setText(getString(R.string.shadow));
                break;

            }
            case R.id.ivchangesharpenLL: {
                adjustMode = 3;
                highlightAdjustIcon(binding.sharpenIcon);
                updateAdjustValueLabel(sharpness);
                binding.adjustTitle.setText(getString(R.string.sharpness));
                break;

            }
            case R.id.ivchangeexposureLL: {
                adjustMode = 1;
                highlightAdjustIcon(binding.exposureIcon);
                updateAdjustValueLabel(exposure);
                binding.adjustTitle.setText(getString(R.string.exposer));
                break;
            }

            case R.id.ivchangecontrastLL: {
                adjustMode = 2;
                highlightAdjustIcon(binding.contrastIcon);
                updateAdjustValueLabel(contrast);
                binding.adjustTitle.setText(getString(R.string.contrast));
                break;
            }
            case R.id.ivchangetemperatureLL: {
                adjustMode = 6;
                highlightAdjustIcon(binding.temperatureIcon);
                updateAdjustValueLabel(temperature);
                binding.adjustTitle.setText(getString(R.string.temperature));
                break;
            }
            case R.id.ivchangevignetteLL: {
                adjustMode = 7;
                highlightAdjustIcon(binding.vignetteIcon);
                updateAdjustValueLabel(vignette);
                binding.adjustTitle.setText(getString(R.string.vignette));
                break;
            }
            // The strength bar is shown only when a filter is active.
            case R.id.Op_filter: {
                binding.stickerContainer.setVisibility(View.INVISIBLE);
                hideSelectionBorders();
                if (filterIndex == 0) {
                    binding.filterSeekBar.setVisibility(View.INVISIBLE);
                } else {
                    binding.filterSeekBar.setVisibility(View.VISIBLE);
                }
                showPanel(binding.filterPanel);
                break;
            }

            case R.id.Op_lightfx: {
                hideSelectionBorders();
                binding.stickerContainer.setVisibility(View.INVISIBLE);
                // Marks a leak fetch as running when the list holds exactly the 45 bundled items
                // and the network is up; no fetch is started here.
                if (!leaksLoading) {
                    if (leakItems != null && leakItems.size() == 45 && AppConfig.isNetworkAvailable(ProPhotoEditing.this)) {
                        leaksLoading = true;
                    }
                }

                showPanel(binding.leakPanel);

                break;
            }


            default: {
                break;
            }
        }
    }

    /**
     * Short toast; the overload below takes an explicit duration.
     */
    private void toast(String message) {
        Toast.makeText(ProPhotoEditing.this, message, Toast.LENGTH_SHORT).show();
    }

    private void toast(String message, int duration) {
        Toast.makeText(ProPhotoEditing.this, message, duration).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Launchers are registered right after the layout is set, as the Activity Result API
        // requires before STARTED; on failure the activity finishes, and later calls that need
        // binding fail inside the second try.
        super.onCreate(savedInstanceState);
        try {
            binding = PhotoEditingBinding.inflate(getLayoutInflater());
            setContentView(binding.root);

            cropLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new EventListener(this, 1)
            );
            registerActivityLaunchers();
        } catch (Exception e) {
            toast("Sorry! Something Went Wrong!!");
            finish();
        }
        // The shared DownloaderConfig instance gets 30 second read and connect timeouts, a user
        // agent, an HTTP client builder and a database helper before Downloader.initialize runs.
        DownloaderConfigBuilder builder = new DownloaderConfigBuilder();
        Context context = getApplicationContext();
        DownloaderConfig config = DownloaderConfig.INSTANCE;
        config.readTimeout = 30000;
        config.connectTimeout = 30000;
        config.userAgent = "PRDownloader";
        config.httpClient = builder;
        config.dbHelper = new DefaultDbHelper(22);
        Downloader.initialize();
        try {
            // Order matters: dataLoader must exist before setupEditorLists, buildSliderTicks needs
            // the screen width that setupEditorLists reads, and slideUpAnimation must be loaded
            // before showPanel uses it.
            showLoadingView();

            String mode = AppConfig.activeMode;
            bindClickListeners();
            dataLoader = new StickerDownloader(this);
            setupEditorLists();
            buildSliderTicks();


            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);

            fitPreviewLayout();
            showPanel(null);
            stickersDir = new File(ImageUtils.getStorageDir(
                    ProPhotoEditing.this), ".stickers");
            // mkdir creates only the last folder, so the storage directory must already exist.
            stickersDir.mkdir();


            setupColorPickers();
            highlightTab(binding.noneTab);

            // Coming back from FaceActivity hides the crop, change image and add image options,
            // and the flag is cleared so this happens once.
            if (FaceActivity.returningFromEditor) {
                FaceActivity.returningFromEditor = false;
                binding.cropOption.setVisibility(View.GONE);
                binding.changeImageOption.setVisibility(View.GONE);
                binding.addImageOption.setVisibility(View.GONE);
            }

        } catch (Exception e) {

            toast("Something Went Wrong!! Sorry!!");
            finish();
        }

    }

    @Override
    public final void onDestroy() {
        // Drops the photo and resets the static adapter selections so the next editor starts on
        // the first items; the static lists themselves are kept.
        photoBitmap = null;
        System.gc();
        BackgroundAdapter.selectedPosition = 0;
        SmoothScroller.selectedPosition = 0;
        StickerPackAdapter.selectedPosition = 0;
        StickerItemAdapter.selectedPosition = 0;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Records this screen as number 2 in AppConfig and hides the mode badge on every resume.
        AppConfig.currentScreen = 2;
        binding.modeBadge.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public final void onBackPressed() {
        // Back closes the top-most panel, checked in this order, with the same restore steps as
        // its close button; with no panel open it asks before leaving.
        if (binding.effectInfoPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);

        } else if (binding.stickerPanel.getVisibility() == View.VISIBLE  || binding.stickerEditPanel.getVisibility() == View.VISIBLE ) {
            hideSelectionBorders();
            showPanel(null);
        } else if (binding.adjustPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            //restore values
            contrast = savedContrast;
            exposure = savedExposure;
            highlight = savedHighlight;
            shadow = savedShadow;
            sharpness = savedSharpness;
            temperature = savedTemperature;
            vignette = savedVignette;
            applyAllEffects();
            binding.stickerContainer.setVisibility(View.VISIBLE);

        } else if (binding.textPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            hideSelectionBorders();
        } else if (binding.filterPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            binding.filterSeekBar.setVisibility(View.INVISIBLE);
            filterIndex = savedFilterIndex;
            filterStrength = savedFilterStrength;
            binding.filterSeekBar.setProgress((int) (filterStrength * 10));
            BackgroundAdapter.selectedPosition = filterIndex;
            filterAdapter.notifyDataSetChanged();
            loadFilter(filterIndex);
            binding.effectLabel.setVisibility(View.GONE);
            binding.stickerContainer.setVisibility(View.VISIBLE);
        } else if (binding.leakPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            leakIndex = savedLeakIndex;
            leakRotation = savedLeakRotation;
            blendType = savedBlendType;
            SmoothScroller.selectedPosition = leakIndex;
            leakAdapter.notifyDataSetChanged();
            leakBitmap = null;
            System.gc();
            loadLeak(leakIndex);
            binding.effectLabel.setVisibility(View.GONE);
            binding.stickerContainer.setVisibility(View.VISIBLE);
        } else if (binding.beautifyPanel.getVisibility() == View.VISIBLE) {
            effectIndex = savedEffectIndex;
            applyPresetBitmap(effectIndex);
            showPanel(null);
            binding.stickerContainer.setVisibility(View.VISIBLE);
            applyAllEffects();
            binding.stickerContainer.setVisibility(View.VISIBLE);
        } else {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("HoldUp! Are You Sure ?");
            dialog.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
            // DialogClickListener mode 7 handles confirmation and CancelDialogListener mode 9 the
            // cancel button.
            dialog.setPositiveButton("I'm Sure", new DialogClickListener(this, 7));
            dialog.setNegativeButton("Cancel", new CancelDialogListener(9));
            try {
                // A BadTokenException, thrown when the window is no longer valid, is ignored.
                dialog.show();
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    /**
     * Gives the adjust seek bar a 30 dp thumb and draws 13 tick marks under it, one for each value
     * from 0 to 12. Example at 1080 pixels and density 3: thumbSize 90, tick 30, tickSpacing (1080
     * - 180) / 12 = 75, ticks from left 75 to 975 at top 120. screenWidth must already be set.
     */
    public final void buildSliderTicks() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
        thumbSize = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        binding.adjustSeekBar.setThumb(new BitmapDrawable(getResources(), BitmapUtils.scaleBitmap(
                bitmap, thumbSize, thumbSize)));
        int tickSizeIn = thumbSize / 3;
        int topmargin = thumbSize + tickSizeIn;
        centerX = screenWidth / 2;
        tickSpacing = (screenWidth - 2 * thumbSize) / 12;

        int nextLeft = thumbSize - tickSizeIn / 2;
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tickSizeIn, tickSizeIn);
            lp.setMargins(nextLeft, topmargin, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(lp);
            imageView.setImageBitmap(bitmap);
            binding.tickContainer.addView(imageView);
            nextLeft += tickSpacing;
        }
        // The seek bar is brought to the front so ticks added later do not cover it.
        binding.adjustSeekBar.bringToFront();
        binding.adjustSeekBar.setOnSeekBarChangeListener(new SeekListener(this, 0));
    }

    /**
     * Resets all seven adjust icons to the normal color and accents the one given.
     */
    public final void highlightAdjustIcon(ImageView item) {
        int color = ContextCompat.getColor(this, R.color.textColorOnPdarkBg);
        binding.contrastIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        binding.exposureIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        binding.highlightIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        binding.shadowIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        binding.sharpenIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        binding.temperatureIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        binding.vignetteIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        int accentColor = ContextCompat.getColor(this, R.color.colorAccent);
        item.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Moves the slider to a value and updates its label. Exposure and temperature are shown as the
     * value minus 6; the others as they are. The label's left margin is centerX - thumbSize +
     * (value - 6) * tickSpacing for every mode: with centerX 540, thumbSize 90 and spacing 75,
     * value 9 gives 675. Any exception is reported as low memory.
     */
    public final void updateAdjustValueLabel(int progressValue) {
        try {
            binding.adjustSeekBar.setProgress(progressValue);
            if (adjustMode == 1) {
                binding.adjustValueText.setText(String.valueOf(progressValue - 6));
            } else if (adjustMode == 2) {
                binding.adjustValueText.setText(String.valueOf(progressValue));
            } else if (adjustMode == 3) {
                binding.adjustValueText.setText(String.valueOf(progressValue));
            } else if (adjustMode == 4) {
                binding.adjustValueText.setText(String.valueOf(progressValue));
            } else if (adjustMode == 5) {
                binding.adjustValueText.setText(String.valueOf(progressValue));
            } else if (adjustMode == 6) {
                binding.adjustValueText.setText(String.valueOf(progressValue - 6));
            } else if (adjustMode == 7) {
                binding.adjustValueText.setText(String.valueOf(progressValue));
            }
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) binding.adjustValueText.getLayoutParams();
            int extraMargin = centerX - thumbSize;
            rp.setMargins(extraMargin + (progressValue - 6) * tickSpacing, (int)
                    (5 * getResources().getDisplayMetrics().density + 0.5f), 0, 0);
            binding.adjustValueText.setLayoutParams(rp);
        } catch (Exception e) {
            System.gc();
            toast( "Low Memory Detected Please Clear Catch Data !!");
        }
    }

    /**
     * Decodes the overlay for a preset and accents its tab. The old overlay is dropped first, so
     * any failure, including OutOfMemoryError, leaves none and returns false; 0 only accents the
     * none tab, and values above 4 return false. The parameter hides the field of the same name.
     */
    public final boolean applyPresetBitmap(int effectIndex) {
        overlayBitmap = null;
        System.gc();
        if (effectIndex == 0) {
            try {
                highlightTab(binding.noneTab);
            } catch (Exception | OutOfMemoryError e) {

                return false;
            }
        } else if (effectIndex == 1) {
            try {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_auto);
                highlightTab(binding.autoTab);
            } catch (Exception e) {

                return false;

            } catch (OutOfMemoryError e) {
                return false;
            }

        } else if (effectIndex == 2) {
            try {

                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_food);
                highlightTab(binding.foodTab);
            } catch (Exception | OutOfMemoryError e) {

                return false;
            }

        } else if (effectIndex == 3) {
            try {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_scene);
                highlightTab(binding.landscapeTab);
            } catch (Exception | OutOfMemoryError e) {

                return false;
            }

        } else if (effectIndex == 4) {
            try {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_portrait);
                highlightTab(binding.portraitTab);
            } catch (Exception | OutOfMemoryError e) {

                return false;
            }
        } else {
            return false;
        }

        return true;


    }

    /**
     * Loads the selected sticker's alpha and hue into the sliders; nothing happens when no
     * StickerView is selected.
     */
    public final void syncStickerSliders() {
        if (selectedView instanceof StickerView) {
            binding.alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
            binding.hueSeekBar.setProgress(((StickerView) selectedView).getHueProg());
        }
    }


    @Override
    public final void onFilterSelected(int pos) {

        // Taps are ignored while a load runs or when the item is already active; the filter
        // strength resets to 1 with the bar at 10 before loading.
        if (loading) return;
        else if (filterIndex == pos) return;
        loading = true;
        if (pos == 0) {
            binding.filterSeekBar.setVisibility(View.INVISIBLE);
        } else {
            binding.filterSeekBar.setVisibility(View.VISIBLE);
        }
        binding.loadingView.setVisibility(View.VISIBLE);
        filterStrength = 1;
        binding.filterSeekBar.setProgress(10);
        filterIndex = pos;
        filterAdapter.notifyDataSetChanged();
        loadFilter(filterIndex);

    }

    @Override
    public final void onLeakSelected(int pos) {
        // The blend mode comes from the picked item, so a bundled leak starts in screen mode;
        // loadLeak then decodes and applies it.
        if (loading) return;
        else if (leakIndex == pos) return;
        loading = true;
        binding.loadingView.setVisibility(View.VISIBLE);
        blendType = leakItems.get(pos).blendType;
        leakIndex = pos;
        leakAdapter.notifyDataSetChanged();
        loadLeak(leakIndex);
    }


/**
 * Reads a JSON array of file names from an installed pack's info.json and turns each into a path
 * under stickersDir/<selected pack name>; StickerItemAdapter.selectedPosition must already point
 * to the pack. A JSON error returns the paths gathered so far.
 */
public final ArrayList<String> readStickerFiles(String infoPath) {
    ArrayList<String> stickerlist = new ArrayList<>();
    String channelInfo = AppInitializer.readFile(infoPath);
    try {
        JSONArray packageInfolist = new JSONArray(channelInfo);
        for (int i = 0; i < packageInfolist.length(); i++) {
            stickerlist.add(stickersDir.getPath() +
                    "/" + stickerGroups.get(StickerItemAdapter.selectedPosition).name + "/" + packageInfolist.get(i).toString());
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    return stickerlist;
}

    @Override
    public final void onStickerSelected(int pos) {
        // Any exception while placing a sticker is ignored.
        try {

        hideSelectionBorders();
        stickerSelected(pos);
    }
        catch (Exception ee)
    {

    }
}

        /**
         * Selects a sticker pack. Taps are refused while downloading; otherwise the pack strip
         * scrolls by the same rule as the effect lists. A bundled pack switches the grid at once.
         * Any other pack loads from info.json when both it and the zip exist; if not, the download
         * panel appears with a thumbnail from the pack folder or fetched by Glide.
         */
        @Override
        public final void onStickerGroupSelected ( int pos){

            if (downloading) {
                toast("Please Wait For a Sec!");
                return;
            }
            try {
                if (stickerLayoutManager.findFirstVisibleItemPosition() == pos) {
                    if (pos == 0) {
                        smoothScroller.setTargetPosition(0);
                    } else if (pos == 1) {
                        smoothScroller.setTargetPosition(0);
                    } else {
                        smoothScroller.setTargetPosition(pos - 1);
                    }
                } else if (stickerLayoutManager.findFirstVisibleItemPosition() + 1 == pos) {
                    if (pos == 0) {
                        smoothScroller.setTargetPosition(0);
                    } else if (pos == 1) {
                        smoothScroller.setTargetPosition(0);
                    } else if (pos == 2) {
                        smoothScroller.setTargetPosition(pos - 1);
                    } else {
                        smoothScroller.setTargetPosition(pos - 2);
                    }
                } else if (stickerLayoutManager.findFirstCompletelyVisibleItemPosition() == pos) {
                    if (pos == 0) {
                        smoothScroller.setTargetPosition(0);
                    } else if (pos == 1) {
                        smoothScroller.setTargetPosition(0);
                    } else {
                        smoothScroller.setTargetPosition(pos - 1);
                    }
                } else if (stickerLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == pos) {
                    if (pos == 0) {
                        smoothScroller.setTargetPosition(0);
                    } else if (pos == 1) {
                        smoothScroller.setTargetPosition(0);
                    } else if (pos == 2) {
                        smoothScroller.setTargetPosition(pos - 1);
                    } else {
                        smoothScroller.setTargetPosition(pos - 2);
                    }
                } else if (stickerLayoutManager.findLastVisibleItemPosition() + 1 == pos) {
                    smoothScroller.setTargetPosition(pos + 1);
                } else if (stickerLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == pos) {
                    smoothScroller.setTargetPosition(pos + 2);
                } else if (stickerLayoutManager.findLastVisibleItemPosition() == pos) {
                    smoothScroller.setTargetPosition(pos + 1);
                } else if (stickerLayoutManager.findLastCompletelyVisibleItemPosition() == pos) {
                    smoothScroller.setTargetPosition(pos + 1);
                }

                try {
                    stickerLayoutManager.startSmoothScroll(smoothScroller);
                } catch (Exception e) {

                }
            } catch (NumberFormatException e) {
                toast("Null Pointer!");
            }

            if (pos <= AppConfig.bundledPackCount - 1) {
                StickerItemAdapter.selectedPosition = pos;
                binding.downloadPanel.setVisibility(View.GONE);
                binding.stickerGrid.setVisibility(View.VISIBLE);

                StickerItemAdapter stickerItemAdapter = new StickerItemAdapter(ProPhotoEditing.this, pos, stickerGroups);
                binding.stickerGrid.setAdapter(stickerItemAdapter);

                StickerPackAdapter.selectedPosition = pos;
                stickerAdapter.notifyDataSetChanged();

            } else {

                binding.thumbnailProgress.setVisibility(View.VISIBLE);

                StickerPackAdapter.selectedPosition = pos;
                stickerAdapter.notifyDataSetChanged();

                StickerItemAdapter.selectedPosition = pos;
                StickerPackAdapter.selectedPosition = pos;

                File installedPackage = new File(stickersDir, android.support.v4.media.PathParts.join(new StringBuilder(), stickerGroups.get(StickerItemAdapter.selectedPosition).name, "/info.json"));
                File zipPackage = new File(stickersDir, android.support.v4.media.PathParts.join(new StringBuilder(), stickerGroups.get(StickerItemAdapter.selectedPosition).name, "/.zip"));

                if (installedPackage.exists() && zipPackage.exists()) {
                    // downloading is set for the read so other taps are refused, and cleared once
                    // the grid has been rebuilt or the failure toast shown.
                    downloading = true;
                    binding.downloadPanel.setVisibility(View.GONE);
                    binding.stickerGrid.setVisibility(View.VISIBLE);
                    ArrayList<String> getImagesPaths = readStickerFiles(installedPackage.getPath());

                    if (getImagesPaths.size() >= 1) {
                        stickerGroups.get(pos).stickers = getImagesPaths;
                        StickerItemAdapter stickerItemAdapter = new StickerItemAdapter(ProPhotoEditing.this, pos, stickerGroups);
                        binding.stickerGrid.setAdapter(stickerItemAdapter);
                    } else {
                        toast("Something Went Wrong Sorry!!");
                    }
                    binding.progressText.setText(getResources().getString(R.string._02));
                    downloading = false;
                } else {
                    //required to download file
                    binding.progressText.setVisibility(View.VISIBLE);
                    binding.downloadPanel.setVisibility(View.VISIBLE);
                    binding.stickerGrid.setVisibility(View.GONE);

                    int whichPack = StickerItemAdapter.selectedPosition;
                    binding.packNameText.setText(stickerGroups.get(whichPack).name);
                    binding.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                    binding.downloadButton.setText(getResources().getString(R.string.download));

                    File thumb = new File(stickersDir.getPath(), stickerGroups.get(whichPack).name);
                    // The pack folder is created so a fetched thumbnail can be stored there as "a
                    // (1).png".
                    thumb.mkdir();
                    thumb = new File(android.support.v4.media.PathParts.join(new StringBuilder().append(stickersDir.getPath()).append("/"), stickerGroups.get(whichPack).name, "/a (1).png"));

                    if (thumb.exists()) {
                        Glide.with(ProPhotoEditing.this)
                                .load(thumb.getPath())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(binding.packThumbnail);
                        binding.thumbnailProgress.setVisibility(View.GONE);
                    } else {
                        // The online thumbnail is loaded as a bitmap; ImageLoadCallback mode 3
                        // gets the target file and the thumbnail progress view is left for it to
                        // handle.
                        Glide.with(ProPhotoEditing.this)
                                .asBitmap()
                                .load(stickerGroups.get(whichPack).thumbnail)
                                .listener(new ImageLoadCallback(3, ProPhotoEditing.this, thumb))
                                .into(binding.packThumbnail);
                    }
                }
            }
        }


        /**
         * These three listener methods do nothing in this activity.
         */
        @Override
        public final void onPreviewChanged ( int newColor){
        }

        @Override
        public final void setPreviewVisible ( boolean newVisibility){

        }

        /**
         * Passing true refreshes the sticker pack strip; false does nothing.
         */
        @Override
        public final void setChecked ( boolean newChecked){
            if (newChecked) {
                stickerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void setEnabled ( boolean newEnabled){
        }

        /**
         * Passing true refreshes the filter strip; false does nothing.
         */
        @Override
        public final void setSelected ( boolean newSelected){
            if (newSelected) {
                filterAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Passing true refreshes the leak strip; in both cases leaksLoading is cleared, the flag
         * set before each leak fetch.
         */
        @Override
        public final void setLocked( boolean newLockState){
            if (newLockState) {
                leakAdapter.notifyDataSetChanged();
            }
            leaksLoading = false;
        }


    }
