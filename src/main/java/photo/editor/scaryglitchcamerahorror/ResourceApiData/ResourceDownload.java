package photo.editor.scaryglitchcamerahorror.ResourceApiData;

import base.BaseActivity;

/** The font store (started by the text screen); position is the pack being downloaded. */
public class ResourceDownload extends BaseActivity {
    public static int position;
}
