/*
 * Sticker editor screen that takes the bitmap handed over in the static AppConfig.bitmap, shows
 * it, and lets the user lay StickerViews over it, then either passes the rendered frame on to
 * ProPhotoEditing or saves it through SaveImageTask. Packs live in the static
 * ProPhotoEditing.stickerGroups list: bundled packs come from the "stickers2" asset folder, and
 * remote packs come from a stored encrypted config and are downloaded as a zip to
 * stickersDir/<pack name>/.zip, unzipped, and listed through that folder's info.json. onCreate
 * configures the shared downloader, builds the lists and color pickers, and onStickerPackSelected
 * then shows a bundled pack, reads an installed remote pack or offers the download.
 * onStickerSelected adds a centered sticker from the chosen pack. The busy flag, selectedIndex and
 * both adapters' static selectedPosition fields are shared state that these methods read and
 * change in turn, and onPause and onResume reset and restore them.
 */
package photo.editor.scaryglitchcamerahorror.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.internal.play_billing.ZipUtils;

import dialogs.CancelDialogListener;
import adapters.MediaScanCallback;
import adapters.StickerItemAdapter;
import adapters.StickerPackAdapter;
import base.BaseActivity;
import colors.ColorPickListener;
import config.AppConfig;
import config.CryptoUtil;
import app.task.DownloadBuilder;
import app.task.DownloadRequest;
import downloader.DownloaderConfig;
import downloader.Downloader;
import face.ColorChangeListener;
import face.GlobalLayoutListener;
import face.SeekBarListener;
import face.StickerEditListener;
import handlers.ActivityResultHandler;
import imageload.ImageLoadCallback;
import app.listener.FlagListener;
import model.StickerPack;
import network.DownloaderConfigBuilder;
import photo.editor.glitch.horror.prank.editor.R;
import app.AppInitializer;
import sticker.StickerInfo;
import sticker.StickerView;
import database.DefaultDbHelper;
import tasks.SaveImageTask;
import download.StickerDownloader;
import utils.ImageUtils;
import widgets.CenterSmoothScroller;
import z6.DialogClickListener;

import java.io.File;
import java.io.FileOutputStream;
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

import uz.shift.colorpicker.LineColorPicker;

/**
 * Sticker editing screen. It shows the image passed in AppConfig.bitmap, lists bundled and
 * downloadable sticker packs, and places StickerViews over the image. The result is either handed
 * to ProPhotoEditing or saved.
 */
public class FaceActivity extends BaseActivity implements View.OnClickListener, FlagListener, ColorPickListener {
    /**
     * Extracts a downloaded pack's zip into its pack folder; unzipPack is its only user here.
     */
    public final ZipUtils unzipper = new ZipUtils();
    /**
     * True while a download runs or an installed pack is being read. onStickerPackSelected and
     * onStickerSelected refuse to act while it is set, and unzipPack, a cancel tap or a failed
     * downloadPack clear it.
     */
    public boolean busy = false;
    public ImageView mainImage;
    public FrameLayout mainFrame;

    public RelativeLayout stickersPanel;
    public RelativeLayout stickerLayout;

    public FrameLayout stickerViewContainer;

    public LinearLayout hueLayout;
    public LineColorPicker colorPicker1;
    public LineColorPicker colorPicker2;
    public LineColorPicker colorPicker3;

    /**
     * Colors of R.array.rainbow2, shared by the second and third pickers; setupColorPickers fills
     * it.
     */
    public int[] alternateColors;
    public RelativeLayout frameEditingLayout;
    public StickerPackAdapter adapter;


    public RecyclerView recyclerView;

    public RecyclerView packRecyclerView;

    /**
     * Its prefs hold the "StickersVersion" string that loadStickers compares with the store
     * version.
     */
    public android.support.v4.media.AppPrefs stickerPackHelper;

    /**
     * onStickerPackSelected sets a target position on it and then starts it on mLayoutManager.
     */
    public CenterSmoothScroller smoothScroller;


    public Animation slideUpAnimation;

    /**
     * The sticker added last. hideStickerBorder and applyColorFilter act on it only when it is a
     * StickerView, and clearColorFilter reads its component type.
     */
    public View selectedView;


    public LinearLayout downloadLayout;

    /**
     * Switches between "Download" on the gradientbg1 background and "Cancel" on gradientbg4 as a
     * download starts or stops.
     */
    public TextView downloadButton;

    public ProgressBar packIconProgress;

    public ImageView packIcon;

    /**
     * progressText goes back to R.string._02 whenever a download or unzip finishes, fails or is
     * cancelled; infoText shows the pack name on the download card.
     */
    public TextView progressText, infoText;

    /**
     * Id returned by DownloadBuilder.start, handed to AppInitializer.cancelDownload when the
     * download button is tapped again.
     */
    public int downloadTaskId;


    public LinearLayoutManager mLayoutManager;

    /**
     * <app directory>/.stickers/; every remote pack gets a subfolder named after the pack, holding
     * ".zip", "info.json" and the sticker files.
     */
    public File stickersDir;


    public TextView stickerCountText;

    public RelativeLayout adLayout;
    /**
     * Colors of R.array.rainbow for the first picker; setupColorPickers fills it.
     */
    public int[] rainbowColors;

    public TextView dialogText;

    public SeekBar hueBar;

    public SeekBar alphaBar;

    public LinearLayout mainFooter;
    public LinearLayout progressLayout;
    public ProgressBar loadingBar;
    /**
     * Registered in onCreate; its results go to a StickerEditListener for this screen.
     */
    public ActivityResultLauncher<Intent> activityLauncher;
    /**
     * Static, so it outlives this instance; set to true just before ProPhotoEditing is launched
     * from the ediMore button.
     */
    public static boolean returningFromEditor = false;
    /**
     * This screen's own copy of the chosen pack index. It survives onPause, which zeroes the
     * adapters' static positions, and readInfoJson and unzipPack take the pack name from it.
     */
    public int selectedIndex = 0;
    /**
     * Fetches remote pack data; loadStickers calls it only when the network is available.
     */
    public StickerDownloader stickerDownloader;
    /**
     * Lets onResume tell the first resume, right after onCreate, from a return to this screen.
     */
    public boolean firstResume = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failed inflation shows a toast and finishes the activity.
            setContentView(R.layout.activity_face);
        } catch (Exception ignored) {

            Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // The Activity Result API needs the launcher registered before the activity reaches
        // STARTED, which is why this is done in onCreate and not later.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StickerEditListener(this));

        DownloaderConfigBuilder httpClient = new DownloaderConfigBuilder();
        getApplicationContext();
        // The shared DownloaderConfig singleton is filled in before Downloader.initialize() runs
        // and before StickerDownloader is built: 30_000 ms, that is 30 s, read and connect
        // timeouts, a fixed user agent, the client builder and a database helper built with 22.
        DownloaderConfig config = DownloaderConfig.INSTANCE;
        config.readTimeout = 30_000;
        config.connectTimeout = 30_000;
        config.userAgent = "PRDownloader";
        config.httpClient = httpClient;
        config.dbHelper = new DefaultDbHelper(22);
        Downloader.initialize();
        stickerDownloader = new StickerDownloader(this);


        try {

            dialogText = findViewById(R.id.dialogText);

            adLayout = findViewById(R.id.AdRL);
            // The ad area starts hidden; onResume also hides it for premium users.
            adLayout.setVisibility(View.GONE);

            progressLayout = findViewById(R.id.progreebarLL);
            loadingBar = findViewById(R.id.progressBar);
            // The loading bar shows from the start; unzipPack hides it once a pack is installed.
            loadingBar.setVisibility(View.VISIBLE);


            // A Handler created on the main thread posts this step to run 1000 ms later on the
            // same thread.
            new Handler().postDelayed(new androidx.constraintlayout.helper.widget.DelayedStep(this, 19), 1000L);

            Bitmap bitmap;
            try {
                // The image comes in through a static field, not through the intent extras.
                bitmap = AppConfig.bitmap;
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();

                finish();
                return;
            }
            if (bitmap == null) {
                Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // The static reference is cleared once taken, so only this screen holds the bitmap;
            // ediMore fills the field again before it opens the next editor. System.gc() is only a
            // request to the runtime.
            AppConfig.bitmap = null;
            System.gc();


            stickerViewContainer = findViewById(R.id.RL_stickerview);
            mainFrame = findViewById(R.id.mainFramLayout);
            recyclerView = findViewById(R.id.stickerRecyclerview);
            packRecyclerView = findViewById(R.id.stickerListRecyclerview);
            packIconProgress = findViewById(R.id.stickerpackiconProgressbar);
            packIcon = findViewById(R.id.stickerpackiconIV);
            downloadLayout = findViewById(R.id.downloadstickersLL);
            progressText = findViewById(R.id.stickerProgressTextv);
            infoText = findViewById(R.id.stickerinfoTextv);
            downloadButton = findViewById(R.id.downloadstickers);
            downloadButton.setOnClickListener(this);


            findViewById(R.id.backedit).setOnClickListener(this);
            findViewById(R.id.ediMore).setOnClickListener(this);

            findViewById(R.id.saveimage).setOnClickListener(this);

            mainImage = findViewById(R.id.mainIV);


            mainImage.setImageBitmap(bitmap);
            // The frame overlay image is not used on this screen.
            findViewById(R.id.frameIV).setVisibility(View.GONE);

            findViewById(R.id.Op_sticker_cuteframes).setOnClickListener(this);
            findViewById(R.id.Op_sticker_frames).setOnClickListener(this);
            findViewById(R.id.Op_sticker_face).setOnClickListener(this);
            findViewById(R.id.addmorestickers).setOnClickListener(this);

            findViewById(R.id.clearColorFilter).setOnClickListener(this);
            findViewById(R.id.closesickeradjust).setOnClickListener(this);
            findViewById(R.id.closesticker).setOnClickListener(this);

            stickersPanel = findViewById(R.id.edistickers);

            hueLayout = findViewById(R.id.hueLL);

            hueLayout.setVisibility(View.VISIBLE);
            stickerLayout = findViewById(R.id.stickerLL);

            mainFooter = findViewById(R.id.mainfooter);

            hueBar = findViewById(R.id.stickerHueBar);

            alphaBar = findViewById(R.id.stickerAlphaBar);

            colorPicker1 = findViewById(R.id.horizontalPicker);
            colorPicker2 = findViewById(R.id.horizontalPicker2);
            colorPicker3 = findViewById(R.id.horizontalPicker3);

            frameEditingLayout = findViewById(R.id.frameeditingRL);

            findViewById(R.id.closeframeediting).setOnClickListener(this);
            smoothScroller = new CenterSmoothScroller(this, 4);

            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);

            stickerCountText = findViewById(R.id.stickerscount);

            // INVISIBLE, unlike GONE, keeps the count's space in the layout, so the controls
            // around it do not move for premium users.
            if (AppConfig.isPremium) {
                stickerCountText.setVisibility(View.INVISIBLE);
            }

            stickerCountText.setOnClickListener(new androidx.navigation.ButtonClickListener(this, 7));

            stickerPackHelper = new android.support.v4.media.AppPrefs(this, 9);
            // Only the File object is made here; onStickerPackSelected creates the folders with
            // mkdirs when a remote pack is first shown.
            stickersDir = new File(ImageUtils.getAppDirectory(this), ".stickers/");


            RecyclerView recyclerView1 = findViewById(R.id.framesRecyclerview);

            // loadStickers uses stickerPackHelper, stickerDownloader, both RecyclerViews and both
            // seek bars, so it must run after they are all set above.
            loadStickers();

            // Needs the three pickers found above.
            setupColorPickers();


            // Starts with every panel closed and the footer showing.
            showPanel(null);

            // For example, a 1080 px wide screen gives 540, which goes to the layout listener
            // below.
            int halfWidth = getResources().getDisplayMetrics().widthPixels / 2; // Half the screen width
            mainFrame.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));


            ViewTreeObserver viewTreeObserver = mainImage.getViewTreeObserver();
            // Only a live ViewTreeObserver accepts listeners; adding one to a dead observer throws
            // IllegalStateException.
            if (viewTreeObserver.isAlive())
                viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener(this, halfWidth));

        } catch (Exception e) {
            finish();
            Toast.makeText(this, "Something Went Wrong !! Sorry!", Toast.LENGTH_SHORT).show();
        }
    }


    public final void loadStickers() {

        // Stays null when no config file is stored or when decryption throws one of the crypto
        // exceptions caught below.
        String decrypted = null;
        // A new store version is detected by comparing the third store item's version with the
        // saved "StickersVersion", which defaults to "1". When mainApiList is not empty it must
        // hold at least three entries. In that case only the asset packs are loaded and the remote
        // packs are fetched again.
        if (AppConfig.mainApiList.size() != 0 && !AppConfig.mainApiList.get(2).version.equals(stickerPackHelper.prefs.getString("StickersVersion", "1"))) {
            // stickerGroups is static on ProPhotoEditing, so a list of seven or more packs from an
            // earlier visit is reused as it is. The asset scan and config parsing run only when it
            // is null or holds fewer than seven packs.
            if (ProPhotoEditing.stickerGroups == null || ProPhotoEditing.stickerGroups.size() < 7) {
                ProPhotoEditing.stickerGroups = new ArrayList();
                // Each asset folder becomes a pack whose name is its path "stickers2/<folder>",
                // with no icon, its first file path in the link slot and all its file paths as
                // stickers. A folder must hold at least one file, since entry 0 is read.
                ArrayList assetFiles = listAssetFiles("stickers2");
                for (int i = 0; i < assetFiles.size(); i++) {
                    ArrayList folderFiles = new ArrayList();
                    folderFiles.add(listAssetFiles((String) assetFiles.get(i)));
                    String folder = (String) assetFiles.get(i);

                    ProPhotoEditing.stickerGroups.add(new StickerPack(folder, null, (String) ((ArrayList) folderFiles.get(0)).get(0), (ArrayList) folderFiles.get(0)));
                }
                // On this branch the stored config is not read at all; remote packs come only from
                // a new fetch, and only with a network.
                if (AppConfig.isNetworkAvailable(this)) {
                    stickerDownloader.fetchStickers();
                }
            }
        } else if (ProPhotoEditing.stickerGroups == null || ProPhotoEditing.stickerGroups.size() < 7) {
            ProPhotoEditing.stickerGroups = new ArrayList();
            ArrayList assetFiles2 = listAssetFiles("stickers2");
            for (int i2 = 0; i2 < assetFiles2.size(); i2++) {
                ArrayList folderFiles = new ArrayList();
                folderFiles.add(listAssetFiles((String) assetFiles2.get(i2)));
                String folder = (String) assetFiles2.get(i2);

                ProPhotoEditing.stickerGroups.add(new StickerPack(folder, null, (String) ((ArrayList) folderFiles.get(0)).get(0), (ArrayList) folderFiles.get(0)));
            }
            try {
                // A null result means no config was ever saved, which leads straight to a fetch
                // below.
                String stored = ImageUtils.readInternalFile(this, AppConfig.stickerDataFile);
                if (stored != null) {
                    decrypted = CryptoUtil.decrypt(stored);
                }
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e2) {
                e2.printStackTrace();
            }
            if (decrypted != null) {
                // Stays false when the config is incomplete, so the packs are fetched again
                boolean loaded = false;
                try {
                    // Expected shape is
                    // {"data":{"main":{<key>:{"name","foldername","jsonlink","icon"}}}}. Each key
                    // becomes one pack, in the order names() returns them. A missing field throws
                    // JSONException, which keeps the packs added before it but leaves loaded
                    // false.
                    JSONObject jSONObject = new JSONObject(decrypted).getJSONObject("data").getJSONObject("main");
                    JSONArray names = jSONObject.names();

                    if (names != null) {
                        for (int i4 = 0; i4 < names.length(); i4++) {
                            String name = jSONObject.getJSONObject(names.getString(i4)).getString("name");
                            String folderName = jSONObject.getJSONObject(names.getString(i4)).getString("foldername");
                            String link = jSONObject.getJSONObject(names.getString(i4)).getString("jsonlink");
                            String iconUrl = jSONObject.getJSONObject(names.getString(i4)).getString("icon");
                            ArrayList stickers = new ArrayList();

                            // jsonlink is the pack's zip address, so assets hold no list for it (an
                            // empty one): its files come from its info.json once it is installed.
                            String bundledList = ImageUtils.readAssetFile(this, "stickers2/" + link);
                            JSONArray bundledFiles = new JSONArray(bundledList.isEmpty() ? "[]" : bundledList);
                            for (int i5 = 0; i5 < bundledFiles.length(); i5++) {
                                stickers.add("stickers2/" + folderName + "/" + bundledFiles.get(i5).toString());
                                bundledFiles.get(i5).toString();
                            }
                            ProPhotoEditing.stickerGroups.add(new StickerPack(name, iconUrl, link, stickers));
                        }
                        loaded = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.getMessage();
                }
                if (!loaded && AppConfig.isNetworkAvailable(this)) {
                    stickerDownloader.fetchStickers();
                }
            } else if (AppConfig.isNetworkAvailable(this)) {
                stickerDownloader.fetchStickers();
            }
        }
        // Both adapters wrap the same static list, so changes made to it later, as in unzipPack,
        // show after a notify or a new adapter.
        packRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.mLayoutManager = linearLayoutManager;
        packRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StickerPackAdapter(this, ProPhotoEditing.stickerGroups);
        packRecyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The sticker grid has three columns and starts on pack 0.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new StickerItemAdapter(this, 0, ProPhotoEditing.stickerGroups));
        // One listener class serves both bars; 0 and 1 tell the hue bar and the alpha bar apart.
        hueBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        alphaBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
    }

    public final void downloadPack() {
        // Reads the pack at StickerItemAdapter.selectedPosition, so that position must point at a
        // remote pack; onStickerPackSelected shows the download button only for those. The zip
        // goes to stickersDir/<pack name> with the file name ".zip", the exact path
        // onStickerPackSelected and onStickerSelected check.
        DownloadRequest downloadRequest = new DownloadRequest(ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).link, stickersDir.getPath() + "/" + ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).name, ".zip");
        DownloadBuilder downloadBuilder = new DownloadBuilder(downloadRequest);

        // Start, pause and cancel get NoOpListener instances, while progress goes to a
        // ColorChangeListener for this screen.
        downloadBuilder.onStartListener = new androidx.constraintlayout.core.state.NoOpListener(10);
        downloadBuilder.onPauseListener = new androidx.constraintlayout.core.state.NoOpListener(1);
        downloadBuilder.onCancelListener = new androidx.constraintlayout.core.state.NoOpListener(11);
        downloadBuilder.onProgressListener = new ColorChangeListener(this, 0);

        // Completion is handed to an ActivityResultHandler; the returned id is kept so a second
        // tap can cancel this download.
        this.downloadTaskId = downloadBuilder.start(new ActivityResultHandler(this, 9));
    }

    /**
     * All three panels are hidden first, so at most one is open at a time.
     */
    public final void showPanel(View view) {
        this.stickersPanel.setVisibility(View.GONE);
        this.stickerLayout.setVisibility(View.GONE);
        this.frameEditingLayout.setVisibility(View.GONE);
        if (view == null) {
            // The slide-up plays only when the footer was not already showing, so repeated calls
            // with null do not replay the animation.
            if (this.mainFooter.getVisibility() != View.VISIBLE) {
                this.mainFooter.setVisibility(View.VISIBLE);
                this.mainFooter.startAnimation(this.slideUpAnimation);
                return;
            }
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.startAnimation(this.slideUpAnimation);
        // INVISIBLE keeps the footer's space, so the layout does not move while a panel is open.
        this.mainFooter.setVisibility(View.INVISIBLE);
    }

    public final void setupColorPickers() {

        // getColor(i, 0) gives 0 for an entry that is not a color. Each array must hold at least
        // one color, since entry 0 is selected below.
        TypedArray obtainTypedArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);

        int[] iArr = new int[obtainTypedArray.length()];
        for (int i = 0; i < obtainTypedArray.length(); i++) {
            iArr[i] = obtainTypedArray.getColor(i, 0);
        }
        this.rainbowColors = iArr;
        // TypedArray objects must be recycled after use so the framework can reuse them.
        obtainTypedArray.recycle();

        TypedArray obtainTypedArray2 = getApplication().getResources().obtainTypedArray(R.array.rainbow2);

        int[] iArr2 = new int[obtainTypedArray2.length()];
        for (int i2 = 0; i2 < obtainTypedArray2.length(); i2++) {
            iArr2[i2] = obtainTypedArray2.getColor(i2, 0);
        }
        this.alternateColors = iArr2;
        obtainTypedArray2.recycle();

        // The first picker uses rainbow, the second and third share rainbow2; listener modes 1 to
        // 3 tell the pickers apart.
        this.colorPicker1.setColors(this.rainbowColors);
        this.colorPicker1.setSelectedColor(this.rainbowColors[0]);
        this.colorPicker1.setOnColorChangedListener(new ColorChangeListener(this, 1));
        this.colorPicker2.setColors(this.alternateColors);
        this.colorPicker2.setSelectedColor(this.alternateColors[0]);
        this.colorPicker2.setOnColorChangedListener(new ColorChangeListener(this, 2));
        this.colorPicker3.setColors(this.alternateColors);
        this.colorPicker3.setSelectedColor(this.alternateColors[0]);
        this.colorPicker3.setOnColorChangedListener(new ColorChangeListener(this, 3));
    }

    public final void unzipPack(File zipFile, File packDir) {
        boolean unzipped;
        try {
            // packDir must be the folder of the pack at selectedIndex, because readInfoJson below
            // takes the pack name from selectedIndex, not from this argument.
            this.unzipper.unzip(zipFile.getPath(), packDir.getPath());
            unzipped = true;
        } catch (IOException e2) {
            // On failure only busy and the progress text are reset; the download card stays as it
            // was.
            e2.printStackTrace();

            this.busy = false;
            Toast.makeText(this, "Something Went Wrong!! Unzipping Failed", Toast.LENGTH_SHORT).show();
            this.progressText.setText(getResources().getString(R.string._02));
            unzipped = false;
        }
        if (unzipped) {
            ArrayList readInfoJson = readInfoJson(stickersDir.getPath() + "/" + ProPhotoEditing.stickerGroups.get(this.selectedIndex).name + "/info.json");
            // At least one entry counts as installed: the pack's sticker list is replaced with the
            // file paths, the grid is rebuilt, and the download card and loading bar are hidden.
            if (readInfoJson.size() >= 1) {
                ProPhotoEditing.stickerGroups.get(this.selectedIndex).stickers = readInfoJson;
                this.recyclerView.setAdapter(new StickerItemAdapter(this, this.selectedIndex, ProPhotoEditing.stickerGroups));
                this.downloadLayout.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.loadingBar.setVisibility(View.GONE);
                this.busy = false;
                this.progressText.setText(getResources().getString(R.string._02));
                return;
            }
            // An empty or unreadable info.json leaves the pack's sticker list unchanged and shows
            // a toast.
            this.busy = false;

            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();


            this.progressText.setText(getResources().getString(R.string._02));
        }
    }

    public final ArrayList listAssetFiles(String folder) {
        ArrayList paths = new ArrayList();
        try {
            String[] list = getAssets().list(folder);
            if (list != null) {
                for (String entry : list) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(folder);
                    sb.append(File.separator);
                    sb.append(entry);

                    paths.add(sb.toString());
                }
            }
        } catch (IOException e) {
            // An IOException from list() happens before any path is added, so the caller gets an
            // empty list after the toast.
            e.printStackTrace();

            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();

        }
        return paths;
    }

    public final int dpToPx(Context context, int dp) {
        context.getResources();
        // The system display density is used, not the context's; the result is truncated. For
        // example, density 2.75 turns 70 dp into 192.5 and then 192 px.
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Each entry of the info.json array becomes stickersDir/<pack name>/<entry>. The pack name
     * comes from selectedIndex, this screen's pack, not from the path argument, so it must already
     * point at the pack being read. A missing or malformed array gives an empty list.
     */
    public final ArrayList readInfoJson(String path) {
        ArrayList stickerPaths = new ArrayList();
        String json = AppInitializer.readFile(path);
        try {
            JSONArray entries = new JSONArray(json);
            for (int i = 0; i < entries.length(); i++) {
                // Numbers in the array pass through toString as well, so every entry becomes a
                // file name.
                stickerPaths.add(stickersDir.getPath() + "/" + ProPhotoEditing.stickerGroups.get(this.selectedIndex).name + "/" + entries.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stickerPaths;
    }

    public final void hideStickerBorder() {
        View view = this.selectedView;
        // Only the sticker held in selectedView is changed; other stickers in the container keep
        // their border state.
        if (view != null && view instanceof StickerView) {
            ((StickerView) view).setBorderVisibility(false);
        }
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. A failed createNewFile is ignored,
     * and opening the stream decides the outcome. Any failure after that shows a toast, closes the
     * stream and is rethrown as a plain IOException. The media scan makes the saved file visible
     * to gallery apps.
     */
    public final void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

            // The scan runs only after the stream is flushed and closed, so the scanner reads the
            // finished file.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScanCallback(4));
        } catch (Exception unused) {
            Toast.makeText(this, "Saving Failed", Toast.LENGTH_SHORT).show();
            fileOutputStream.close();

            throw new IOException();
        }
    }

    /**
     * clearColorFilter calls this with color 0. The sticker's hue and the hue bar are both set to
     * 0 before the color is applied, so after any pick the two read 0. Every exception is
     * swallowed.
     */
    public final void applyColorFilter(int color) {
        try {
            View view = selectedView;
            if (view != null && (view instanceof StickerView)) {
                ((StickerView) view).setHueProg(0);
                hueBar.setProgress(0);
                ((StickerView) selectedView).setStickerColorFiter(color);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Interface callbacks this screen does not act on.
     */
    @Override
    public final void setChecked(boolean checked) {
    }

    @Override
    public final void onColorPicked(int color) {
    }

    @Override
    public final void onColorChanged(int color) {
    }

    @Override
    public final void onStickerPackSelected(int i) {
        // During a download or an install read, switching packs would change selectedIndex under
        // readInfoJson and unzipPack, so it is refused.
        if (this.busy) {

            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();

            return;
        }
        // Scroll the pack list so the selected pack is not at the edge
        try {
            // The target keeps the chosen pack away from the edges. For example, with pack 3 first
            // visible, tapping 3 or 4 targets 2, while tapping the item just past the last visible
            // one targets it plus 1. Packs 0 and 1 always target 0. Only the first matching case
            // sets a target; if none match, no new target is set before the scroll starts.
            if (this.mLayoutManager.findFirstVisibleItemPosition() == i) {
                if (i == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(i - 1);
                }
            } else if (this.mLayoutManager.findFirstVisibleItemPosition() + 1 == i) {
                if (i == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 2) {
                    this.smoothScroller.setTargetPosition(i - 1);
                } else {
                    this.smoothScroller.setTargetPosition(i - 2);
                }
            } else if (this.mLayoutManager.findFirstCompletelyVisibleItemPosition() == i) {
                if (i == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(i - 1);
                }
            } else if (this.mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == i) {
                if (i == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 2) {
                    this.smoothScroller.setTargetPosition(i - 1);
                } else {
                    this.smoothScroller.setTargetPosition(i - 2);
                }
            } else if (this.mLayoutManager.findLastVisibleItemPosition() + 1 == i) {
                this.smoothScroller.setTargetPosition(i + 1);
            } else if (this.mLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == i) {
                this.smoothScroller.setTargetPosition(i + 2);
            } else if (this.mLayoutManager.findLastVisibleItemPosition() == i) {
                this.smoothScroller.setTargetPosition(i + 1);
            } else if (this.mLayoutManager.findLastCompletelyVisibleItemPosition() == i) {
                this.smoothScroller.setTargetPosition(i + 1);
            }
            try {
                this.mLayoutManager.startSmoothScroll(this.smoothScroller);
            } catch (Exception unused) {
            }
        } catch (NumberFormatException unused2) {

            Toast.makeText(this, "Null Pointer!", Toast.LENGTH_SHORT).show();

        }
        // Packs below AppConfig.bundledPackCount come from assets and need no download. loadStickers
        // adds the asset packs before any remote ones so these indices line up.
        if (i <= AppConfig.bundledPackCount - 1) {
            // Bundled packs already hold their asset paths, so the grid is simply rebuilt for pack
            // i.
            StickerItemAdapter.selectedPosition = i;
            this.downloadLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.recyclerView.setAdapter(new StickerItemAdapter(this, i, ProPhotoEditing.stickerGroups));
            StickerPackAdapter.selectedPosition = i;
            this.selectedIndex = i;
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Both adapters' static positions and selectedIndex are kept equal. downloadPack reads
        // StickerItemAdapter.selectedPosition, readInfoJson and unzipPack read selectedIndex.
        StickerItemAdapter.selectedPosition = i;
        // The icon spinner is hidden here only when a saved icon file exists.
        this.packIconProgress.setVisibility(View.VISIBLE);
        StickerPackAdapter.selectedPosition = i;
        this.selectedIndex = i;
        this.adapter.notifyDataSetChanged();
        StringBuilder sb = new StringBuilder();
        sb.append(ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).name);
        sb.append("/info.json");
        // For a pack named X the checks are stickersDir/X/info.json and stickersDir/X/.zip; the
        // pack counts as installed only when both exist.
        File infoFile = new File(stickersDir, sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).name);
        sb2.append("/.zip");
        File zipFile = new File(stickersDir, sb2.toString());
        if (!infoFile.exists() || !zipFile.exists()) {
            this.progressText.setVisibility(View.VISIBLE);
            this.downloadLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            int packIndex = StickerItemAdapter.selectedPosition;
            this.infoText.setText(ProPhotoEditing.stickerGroups.get(packIndex).name);
            // The download card is reset to its "Download" state, as a fresh pack has no download
            // running.
            this.downloadButton.setBackgroundResource(R.drawable.gradientbg1);

            this.downloadButton.setText(getResources().getString(R.string.download));

            // The pack directory (and stickersDir) is created here. A saved "a (1).png" inside it
            // is shown as the pack icon instead of loading iconUrl.
            new File(stickersDir.getPath(), ProPhotoEditing.stickerGroups.get(packIndex).name).mkdirs();
            StringBuilder sb4 = new StringBuilder();
            sb4.append(stickersDir.getPath());
            sb4.append("/");
            sb4.append(ProPhotoEditing.stickerGroups.get(packIndex).name);
            sb4.append("/a (1).png");
            File iconFile = new File(sb4.toString());
            if (iconFile.exists()) {
                Glide.with(this).load(iconFile.getPath()).transition(DrawableTransitionOptions.withCrossFade()).into(this.packIcon);
                this.packIconProgress.setVisibility(View.GONE);
                return;
            }
            // Without a saved icon, the pack's thumbnail is loaded as a bitmap and an
            // ImageLoadCallback receives iconFile as well.
            Glide.with(this).asBitmap().load(ProPhotoEditing.stickerGroups.get(packIndex).thumbnail).listener(new ImageLoadCallback(2, this, iconFile)).into(this.packIcon);
            return;
        }


        // busy is set and cleared within this same call, which reads info.json on the main thread.
        this.busy = true;
        this.downloadLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
        ArrayList readInfoJson = readInfoJson(infoFile.getPath());
        if (readInfoJson.size() >= 1) {
            // From here on the pack's stickers are file paths under stickersDir, which
            // onStickerSelected checks with File.exists().
            ProPhotoEditing.stickerGroups.get(i).stickers = readInfoJson;
            this.recyclerView.setAdapter(new StickerItemAdapter(this, i, ProPhotoEditing.stickerGroups));
        } else {

            Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();


        }

        this.progressText.setText(getResources().getString(R.string._02));

        this.busy = false;
    }

    @Override
    public final void onStickerSelected(int position) {
        // The previous sticker's border and any open panel are closed even when the busy check
        // below then refuses the new sticker.
        hideStickerBorder();
        File stickerFile = null;
        showPanel(null);
        if (this.busy) {

            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();

            return;
        }
        StickerInfo componentInfo = new StickerInfo();
        // Static field on StickerView, reset to 0 before every new sticker.
        StickerView.stickerType = 0;
        // Origin is the container center minus 70 dp, so the 140 dp square is centered. For
        // example, a 1080 x 1200 px container at density 3 gives 70 dp = 210 px, x = 330, y = 390
        // and a 420 px side.
        componentInfo.x = (this.stickerViewContainer.getWidth() / 2) - dpToPx(this, 70);
        componentInfo.y = (this.stickerViewContainer.getHeight() / 2) - dpToPx(this, 70);
        componentInfo.height = dpToPx(this, 140);
        componentInfo.width = dpToPx(this, 140);
        componentInfo.rotation = 0.0F;
        if (StickerItemAdapter.selectedPosition <= AppConfig.bundledPackCount - 1) {
            try {

                StringBuilder sb = new StringBuilder();
                sb.append("file:///android_asset/");
                sb.append(ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).stickers.get(position));
                componentInfo.path = sb.toString();
            } catch (Exception unused) {

                Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();


                return;
            }
        } else {
            try {
                stickerFile = new File(ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).stickers.get(position));
            } catch (Exception unused2) {
            }
            // A missing sticker file with no zip sends the user back to the download card. With a
            // zip present, the pack is unzipped and the path taken before the unzip is used.
            if (stickerFile == null || !stickerFile.exists()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).name);
                sb2.append("/.zip");
                File zipFile = new File(stickersDir, sb2.toString());
                File packDir = new File(stickersDir, ProPhotoEditing.stickerGroups.get(StickerItemAdapter.selectedPosition).name);
                if (!zipFile.exists()) {
                    this.downloadLayout.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                    return;
                }
                unzipPack(zipFile, packDir);
                File file3 = stickerFile;
                if (file3 != null) {
                    componentInfo.path = file3.getPath();
                }
            } else {
                componentInfo.path = stickerFile.getPath();
            }
        }

        // Every sticker added here has type "STICKER2"; clearColorFilter resets the first picker
        // for this type.
        componentInfo.type = "STICKER2";

        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(componentInfo);
        // The view is added to the container before its listener is set and before it becomes the
        // selected view.
        this.stickerViewContainer.addView(stickerView);
        stickerView.operationListener = new StickerEditListener(this);
        // The new sticker becomes the target of the color, hue, alpha and clear controls.
        this.selectedView = stickerView;
        stickerView.setBorderVisibility(true);
        // showPanel(null) at the start hid stickersPanel, so this check always opens the adjust
        // panel for a new sticker.
        if (this.stickersPanel.getVisibility() == View.GONE) {
            showPanel(this.stickersPanel);
        }
        // Type "STICKER" gets the second picker without hue controls; any other type gets the hue
        // controls and the first picker.
        if (((StickerView) this.selectedView).getComponentInfo().type.equals("STICKER")) {
            this.hueLayout.setVisibility(View.GONE);
            this.colorPicker1.setVisibility(View.GONE);
            this.colorPicker2.setVisibility(View.VISIBLE);
            return;
        }
        this.hueLayout.setVisibility(View.VISIBLE);
        this.colorPicker1.setVisibility(View.VISIBLE);
        this.colorPicker2.setVisibility(View.GONE);
    }

    @Override
    public final void onStickersUpdated(boolean updated) {
        // Only a true result refreshes the pack list.
        if (updated) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClicked(int position) {
    }

    @Override
    public final void setSelected(boolean selected) {
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final void setLocked(boolean locked) {
    }

    @Override
    public final void onBackPressed() {
        // With any panel open, back only closes it; the exit dialog appears only from the main
        // footer.
        if (((this.stickersPanel.getVisibility() == View.VISIBLE || this.stickerLayout.getVisibility() == View.VISIBLE)) || this.frameEditingLayout.getVisibility() == View.VISIBLE) {
            showPanel(null);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new DialogClickListener(this, 6));
        // The positive button goes to a DialogClickListener for this screen, the negative one to a
        // CancelDialogListener.
        builder.setNegativeButton("Cancel", new CancelDialogListener(8));
        try {
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        switch (view.getId()) {
            // Both frame buttons open the same panel; only the third picker's visibility differs.
            case R.id.Op_sticker_cuteframes: {
                this.colorPicker3.setVisibility(View.INVISIBLE);
                showPanel(this.frameEditingLayout);
                return;
            }
            case R.id.Op_sticker_face:
            case R.id.addmorestickers: {
                // Closes the sticker adjust panel before the sticker list is shown.
                this.stickersPanel.setVisibility(View.GONE);
                showPanel(this.stickerLayout);
                return;
            }
            case R.id.Op_sticker_frames: {
                this.colorPicker3.setVisibility(View.VISIBLE);
                showPanel(this.frameEditingLayout);
                return;
            }
            case R.id.backedit: {
                onBackPressed();
                return;
            }
            case R.id.clearColorFilter: {
                // The picker that matches the selected sticker's type is set back to position 0
                // and color 0, then color 0 is applied through applyColorFilter.
                if (((StickerView) this.selectedView).getComponentInfo().type.equals("STICKER2")) {
                    this.colorPicker1.setSelectedColor(0);
                    this.colorPicker1.setSelectedColorPosition(0);
                } else {
                    this.colorPicker2.setSelectedColor(0);
                    this.colorPicker2.setSelectedColorPosition(0);
                }
                applyColorFilter(0);
                return;
            }
            case R.id.closeframeediting:
            case R.id.closesickeradjust:
            case R.id.closesticker: {
                // Closing any editing panel also clears the selected sticker's border.
                hideStickerBorder();
                showPanel(null);
                return;
            }
            case R.id.downloadstickers: {
                // A second tap while downloading cancels the download
                if (this.busy) {
                    AppInitializer.cancelDownload(this.downloadTaskId);

                    this.busy = false;
                    this.downloadButton.setBackgroundResource(R.drawable.gradientbg1);

                    this.downloadButton.setText("Download");
                    this.progressText.setText(R.string._02);
                    return;
                }
                // busy is set before downloadPack, so pack switching and adding stickers stop at
                // once; an exception from downloadPack restores it.
                this.busy = true;

                try {
                    downloadPack();
                    this.downloadButton.setBackgroundResource(R.drawable.gradientbg4);

                    this.downloadButton.setText("Cancel");
                    return;
                } catch (Exception unused) {
                    this.busy = false;
                    Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();


                    return;
                }
            }
            case R.id.ediMore: {
                // The border and panels are hidden before mainFrame is captured into
                // AppConfig.bitmap for the next editor.
                hideStickerBorder();
                showPanel(null);
                // The progress layout stays up until onResume hides it when the user comes back.
                this.progressLayout.setVisibility(View.VISIBLE);
                AppConfig.bitmap = ProPhotoEditing.layoutToBitmap(this.mainFrame);
                returningFromEditor = true;
                launchActivity(0, this, new Intent(this, ProPhotoEditing.class));
                return;
            }
            case R.id.saveimage: {
                // The task is started with an empty argument array.
                new SaveImageTask(this).execute(new String[0]);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks this screen as current in the shared AppConfig.
        AppConfig.currentScreen = 1;
        if (!this.firstResume) {
            // On later resumes the progress layout shown by ediMore is hidden; the first resume
            // after onCreate leaves it as set there.
            if (this.progressLayout != null) {
                this.progressLayout.setVisibility(View.GONE);
            }

        } else {
            this.firstResume = false;
        }
        // onPause resets the shared static positions to 0, so the pack choice is restored here
        // from selectedIndex, also while a download keeps onStickerPackSelected from running.
        StickerItemAdapter.selectedPosition = this.selectedIndex;
        onStickerPackSelected(this.selectedIndex);
        StickerPackAdapter.selectedPosition = this.selectedIndex;
        // Premium users never see the ad area, even if something showed it while the screen was
        // away.
        if (AppConfig.isPremium && this.adLayout != null) {
            this.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both static positions go back to pack 0 on every pause; selectedIndex is the value that
        // survives.
        StickerPackAdapter.selectedPosition = 0;
        StickerItemAdapter.selectedPosition = 0;
    }
}
