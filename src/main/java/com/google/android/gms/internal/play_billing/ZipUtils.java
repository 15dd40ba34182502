/*
 * Extracts a zip archive entry by entry, writing each file under one destination folder. It stops
 * with IOException on the first entry that would land outside that folder, and entries written
 * before it stay in place.
 */
package com.google.android.gms.internal.play_billing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks the downloaded sticker and font packs. */
public class ZipUtils {

    /** Extracts every entry of the zip at {@code zipPath} into {@code destDir}, creating folders. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir).getCanonicalFile();
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dest, entry.getName()).getCanonicalFile();
                // Both paths are canonical, so "../" steps are resolved before this check. The
                // added separator also rejects a sibling that shares the prefix, such as dest2 for
                // dest, and an entry naming the folder itself.
                if (!file.getPath().startsWith(dest.getPath() + File.separator)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // An archive may list files without their folder entries, so the parents are
                // created here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zip, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // ZipInputStream signals the end at the close of the current entry, so this copies one
        // entry, not the rest of the archive.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
