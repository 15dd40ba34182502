/*
 * Runs the app's home screen. onCreate wires each tile and button to a listener keyed by an
 * integer code, sets the update and rate panels, and counts launches. When the network is up, it
 * loads a banner ad and, for non-premium users, renders cached AppConfig app lists or fetches
 * empty ones over Volley through one shared queue. A chosen feature goes through checkPermissions,
 * which opens openImageChooser or shows a permission dialog, and onRequestPermissionsResult loops
 * back to one of those two. openImageChooser uses AppConfig.targetScreen to pick navigateTo or a
 * camera/gallery dialog, and onActivityResult turns picked images into paths for
 * CollageMakerActivity.
 */
package photo.editor.scaryglitchcamerahorror.activities

import actions.ActivityResultHandler
import actions.BlendItem
import actions.ChooserOptionListener
import actions.DialogDismissListener
import actions.ExitListener
import actions.MainClickListener
import actions.RateListener
import adapters.FirstAppsAdapter
import adapters.NewAppsAdapter
import adapters.TrendingAdapter
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.media.AppPrefs
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import callbacks.ActionCallback
import callbacks.ApiCallback
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.internal.ads.PermissionChecks
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.safedk.android.utils.Logger
import app.AppInitializer
import gallery.GalleryResultHandler
import app.listener.FlagListener
import navigation.BackgroundAdapter
import org.json.JSONObject
import photo.editor.glitch.horror.prank.editor.R
import photo.editor.scaryglitchcamerahorror.CollageMaker.CollageMakerActivity
import photo.editor.scaryglitchcamerahorror.FPEHomeProductsAsAds.NativeLoader
import photo.editor.scaryglitchcamerahorror.MyApplication
import photo.editor.scaryglitchcamerahorror.WpStatusSaver.WpActivity
import server.ApiLoader
import config.AppConfig
import config.CryptoUtil
import server.FirstAppsErrorListener
import server.FirstAppsResponseListener
import server.MainApiResponseListener
import server.MoreAppsErrorListener
import server.MoreAppsResponseListener
import server.NewAppsErrorListener
import server.NewAppsResponseListener
import server.TrendingAppsErrorListener
import server.TrendingAppsResponseListener
import utils.ImageUtils
import widgets.ClickBlocker
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Implements ApiCallback, ActionCallback and FlagListener so ApiLoader and the click listeners can
 * call back into this screen; the five FlagListener setters do nothing here. The deprecation
 * warning is suppressed for calls such as Handler(), startActivityForResult, onActivityResult,
 * onBackPressed and getParcelableArrayListExtra(String).
 */
@Suppress("DEPRECATION")
class MainActivity : BaseActivity(), ApiCallback, ActionCallback, FlagListener {

    /**
     * Points at the private "rate" preferences file, which holds the launch count under "opened".
     * onCreate also declares a local ratePrefs from prefsHolder that shadows this field inside its
     * try block.
     */
    lateinit var ratePrefs: SharedPreferences
    /**
     * Editor used once in onCreate to write back the incremented launch count.
     */
    lateinit var ratePrefsEditor: SharedPreferences.Editor
    /**
     * Launch count as read before the increment: on a first launch it is 0 and the stored value
     * becomes 1.
     */
    var openCount = 0
    /**
     * Overlay shown only on the first non-premium load in the process; onResume hides it on any
     * resume after the first.
     */
    lateinit var loadingBar: LinearLayout
    /**
     * Assigned only inside the network-available branch of onCreate, so reading it from code that
     * runs when offline throws UninitializedPropertyAccessException.
     */
    lateinit var apiLoader: ApiLoader
    /** The one request queue of this screen's lists, stopped when the screen is destroyed. */
    private val requestQueue = lazy { Volley.newRequestQueue(this) }
    /**
     * Built with AppPrefs(this, 9) inside the version-check try; its prefs are read for the
     * "Ratestatus" key.
     */
    lateinit var prefsHolder: AppPrefs
    lateinit var wonResLayout: LinearLayout
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Panel holding the exit, rate and cancel actions. onBackPressed uses its visibility as state:
     * hidden means show it and load the native ad, visible means back does nothing more.
     */
    lateinit var editLayout: LinearLayoutCompat

    // Permission dialog components
    lateinit var permissionDialog: Dialog

    /**
     * Companion state lives as long as the process, not the activity, so a recreated MainActivity
     * sees the value left by an earlier instance.
     */
    companion object {
        /**
         * JvmField exposes isFirstLoad as a plain static field to Java callers, with no getter or
         * setter.
         */
        @JvmField
        var isFirstLoad = true
    }

    // Camera image capture path
    var capturedPath: String? = null

    // Activity result launchers for image selection/capture
    lateinit var firstResultLauncher: ActivityResultLauncher<Intent>
    lateinit var secondResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Used by imagePicker on Android 13 and above. Results of launches made through these
     * registered launchers go to their handlers, not to onActivityResult.
     */
    lateinit var imagePickLauncher: ActivityResultLauncher<Intent>

    // UI components
    lateinit var photoFrameView: ImageView
    lateinit var photoCollageView: ImageView
    lateinit var photoEditorView: ImageView
    lateinit var instaPicView: ImageView
    lateinit var scrapbookView: ImageView
    lateinit var wpStatusView: ImageView
    lateinit var buyNowView: ImageView
    lateinit var settingView: ImageView
    lateinit var eraseBgView: ImageView
    lateinit var multipleBlenderView: ImageView
    lateinit var blurBokehView: ImageView
    lateinit var firstAppsRecycler: RecyclerView
    lateinit var trendingAppsRecycler: RecyclerView
    lateinit var newAppsRecycler: RecyclerView
    /**
     * The three list containers start GONE in onCreate. Only the populate methods make them
     * visible, and onResume hides them again for premium users.
     */
    lateinit var newAppsLayout: LinearLayout
    lateinit var firstAppsLayout: LinearLayout
    lateinit var trendingAppsLayout: LinearLayout
    /**
     * Exactly one of noUpdatesLayout and updateAppLayout ends up visible, chosen by the version
     * check in onCreate.
     */
    lateinit var noUpdatesLayout: LinearLayout
    lateinit var updateAppLayout: LinearLayout
    lateinit var seeMoreLatestAppsView: TextView
    lateinit var seeMoreFirstAppsView: TextView
    lateinit var myCollectionView: TextView

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // registerForActivityResult must run before the activity reaches STARTED, so all three
        // launchers are registered first in onCreate. The handler integers 0, 4 and 1 tell their
        // callbacks apart.
        firstResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0));

        secondResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryResultHandler(this, 4)
        )

        imagePickLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 1)
        )

        // Get screen dimensions
        screenWidth = AppInitializer.getScreenWidth(this)
        screenHeight = AppInitializer.getScreenHeight(this)

        // Initialize UI components
        wonResLayout = findViewById(R.id.wonresLL)
        buyNowView = findViewById(R.id.buynow)
        settingView = findViewById(R.id.setting)

        if (AppConfig.isPremium) {
            buyNowView.setVisibility(View.VISIBLE)
        } else {
            buyNowView.setVisibility(View.VISIBLE)
        }

        val dialogText = findViewById<TextView>(R.id.dialogText)
        loadingBar = findViewById(R.id.loadingbar)
        // Hidden by default; only the first-load branch further down shows it.
        loadingBar.setVisibility(View.GONE)
        // Every MainClickListener gets this activity plus a code. Codes used in this file: 0
        // loading bar, 1 to 5 editor tiles and collection, 6 and 7 see-more links, 8 rate, 9
        // update, 10 to 16 other tiles, 17 and 18 the permission dialog buttons.
        loadingBar.setOnClickListener(MainClickListener(this, 0))

        eraseBgView = findViewById(R.id.erasebg)
        blurBokehView = findViewById(R.id.blurbokeh)
        val blurShapeView = findViewById<ImageView>(R.id.blurshape)
        multipleBlenderView = findViewById(R.id.multipleblender)
        photoFrameView = findViewById(R.id.photoframe)
        photoCollageView = findViewById(R.id.photocollage)
        photoEditorView = findViewById(R.id.photoeditor)
        instaPicView = findViewById(R.id.instapic)
        scrapbookView = findViewById(R.id.scarapbook)
        wpStatusView = findViewById(R.id.wpstatus)
        newAppsLayout = findViewById(R.id.newappsLL)
        firstAppsLayout = findViewById(R.id.firstappslistLL)
        trendingAppsLayout = findViewById(R.id.trendingappsLL)
        noUpdatesLayout = findViewById(R.id.noupdatesLL)
        updateAppLayout = findViewById(R.id.updateappLL)

        // All five panels start GONE. The version check below turns one update panel back on, and
        // the list panels wait for data.
        newAppsLayout.setVisibility(View.GONE)
        trendingAppsLayout.setVisibility(View.GONE)
        firstAppsLayout.setVisibility(View.GONE)
        noUpdatesLayout.setVisibility(View.GONE)
        updateAppLayout.setVisibility(View.GONE)

        // Set click listeners for UI components
        wonResLayout = findViewById(R.id.wonresLL)
        findViewById<TextView>(R.id.rateus5TV).setOnClickListener(MainClickListener(this, 8))
        try {
            // AppConfig.versionCode is parsed as an integer. For "2" the no-updates panel shows
            // and for "3" the update panel shows. A non-numeric value throws
            // NumberFormatException, and the catch below shows the no-updates panel.
            val versionCode = Integer.parseInt(AppConfig.versionCode)
            prefsHolder = AppPrefs(this, 9)
            if (versionCode <= 2) {
                noUpdatesLayout.setVisibility(View.VISIBLE)
                updateAppLayout.setVisibility(View.GONE)
            } else {
                noUpdatesLayout.setVisibility(View.GONE)
                updateAppLayout.setVisibility(View.VISIBLE)
            }
            // This local comes from prefsHolder, not from the "rate" file in the ratePrefs field.
            // getString returns the default "no" when the key was never written.
            val ratePrefs = prefsHolder.prefs
            if (ratePrefs.getString("Ratestatus", "no")!!.equals("yes")) {
                wonResLayout.setVisibility(View.GONE)
            } else {
                wonResLayout.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            // Reached when parsing or AppPrefs construction fails; the screen then falls back to
            // the no-updates state.
            noUpdatesLayout.setVisibility(View.VISIBLE)
            updateAppLayout.setVisibility(View.GONE)
        }
        myCollectionView = findViewById(R.id.myc)
        findViewById<AppCompatButton>(R.id.updatenow)
            .setOnClickListener(MainClickListener(this, 9))
        // Launch counter: reads "opened" with default 0 and stores one more, so the third launch
        // reads 2 and writes 3. apply updates memory at once and writes to disk in the background.
        ratePrefs = getSharedPreferences("rate", Context.MODE_PRIVATE)
        openCount = ratePrefs.getInt("opened", 0)
        ratePrefsEditor = ratePrefs.edit()
        ratePrefsEditor.putInt("opened", openCount + 1)
        ratePrefsEditor.apply()

        trendingAppsRecycler = findViewById(R.id.trendingapps_recyclerview)
        newAppsRecycler = findViewById(R.id.newapps_recyclerview)
        firstAppsRecycler = findViewById(R.id.firstapp_recyclerview)
        seeMoreLatestAppsView = findViewById(R.id.seemore_lettestapps)
        seeMoreFirstAppsView = findViewById(R.id.seemore_firstapps)
        val noImageLayout = findViewById<LinearLayout?>(R.id.noimage)

        blurBokehView.setOnClickListener(MainClickListener(this, 10))
        multipleBlenderView.setOnClickListener(MainClickListener(this, 11))
        eraseBgView.setOnClickListener(MainClickListener(this, 12))
        photoFrameView.setOnClickListener(MainClickListener(this, 13))
        buyNowView.setOnClickListener(MainClickListener(this, 14))
        settingView.setOnClickListener(MainClickListener(this, 15))
        photoCollageView.setOnClickListener(MainClickListener(this, 16))
        photoEditorView.setOnClickListener(MainClickListener(this, 1))
        instaPicView.setOnClickListener(MainClickListener(this, 2))
        scrapbookView.setOnClickListener(MainClickListener(this, 3))
        wpStatusView.setOnClickListener(MainClickListener(this, 4))
        myCollectionView.setOnClickListener(MainClickListener(this, 5))


        // Initialize edit layout
        editLayout = findViewById(R.id.ll_edit_layout)
        // The panel gets its own ClickBlocker listener, so taps on its background are handled by
        // that listener rather than passing to views behind it.
        editLayout.setOnClickListener(ClickBlocker(1))
        editLayout.setVisibility(View.GONE)

        // Set click listeners for edit layout
        findViewById<TextView>(R.id.tv_exit).setOnClickListener(ExitListener(this))
        findViewById<TextView>(R.id.tv_rateus).setOnClickListener(RateListener(this))
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(BlendItem(this))

        // Set click listeners for app navigation
        seeMoreLatestAppsView.setOnClickListener(MainClickListener(this, 6))
        seeMoreFirstAppsView.setOnClickListener(MainClickListener(this, 7))

            // Everything remote sits behind this network check: banner ad, ApiLoader creation and
            // every request. When offline nothing is fetched, and the list panels stay hidden.
            if (AppConfig.isNetworkAvailable(this)) {
                loadBannerAd(
                    findViewById<FrameLayout>(R.id.fl_banner_ad_placeholder_big),
                    findViewById<RelativeLayout>(R.id.rl_banner_ad_parent_big)
                )
                // The branches below cast apiLoader.context to ApiCallback. That cast holds when
                // the context is this activity, which implements ApiCallback.
                apiLoader = ApiLoader(this)

                // Runs once per process for non-premium users. isFirstLoad is cleared first so
                // later instances skip it. The loading bar is shown, and FLAG_NOT_TOUCHABLE makes
                // the window ignore touches.
                if (!AppConfig.isPremium && isFirstLoad) {
                    isFirstLoad = false
                    loadingBar.setVisibility(View.VISIBLE)
                    getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    // Handler() with no Looper binds to the current thread's looper, here the main
                    // thread. DelayedStep(this, 20) runs 2000 ms later.
                    Handler().postDelayed(androidx.constraintlayout.helper.widget.DelayedStep(this, 20), 2000)
                }
                // A null list is replaced by an empty one so the size check below cannot fail on
                // null.
                if (AppConfig.mainApiList == null) {
                    AppConfig.mainApiList = ArrayList()
                }
                // The main API file is requested only while the list is empty; if it already has
                // entries, no request is sent.
                if (AppConfig.mainApiList!!.size < 1) {
                    val mainApiUrl = apiLoader.baseUrl + "/TrendingPhotoEditor/MainApi.json"
                    // This three-argument StringRequest constructor issues a GET. Its response
                    // goes to MainApiResponseListener wrapping apiLoader, and errors go to
                    // NoOpListener(6).
                    val mainApiRequest = StringRequest(
                        mainApiUrl,
                        MainApiResponseListener(apiLoader),
                        androidx.constraintlayout.core.state.NoOpListener(6)
                    )
                    // Reading requestQueue.value creates the shared queue on first use.
                    requestQueue.value.add(mainApiRequest)
                }

                // Each of the four sections below is gated by its own AppConfig flag. Each
                // replaces a null list with an empty one, renders at once from a non-empty cache,
                // or POSTs a request when the list is empty. More apps is the one exception: it
                // only requests and never renders here.
                if (!AppConfig.isPremium) {
                    // Used as the URL when the more apps address cannot be built
                    var moreAppsUrl: String? = "00"

                    if (AppConfig.firstAppsEnabled) {
                        if (AppConfig.firstAppsList == null) {
                            AppConfig.firstAppsList = ArrayList()
                        }
                        if (AppConfig.firstAppsList!!.size >= 1) {
                            populateFirstApps()
                        } else {
                            // Request body: requestKey mapped to requestValue, plus "type" set to
                            // "1".
                            val params = HashMap<Any?, Any?>()
                            params[AppConfig.requestKey] = AppConfig.requestValue
                            params["type"] = "1"
                            val context = apiLoader.context
                            // First apps and more apps always overwrite apiLoader.callback, while
                            // new apps and trending set it only when it is null.
                            apiLoader.callback = context as ApiCallback
                            // URL = base URL + API path + the encrypted app data. If encryption
                            // throws, "00" is appended in place of the key.
                            val urlBuilder = StringBuilder().append(ImageUtils.getBaseUrl()).append(ImageUtils.getApiPath())
                            var appDataKey: String?
                            try {
                                appDataKey = CryptoUtil.encrypt(NativeLoader.getAppData())
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                appDataKey = "00"
                            }
                            val firstAppsUrl = urlBuilder.append(appDataKey).toString()
                            // POST with the params map serialized as a JSON body. Success and
                            // failure go to the first-apps listener pair.
                            val request = JsonObjectRequest(
                                Request.Method.POST,
                                firstAppsUrl,
                                JSONObject(params),
                                FirstAppsResponseListener(apiLoader),
                                FirstAppsErrorListener()
                            )
                            requestQueue.value.add(request)
                        }
                    }
                    if (AppConfig.newAppsEnabled) {
                        if (AppConfig.newAppsList == null) {
                            AppConfig.newAppsList = ArrayList()
                        }
                        if (AppConfig.newAppsList!!.size >= 1) {
                            populateNewApps()
                        } else {
                            // The new-apps body has only the request key and value, with no "type"
                            // entry.
                            val params = HashMap<Any?, Any?>()
                            params[AppConfig.requestKey] = AppConfig.requestValue
                            val context = apiLoader.context
                            if (apiLoader.callback == null) {
                                apiLoader.callback = context as ApiCallback
                            }
                            val urlBuilder = StringBuilder().append(ImageUtils.getBaseUrl()).append(ImageUtils.getApiPath())
                            var adDataKey: String?
                            try {
                                adDataKey = CryptoUtil.encrypt(NativeLoader.getAdData())
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                adDataKey = "00"
                            }
                            // URL = base + path + encrypted ad data + "1". Trending below builds
                            // the same prefix with "2", so the two URLs differ only in their last
                            // character.
                            val newAppsUrl = urlBuilder.append(adDataKey).append("1").toString()
                            val request = JsonObjectRequest(
                                Request.Method.POST,
                                newAppsUrl,
                                JSONObject(params),
                                NewAppsResponseListener(apiLoader),
                                NewAppsErrorListener()
                            )
                            requestQueue.value.add(request)
                        }
                    }
                    // Trending follows the same cache-or-request pattern as new apps, with its own
                    // listener pair.
                    if (AppConfig.trendingEnabled) {
                        if (AppConfig.trendingList == null) {
                            AppConfig.trendingList = ArrayList()
                        }
                        if (AppConfig.trendingList!!.size >= 1) {
                            populateTrendingApps()
                        } else {
                            val params = HashMap<Any?, Any?>()
                            params[AppConfig.requestKey] = AppConfig.requestValue
                            val context = apiLoader.context
                            if (apiLoader.callback == null) {
                                apiLoader.callback = context as ApiCallback
                            }
                            val urlBuilder = StringBuilder().append(ImageUtils.getBaseUrl()).append(ImageUtils.getApiPath())
                            var adDataKey: String?
                            try {
                                adDataKey = CryptoUtil.encrypt(NativeLoader.getAdData())
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                adDataKey = "00"
                            }
                            val trendingUrl = urlBuilder.append(adDataKey).append("2").toString()
                            val request = JsonObjectRequest(
                                Request.Method.POST,
                                trendingUrl,
                                JSONObject(params),
                                TrendingAppsResponseListener(apiLoader),
                                TrendingAppsErrorListener()
                            )
                            requestQueue.value.add(request)
                        }
                    }
                    // More apps are never rendered on this screen; the list is only requested when
                    // it is empty.
                    if (AppConfig.moreAppsEnabled) {
                        if (AppConfig.moreAppsList == null) {
                            AppConfig.moreAppsList = ArrayList()
                        }
                        if (AppConfig.moreAppsList!!.size < 1) {
                            val params = HashMap<Any?, Any?>()
                            params[AppConfig.requestKey] = AppConfig.requestValue
                            // Body carries "type" "0", against "1" for the first-apps request.
                            params["type"] = "0"
                            val context = apiLoader.context
                            apiLoader.callback = context as ApiCallback
                            val body = JSONObject(params)
                            try {
                                // Here the encrypted string itself becomes the request URL, with
                                // no base URL or API path prepended.
                                moreAppsUrl = CryptoUtil.encrypt(NativeLoader.getMoreAppList())
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                            val request = JsonObjectRequest(
                                Request.Method.POST,
                                moreAppsUrl,
                                body,
                                MoreAppsResponseListener(apiLoader),
                                MoreAppsErrorListener()
                            )
                            requestQueue.value.add(request)
                        }
                    }

                }

            }

        // The app directory is ensured on each create; mkdirs returns false when it already
        // exists, and that result is ignored.
        ImageUtils.getAppDirectory(this).mkdirs()

        try {
            CryptoUtil.encrypt(NativeLoader.getMainApisFilesForServerParameters())
        } catch (exception: Exception) {
            exception.printStackTrace()
            exception.message
        }

    }

    /**
     * Each call builds a new full-screen, translucent, non-cancelable dialog and overwrites
     * permissionDialog, so back cannot dismiss it. Close and allow map to MainClickListener codes
     * 17 and 18.
     */
    fun showPermissionDialog() {
        permissionDialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        permissionDialog.setContentView(R.layout.permission_dialog)
        permissionDialog.setCancelable(false)

        val cancelButton = permissionDialog.findViewById<ImageView>(R.id.closepermission)
        val allowButton = permissionDialog.findViewById<TextView>(R.id.allownow)

        cancelButton.setOnClickListener(MainClickListener(this, 17))
        allowButton.setOnClickListener(MainClickListener(this, 18))

        // show() throws BadTokenException when the activity's window token is no longer valid. The
        // fallback then asks the system directly, with request code 258 on both SDK ranges and
        // nothing on versions below M.
        try {
            permissionDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            val sdkVersion = Build.VERSION.SDK_INT
            // From API 23 to 32 storage read/write plus camera is requested; from 33 the media
            // read permissions plus camera.
            if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                        ),
                    258
                )


            } else if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA,
                            ),
                    258
                )

            }
        }
    }

    /**
     * Three SDK bands: 23 to 32 check storage and camera, 33 and above check media and camera, and
     * below 23 permissions are granted at install so the chooser opens directly.
     */
    fun checkPermissions() {
        val sdkVersion = Build.VERSION.SDK_INT

        if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            // All three checks must equal PERMISSION_GRANTED; a single missing one sends the user
            // to the permission dialog.
            if (PermissionChecks.writeStorage(this) == PackageManager.PERMISSION_GRANTED
                && PermissionChecks.readStorage(this) == PackageManager.PERMISSION_GRANTED
                && PermissionChecks.camera(this) == PackageManager.PERMISSION_GRANTED
            ) {
                // All permissions granted for older Android versions
                openImageChooser()
            } else {
                // Need to request permissions
                showPermissionDialog()
            }

        } else if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionChecks.readMediaVideo(this) == PackageManager.PERMISSION_GRANTED
                && PermissionChecks.readMediaImages(this) == PackageManager.PERMISSION_GRANTED
                && PermissionChecks.camera(this) == PackageManager.PERMISSION_GRANTED
            ) {
                // All permissions granted for newer Android versions
                openImageChooser()
            } else {
                // Need to request permissions
                showPermissionDialog()
            }
        } else {
            // No permissions required for older Android versions
            openImageChooser()
        }
    }


    /**
     * Populate the first apps list with data from API
     */
    fun populateFirstApps() {
        // A new adapter over AppConfig.firstAppsList replaces any previous one on each call.
        // Exceptions are swallowed; a null list fails at the !! after the panel was already made
        // visible, leaving it visible with no adapter.
        try {
            firstAppsLayout.setVisibility(View.VISIBLE)

            // Setup RecyclerView with GridLayoutManager
            firstAppsRecycler.setHasFixedSize(true)
            // Span count 2 with HORIZONTAL orientation gives two rows that scroll sideways.
            val layoutManager = GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false)
            firstAppsRecycler.setLayoutManager(layoutManager)

            // Create and set adapter
            val firstAppsAdapter = FirstAppsAdapter(this, AppConfig.firstAppsList!!)
            firstAppsRecycler.setAdapter(firstAppsAdapter)

        } catch (exception: Exception) {
        }
    }

    /**
     * Populate the new apps list with data from API
     */
    fun populateNewApps() {
        // Same pattern as populateFirstApps, over AppConfig.newAppsList, with errors swallowed
        // after the panel is shown.
        try {
            newAppsLayout.setVisibility(View.VISIBLE)

            // Setup RecyclerView with GridLayoutManager
            newAppsRecycler.setHasFixedSize(true)
            // Span count 1 gives a single sideways-scrolling row.
            val layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
            newAppsRecycler.setLayoutManager(layoutManager)

            // Create and set adapter
            val newAppsAdapter = NewAppsAdapter(this, AppConfig.newAppsList!!)
            newAppsRecycler.setAdapter(newAppsAdapter)

        } catch (exception: Exception) {
        }
    }
    /**
     * On Android 13 and above, the system photo picker is launched through imagePickLauncher.
     * Below that, the library's ImagePickerActivity is started with request code 100, whose result
     * comes back in onActivityResult. AppConfig.isPickingImage is set true after either launch.
     */
    fun imagePicker() {
        val pickIntent: Intent
        var simplepickintent = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickIntent = Intent(MediaStore.ACTION_PICK_IMAGES)
            // The system picker requires this value to be no greater than
            // MediaStore.getPickImagesMaxLimit(), and it caps the selection at 9.
            pickIntent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 9)
            pickIntent.setType("image/*")
            this.imagePickLauncher.launch(pickIntent)
            AppConfig.isPickingImage = true
        } else {
            val imagesList = ArrayList<Image>()

            // Several fields of this Config are assigned twice in this block; only the later
            // assignment reaches the intent.
            val _imagePicker = Config()
            val res = this.resources

            _imagePicker.c = "#212121"
            _imagePicker.d = "#000000"
            _imagePicker.e = "#FFFFFF"
            _imagePicker.f = "#FFFFFF"
            _imagePicker.g = "#4CAF50"
            _imagePicker.h = "#424242"
            _imagePicker.i = "#1976D2"
            _imagePicker.j = false
            _imagePicker.k = true
            _imagePicker.l = true
            _imagePicker.m = false
            _imagePicker.n = true
            _imagePicker.o = Int.MAX_VALUE
            _imagePicker.p = res.getString(R.string.imagepicker_action_done)
            _imagePicker.q = res.getString(R.string.imagepicker_title_folder)
            _imagePicker.r = res.getString(R.string.imagepicker_title_image)
            _imagePicker.t = Config.y

            val packageManager = packageManager
            var applicationInfo: ApplicationInfo? = null
            try {
                // Looks up this app's own package. NameNotFoundException leaves applicationInfo
                // null, and the next line then falls back to "Camera".
                applicationInfo = packageManager.getApplicationInfo(applicationContext.packageName ?: "", 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }

            _imagePicker.u = (if (applicationInfo != null) packageManager.getApplicationLabel(applicationInfo) else "Camera") as String
            _imagePicker.v = false
            _imagePicker.w = ArrayList()
            _imagePicker.l = true
            _imagePicker.j = false
            _imagePicker.n = false
            _imagePicker.q = "Album"
            _imagePicker.k = true
            _imagePicker.w = imagesList
            _imagePicker.o = 9
            _imagePicker.h = "#212121"
            _imagePicker.v = true

            // With simplepickintent set to 100 here, the request code below is 100 on every path.
            simplepickintent = 100
            _imagePicker.x = simplepickintent
            val intent: Intent
            // j was last set to false above, so the ImagePickerActivity branch is the one taken.
            if (!_imagePicker.j) {
                intent = Intent(this@MainActivity, ImagePickerActivity::class.java)
                intent.putExtra("ImagePickerConfig", _imagePicker)
            } else {
                intent = Intent(this@MainActivity, CameraActivity::class.java)
                intent.putExtra("ImagePickerConfig", _imagePicker)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            var code = _imagePicker.x
            if (code == 100) {
                code = simplepickintent
            }
            if (!_imagePicker.j) {
                safeStartActivityForResult(this@MainActivity, intent, code)
            } else {
                // overridePendingTransition(0, 0) turns off the transition animation for the
                // camera branch.
                this@MainActivity.overridePendingTransition(0, 0)
                safeStartActivityForResult(this@MainActivity, intent, code)
            }

            AppConfig.isPickingImage = true
        }

    }

    /**
     * A null class means "pick images" and runs imagePicker. Targets 11 and 5 start the activity
     * through launchActivity with no interstitial. Every other target goes through
     * MyApplication.showInterstitial, with BackgroundAdapter wrapping the destination.
     */
    fun navigateTo(activityClass: Class<*>?) {
        if (activityClass == null) {
            imagePicker()
            return
        }

        val target = AppConfig.targetScreen
        if (target == 11 || target == 5) {
            // launchActivity is called with 0 and a plain explicit intent for the class.
            launchActivity(0, this, Intent(this, activityClass))
            return
        }

        (this.application as MyApplication).showInterstitial(this, BackgroundAdapter(this, activityClass))
    }


    fun openImageChooser() {
        // Branches on AppConfig.targetScreen: 6 opens the picker, 11 MyCollection, 5 WpActivity,
        // and any other value the camera/gallery dialog.
        val target = AppConfig.targetScreen

        if (target == 6) {
            navigateTo(null)
        } else if (target == 11) {
            navigateTo(MyCollection::class.java)
        } else {

            if (target == 5) {
                navigateTo(WpActivity::class.java)
            } else {
                val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                dialog.requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
                dialog.setContentView(R.layout.imagechooserdialog)
                dialog.setCancelable(true)

                val hideButton = dialog.findViewById<LinearLayout>(R.id.chooseimagemailLL)
                val cameraButton = dialog.findViewById<ImageView>(R.id.camera)
                val galleryButton = dialog.findViewById<ImageView>(R.id.gallery)

                // The outer layout gets DialogDismissListener; camera and gallery get
                // ChooserOptionListener codes 0 and 1, each holding the dialog.
                hideButton.setOnClickListener(DialogDismissListener(dialog, 0))
                cameraButton.setOnClickListener(ChooserOptionListener(this, dialog, 0))
                galleryButton.setOnClickListener(ChooserOptionListener(this, dialog, 1))

                try {
                    // BadTokenException here means the window token was no longer valid; a toast
                    // is shown instead of the dialog.
                    dialog.show()
                } catch (e: WindowManager.BadTokenException) {
                    Toast.makeText(this, "No INTERNET Connection!!", Toast.LENGTH_LONG).show()
                }
            }
        }
    }




    /**
     * Populate the trending apps list with data from API
     */
    fun populateTrendingApps() {
        // Same pattern as the other populate methods, over AppConfig.trendingList in a single
        // horizontal row.
        try {
            trendingAppsLayout.setVisibility(View.VISIBLE)

            // Setup RecyclerView with GridLayoutManager
            trendingAppsRecycler.setHasFixedSize(true)
            val layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
            trendingAppsRecycler.setLayoutManager(layoutManager)

            // Create and set adapter
            val trendingAdapter = TrendingAdapter(this, AppConfig.trendingList!!)
            trendingAppsRecycler.setAdapter(trendingAdapter)

        } catch (exception: Exception) {
        }
    }

    /**
     * Returns true when the permission is granted or the SDK is below M. When it is not granted,
     * the permission is added to permissionsToRequest, and the return value is
     * shouldShowRequestPermissionRationale. That is false on a first ask or after "don't ask
     * again".
     */
    fun checkPermissionRationale(permission: String, permissionsToRequest: ArrayList<String?>): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(permission)
            return shouldShowRequestPermissionRationale(permission)
        }
        return true
    }
    /**
     * Create a file to store captured image
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create a unique filename based on timestamp
        val timestamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val fileName = "Captured_${timestamp}"

        // Get storage directory and create file
        val storageDir = ImageUtils.getAppDirectory(this)
        // Files go under ImageUtils.getAppDirectory with a ".png" extension.
        val imageFile = File(storageDir, "$fileName.png")

        // Create directory if it doesn't exist
        if (!storageDir.exists()) {
            storageDir.mkdirs()
            imageFile.createNewFile()
        }

        // Store the file path for later use
        capturedPath = imageFile.absolutePath
        return imageFile
    }

    /**
     * Convert URI to file path
     * @param uri The content URI
     * @return The absolute file path
     */
    fun getPathFromUri(uri: Uri): String {
        // Queries the MediaStore DATA column for the uri. A null cursor falls back to
        // ImageUtils.getPath.
        var filePath: String
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = this.contentResolver.query(
            uri,
            projection, null, null, null
        )

        filePath = if (cursor != null) cursor.use {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
            // column. The caller in onActivityResult catches it and falls back to ImageUtils. The
            // cursor is closed either way.
            val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // Reads the first row only; a multi-row result yields only the first path.
            cursor.moveToFirst()
            cursor.getString(columnIndex)
        } else {
            ImageUtils.getPath(this, uri)
        }
        return filePath
    }

    /**
     * Open the app's Play Store listing
     */
    fun openPlayStoreListing() {
        // Builds a web listing URL from this app's package name. ACTION_VIEW resolves to whichever
        // installed app handles it.
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // safeStartActivity does not catch, so ActivityNotFoundException from startActivity
        // reaches this catch.
        try {
            safeStartActivity(this@MainActivity, goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show()
        }
    }
    /**
     * FlagListener callbacks are accepted and ignored on this screen.
     */
    override fun setSelected(selected: Boolean) {}

    override fun setEnabled(enabled: Boolean) {}

    override fun setChecked(checked: Boolean) {}

    override fun setLocked(locked: Boolean) {}

    override fun setShown(shown: Boolean) {}
    /**
     * Opens any URL string with ACTION_VIEW. Uri.parse does not validate, so a bad string surfaces
     * as ActivityNotFoundException, which becomes a toast.
     */
    override fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            safeStartActivity(this@MainActivity, goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Handles request codes 100, set by imagePicker's library path, and 2222. Results from the
     * registered launchers do not arrive here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var chosenImages: ArrayList<Any?> = ArrayList<Any?>()
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // isPickingImage is cleared only on this successful path with data; a cancelled pick
            // leaves it true.
            if (requestCode == 100 || requestCode == 2222) {
                if (data != null) {
                    AppConfig.isPickingImage = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val clipData = data.clipData
                        // 0..<n is an exclusive range, covering indices 0 to n - 1 of the clip
                        // items.
                        for (i in 0..<clipData!!.getItemCount()) {
                            val uri = clipData.getItemAt(i).getUri()
                            var path: String? = null
                            // A failing MediaStore lookup, such as a missing DATA column, falls
                            // back to ImageUtils.getPath for that item.
                            try {
                                path = getPathFromUri(uri)
                            } catch (e: Exception) {
                                path = ImageUtils.getPath(this, uri)
                            }
                            chosenImages.add(path)
                        }
                    } else {
                        // On older versions, the library returns its picks as a parcelable list
                        // under "ImagePickerImages", and each entry's f is added as the path.
                        val _list = data.getParcelableArrayListExtra<Image?>("ImagePickerImages")

                        for (i in 0..<_list!!.size) {
                            chosenImages.add(_list.get(i)!!.f)
                        }
                    }
                    // Collage settings are stored as statics on CollageMakerActivity before
                    // navigating. For example, 2 images give pieceSize 0 and layoutType 2, while 5
                    // images give pieceSize 1 and layoutType 5.
                    CollageMakerActivity.imagePaths = chosenImages
                    if (chosenImages.size <= 3) {
                        CollageMakerActivity.pieceSize = 0
                    } else {
                        CollageMakerActivity.pieceSize = 1
                    }
                    CollageMakerActivity.layoutType = chosenImages.size
                    chosenImages.size

                    // Goes through navigateTo, so the interstitial path applies unless
                    // targetScreen is 11 or 5.
                    navigateTo(CollageMakerActivity::class.java)
                }
            }
        }
    }

    /**
     * Ignores requestCode and grantResults and re-checks each permission itself. Any permission
     * still missing brings back showPermissionDialog, and otherwise the chooser opens; below M
     * nothing happens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionsToRequest = java.util.ArrayList<String?>()
        val permissionNames = java.util.ArrayList<String?>()
        val sdkVersion = Build.VERSION.SDK_INT

        if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            var rationale: Boolean
            // rationale is true when checkPermissionRationale returned false, meaning denied with
            // no rationale to show.
            if (!checkPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    permissionsToRequest
                )
            ) {
                rationale = true
            } else {
                rationale = false
            }
            if (rationale) {
                permissionNames.add("Read Storage")
            }
            if (!checkPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    permissionsToRequest
                )
            ) {
                permissionNames.add("Write Storage")
            }
            if (!checkPermissionRationale(
                    Manifest.permission.CAMERA,
                    permissionsToRequest
                )
            ) {
                permissionNames.add("CAMERA")
            }
            // Only the list size decides: one denied permission, for example camera, is enough to
            // show the dialog again.
            if (permissionsToRequest.size > 0) {
                showPermissionDialog()
            } else {
                openImageChooser()
            }
        } else if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 and above repeat the check with the media read permissions in place of
            // storage.
            if (!checkPermissionRationale(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    permissionsToRequest
                )
            ) {
                permissionNames.add("READ_MEDIA_VIDEO")
            }
            if (!checkPermissionRationale(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    permissionsToRequest
                )
            ) {
                permissionNames.add("READ_MEDIA_IMAGES")
            }
            if (!checkPermissionRationale(
                    Manifest.permission.CAMERA,
                    permissionsToRequest
                )
            ) {
                permissionNames.add("CAMERA")
            }
            if (permissionsToRequest.size > 0) {
                showPermissionDialog()
            } else {
                openImageChooser()
            }
        }
    }



    /**
     * Handle back button press
     */
    override fun onBackPressed() {
        // super is never called, so back does not finish the activity here. The first press sets
        // backPressedFlag, loads the medium native ad and shows the exit panel, and later presses
        // while it is visible do nothing.
        if (editLayout.getVisibility() != View.VISIBLE) {
            AppConfig.backPressedFlag = true
            loadNativeAd(
                findViewById<FrameLayout>(R.id.fl_native_ad_placeholder_medium),
                findViewById<RelativeLayout>(R.id.rl_native_ad_parent_medium)
            )
            editLayout.setVisibility(View.VISIBLE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isInitialized avoids creating a queue just to stop it. stop() halts the queue's
        // dispatchers, so pending responses are not delivered after destroy.
        if (requestQueue.isInitialized()) requestQueue.value.stop()
    }

    /** Flag to track first resume */
    var firstResume: Boolean = true

    override fun onResume() {
        super.onResume()

        // The first resume keeps the loading bar that onCreate may have shown; every later resume
        // hides it if it is still visible.
        if (firstResume) {
            firstResume = false
        } else {
            if (loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE)
            }
        }

        // For premium users, the buy button and all three list panels are hidden on every resume,
        // even if they were populated earlier; exceptions are swallowed.
        if (AppConfig.isPremium) {
            try {
                buyNowView.setVisibility(View.GONE)
                newAppsLayout.setVisibility(View.GONE)
                trendingAppsLayout.setVisibility(View.GONE)
                firstAppsLayout.setVisibility(View.GONE)
            } catch (exception: Exception) {
            }
        }
    }


}

/**
 * Logs a fixed SafeDK marker through Logger.d, returns quietly when the intent is null, and
 * otherwise delegates to startActivityForResult. Exceptions such as ActivityNotFoundException
 * reach the caller.
 */
fun safeStartActivityForResult(activity: Activity, intent: Intent?, requestCode: Int): Unit {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) return;
    activity.startActivityForResult(intent, requestCode);
}


/**
 * Same as safeStartActivityForResult but for startActivity on any Context. A null intent is a
 * silent no-op, and launch exceptions propagate.
 */
fun safeStartActivity(context: Context, intent: Intent?): Unit {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) return;
    context.startActivity(intent);
}
