/*
 * From SDK 34 up, wraps the inherited nativeList and cuts each name at its first slash. As a
 * result, assets in a sub-folder are listed once, under the folder's name.
 */
package photo.editor.scaryglitchcamerahorror;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's asset listing names the files of sub-folders ("pack1/s1.png") where Android names
 * the sub-folder ("pack1"); this lists as Android does. Registered in robolectric.properties.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetListShadow extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) {
            // A null listing is passed on unchanged.
            return null;
        }
        // The LinkedHashSet drops repeats but keeps first-seen order; for example, pack1/s1.png,
        // pack1/s2.png and a.png become pack1 and a.png.
        LinkedHashSet<String> entries = new LinkedHashSet<>();
        for (String name : names) {
            entries.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return entries.toArray(new String[0]);
    }
}
