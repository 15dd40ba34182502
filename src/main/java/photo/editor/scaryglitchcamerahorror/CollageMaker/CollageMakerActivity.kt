/*
 * Builds a photo collage on a PuzzleView and lets the user restyle it and edit single pieces.
 * onCreate reads the companion's layoutType and pieceSize to create the PuzzleLayout, wires the
 * buttons, the colour and pattern lists and the two seek bars, and fills the layout picker with
 * items chosen by layoutType. The background comes from one of three sources: a solid colour, a
 * tiled pattern or a two-colour linear gradient. Each choice clears the selection indices kept in
 * ColorAdapter, PatternAdapter and SelectionState, so only one list shows a selection. Piece edits
 * act on puzzleView.handlingPiece. Replacement images arrive through the result launcher on
 * Android 13+ or through onActivityResult otherwise, and both paths load them with Glide into a
 * PickedImageLoadListener.
 */
package photo.editor.scaryglitchcamerahorror.CollageMaker

import adapters.ColorAdapter
import adapters.PatternAdapter
import adapters.SelectionState
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b7.BackgroundAdapter
import b7.ClickAction
import b7.DelayedAction
import b7.PickedImageLoadListener
import b7.PuzzleOptionAdapter
import b7.SeekBarListener
import b7.ThumbnailLoadListener
import c7.PuzzleHandleItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivity
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.safedk.android.utils.Logger
import d7.PuzzleCustomItem
import d7.PuzzleTemplateItem
import e7.PieceGeometry
import e7.PuzzleLayout
import e7.PuzzleView
import app.AppInitializer
import config.AppConfig
import java.util.Random
import photo.editor.glitch.horror.prank.editor.R
import base.BaseActivity
import dialogs.CancelDialogListener
import utils.ImageUtils
import widgets.CenterSmoothScroller
import z6.DialogClickListener
import listeners.OnItemSelectedListener

/**
 * Acts as the click listener for the option buttons and piece-edit buttons, and as the
 * OnItemSelectedListener that the colour and pattern adapters call back with a list position.
 */
class CollageMakerActivity : BaseActivity(), View.OnClickListener, OnItemSelectedListener {
    /**
     * Holds the option panels. It is shown in place of footerBar while a panel is open, and
     * onBackPressed hides it again before it offers the exit dialog.
     */
    lateinit var optionContainer: RelativeLayout
    /**
     * Set once in onCreate from the display width. It is used as both the width and the height of
     * every image load, so a 1080 px wide screen fits each image inside a 1080×1080 square.
     */
    var screenWidth = 0
    /**
     * Filled in onCreate from R.array.androidcolors and indexed by adapter position in
     * onColorSelected. It stays null if reading the array throws, and onColorSelected dereferences
     * it with !!.
     */
    var colorPalette: IntArray? = null
    lateinit var gradientPanel: LinearLayout
    lateinit var patternPanel: LinearLayout
    var colorList: RecyclerView? = null
    var patternList: RecyclerView? = null
    /**
     * Passed to PatternAdapter and indexed by the same position in onPatternSelected, so the order
     * of this array is the order in which the tiles appear in the list.
     */
    val patternResIds = intArrayOf(
        R.drawable.ptn_1, R.drawable.ptn_2, R.drawable.ptn_3, R.drawable.ptn_4, R.drawable.ptn_5, R.drawable.ptn_6, R.drawable.ptn_7, R.drawable.ptn_8, R.drawable.ptn_9, R.drawable.ptn_10, R.drawable.ptn_11,
        R.drawable.ptn_12, R.drawable.ptn_13, R.drawable.ptn_14, R.drawable.ptn_15, R.drawable.ptn_16, R.drawable.ptn_17, R.drawable.ptn_18, R.drawable.ptn_19, R.drawable.ptn_20, R.drawable.ptn_21, R.drawable.ptn_22,
        R.drawable.ptn_23, R.drawable.ptn_24, R.drawable.ptn_25, R.drawable.ptn_26, R.drawable.ptn_27, R.drawable.ptn_28, R.drawable.ptn_29, R.drawable.ptn_30, R.drawable.ptn_31, R.drawable.ptn_32, R.drawable.ptn_33,
        R.drawable.ptn_34, R.drawable.ptn_35, R.drawable.ptn_37, R.drawable.ptn_38, R.drawable.ptn_39, R.drawable.ptn_40, R.drawable.ptn_36, R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2,
        R.drawable.ptn3, R.drawable.ptn4, R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9, R.drawable.ptn10,
        R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14, R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18, R.drawable.ptn19, R.drawable.ptn20,
        R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24, R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29, R.drawable.ptn30,
        R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34, R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38, R.drawable.ptn39, R.drawable.ptn40,
        R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44, R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49, R.drawable.ptn50,
        R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54, R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58, R.drawable.ptn59, R.drawable.ptn60,
        R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64, R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69, R.drawable.ptn70,
        R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74, R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78, R.drawable.ptn79, R.drawable.ptn80
    )
    /**
     * Rebuilt by applyGradientBackground for the current orientation. If the orientation falls
     * outside 1..8, the previous drawable is reused.
     */
    var gradientDrawable: GradientDrawable? = null
    /**
     * Start and end colours of the gradient. The OP_gradient button fills both with randomColor
     * before each apply.
     */
    val gradientColors = IntArray(2)
    /**
     * Selects one of eight gradient directions, 1..8, in applyGradientBackground. It starts at 1,
     * which is top to bottom.
     */
    var gradientOrientation = 1
    lateinit var newGradientButton: LinearLayoutCompat
    lateinit var randomGradientButton: LinearLayoutCompat
    lateinit var puzzleListManager: LinearLayoutManager
    lateinit var colorListManager: LinearLayoutManager
    lateinit var patternListManager: LinearLayoutManager
    lateinit var colorAdapter: ColorAdapter
    lateinit var patternAdapter: PatternAdapter
    lateinit var smoothScroller: CenterSmoothScroller
    var loadingLayout: LinearLayout? = null
    var loadingText: TextView? = null
    /**
     * Registered in onCreate and used only by btn_replace on Android 13 and later. Older versions
     * go through loggedStartActivityForResult and onActivityResult.
     */
    var imagePickerLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Clears the pattern selection and the SelectionState selection, then applies
     * colorPalette[positionColor] as both the background colour and the colour filter of the
     * puzzle view, so the colour shows whichever of the two the view draws.
     */
    override fun onColorSelected(positionColor: Int) {
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1
            patternAdapter.notifyDataSetChanged()
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1
        }
        puzzleView.setBackgroundColor(colorPalette!![positionColor])
        puzzleView.setColorFilter(colorPalette!![positionColor])
        smoothScrollToItem(positionColor, colorListManager)
    }

    /**
     * Shows a tiled pattern as the background and clears any colour selection first, so the colour
     * list no longer shows a highlighted item.
     */
    override fun onPatternSelected(positionColor: Int) {
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1
            colorAdapter.notifyDataSetChanged()
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1
        }
        // The background is reset to opaque white, and the colour filter is set to fully transparent.
        // This removes the solid-colour tint that onColorSelected applied.
        puzzleView.setBackgroundColor(Color.WHITE)
        puzzleView.setColorFilter(Color.TRANSPARENT)
        // The bitmap is sized from puzzleView's current width and height. Before layout both are
        // 0, and Bitmap.createBitmap then throws IllegalArgumentException. createPatternBitmap
        // does not catch that, so it lands in the Exception branch here.
        try {
            Glide.with(this)
                .load(
                    createPatternBitmap(
                        patternResIds[positionColor],
                        puzzleView.width,
                        puzzleView.height
                    )
                )
                .transition(DrawableTransitionOptions.withCrossFade()).into(puzzleView)
        } catch (e: Exception) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show()
            finish()
        } catch (e2: OutOfMemoryError) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show()
            finish()
        }
        // The list scrolls after the load request is made, so the chosen tile is moved away from
        // the list edge.
        smoothScrollToItem(positionColor, patternListManager)
    }

    /**
     * No-op. The line colour stays the one set in onCreate.
     */
    override fun onLineColorChanged(color: Int) {
    }

    /**
     * Maps gradientOrientation to a direction, turning 45° at each step: 1 TOP_BOTTOM, 2 TR_BL, 3
     * RIGHT_LEFT, 4 BR_TL, 5 BOTTOM_TOP, 6 BL_TR, 7 LEFT_RIGHT, 8 TL_BR. For example, 3 puts
     * gradientColors[0] on the right edge and gradientColors[1] on the left.
     */
    fun applyGradientBackground() {
        when (gradientOrientation) {
            1 -> gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                gradientColors
            )

            2 -> gradientDrawable =
                GradientDrawable(GradientDrawable.Orientation.TR_BL, gradientColors)
            3 -> gradientDrawable = GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors)
            4 -> gradientDrawable =
                GradientDrawable(GradientDrawable.Orientation.BR_TL, gradientColors)
            5 -> gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors)
            6 -> gradientDrawable =
                GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors)
            7 -> gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
            8 -> gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors)
        }
        // The field starts as null, so an orientation outside 1..8 on the first call makes this !!
        // throw. On later calls the last drawable is reused.
        val gradientDrawable = gradientDrawable!!
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
        gradientDrawable.setGradientRadius(300.0f)
        gradientDrawable.setCornerRadius(0.0f)
        // This is the same reset as in onPatternSelected, so a solid colour chosen earlier does
        // not tint the gradient.
        puzzleView.setBackgroundColor(Color.WHITE)
        puzzleView.setColorFilter(Color.TRANSPARENT)

        Glide.with(this)
            .load(gradientDrawable).transition(DrawableTransitionOptions.withCrossFade()).into(puzzleView)
    }

    /**
     * Handles results from the pre-Android-13 picker started by btn_replace with request code 100,
     * and also accepts 2222. The result code is not checked; only a non-null data intent is
     * needed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 100 || requestCode == 2222) && data != null) {
            val imageUriString:String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val photoUri: Uri? = data.data
                imageUriString = try {
                    // getPathFromUri reads the "_data" column. If that throws, for example on a
                    // null uri or a missing column, ImageUtils.getPath is tried instead.
                    getPathFromUri(photoUri!!)
                } catch (e: Exception) {
                    ImageUtils.getPath(this, photoUri)
                }
            } else {
                // A missing or empty "ImagePickerImages" list makes the index throw. The user then
                // gets a toast and nothing is loaded.
                val imagePickerImages: ArrayList<Image>? = data.getParcelableArrayListExtra("ImagePickerImages")
                imageUriString = try {
                    (imagePickerImages!![0]).f
                } catch (e: Exception) {
                    Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            val requestBuilder = Glide.with(this)
                .asBitmap()
                .load(imageUriString)
                .centerInside()
            val requestBuilder2 = requestBuilder
                .dontAnimate()
            // The target is a screenWidth by screenWidth square. Together with centerInside, a
            // 4000×3000 photo on a 1080 px screen is decoded to about 1080×810.
            val width: Int = screenWidth
            val height: Int = screenWidth
            requestBuilder2
                .into(PickedImageLoadListener(this, width, height, imageUriString, 0))
        }
    }

    /**
     * Hides the footer (INVISIBLE keeps its space) and all seven panels, then shows exactly one. A
     * non-null panel also drops the current piece selection via clearHandling. With null,
     * editingPanel is shown instead and the piece stays selected.
     */
    fun showOptionPanel(panel: LinearLayout?) {
        this.optionContainer.setVisibility(VISIBLE)
        footerBar.setVisibility(INVISIBLE)
        this.colorPanel.setVisibility(GONE)
        this.blurPanel.setVisibility(GONE)
        this.gradientPanel.setVisibility(GONE)
        this.patternPanel.setVisibility(GONE)
        this.borderPanel.setVisibility(GONE)
        this.layoutPanel.setVisibility(GONE)
        this.editingPanel.setVisibility(GONE)
        if (panel != null) {
            panel.setVisibility(VISIBLE)
            puzzleView.clearHandling()
            return
        }
        this.editingPanel.setVisibility(VISIBLE)
    }

    /**
     * Builds the whole screen. The launcher is registered first because registerForActivityResult
     * must be called before the activity reaches the STARTED state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_process)
        imagePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data

                    val imagePath: String?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Both the intent and its uri are asserted non-null, so a RESULT_OK
                        // without a uri throws here.
                        val photoUri: Uri = data!!.data!!
                        imagePath = try {
                            getPathFromUri(photoUri)
                        } catch (e: Exception) {
                            ImageUtils.getPath(this, photoUri)
                        }
                    } else {
                        val imagePickerImages: ArrayList<Image>? = data!!.getParcelableArrayListExtra("ImagePickerImages")
                        imagePath = try {
                            (imagePickerImages!![0]).f
                        } catch (e: Exception) {
                            Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show()
                            return@ActivityResultCallback
                        }
                    }
                    // A null path from either lookup stops here with a toast before any Glide load
                    // is started.
                    val bitmapPath = imagePath ?: run {
                        Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show()
                        return@ActivityResultCallback
                    }
                    val requestBuilder = Glide.with(this)
                        .asBitmap()
                        .load(bitmapPath)
                        .centerInside()
                    val requestBuilder2 = requestBuilder.dontAnimate()
                    val width: Int = screenWidth
                    val height: Int = screenWidth
                    requestBuilder2
                        .into(
                            PickedImageLoadListener(
                                this,
                                width,
                                height,
                                bitmapPath,
                                0
                            )
                        )
                }
            })
        // screenWidth must be set before any image load, because every load below and in
        // loadPhotos uses it.
        screenWidth = resources.displayMetrics.widthPixels
        // The layout is created from the static pieceSize and layoutType, so callers set those
        // before starting this activity. It is bound to puzzleView further down.
        puzzleLayout = ImageUtils.createLayout(pieceSize, layoutType, 0)
        imagePaths.toString()
        AppInitializer.initialize(this)
        AppInitializer.attach(this)
        // The loading overlay is shown at once. onResume hides it only on the second and later
        // resumes, and a DelayedAction with code 1 is queued to run after 1000 ms.
        loadingLayout = findViewById(R.id.progreebarLL)
        loadingText = findViewById(R.id.loadertext)
        loadingText!!.text = "Loading..."
        loadingLayout!!.setVisibility(VISIBLE)
        Handler().postDelayed(
            DelayedAction(
                this,
                1
            ), 1000L
        )
        // These lateinit views must be assigned before any click reaches showOptionPanel or
        // onClick, otherwise access throws UninitializedPropertyAccessException.
        blurPanel=findViewById(R.id.blurbg_LL)
        colorPanel=findViewById(R.id.color_LL)
        gradientPanel=findViewById(R.id.gradient_LL)
        patternPanel=findViewById(R.id.pattern_LL)
        borderPanel=findViewById(R.id.border_LL)
        layoutPanel=findViewById(R.id.layout_LL)
        editingPanel=findViewById(R.id.editingoptionLL)
        blurOptionButton=findViewById(R.id.OP_blur)
        colorOptionButton=findViewById(R.id.OP_color)
        gradientOptionButton=findViewById(R.id.OP_gradient)
        patternOptionButton=findViewById(R.id.OP_patturn)
        layoutOptionButton=findViewById(R.id.Op_layout)
        borderOptionButton=findViewById(R.id.Op_border)
        optionContainer=findViewById(R.id.optionLL)
        // The screen starts with the option area gone and the footer visible, which is the state
        // onBackPressed restores.
        optionContainer.setVisibility(GONE)
        footerBar=findViewById(R.id.mainfooter)
        footerBar.setVisibility(VISIBLE)

        findViewById<ImageView>(R.id.closesickeradjust).setOnClickListener(
            ClickAction(
                this,
                0
            )
        )
        blurOptionButton.setOnClickListener(this)
        colorOptionButton.setOnClickListener(this)
        gradientOptionButton.setOnClickListener(this)
        patternOptionButton.setOnClickListener(this)
        layoutOptionButton.setOnClickListener(this)
        borderOptionButton.setOnClickListener(this)
        colorList = findViewById(R.id.colorHV)
        patternList = findViewById(R.id.patternHV)
        val cutebgHV = findViewById<RecyclerView>(R.id.cutebgHV)
        // Each entry of the typed array is read as a colour, with 0 as the default for an entry
        // that is not a colour. recycle() releases the TypedArray. Any exception leaves
        // colorPalette null.
        try {
            val typedArray =
                application.resources.obtainTypedArray(R.array.androidcolors)
            val colors = IntArray(typedArray.length())
            for (index in colors.indices) {
                colors[index] = typedArray.getColor(index, 0)
            }
            typedArray.recycle()
            colorPalette = colors
        } catch (ignored: Exception) {

        }
        // Both lists scroll horizontally and keep their own layout managers, which
        // smoothScrollToItem receives to decide where to scroll.
        colorListManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        colorList!!.setHasFixedSize(true)
        colorList!!.setLayoutManager(colorListManager)
        colorAdapter = ColorAdapter(this, colorPalette)
        colorList!!.setAdapter(colorAdapter)
        patternListManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        patternList!!.setHasFixedSize(true)
        patternList!!.setLayoutManager(patternListManager)
        patternAdapter = PatternAdapter(this, patternResIds)
        patternList!!.setAdapter(patternAdapter)
        newGradientButton = findViewById(R.id.newgradient)
        randomGradientButton = findViewById(R.id.randomgradient)
        newGradientButton.setOnClickListener(
            ClickAction(
                this,
                1
            )
        )
        randomGradientButton.setOnClickListener(
            ClickAction(
                this,
                2
            )
        )
        findViewById<ImageView>(R.id.back).setOnClickListener(
            ClickAction(
                this,
                3
            )
        )
        // The view is configured before the first piece is loaded: touch on, inner and outer lines
        // off, line size 10, and 10 px padding between pieces.
        puzzleView = findViewById(R.id.puzzle_view)
        degreeSeekBar = findViewById(R.id.degree_seek_bar)
        paddingSeekBar = findViewById(R.id.seekbarpadding)
        puzzleView.setPuzzleLayout(puzzleLayout)
        puzzleView.setTouchEnable(true)
        puzzleView.setNeedDrawLine(false)
        puzzleView.setNeedDrawOuterLine(false)
        puzzleView.setLineSize(10)
        puzzleView.setLineColor(Color.GREEN)
        puzzleView.setSelectedLineColor(resources.getColor(R.color.colorAccent))
        puzzleView.setHandleBarColor(resources.getColor(R.color.colorAccent))
        puzzleView.setAnimateDuration(300)
        puzzleView.setOnPieceSelectedListener(androidx.constraintlayout.core.state.ViewCallback(this, 22))
        puzzleView.setPiecePadding(10.0f)
        val btnReplace = findViewById<LinearLayout>(R.id.btn_replace)
        val btnRotate = findViewById<LinearLayout>(R.id.btn_rotate)
        val btnFlipHorizontal = findViewById<LinearLayout>(R.id.btn_flip_horizontal)
        val btnFlipVertical = findViewById<LinearLayout>(R.id.btn_flip_vertical)
        val btnBorder = findViewById<ImageView>(R.id.btn_border)
        val btnCorner = findViewById<ImageView>(R.id.btn_corner)
        val btnPadding = findViewById<ImageView>(R.id.btn_padding)
        btnReplace.setOnClickListener(this)
        btnRotate.setOnClickListener(this)
        btnFlipHorizontal.setOnClickListener(this)
        btnFlipVertical.setOnClickListener(this)
        btnBorder.setOnClickListener(this)
        btnCorner.setOnClickListener(this)
        btnPadding.setOnClickListener(this)
        findViewById<ImageView>(R.id.done).setOnClickListener(
            ClickAction(
                this,
                4
            )
        )
        findViewById<TextView>(R.id.save).setOnClickListener(
            ClickAction(
                this,
                5
            )
        )
        paddingSeekBar.setOnSeekBarChangeListener(SeekBarListener(this, 0))
        // The progress is set while the default maximum of 100 is still in place, so the line size
        // of 10 fits before setMax(100).
        degreeSeekBar.setProgress(puzzleView.getLineSize())
        degreeSeekBar.setMax(100)
        degreeSeekBar.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        // Queued on the view's message queue, so DelayedAction with code 0 runs only after
        // onCreate has returned.
        puzzleView.post(
            DelayedAction(
                this,
                0
            )
        )
        val puzzleList = findViewById<RecyclerView>(R.id.puzzle_list)
        puzzleListManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        puzzleList.setLayoutManager(puzzleListManager)
        puzzleList.setHasFixedSize(true)
        val puzzleOptionAdapter = PuzzleOptionAdapter()
        puzzleList.setAdapter(puzzleOptionAdapter)
        // Handle items come first and theme items after them in one list. For example, layoutType
        // 1 gives 4 PuzzleHandleItem plus 6 PuzzleTemplateItem, 10 in all. Type 2 gives 2 plus 6
        // PuzzleCustomItem. Type 5 gives no handle items and 17 templates. Any other value, such
        // as the default 0, leaves the list empty.
        val dataList = ArrayList<Any>()
        val typeList= mutableListOf<PuzzleHandleItem>()
        when (layoutType) {
            1 -> for (i3 in 0..3) {
                typeList.add(PuzzleHandleItem(i3, 0))
            }
            2-> for (i3 in 0..1) {
            typeList.add(PuzzleHandleItem(i3, 2))
            }
            3 -> for (i3 in 0..5) {
                typeList.add(PuzzleHandleItem(i3, 1))
            }
        }
        dataList.addAll(typeList)
        val themeList = ArrayList<Any>()

        when (layoutType) {
            1 -> for (i3 in 0..5) {
                themeList.add(PuzzleTemplateItem(i3, 4))
            }
            2 -> for (i3 in 0..5) {
                themeList.add(PuzzleCustomItem(i3))
            }
            3 -> for (i3 in 0..5) {
                themeList.add(PuzzleTemplateItem(i3, 7))
            }
            4 -> for (i3 in 0..7) {
                themeList.add(PuzzleTemplateItem(i3, 2))
            }
            5 -> for (i3 in 0..16) {
                themeList.add(PuzzleTemplateItem(i3, 1))
            }
            6 -> for (i3 in 0..11) {
                themeList.add(PuzzleTemplateItem(i3, 6))
            }
            7 -> for (i3 in 0..8) {
                themeList.add(PuzzleTemplateItem(i3, 5))
            }
            8 -> for (i3 in 0..10) {
                themeList.add(PuzzleTemplateItem(i3, 0))
            }
            9 -> for (i3 in 0..7) {
                themeList.add(PuzzleTemplateItem(i3, 3))
            }
        }

        dataList.addAll(themeList)
        puzzleOptionAdapter.items = dataList
        // A null selection means no layout item is highlighted when the screen opens.
        puzzleOptionAdapter.selectedItem = null
        puzzleOptionAdapter.notifyDataSetChanged()
        puzzleOptionAdapter.onItemClickListener = androidx.privacysandbox.ads.adservices.java.internal.LayoutClickListener(
            13,
            this,
            puzzleOptionAdapter
        )
        // A single scroller instance is shared by the colour and pattern lists through
        // smoothScrollToItem.
        smoothScroller = CenterSmoothScroller(this, 1)
    }

    /**
     * A null class closes this screen. Otherwise the intent goes to launchActivity with code 0.
     */
    fun openActivity(cls: Class<*>?) {
        if (cls == null) {
            finish()
        } else {
            launchActivity(
                0,
                this,
                Intent(this, cls)
            )
        }
    }
    var selectedIndex = -1
    lateinit var layoutOptionButton: LinearLayout
    lateinit var borderOptionButton: LinearLayout
    lateinit var blurOptionButton: LinearLayout
    lateinit var colorOptionButton: LinearLayout
    lateinit var gradientOptionButton: LinearLayout
    lateinit var patternOptionButton: LinearLayout
    lateinit var borderPanel: LinearLayout
    lateinit var layoutPanel: LinearLayout
    lateinit var editingPanel: LinearLayout
    lateinit var blurPanel: LinearLayout
    lateinit var colorPanel: LinearLayout
    lateinit var footerBar:LinearLayout

    lateinit var puzzleView: PuzzleView
    lateinit var puzzleLayout: PuzzleLayout

    lateinit var degreeSeekBar: SeekBar
    lateinit var paddingSeekBar: SeekBar

    /**
     * Set to 1 by btn_border and to 2 by btn_corner. btn_corner reads it to decide whether a
     * second tap hides the seek bar. It starts at 2, matching the maximum of 100 given to
     * degreeSeekBar in onCreate.
     */
    var selectedMode = 2
    /**
     * The first onResume only clears this flag and leaves the loading overlay visible. Every later
     * resume hides the overlay.
     */
    var isFirstResume = true

    /**
     * Asks before leaving without saving. A BadTokenException from show(), raised when the window
     * can no longer host a dialog, is swallowed so back presses during teardown do not crash.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this).apply {
            setTitle("HoldUp! Are You Sure ?")
            setCancelable(true)
            setMessage("Do You Want To EXIT Without Saving Your WORK ?")
            setPositiveButton(
                "I'm Sure", DialogClickListener(
                    this@CollageMakerActivity,
                    1
                )
            )
            setNegativeButton(
                "Cancel", CancelDialogListener(
                    3
                )
            )
            try {
                show()
            } catch (ignored: WindowManager.BadTokenException) {
            }
        }
    }
    /**
     * A back press first closes an open option panel and restores the footer. Only when no panel
     * is open does it ask about exiting.
     */
    override fun onBackPressed() {
        if (optionContainer.visibility == View.VISIBLE) {
            optionContainer.visibility = View.GONE
            footerBar.visibility = View.VISIBLE
        } else{
            showExitDialog()
        }
    }
    /**
     * PatternAdapter.selectedPosition and imagePaths are static and outlive this activity, so they
     * are reset here. Because imagePaths is cleared rather than nulled, a later loadPhotos sees an
     * empty list and loads nothing until the list is refilled.
     */
    override fun onDestroy() {
        PatternAdapter.selectedPosition = -1
        imagePaths?.clear()
        // The isInitialized checks cover a destroy that happens before onCreate reached these
        // assignments.
        if (this::puzzleView.isInitialized) {
            puzzleView.clearHandling()
            puzzleView.puzzlePieces.clear()
            puzzleView.invalidate()
        }
        if (this::puzzleLayout.isInitialized) {
            puzzleLayout.reset()
        }
        intent.removeExtra("type")
        intent.removeExtra("piece_size")
        intent.removeExtra("theme_id")
        intent.removeExtra("photo_path")
        super.onDestroy()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.OP_blur -> showOptionPanel(blurPanel)
            R.id.OP_color -> showOptionPanel(colorPanel)
            R.id.OP_gradient -> {
                // Each tap on the gradient option picks two new random colours and applies them at
                // the current orientation before the panel opens.
                gradientColors[0] = randomColor()
                gradientColors[1] = randomColor()
                applyGradientBackground()
                showOptionPanel(gradientPanel)
            }
            R.id.OP_patturn -> showOptionPanel(patternPanel)
            R.id.Op_layout -> showOptionPanel(layoutPanel)
            R.id.Op_border -> showOptionPanel(borderPanel)
            // Toggles the inner lines. When they are turned on, the seek bar shows the current
            // line size on a 0..30 scale, for example 10 of 30; when they are off, the bar is
            // hidden but keeps its space.
            R.id.btn_border -> {
                selectedMode = 1
                puzzleView.setNeedDrawLine(!puzzleView.needDrawLine)
                if (puzzleView.needDrawLine) {
                    degreeSeekBar.visibility = View.VISIBLE
                    degreeSeekBar.progress = puzzleView.getLineSize()
                    degreeSeekBar.max = 30
                } else {
                    degreeSeekBar.visibility = View.INVISIBLE
                }
            }
            R.id.btn_corner -> {
                // A second tap while corner mode already shows the bar acts as a toggle and only
                // hides it.
                if (selectedMode == 2 && degreeSeekBar.visibility == View.VISIBLE) {
                    degreeSeekBar.visibility = View.INVISIBLE
                    return
                }
                selectedMode = 2
                degreeSeekBar.max = 100
                // The piece radian is truncated to an int for the 0..100 bar, so 12.7 shows as 12.
                degreeSeekBar.progress = puzzleView.getPieceRadian().toInt()
                degreeSeekBar.visibility = View.VISIBLE
            }
            R.id.btn_flip_horizontal -> {
                // With no selected piece, the flip does nothing. Scaling by -1 on x around the
                // area centre mirrors the image left to right without moving it out of its area.
                val piece = puzzleView.handlingPiece ?: return
                piece.matrix.postScale(-1f, 1f, piece.area.centerX(), piece.area.centerY())
                piece.record()
                puzzleView.invalidate()
            }
            R.id.btn_flip_vertical -> {
                val piece = puzzleView.handlingPiece ?: return
                piece.matrix.postScale(1f, -1f, piece.area.centerX(), piece.area.centerY())
                piece.record()
                puzzleView.invalidate()
            }
            // On Android 13+ the system photo picker returns a uri through imagePickerLauncher.
            // Older versions build a Config for the library picker and wait for onActivityResult.
            R.id.btn_replace -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val modernImagePickerIntent = Intent(MediaStore.ACTION_PICK_IMAGES)
                    modernImagePickerIntent.type = "image/*"
                    imagePickerLauncher!!.launch(modernImagePickerIntent)
                } else {
                    val imageList = ArrayList<Image>()
                    // Several fields are assigned twice, and the later values win. For example, o
                    // ends as 1, n as false, q as "Album", h as "#212121", v as true and w as the
                    // empty imageList.
                    Config().apply {
                        val resources = resources
                        c = "#212121"
                        d = "#000000"
                        e = "#FFFFFF"
                        f  = "#FFFFFF"
                        g = "#4CAF50"
                        h = "#424242"
                        i = "#1976D2"
                        j = false
                        k = true
                        l = true
                        m = false
                        n = true
                        o  = Int.MAX_VALUE
                        p = resources.getString(R.string.imagepicker_action_done)
                        q = resources.getString(R.string.imagepicker_title_folder)
                        r = resources.getString(R.string.imagepicker_title_image)
                        t = Config.y
                        val packageManager = packageManager
                        var info: ApplicationInfo? = null
                        try {
                            info = packageManager.getApplicationInfo(
                                applicationContext.packageName ?: "",
                                0
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                        }
                        // The app label is used when the package lookup succeeds. Otherwise
                        // "Camera" is used.
                        u = (if (info != null) {
                            packageManager.getApplicationLabel(info)
                        } else {
                            "Camera"
                        }) as String
                        v = false
                        w = ArrayList()
                        l = true
                        j = false
                        n = false
                        q = "Album"
                        k = true
                        w = imageList
                        o = 1
                        h = "#212121"
                        v = true
                        x = 100
                    }.apply {
                        val intent: Intent
                        // j was set to false above, so ImagePickerActivity is the activity that
                        // gets started here.
                        if (!j) {
                            intent = Intent(this@CollageMakerActivity, ImagePickerActivity::class.java)
                            intent.putExtra("ImagePickerConfig", this)
                        } else {
                            intent = Intent(this@CollageMakerActivity, CameraActivity::class.java)
                            intent.putExtra("ImagePickerConfig", this)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                        // x was set to 100, so the request code stays 100, which is one of the two
                        // codes onActivityResult accepts.
                        var requestCode = 100
                        if (x != 100) {
                            requestCode = x
                        }
                        if (!j) {
                            loggedStartActivityForResult(
                                this@CollageMakerActivity,
                                intent,
                                requestCode
                            )
                        } else {
                            this@CollageMakerActivity.overridePendingTransition(0, 0)
                            loggedStartActivityForResult(
                                this@CollageMakerActivity,
                                intent,
                                requestCode
                            )
                        }
                    }
                }
            }
            // Turns the selected piece 90° about its area centre. If the turn leaves the image
            // scaled below the minimum needed to fill the area, it is scaled up around its mapped
            // centre; for example, a minimum of 1.2 against a current 1.0 gives a factor of 1.2.
            R.id.btn_rotate -> {
                val piece = puzzleView.handlingPiece ?: return
                val centerX = piece.area.centerX()
                val centerY = piece.area.centerY()
                val matrix = piece.matrix
                matrix.postRotate(90.0f, centerX, centerY)
                val minScale = PieceGeometry.getMinMatrixScale(piece)
                if (PieceGeometry.getMatrixScale(matrix) < minScale) {
                    val point = PointF()
                    piece.updateMappedBound()
                    val centerPoint = piece.mappedCenterPoint
                    val bound = piece.mappedBound
                    centerPoint.x = bound.centerX()
                    centerPoint.y = bound.centerY()
                    point.set(centerPoint)
                    val scale = minScale / PieceGeometry.getMatrixScale(matrix)
                    matrix.postScale(scale, scale, point.x, point.y)
                }
                // To compare the image with its area, both are rotated back by the piece's angle
                // into an axis-aligned frame: the image's mapped points and the area's corners.
                // Their bounding rectangles are then checked for containment.
                val degrees = -piece.getMatrixAngle()
                val matrix2 = PieceGeometry.tempMatrix
                matrix2.reset()
                matrix2.setRotate(degrees)
                val rotatedPoints = FloatArray(8)
                val rotatedCorners = FloatArray(8)
                val points = piece.points
                val mappedPoints = piece.mappedPoints
                matrix.mapPoints(mappedPoints, points)
                matrix2.mapPoints(rotatedPoints, mappedPoints)
                val cornerPoints = PieceGeometry.getCornersFromRect(piece.area.getAreaRect())
                matrix2.mapPoints(rotatedCorners, cornerPoints)
                val rectF = PieceGeometry.trapToRect(rotatedPoints)
                val rectF2 = PieceGeometry.trapToRect(rotatedCorners)
                // Shift the piece back so that it covers its whole area again
                if (!rectF.contains(rectF2)) {
                    matrix2.reset()
                    matrix2.setRotate(-piece.getMatrixAngle())
                    matrix.mapPoints(mappedPoints, piece.points)
                    val mapPoints = mappedPoints.copyOf()
                    val mapPoints2 = PieceGeometry.getCornersFromRect(piece.area.getAreaRect())
                    matrix2.mapPoints(mapPoints)
                    matrix2.mapPoints(mapPoints2)
                    val rectF3 = PieceGeometry.trapToRect(mapPoints)
                    val rectF4 = PieceGeometry.trapToRect(mapPoints2)
                    val leftDiff = rectF3.left - rectF4.left
                    val topDiff = rectF3.top - rectF4.top
                    val rightDiff = rectF3.right - rectF4.right
                    val bottomDiff = rectF3.bottom - rectF4.bottom
                    val offsets = FloatArray(4).also {
                        it[0] = if (leftDiff > 0.0f) leftDiff else 0.0f
                        it[1] = if (topDiff > 0.0f) topDiff else 0.0f
                        it[2] = if (rightDiff < 0.0f) rightDiff else 0.0f
                        it[3] = if (bottomDiff < 0.0f) bottomDiff else 0.0f
                    }
                    matrix2.reset()
                    // The offsets are rotated by the piece's angle about the origin, turning them
                    // from the unrotated frame back into view coordinates before the move.
                    matrix2.setRotate(piece.getMatrixAngle())
                    matrix2.mapPoints(offsets)
                    piece.moveBy(-(offsets[0] + offsets[2]), -(offsets[1] + offsets[3]))
                }
                piece.record()
                puzzleView.invalidate()
            }
        }
    }


    /**
     * Always fully opaque. Each channel is drawn from 0..255, because nextInt(256) excludes 256.
     */
    fun randomColor(): Int {
        val random = Random()
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
    }

    /**
     * Chooses a target so that a tapped item near an edge moves inward. Near the left edge the
     * target is one or two items earlier, never below 0; near the right edge it is one or two
     * items later. For example, with first visible item 5, tapping 6 targets 4. If no branch
     * matches, the target from the previous call is kept and the scroll still starts.
     */
    fun smoothScrollToItem(position: Int, layoutManager: LinearLayoutManager) {
        try {
            if (layoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    smoothScroller.targetPosition = 0
                } else if (position == 1) {
                    smoothScroller.targetPosition = 0
                } else {
                    smoothScroller.targetPosition = position - 1
                }
            } else if (layoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    smoothScroller.targetPosition = 0
                } else if (position == 1) {
                    smoothScroller.targetPosition = 0
                } else if (position == 2) {
                    smoothScroller.targetPosition = position - 1
                } else {
                    smoothScroller.targetPosition = position - 2
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    smoothScroller.targetPosition = 0
                } else if (position == 1) {
                    smoothScroller.targetPosition = 0
                } else {
                    smoothScroller.targetPosition = position - 1
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    smoothScroller.targetPosition = 0
                } else if (position == 1) {
                    smoothScroller.targetPosition = 0
                } else if (position == 2) {
                    smoothScroller.targetPosition = position - 1
                } else {
                    smoothScroller.targetPosition = position - 2
                }
            } else if (layoutManager.findLastVisibleItemPosition() + 1 == position) {
                smoothScroller.targetPosition = position + 1
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                smoothScroller.targetPosition = position + 2
            } else if (layoutManager.findLastVisibleItemPosition() == position) {
                smoothScroller.targetPosition = position + 1
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == position) {
                smoothScroller.targetPosition = position + 1
            }
        } catch (e: NumberFormatException) {
            return
        }
        try {
            layoutManager.startSmoothScroll(smoothScroller)
        } catch (e2: Exception) {
        }
    }

    /**
     * Decodes the tile resource and paints a width×height rectangle with a shader that repeats it
     * on both axes. A 200 px tile on 1080×1080 repeats 5.4 times each way. ARGB_8888 needs 4 bytes
     * per pixel, about 4.7 MB here. On OutOfMemoryError it shows a toast, finishes and returns
     * null.
     */
    fun createPatternBitmap(resId: Int, width: Int, height: Int): Bitmap? {
        val rect = Rect(0, 0, width, height)
        val paint = Paint()
        paint.shader = BitmapShader(
            BitmapFactory.decodeResource(
                resources,
                resId,
                BitmapFactory.Options()
            ), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
        )
        var createBitmap: Bitmap? = null
        try {
            createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(createBitmap).drawRect(rect, paint)
        } catch (e: OutOfMemoryError) {
            Toast.makeText(
                this,
                "Low Memory Detected !! Please DELETE Catch Data",
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
        return createBitmap
    }
    /**
     * Reads the "_data" column of the first row, and use() closes the cursor. A missing column
     * makes getColumnIndexOrThrow throw, which both callers catch and answer with
     * ImageUtils.getPath. A null cursor goes to ImageUtils.getPath directly.
     */
    fun getPathFromUri(uri: Uri): String? {
        val strArr = arrayOf("_data")
        val query = contentResolver.query(uri, strArr, null, null, null)
        return if (query != null) {
            query.use {
                val columnIndexOrThrow = it.getColumnIndexOrThrow("_data")
                it.moveToFirst()
                it.getString(columnIndexOrThrow)
            }
        } else {
            ImageUtils.getPath(this, uri)
        }
    }

    override fun onResume() {
        super.onResume()
        // Stores 3 in AppConfig.currentScreen on every resume, including the first.
        AppConfig.currentScreen = 3
        if (!isFirstResume) {
            val linearLayout = loadingLayout
            linearLayout?.visibility = View.GONE
            return
        }
        isFirstResume = false
    }

    /**
     * Static state shared across instances. layoutType and pieceSize are read in onCreate, and
     * imagePaths decides which branch loadPhotos takes.
     */
    companion object {
        @JvmField
        var imagePaths: ArrayList<Any?>? = null
        @JvmField
        var layoutType = 0
        @JvmField
        var pieceSize = 0
        @JvmStatic
        fun loadPhotos(startActivityCall: CollageMakerActivity) {
            if (imagePaths == null) {
                val imageList = ArrayList<Any>()
                val iArr = intArrayOf(
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher
                )
                // Capping at 9, the length of iArr, keeps iArr[i] in range for layouts with more
                // areas.
                val min = 9.coerceAtMost(startActivityCall.puzzleLayout.getAreaCount())
                for (i in 0 until min) {
                    val requestBuilder = Glide.with(startActivityCall)
                        .asBitmap()
                    val requestBuilder2 = requestBuilder.load(iArr[i]).centerInside().dontAnimate()
                    startActivityCall.screenWidth.also {
                        requestBuilder2.into(
                            BackgroundAdapter(
                                startActivityCall,
                                it,
                                it,
                                imageList,
                                min,
                                iArr
                            )
                        )
                    }
                }
                return
            }
            val arrayList = ArrayList<String>()
            val min2 = imagePaths!!.size.coerceAtMost(startActivityCall.puzzleLayout.getAreaCount())
            for (i2 in 0 until min2) {
                val requestBuilder2 = Glide.with(startActivityCall).asBitmap()
                    .load(imagePaths!![i2]).centerInside().dontAnimate()
                startActivityCall.screenWidth.also {
                    requestBuilder2.into(
                        ThumbnailLoadListener(
                            startActivityCall,
                            it,
                            it,
                            arrayList,
                            min2
                        )
                    )
                }
            }
        }
        /**
         * Logs a fixed message, then starts the activity for a result. A null intent returns
         * without starting anything, while a null activity makes the !! throw.
         */
        @JvmStatic
        fun loggedStartActivityForResult(
            activity: Activity?,
            intent: Intent?,
            requestCode: Int
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            intent ?: return
            activity!!.startActivityForResult(intent, requestCode)
        }
    }
}
