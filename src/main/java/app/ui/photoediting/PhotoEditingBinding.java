/*
 * Inflates the activity_photo_editing2 layout and keeps typed references to its views, so each
 * view is found by resource id only once. The static inflate method inflates the layout without a
 * parent and looks up every required id in a fixed order. It stops at the first id that is absent
 * and throws a NullPointerException naming that id. When every lookup succeeds, the views are
 * passed by position into the constructor. The constructor stores them in the layout-named fields
 * and then points a second set of fields at the same view objects, so both names of a view share
 * one state. getRoot returns the inflated top view for the caller to attach.
 */
package app.ui.photoediting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.editor.glitch.horror.prank.editor.R;
import photo.editor.scaryglitchcamerahorror.myimageview.CustomImageView;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Every field is final and set once in the constructor, so a binding belongs to one inflated
 * hierarchy; each inflate call creates a new, separate set of views.
 */
public final class PhotoEditingBinding implements ViewBinding {
    /**
     * Top of the inflated hierarchy, cast to RelativeLayout by inflate; getRoot returns it, root
     * points to the same object, and the constructor searches below it for cropOption and
     * addImageOption.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * View with id adjustTextviewTitle, filled from the constructor parameter adjustTitle1; the
     * parameter and field names are swapped relative to adjustLayout1 below, which matters when
     * editing the assignments.
     */
    @NonNull
    public final TextView adjustTitle;

    /**
     * View with id adjustlayout, filled from the parameter named adjustLayout; adjustPanel refers
     * to this same view.
     */
    @NonNull
    public final LinearLayout adjustLayout1;

    /**
     * View with id autoimg; autoIcon points to the same ImageView.
     */
    @NonNull
    public final ImageView autoImage;

    @NonNull
    public final TextView autoText;

    /**
     * View with id backImageview; backgroundImage points to the same ImageView.
     */
    @NonNull
    public final ImageView backImage;

    /**
     * View with id beautyinfoLL; it has no second name in the alias set declared further down.
     */
    @NonNull
    public final LinearLayout beautyInfoLayout;

    /**
     * View with id beaytifyLL (spelled that way in the resources); beautifyPanel aliases it.
     */
    @NonNull
    public final LinearLayout beautifyLayout;

    @NonNull
    public final TextView dialogText;

    /**
     * View with id downloadstickersLL, aliased as downloadPanel; the constructor takes
     * downloadStickersText before this layout, the reverse of the field order, and inflate passes
     * them in the constructor's order.
     */
    @NonNull
    public final LinearLayout downloadStickersLayout;

    /**
     * View with id downloadstickers; downloadButton points to it.
     */
    @NonNull
    public final TextView downloadStickersText;

    /**
     * View with id edistickers; stickerEditPanel is the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout editStickersLayout;

    /**
     * View with id editinfolayout, aliased as effectInfoPanel.
     */
    @NonNull
    public final LinearLayout editInfoLayout;

    /**
     * View with id filterRecyclerview; filterList refers to the same RecyclerView.
     */
    @NonNull
    public final RecyclerView filterRecycler;

    /**
     * View with id filterSeekbar; unlike sliderSeekBar it has no alias.
     */
    @NonNull
    public final SeekBar filterSeekBar;

    @NonNull
    public final LinearLayout filterLayout;

    /**
     * View with id flipRealpic; effectLabel is the same TextView.
     */
    @NonNull
    public final TextView flipRealPicText;

    @NonNull
    public final ImageView foodImage;

    @NonNull
    public final TextView foodText;

    @NonNull
    public final LinearLayout hueLayout;

    /**
     * View with id infobeautyNO, aliased as beautyInfo; the other info...No fields follow the same
     * pattern, each with one alias such as contrastInfo or leakInfo.
     */
    @NonNull
    public final TextView infoBeautyNo;

    @NonNull
    public final TextView infoContrastNo;

    @NonNull
    public final TextView infoExposureNo;

    @NonNull
    public final TextView infoFilterNo;

    @NonNull
    public final TextView infoHighNo;

    /**
     * View with id infolightfxNO, aliased as leakInfo, the same way the light-fx panel and list
     * are aliased as leakPanel and leakList.
     */
    @NonNull
    public final TextView infoLightFxNo;

    @NonNull
    public final TextView infoShadowNo;

    @NonNull
    public final TextView infoSharpnessNo;

    @NonNull
    public final TextView infoTempNo;

    @NonNull
    public final TextView infoVignetteNo;

    /**
     * View with id ivchangecontrast, aliased as contrastIcon; each adjustment has an ivchange…
     * image field paired with an ivchange…LL layout field.
     */
    @NonNull
    public final ImageView changeContrastImage;

    /**
     * View with id ivchangecontrastLL, aliased as contrastButton.
     */
    @NonNull
    public final LinearLayout changeContrastLayout;

    @NonNull
    public final ImageView changeExposureImage;

    @NonNull
    public final LinearLayout changeExposureLayout;

    @NonNull
    public final ImageView changeHighlightImage;

    @NonNull
    public final LinearLayout changeHighlightLayout;

    /**
     * View with id ivchangeshadow, aliased as shadowIcon; its layout partner is editShadowLayout,
     * not a changeShadowLayout field.
     */
    @NonNull
    public final ImageView changeShadowImage;

    @NonNull
    public final ImageView changeSharpenImage;

    @NonNull
    public final LinearLayout changeSharpenLayout;

    @NonNull
    public final ImageView changeTemperatureImage;

    @NonNull
    public final LinearLayout changeTemperatureLayout;

    @NonNull
    public final ImageView changeVignetteImage;

    @NonNull
    public final LinearLayout changeVignetteLayout;

    /**
     * View with id iveditshadowLL, which breaks the ivchange…LL naming of its neighbours;
     * shadowButton points to it.
     */
    @NonNull
    public final LinearLayout editShadowLayout;

    @NonNull
    public final ImageView landscapeImage;

    @NonNull
    public final TextView landscapeText;

    /**
     * View with id leaksRecyclerview; leakList aliases it.
     */
    @NonNull
    public final RecyclerView leaksRecycler;

    /**
     * View with id lightfxlayout; leakPanel is the same LinearLayout.
     */
    @NonNull
    public final LinearLayout lightFxLayout;

    /**
     * View with id mainFramLayout; both previewContainer and touchLayer are set to this one view,
     * so a listener or child added through either name lands on the same FrameLayout.
     */
    @NonNull
    public final FrameLayout mainFrameLayout;

    /**
     * View with id mainImageview, which must inflate as the library's CustomImageView type;
     * editorImage is the same object.
     */
    @NonNull
    public final CustomImageView mainImage;

    /**
     * View with id mainfooter, aliased as bottomMenu; mainHeader below is likewise aliased as
     * topBar.
     */
    @NonNull
    public final LinearLayout mainFooter;

    @NonNull
    public final LinearLayout mainHeader;

    @NonNull
    public final ImageView noneImage;

    @NonNull
    public final TextView noneText;

    @NonNull
    public final ImageView portraitImage;

    @NonNull
    public final TextView portraitText;

    /**
     * View with id progreebarLL, aliased as loadingView; progressBar is a separate view with id
     * progressBar and has no alias.
     */
    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * View with id rlslider; tickContainer refers to it.
     */
    @NonNull
    public final RelativeLayout rangeSliderLayout;

    /**
     * View with id sbslider; adjustSeekBar is the same SeekBar, and sliderText (tvslider) is
     * aliased as adjustValueText.
     */
    @NonNull
    public final SeekBar sliderSeekBar;

    /**
     * View with id stickerAlphaBar, aliased as alphaSeekBar; stickerHueBar is likewise aliased as
     * hueSeekBar.
     */
    @NonNull
    public final SeekBar stickerAlphaBar;

    @NonNull
    public final SeekBar stickerHueBar;

    /**
     * View with id stickerLL; stickerPanel refers to it.
     */
    @NonNull
    public final RelativeLayout stickerLayoutSearch;

    /**
     * View with id stickerListRecyclerview, aliased as stickerPackList, while stickerRecycler
     * (stickerRecyclerview) becomes stickerGrid.
     */
    @NonNull
    public final RecyclerView stickerListRecycler;

    @NonNull
    public final TextView stickerProgressText;

    @NonNull
    public final RecyclerView stickerRecycler;

    @NonNull
    public final TextView stickerInfoText;

    /**
     * View with id stickerlayout, aliased as toolPanel.
     */
    @NonNull
    public final LinearLayout stickerListLayout;

    @NonNull
    public final ImageView stickerPackIcon;

    /**
     * View with id stickerpackiconProgressbar, aliased as thumbnailProgress; stickerPackIcon is
     * likewise aliased as packThumbnail.
     */
    @NonNull
    public final ProgressBar stickerPackProgress;

    /**
     * View with id stickerscount; proBanner refers to the same TextView.
     */
    @NonNull
    public final TextView stickersCountText;

    @NonNull
    public final TextView textBgEditorText;

    /**
     * View with id textartAlphaBar, aliased as textAlphaSeekBar.
     */
    @NonNull
    public final SeekBar textArtAlphaBar;

    /**
     * View with id texteditingRL, aliased as textPanel; textLayout (textlayout) is aliased as
     * optionsPanel.
     */
    @NonNull
    public final RelativeLayout textEditingLayout;

    @NonNull
    public final TextView textEditorText;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView sliderText;

    /**
     * View with id unlocktouseLL; modeBadge refers to it.
     */
    @NonNull
    public final LinearLayout unlockLayout;

    @NonNull
    public final LinearLayout opAuto;

    @NonNull
    public final LinearLayout opFood;

    @NonNull
    public final LinearLayout opLandscape;

    @NonNull
    public final LinearLayout opNone;

    @NonNull
    public final LinearLayout opPortrait;

    @NonNull
    public final LinearLayout opBeautify;

    /**
     * View with id Op_changeimage, aliased as changeImageOption; opBeautify above has no alias.
     */
    @NonNull
    public final LinearLayout opChangeImage;

    /**
     * View with id RL_stickerview; stickerContainer is the same FrameLayout.
     */
    @NonNull
    public final FrameLayout stickerViewLayout;

    /*
     * The names ProPhotoEditing reads the views by; each is the view of the field named beside it
     * in the constructor (cropOption and addImageOption are Op_crop and Op_addimage).
     */
    public final View root;
    public final CustomImageView editorImage;
    /**
     * previewContainer and touchLayer hold the same FrameLayout, so they are two names for one
     * view.
     */
    public final FrameLayout previewContainer, stickerContainer, touchLayer;
    /**
     * cropOption is typed ImageView to match how inflate looks up Op_crop; findViewById's generic
     * result is cast to the field type on assignment, so a type mismatch in the layout would throw
     * ClassCastException in the constructor.
     */
    public final ImageView backgroundImage, noneIcon, autoIcon, foodIcon, landscapeIcon, portraitIcon,
            contrastIcon, exposureIcon, highlightIcon, shadowIcon, sharpenIcon, temperatureIcon, vignetteIcon,
            packThumbnail, cropOption;
    /**
     * addImageOption is filled by a lookup of Op_addimage; every other name in this group copies a
     * LinearLayout field one to one, for example bottomMenu is mainFooter and shadowButton is
     * editShadowLayout.
     */
    public final LinearLayout loadingView, filterPanel, leakPanel, adjustPanel, beautifyPanel, effectInfoPanel,
            toolPanel, optionsPanel, bottomMenu, topBar, noneTab, autoTab, foodTab, landscapeTab, portraitTab,
            contrastButton, exposureButton, highlightButton, shadowButton, sharpenButton, temperatureButton,
            vignetteButton, downloadPanel, changeImageOption, modeBadge, addImageOption;
    /**
     * filterList, leakList, stickerPackList and stickerGrid are the recyclers with ids
     * filterRecyclerview, leaksRecyclerview, stickerListRecyclerview and stickerRecyclerview.
     */
    public final RecyclerView filterList, leakList, stickerPackList, stickerGrid;
    /**
     * hueSeekBar, alphaSeekBar, textAlphaSeekBar and adjustSeekBar are stickerHueBar,
     * stickerAlphaBar, textArtAlphaBar and sliderSeekBar.
     */
    public final SeekBar hueSeekBar, alphaSeekBar, textAlphaSeekBar, adjustSeekBar;
    /**
     * textBgTab and textColorTab are textBgEditorText and textEditorText; the …Info names are the
     * info…No TextViews, and downloadButton, progressText, packNameText, proBanner and effectLabel
     * map to the sticker and flip TextViews.
     */
    public final TextView adjustValueText, textBgTab, textColorTab, beautyInfo, filterInfo, leakInfo, exposureInfo,
            contrastInfo, sharpnessInfo, temperatureInfo, highlightInfo, shadowInfo, vignetteInfo, downloadButton,
            progressText, packNameText, proBanner, effectLabel;
    /**
     * tickContainer is rangeSliderLayout, stickerPanel is stickerLayoutSearch, stickerEditPanel is
     * editStickersLayout and textPanel is textEditingLayout.
     */
    public final RelativeLayout tickContainer, stickerPanel, stickerEditPanel, textPanel;
    public final ProgressBar thumbnailProgress;

    /**
     * Takes every view by position. Long runs of neighbouring parameters share a type, such as
     * TextView and LinearLayout, so two arguments swapped at the call site still compile and bind
     * the wrong view to a field. The first eight parameters come before the annotated list, in the
     * same order inflate passes them.
     */
    public PhotoEditingBinding(
            @NonNull RelativeLayout rootView,
            LinearLayout opAuto, LinearLayout opFood, LinearLayout opLandscape,
            LinearLayout opNone, LinearLayout opPortrait, LinearLayout opBeautify,
            LinearLayout opChangeImage, FrameLayout stickerViewLayout,
            @NonNull TextView adjustTitle1,
            @NonNull LinearLayout adjustLayout,
            @NonNull ImageView autoImage,
            @NonNull TextView autoText,
            @NonNull ImageView backImage,
            @NonNull LinearLayout beautyInfoLayout,
            @NonNull LinearLayout beautifyLayout,
            @NonNull TextView dialogText,
            @NonNull TextView downloadStickersText,
            @NonNull LinearLayout downloadStickersLayout,
            @NonNull RelativeLayout editStickersLayout,
            @NonNull LinearLayout editInfoLayout,
            @NonNull RecyclerView filterRecycler,
            @NonNull SeekBar filterSeekBar,
            @NonNull LinearLayout filterLayout,
            @NonNull TextView flipRealPicText,
            @NonNull ImageView foodImage,
            @NonNull TextView foodText,
            @NonNull LinearLayout hueLayout,
            @NonNull TextView infoBeautyNo,
            @NonNull TextView infoContrastNo,
            @NonNull TextView infoExposureNo,
            @NonNull TextView infoFilterNo,
            @NonNull TextView infoHighNo,
            @NonNull TextView infoLightFxNo,
            @NonNull TextView infoShadowNo,
            @NonNull TextView infoSharpnessNo,
            @NonNull TextView infoTempNo,
            @NonNull TextView infoVignetteNo,
            @NonNull ImageView changeContrastImage,
            @NonNull LinearLayout changeContrastLayout,
            @NonNull TextView changeContrastText,
            @NonNull ImageView changeExposureImage,
            @NonNull LinearLayout changeExposureLayout,
            @NonNull TextView changeExposureText,
            @NonNull ImageView changeHighlightImage,
            @NonNull LinearLayout changeHighlightLayout,
            @NonNull TextView changeHighlightText,
            @NonNull ImageView changeShadowImage,
            @NonNull ImageView changeSharpenImage,
            @NonNull LinearLayout changeSharpenLayout,
            @NonNull TextView changeSharpenText,
            @NonNull ImageView changeTemperatureImage,
            @NonNull LinearLayout changeTemperatureLayout,
            @NonNull TextView changeTemperatureText,
            @NonNull ImageView changeVignetteImage,
            @NonNull LinearLayout changeVignetteLayout,
            @NonNull TextView changeVignetteText,
            @NonNull LinearLayout editShadowLayout,
            @NonNull ImageView landscapeImage,
            @NonNull TextView landscapeText,
            @NonNull RecyclerView leaksRecycler,
            @NonNull LinearLayout lightFxLayout,
            @NonNull FrameLayout mainFrameLayout,
            @NonNull CustomImageView mainImage,
            @NonNull LinearLayout mainFooter,
            @NonNull LinearLayout mainHeader,
            @NonNull ImageView noneImage,
            @NonNull TextView noneText,
            @NonNull ImageView portraitImage,
            @NonNull TextView portraitText,
            @NonNull LinearLayout progressLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout rangeSliderLayout,
            @NonNull SeekBar sliderSeekBar,
            @NonNull SeekBar stickerAlphaBar,
            @NonNull SeekBar stickerHueBar,
            @NonNull RelativeLayout stickerLayoutSearch,
            @NonNull RecyclerView stickerListRecycler,
            @NonNull TextView stickerProgressText,
            @NonNull RecyclerView stickerRecycler,
            @NonNull TextView stickerInfoText,
            @NonNull LinearLayout stickerListLayout,
            @NonNull ImageView stickerPackIcon,
            @NonNull ProgressBar stickerPackProgress,
            @NonNull TextView stickersCountText,
            @NonNull TextView textBgEditorText,
            @NonNull SeekBar textArtAlphaBar,
            @NonNull RelativeLayout textEditingLayout,
            @NonNull TextView textEditorText,
            @NonNull LinearLayout textLayout,
            @NonNull TextView titleText,
            @NonNull TextView sliderText,
            @NonNull LinearLayout unlockLayout) {
        // Layout-named fields first; each assignment copies a reference, so the binding and the
        // view hierarchy share the same objects.
        this.rootView = rootView;
        this.adjustTitle = adjustTitle1;
        this.adjustLayout1 = adjustLayout;
        this.autoImage = autoImage;
        this.autoText = autoText;
        this.backImage = backImage;
        this.beautyInfoLayout = beautyInfoLayout;
        this.beautifyLayout = beautifyLayout;
        this.dialogText = dialogText;
        this.downloadStickersText = downloadStickersText;
        this.downloadStickersLayout = downloadStickersLayout;
        this.editStickersLayout = editStickersLayout;
        this.editInfoLayout = editInfoLayout;
        this.filterRecycler = filterRecycler;
        this.filterSeekBar = filterSeekBar;
        this.filterLayout = filterLayout;
        this.flipRealPicText = flipRealPicText;
        this.foodImage = foodImage;
        this.foodText = foodText;
        this.hueLayout = hueLayout;
        this.infoBeautyNo = infoBeautyNo;
        this.infoContrastNo = infoContrastNo;
        this.infoExposureNo = infoExposureNo;
        this.infoFilterNo = infoFilterNo;
        this.infoHighNo = infoHighNo;
        this.infoLightFxNo = infoLightFxNo;
        this.infoShadowNo = infoShadowNo;
        this.infoSharpnessNo = infoSharpnessNo;
        this.infoTempNo = infoTempNo;
        this.infoVignetteNo = infoVignetteNo;
        this.changeContrastImage = changeContrastImage;
        this.changeContrastLayout = changeContrastLayout;
        this.changeExposureImage = changeExposureImage;
        this.changeExposureLayout = changeExposureLayout;
        this.changeHighlightImage = changeHighlightImage;
        this.changeHighlightLayout = changeHighlightLayout;
        this.changeShadowImage = changeShadowImage;
        this.changeSharpenImage = changeSharpenImage;
        this.changeSharpenLayout = changeSharpenLayout;
        this.changeTemperatureImage = changeTemperatureImage;
        this.changeTemperatureLayout = changeTemperatureLayout;
        this.changeVignetteImage = changeVignetteImage;
        this.changeVignetteLayout = changeVignetteLayout;
        this.editShadowLayout = editShadowLayout;
        this.landscapeImage = landscapeImage;
        this.landscapeText = landscapeText;
        this.leaksRecycler = leaksRecycler;
        this.lightFxLayout = lightFxLayout;
        this.mainFrameLayout = mainFrameLayout;
        this.mainImage = mainImage;
        this.mainFooter = mainFooter;
        this.mainHeader = mainHeader;
        this.noneImage = noneImage;
        this.noneText = noneText;
        this.portraitImage = portraitImage;
        this.portraitText = portraitText;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.rangeSliderLayout = rangeSliderLayout;
        this.sliderSeekBar = sliderSeekBar;
        this.stickerAlphaBar = stickerAlphaBar;
        this.stickerHueBar = stickerHueBar;
        this.stickerLayoutSearch = stickerLayoutSearch;
        this.stickerListRecycler = stickerListRecycler;
        this.stickerProgressText = stickerProgressText;
        this.stickerRecycler = stickerRecycler;
        this.stickerInfoText = stickerInfoText;
        this.stickerListLayout = stickerListLayout;
        this.stickerPackIcon = stickerPackIcon;
        this.stickerPackProgress = stickerPackProgress;
        this.stickersCountText = stickersCountText;
        this.textBgEditorText = textBgEditorText;
        this.textArtAlphaBar = textArtAlphaBar;
        this.textEditingLayout = textEditingLayout;
        this.textEditorText = textEditorText;
        this.textLayout = textLayout;
        this.titleText = titleText;
        this.sliderText = sliderText;
        this.unlockLayout = unlockLayout;
        this.opAuto = opAuto;
        this.opFood = opFood;
        this.opLandscape = opLandscape;
        this.opNone = opNone;
        this.opPortrait = opPortrait;
        this.opBeautify = opBeautify;
        this.opChangeImage = opChangeImage;
        this.stickerViewLayout = stickerViewLayout;
        // root, editorImage and previewContainer take the same objects as rootView, mainImage and
        // mainFrameLayout; unqualified names here resolve to the parameters, which shadow the
        // fields of the same name but hold identical references.
        root = rootView; editorImage = mainImage; previewContainer = mainFrameLayout;
        stickerContainer = stickerViewLayout; backgroundImage = backImage; loadingView = progressLayout;
        filterList = filterRecycler; leakList = leaksRecycler; stickerPackList = stickerListRecycler;
        stickerGrid = stickerRecycler; hueSeekBar = stickerHueBar; alphaSeekBar = stickerAlphaBar;
        textAlphaSeekBar = textArtAlphaBar; adjustSeekBar = sliderSeekBar; adjustValueText = sliderText;
        tickContainer = rangeSliderLayout; filterPanel = filterLayout; leakPanel = lightFxLayout;
        // No parameter is named adjustLayout1, so adjustPanel reads the field; that field must
        // already be assigned, because Java rejects reading a blank final field before its
        // assignment.
        adjustPanel = adjustLayout1; beautifyPanel = beautifyLayout; effectInfoPanel = editInfoLayout;
        stickerPanel = stickerLayoutSearch; stickerEditPanel = editStickersLayout; textPanel = textEditingLayout;
        toolPanel = stickerListLayout; optionsPanel = textLayout; bottomMenu = mainFooter; topBar = mainHeader;
        noneTab = opNone; autoTab = opAuto; foodTab = opFood; landscapeTab = opLandscape; portraitTab = opPortrait;
        noneIcon = noneImage; autoIcon = autoImage; foodIcon = foodImage; landscapeIcon = landscapeImage;
        portraitIcon = portraitImage; textBgTab = textBgEditorText; textColorTab = textEditorText;
        beautyInfo = infoBeautyNo; filterInfo = infoFilterNo; leakInfo = infoLightFxNo;
        exposureInfo = infoExposureNo; contrastInfo = infoContrastNo; sharpnessInfo = infoSharpnessNo;
        temperatureInfo = infoTempNo; highlightInfo = infoHighNo; shadowInfo = infoShadowNo;
        vignetteInfo = infoVignetteNo; contrastButton = changeContrastLayout; exposureButton = changeExposureLayout;
        highlightButton = changeHighlightLayout; shadowButton = editShadowLayout;
        sharpenButton = changeSharpenLayout; temperatureButton = changeTemperatureLayout;
        vignetteButton = changeVignetteLayout; contrastIcon = changeContrastImage;
        exposureIcon = changeExposureImage; highlightIcon = changeHighlightImage; shadowIcon = changeShadowImage;
        sharpenIcon = changeSharpenImage; temperatureIcon = changeTemperatureImage;
        vignetteIcon = changeVignetteImage; downloadPanel = downloadStickersLayout;
        downloadButton = downloadStickersText; progressText = stickerProgressText;
        thumbnailProgress = stickerPackProgress; packThumbnail = stickerPackIcon; packNameText = stickerInfoText;
        // touchLayer repeats mainFrameLayout, which previewContainer already holds.
        proBanner = stickersCountText; changeImageOption = opChangeImage; touchLayer = mainFrameLayout;
        // Unlike the other aliases, cropOption and addImageOption are looked up again with
        // findViewById under rootView rather than passed in. findViewById returns null when the id
        // is absent, so a binding built directly from a root without Op_crop or Op_addimage leaves
        // these two null; inflate has already required both.
        effectLabel = flipRealPicText; modeBadge = unlockLayout; cropOption = rootView.findViewById(R.id.Op_crop);
        addImageOption = rootView.findViewById(R.id.Op_addimage);
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same object as root; inflate does not attach it to any parent, so the caller
        // must add it to the screen.
        return rootView;
    }

    /**
     * Builds a binding from a fresh inflation of activity_photo_editing2 or throws; each call
     * creates new views, so two bindings never share view objects.
     */
    @NonNull
    public static PhotoEditingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own top view comes back
        // unattached, and the root's XML layout attributes that need a parent are not turned into
        // layout params.
        View rootView = inflater.inflate(R.layout.activity_photo_editing2, null, false);
        // Declared outside the block so its last value survives a break: it always holds the id of
        // the lookup that failed, and the exception message below reads it.
        int id;

        // Leaves the block as soon as a required view is missing.
        do {
            // The do-while(false) body runs exactly once. ViewBindings.findChildViewById searches
            // below rootView and returns null when no view carries the id, and each lookup is cast
            // to the declared type of its variable.
            id = R.id.OP_auto;
            LinearLayout opAuto = ViewBindings.findChildViewById(rootView, id);
            if (opAuto == null) break;

            id = R.id.OP_food;
            LinearLayout opFood = ViewBindings.findChildViewById(rootView, id);
            if (opFood == null) break;

            id = R.id.OP_landscape;
            LinearLayout opLandscape = ViewBindings.findChildViewById(rootView, id);
            if (opLandscape == null) break;

            id = R.id.OP_none;
            LinearLayout opNone = ViewBindings.findChildViewById(rootView, id);
            if (opNone == null) break;

            id = R.id.OP_portrait;
            LinearLayout opPortrait = ViewBindings.findChildViewById(rootView, id);
            if (opPortrait == null) break;

            // Op_addimage and Op_crop are checked here, and the constructor looks them up again
            // with findViewById to fill addImageOption and cropOption.
            id = R.id.Op_addimage;
            LinearLayout opAddImage = ViewBindings.findChildViewById(rootView, id);
            if (opAddImage == null) break;

            id = R.id.Op_adjust;
            LinearLayout opAdjust = ViewBindings.findChildViewById(rootView, id);
            if (opAdjust == null) break;

            id = R.id.Op_beautify;
            LinearLayout opBeautify = ViewBindings.findChildViewById(rootView, id);
            if (opBeautify == null) break;

            id = R.id.Op_changeimage;
            LinearLayout opChangeImage = ViewBindings.findChildViewById(rootView, id);
            if (opChangeImage == null) break;

            // Op_crop is fetched as an ImageView while the other Op_ ids are LinearLayouts; a view
            // of another class under this id would throw ClassCastException at this assignment.
            id = R.id.Op_crop;
            ImageView opCrop = ViewBindings.findChildViewById(rootView, id);
            if (opCrop == null) break;

            id = R.id.Op_filter;
            LinearLayout opFilter = ViewBindings.findChildViewById(rootView, id);
            if (opFilter == null) break;

            id = R.id.Op_lightfx;
            LinearLayout opLightFx = ViewBindings.findChildViewById(rootView, id);
            if (opLightFx == null) break;

            id = R.id.Op_sticker;
            LinearLayout opSticker = ViewBindings.findChildViewById(rootView, id);
            if (opSticker == null) break;

            id = R.id.Op_text;
            LinearLayout opText = ViewBindings.findChildViewById(rootView, id);
            if (opText == null) break;

            id = R.id.RL_stickerview;
            FrameLayout stickerViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (stickerViewLayout == null) break;

            // Every id looked up in this block is required, including ones the binding does not
            // keep as fields, such as addmorestickers; removing any of them from the layout makes
            // inflate throw.
            id = R.id.addmorestickers;
            ImageView addMoreStickers = ViewBindings.findChildViewById(rootView, id);
            if (addMoreStickers == null) break;

            id = R.id.adjustTextviewTitle;
            TextView adjustTitle = ViewBindings.findChildViewById(rootView, id);
            if (adjustTitle == null) break;

            id = R.id.adjustlayout;
            LinearLayout adjustLayout = ViewBindings.findChildViewById(rootView, id);
            if (adjustLayout == null) break;

            id = R.id.autoimg;
            ImageView autoImage = ViewBindings.findChildViewById(rootView, id);
            if (autoImage == null) break;

            id = R.id.autotv;
            TextView autoText = ViewBindings.findChildViewById(rootView, id);
            if (autoText == null) break;

            id = R.id.backImageview;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) break;

            id = R.id.backedit;
            ImageView backEdit = ViewBindings.findChildViewById(rootView, id);
            if (backEdit == null) break;

            id = R.id.beautyinfoLL;
            LinearLayout beautyInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (beautyInfoLayout == null) break;

            id = R.id.beaytifyLL;
            LinearLayout beautifyLayout = ViewBindings.findChildViewById(rootView, id);
            if (beautifyLayout == null) break;

            id = R.id.blendertype;
            ImageView blenderType = ViewBindings.findChildViewById(rootView, id);
            if (blenderType == null) break;

            id = R.id.clearColorFilter;
            ImageView clearColorFilter = ViewBindings.findChildViewById(rootView, id);
            if (clearColorFilter == null) break;

            id = R.id.cleartextColorFilter;
            ImageView clearTextColorFilter = ViewBindings.findChildViewById(rootView, id);
            if (clearTextColorFilter == null) break;

            id = R.id.closeadjust;
            ImageView closeAdjust = ViewBindings.findChildViewById(rootView, id);
            if (closeAdjust == null) break;

            id = R.id.closebeautify;
            ImageView closeBeautify = ViewBindings.findChildViewById(rootView, id);
            if (closeBeautify == null) break;

            id = R.id.closeeffectinfo;
            ImageView closeEffectInfo = ViewBindings.findChildViewById(rootView, id);
            if (closeEffectInfo == null) break;

            id = R.id.closefilter;
            ImageView closeFilter = ViewBindings.findChildViewById(rootView, id);
            if (closeFilter == null) break;

            id = R.id.closelightleaks;
            ImageView closeLightLeaks = ViewBindings.findChildViewById(rootView, id);
            if (closeLightLeaks == null) break;

            id = R.id.closesickeradjust;
            ImageView closeSlider = ViewBindings.findChildViewById(rootView, id);
            if (closeSlider == null) break;

            id = R.id.closesticker;
            ImageView closeSticker = ViewBindings.findChildViewById(rootView, id);
            if (closeSticker == null) break;

            id = R.id.closetextediting;
            ImageView closeTextEditing = ViewBindings.findChildViewById(rootView, id);
            if (closeTextEditing == null) break;

            id = R.id.dialogText;
            TextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if (dialogText == null) break;

            id = R.id.doneadjust;
            ImageView doneAdjust = ViewBindings.findChildViewById(rootView, id);
            if (doneAdjust == null) break;

            id = R.id.donebeautify;
            ImageView doneBeautify = ViewBindings.findChildViewById(rootView, id);
            if (doneBeautify == null) break;

            id = R.id.donefilter;
            ImageView doneFilter = ViewBindings.findChildViewById(rootView, id);
            if (doneFilter == null) break;

            id = R.id.donelightleaks;
            ImageView doneLightLeaks = ViewBindings.findChildViewById(rootView, id);
            if (doneLightLeaks == null) break;

            id = R.id.downloadstickers;
            TextView downloadStickersText = ViewBindings.findChildViewById(rootView, id);
            if (downloadStickersText == null) break;

            id = R.id.downloadstickersLL;
            LinearLayout downloadStickersLayout = ViewBindings.findChildViewById(rootView, id);
            if (downloadStickersLayout == null) break;

            id = R.id.edistickers;
            RelativeLayout editStickersLayout = ViewBindings.findChildViewById(rootView, id);
            if (editStickersLayout == null) break;

            id = R.id.editinfolayout;
            LinearLayout editInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (editInfoLayout == null) break;

            id = R.id.effectinfo;
            ImageView effectInfo = ViewBindings.findChildViewById(rootView, id);
            if (effectInfo == null) break;

            id = R.id.filterRecyclerview;
            RecyclerView filterRecycler = ViewBindings.findChildViewById(rootView, id);
            if (filterRecycler == null) break;

            id = R.id.filterSeekbar;
            SeekBar filterSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (filterSeekBar == null) break;

            id = R.id.filterlayout;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) break;

            id = R.id.flipRealpic;
            TextView flipRealPicText = ViewBindings.findChildViewById(rootView, id);
            if (flipRealPicText == null) break;

            id = R.id.fliphorizontal;
            ImageView flipHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (flipHorizontal == null) break;

            id = R.id.flipvertical;
            ImageView flipVertical = ViewBindings.findChildViewById(rootView, id);
            if (flipVertical == null) break;

            id = R.id.foodimg;
            ImageView foodImage = ViewBindings.findChildViewById(rootView, id);
            if (foodImage == null) break;

            id = R.id.foodtv;
            TextView foodText = ViewBindings.findChildViewById(rootView, id);
            if (foodText == null) break;

            // Id header is a different view from mainheader, which later fills mainHeader.
            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break;

            // Three LineColorPicker views from the colorpicker library are required; a plain View
            // carrying one of these ids would fail the typed assignment.
            id = R.id.horizontalPicker;
            LineColorPicker horizontalPicker = ViewBindings.findChildViewById(rootView, id);
            if (horizontalPicker == null) break;

            id = R.id.horizontalPicker2;
            LineColorPicker horizontalPicker2 = ViewBindings.findChildViewById(rootView, id);
            if (horizontalPicker2 == null) break;

            id = R.id.horizontalPicker_text;
            LineColorPicker horizontalPickerText = ViewBindings.findChildViewById(rootView, id);
            if (horizontalPickerText == null) break;

            id = R.id.hueLL;
            LinearLayout hueLayout = ViewBindings.findChildViewById(rootView, id);
            if (hueLayout == null) break;

            id = R.id.infobeautyNO;
            TextView infoBeautyNo = ViewBindings.findChildViewById(rootView, id);
            if (infoBeautyNo == null) break;

            id = R.id.infobeautyReset;
            TextView infoBeautyReset = ViewBindings.findChildViewById(rootView, id);
            if (infoBeautyReset == null) break;

            id = R.id.infocontrastNO;
            TextView infoContrastNo = ViewBindings.findChildViewById(rootView, id);
            if (infoContrastNo == null) break;

            id = R.id.infocontrastReset;
            TextView infoContrastReset = ViewBindings.findChildViewById(rootView, id);
            if (infoContrastReset == null) break;

            id = R.id.infoexposerNO;
            TextView infoExposureNo = ViewBindings.findChildViewById(rootView, id);
            if (infoExposureNo == null) break;

            id = R.id.infoexposerReset;
            TextView infoExposureReset = ViewBindings.findChildViewById(rootView, id);
            if (infoExposureReset == null) break;

            id = R.id.infofilterNO;
            TextView infoFilterNo = ViewBindings.findChildViewById(rootView, id);
            if (infoFilterNo == null) break;

            id = R.id.infofilterReset;
            TextView infoFilterReset = ViewBindings.findChildViewById(rootView, id);
            if (infoFilterReset == null) break;

            // The light-fx reset id is spelled infoflightfxReset while its partner is
            // infolightfxNO; both must match the layout exactly, or inflate throws.
            id = R.id.infoflightfxReset;
            TextView infoLightFxReset = ViewBindings.findChildViewById(rootView, id);
            if (infoLightFxReset == null) break;

            id = R.id.infohighNO;
            TextView infoHighNo = ViewBindings.findChildViewById(rootView, id);
            if (infoHighNo == null) break;

            id = R.id.infohighReset;
            TextView infoHighReset = ViewBindings.findChildViewById(rootView, id);
            if (infoHighReset == null) break;

            id = R.id.infolightfxNO;
            TextView infoLightFxNo = ViewBindings.findChildViewById(rootView, id);
            if (infoLightFxNo == null) break;

            id = R.id.infoshadowNO;
            TextView infoShadowNo = ViewBindings.findChildViewById(rootView, id);
            if (infoShadowNo == null) break;

            id = R.id.infoshadowReset;
            TextView infoShadowReset = ViewBindings.findChildViewById(rootView, id);
            if (infoShadowReset == null) break;

            id = R.id.infosharpnessNO;
            TextView infoSharpnessNo = ViewBindings.findChildViewById(rootView, id);
            if (infoSharpnessNo == null) break;

            id = R.id.infosharpnessReset;
            TextView infoSharpnessReset = ViewBindings.findChildViewById(rootView, id);
            if (infoSharpnessReset == null) break;

            id = R.id.infotempNO;
            TextView infoTempNo = ViewBindings.findChildViewById(rootView, id);
            if (infoTempNo == null) break;

            id = R.id.infotempReset;
            TextView infoTempReset = ViewBindings.findChildViewById(rootView, id);
            if (infoTempReset == null) break;

            id = R.id.infovignetteNO;
            TextView infoVignetteNo = ViewBindings.findChildViewById(rootView, id);
            if (infoVignetteNo == null) break;

            id = R.id.infovignetteReset;
            TextView infoVignetteReset = ViewBindings.findChildViewById(rootView, id);
            if (infoVignetteReset == null) break;

            id = R.id.iv_addimage;
            ImageView addImage = ViewBindings.findChildViewById(rootView, id);
            if (addImage == null) break;

            id = R.id.iv_adjust;
            ImageView adjustImage = ViewBindings.findChildViewById(rootView, id);
            if (adjustImage == null) break;

            id = R.id.iv_beautify;
            ImageView beautifyImage = ViewBindings.findChildViewById(rootView, id);
            if (beautifyImage == null) break;

            id = R.id.iv_changeimage;
            ImageView changeImage = ViewBindings.findChildViewById(rootView, id);
            if (changeImage == null) break;

            id = R.id.iv_filter;
            ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
            if (filterImage == null) break;

            id = R.id.iv_lightfx;
            ImageView lightFxImage = ViewBindings.findChildViewById(rootView, id);
            if (lightFxImage == null) break;

            id = R.id.iv_sticker;
            ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
            if (stickerImage == null) break;

            id = R.id.iv_text;
            ImageView textImage = ViewBindings.findChildViewById(rootView, id);
            if (textImage == null) break;

            // Each adjustment contributes three ids in the order image, LL, TV; shadow breaks the
            // pattern with ivchangeshadow but iveditshadowLL and iveditshadowTV.
            id = R.id.ivchangecontrast;
            ImageView changeContrastImage = ViewBindings.findChildViewById(rootView, id);
            if (changeContrastImage == null) break;

            id = R.id.ivchangecontrastLL;
            LinearLayout changeContrastLayout = ViewBindings.findChildViewById(rootView, id);
            if (changeContrastLayout == null) break;

            id = R.id.ivchangecontrastTV;
            TextView changeContrastText = ViewBindings.findChildViewById(rootView, id);
            if (changeContrastText == null) break;

            id = R.id.ivchangeexposure;
            ImageView changeExposureImage = ViewBindings.findChildViewById(rootView, id);
            if (changeExposureImage == null) break;

            id = R.id.ivchangeexposureLL;
            LinearLayout changeExposureLayout = ViewBindings.findChildViewById(rootView, id);
            if (changeExposureLayout == null) break;

            id = R.id.ivchangeexposureTV;
            TextView changeExposureText = ViewBindings.findChildViewById(rootView, id);
            if (changeExposureText == null) break;

            id = R.id.ivchangehighlight;
            ImageView changeHighlightImage = ViewBindings.findChildViewById(rootView, id);
            if (changeHighlightImage == null) break;

            id = R.id.ivchangehighlightLL;
            LinearLayout changeHighlightLayout = ViewBindings.findChildViewById(rootView, id);
            if (changeHighlightLayout == null) break;

            id = R.id.ivchangehighlightTV;
            TextView changeHighlightText = ViewBindings.findChildViewById(rootView, id);
            if (changeHighlightText == null) break;

            id = R.id.ivchangeshadow;
            ImageView changeShadowImage = ViewBindings.findChildViewById(rootView, id);
            if (changeShadowImage == null) break;

            id = R.id.ivchangesharpen;
            ImageView changeSharpenImage = ViewBindings.findChildViewById(rootView, id);
            if (changeSharpenImage == null) break;

            id = R.id.ivchangesharpenLL;
            LinearLayout changeSharpenLayout = ViewBindings.findChildViewById(rootView, id);
            if (changeSharpenLayout == null) break;

            id = R.id.ivchangesharpenTV;
            TextView changeSharpenText = ViewBindings.findChildViewById(rootView, id);
            if (changeSharpenText == null) break;

            id = R.id.ivchangetemperature;
            ImageView changeTemperatureImage = ViewBindings.findChildViewById(rootView, id);
            if (changeTemperatureImage == null) break;

            id = R.id.ivchangetemperatureLL;
            LinearLayout changeTemperatureLayout = ViewBindings.findChildViewById(rootView, id);
            if (changeTemperatureLayout == null) break;

            id = R.id.ivchangetemperatureTV;
            TextView changeTemperatureText = ViewBindings.findChildViewById(rootView, id);
            if (changeTemperatureText == null) break;

            id = R.id.ivchangevignette;
            ImageView changeVignetteImage = ViewBindings.findChildViewById(rootView, id);
            if (changeVignetteImage == null) break;

            id = R.id.ivchangevignetteLL;
            LinearLayout changeVignetteLayout = ViewBindings.findChildViewById(rootView, id);
            if (changeVignetteLayout == null) break;

            id = R.id.ivchangevignetteTV;
            TextView changeVignetteText = ViewBindings.findChildViewById(rootView, id);
            if (changeVignetteText == null) break;

            id = R.id.iveditshadowLL;
            LinearLayout editShadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (editShadowLayout == null) break;

            id = R.id.iveditshadowTV;
            TextView editShadowText = ViewBindings.findChildViewById(rootView, id);
            if (editShadowText == null) break;

            id = R.id.landscapeimg;
            ImageView landscapeImage = ViewBindings.findChildViewById(rootView, id);
            if (landscapeImage == null) break;

            id = R.id.landscapetv;
            TextView landscapeText = ViewBindings.findChildViewById(rootView, id);
            if (landscapeText == null) break;

            id = R.id.leaksRecyclerview;
            RecyclerView leaksRecycler = ViewBindings.findChildViewById(rootView, id);
            if (leaksRecycler == null) break;

            id = R.id.lightfxlayout;
            LinearLayout lightFxLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightFxLayout == null) break;

            // The id mainFramLayout supplies the one FrameLayout that is stored as
            // mainFrameLayout, previewContainer and touchLayer.
            id = R.id.mainFramLayout;
            FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainFrameLayout == null) break;

            // Must inflate as CustomImageView, not a plain ImageView, or the cast at this
            // assignment fails.
            id = R.id.mainImageview;
            CustomImageView mainImage = ViewBindings.findChildViewById(rootView, id);
            if (mainImage == null) break;

            id = R.id.maineditingoption;
            LinearLayout mainEditingOption = ViewBindings.findChildViewById(rootView, id);
            if (mainEditingOption == null) break;

            id = R.id.mainfooter;
            LinearLayout mainFooter = ViewBindings.findChildViewById(rootView, id);
            if (mainFooter == null) break;

            id = R.id.mainheader;
            LinearLayout mainHeader = ViewBindings.findChildViewById(rootView, id);
            if (mainHeader == null) break;

            id = R.id.noneimg;
            ImageView noneImage = ViewBindings.findChildViewById(rootView, id);
            if (noneImage == null) break;

            id = R.id.nonetv;
            TextView noneText = ViewBindings.findChildViewById(rootView, id);
            if (noneText == null) break;

            id = R.id.portraitimg;
            ImageView portraitImage = ViewBindings.findChildViewById(rootView, id);
            if (portraitImage == null) break;

            id = R.id.portraittv;
            TextView portraitText = ViewBindings.findChildViewById(rootView, id);
            if (portraitText == null) break;

            // The id progreebarLL is used as it stands in the resources; it becomes progressLayout
            // and loadingView.
            id = R.id.progreebarLL;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) break;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break;

            id = R.id.recLL;
            RelativeLayout recLayout = ViewBindings.findChildViewById(rootView, id);
            if (recLayout == null) break;

            id = R.id.rlslider;
            RelativeLayout rangeSliderLayout = ViewBindings.findChildViewById(rootView, id);
            if (rangeSliderLayout == null) break;

            id = R.id.rotateLeaks;
            ImageView rotateLeaks = ViewBindings.findChildViewById(rootView, id);
            if (rotateLeaks == null) break;

            id = R.id.saveImage;
            ImageView saveImage = ViewBindings.findChildViewById(rootView, id);
            if (saveImage == null) break;

            id = R.id.sbslider;
            SeekBar sliderSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (sliderSeekBar == null) break;

            id = R.id.stickerAlphaBar;
            SeekBar stickerAlphaBar = ViewBindings.findChildViewById(rootView, id);
            if (stickerAlphaBar == null) break;

            id = R.id.stickerHueBar;
            SeekBar stickerHueBar = ViewBindings.findChildViewById(rootView, id);
            if (stickerHueBar == null) break;

            id = R.id.stickerLL;
            RelativeLayout stickerLayoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (stickerLayoutSearch == null) break;

            id = R.id.stickerListRecyclerview;
            RecyclerView stickerListRecycler = ViewBindings.findChildViewById(rootView, id);
            if (stickerListRecycler == null) break;

            id = R.id.stickerProgressTextv;
            TextView stickerProgressText = ViewBindings.findChildViewById(rootView, id);
            if (stickerProgressText == null) break;

            id = R.id.stickerRecyclerview;
            RecyclerView stickerRecycler = ViewBindings.findChildViewById(rootView, id);
            if (stickerRecycler == null) break;

            id = R.id.stickerinfoTextv;
            TextView stickerInfoText = ViewBindings.findChildViewById(rootView, id);
            if (stickerInfoText == null) break;

            id = R.id.stickerlayout;
            LinearLayout stickerListLayout = ViewBindings.findChildViewById(rootView, id);
            if (stickerListLayout == null) break;

            id = R.id.stickerpackiconIV;
            ImageView stickerPackIcon = ViewBindings.findChildViewById(rootView, id);
            if (stickerPackIcon == null) break;

            id = R.id.stickerpackiconProgressbar;
            ProgressBar stickerPackProgress = ViewBindings.findChildViewById(rootView, id);
            if (stickerPackProgress == null) break;

            id = R.id.stickerscount;
            TextView stickersCountText = ViewBindings.findChildViewById(rootView, id);
            if (stickersCountText == null) break;

            id = R.id.textBGeditorTV;
            TextView textBgEditorText = ViewBindings.findChildViewById(rootView, id);
            if (textBgEditorText == null) break;

            id = R.id.textartAlphaBar;
            SeekBar textArtAlphaBar = ViewBindings.findChildViewById(rootView, id);
            if (textArtAlphaBar == null) break;

            id = R.id.texteditingRL;
            RelativeLayout textEditingLayout = ViewBindings.findChildViewById(rootView, id);
            if (textEditingLayout == null) break;

            id = R.id.texteditorTV;
            TextView textEditorText = ViewBindings.findChildViewById(rootView, id);
            if (textEditorText == null) break;

            id = R.id.textlayout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) break;

            id = R.id.title_Textview;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break;

            id = R.id.tv_addimage;
            TextView addImageText = ViewBindings.findChildViewById(rootView, id);
            if (addImageText == null) break;

            id = R.id.tv_adjust;
            TextView adjustText = ViewBindings.findChildViewById(rootView, id);
            if (adjustText == null) break;

            id = R.id.tv_beautify;
            TextView beautifyText = ViewBindings.findChildViewById(rootView, id);
            if (beautifyText == null) break;

            id = R.id.tv_changeimage;
            TextView changeImageText = ViewBindings.findChildViewById(rootView, id);
            if (changeImageText == null) break;

            id = R.id.tv_filter;
            TextView filterText = ViewBindings.findChildViewById(rootView, id);
            if (filterText == null) break;

            id = R.id.tv_lightfx;
            TextView lightFxText = ViewBindings.findChildViewById(rootView, id);
            if (lightFxText == null) break;

            id = R.id.tv_sticker;
            TextView stickerText = ViewBindings.findChildViewById(rootView, id);
            if (stickerText == null) break;

            id = R.id.tv_text;
            TextView textText = ViewBindings.findChildViewById(rootView, id);
            if (textText == null) break;

            id = R.id.tvslider;
            TextView sliderText = ViewBindings.findChildViewById(rootView, id);
            if (sliderText == null) break;

            id = R.id.unlocktouseLL;
            LinearLayout unlockLayout = ViewBindings.findChildViewById(rootView, id);
            if (unlockLayout == null) break;

            // Reached only when every lookup above returned non-null. The cast to RelativeLayout
            // happens here, after all lookups, so a layout whose top element is another type
            // throws ClassCastException rather than the NullPointerException below. Arguments
            // follow the constructor's positional order, including downloadStickersText before
            // downloadStickersLayout.
            return new PhotoEditingBinding((RelativeLayout) rootView,
                    opAuto, opFood, opLandscape, opNone, opPortrait, opBeautify, opChangeImage, stickerViewLayout,
                    adjustTitle, adjustLayout, autoImage, autoText, backImage, beautyInfoLayout,
                    beautifyLayout, dialogText, downloadStickersText, downloadStickersLayout,
                    editStickersLayout, editInfoLayout, filterRecycler, filterSeekBar, filterLayout, flipRealPicText,
                    foodImage, foodText, hueLayout, infoBeautyNo, infoContrastNo, infoExposureNo,
                    infoFilterNo, infoHighNo, infoLightFxNo, infoShadowNo, infoSharpnessNo, infoTempNo,
                    infoVignetteNo, changeContrastImage, changeContrastLayout, changeContrastText,
                    changeExposureImage, changeExposureLayout, changeExposureText, changeHighlightImage,
                    changeHighlightLayout, changeHighlightText, changeShadowImage, changeSharpenImage,
                    changeSharpenLayout, changeSharpenText, changeTemperatureImage,
                    changeTemperatureLayout, changeTemperatureText, changeVignetteImage,
                    changeVignetteLayout, changeVignetteText, editShadowLayout, landscapeImage,
                    landscapeText, leaksRecycler, lightFxLayout, mainFrameLayout, mainImage,
                    mainFooter, mainHeader, noneImage, noneText, portraitImage, portraitText,
                    progressLayout, progressBar, rangeSliderLayout, sliderSeekBar, stickerAlphaBar,
                    stickerHueBar, stickerLayoutSearch, stickerListRecycler, stickerProgressText,
                    stickerRecycler, stickerInfoText, stickerListLayout, stickerPackIcon,
                    stickerPackProgress, stickersCountText, textBgEditorText, textArtAlphaBar,
                    textEditingLayout, textEditorText, textLayout, titleText, sliderText, unlockLayout
            );
        } while (false);

        // Only the first missing id is reported, in lookup order. For example, if both header and
        // mainheader were absent, header breaks first, so the message names its id.
        // getResourceName returns the full package:type/entry form.
        String resourceName = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers need no try block; a missing view stops
        // inflate here, so no binding is returned with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
