package com.nguyenhoanglam.imagepicker.ui.camera;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;

/**
 * Stand-in for the ImagePicker library's camera-only screen (not on Maven Central): no camera
 * is driven here, so it lets the system's picker answer like ImagePickerActivity.
 */
public class CameraActivity extends ImagePickerActivity {
}
