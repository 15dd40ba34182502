/*
 * Fills a folder with JSON lists, one-colour PNGs and zips, and serves it through a ContentServer.
 * The server's base URL is published as the server.url system property. Every JSON entry embeds
 * that URL, and every file is written at the relative path its URL names, so for example
 * icons/first1.png is fetched as url + "/icons/first1.png". start writes the main API, the four
 * promoted-app lists, the editor's filter, light and sticker lists, the blender's backgrounds and
 * the font store. stop shuts the server and clears the property. Tests call start once before the
 * app reads the property and stop after the last test.
 */
package photo.editor.scaryglitchcamerahorror;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import standin.ContentServer;

/** Starts the stand-in server on a data folder that it fills with the app's content. */
public final class StandInData {
    private StandInData() {
    }

    /**
     * A running stand-in server whose folder holds the main API, the promoted-apps lists, the
     * blender's backgrounds and the font store.
     */
    public static ContentServer start(File folder) throws IOException {
        ContentServer server = ContentServer.start(folder);
        String url = server.url();
        // The property is set before any content is written. The URL itself is also baked into
        // every JSON file below, so it must be known first.
        System.setProperty("server.url", url);
        // The main API names four stores, all at version "2". TextTest puts the same store items
        // into AppConfig.mainApiList itself when it needs the fonts badge.
        write(folder, "TrendingPhotoEditor/MainApi.json", "{\"versionCode\":\"3\",\"firstApps\":true,\"newApps\":true,"
                + "\"trending\":true,\"moreApps\":true,\"moreAppsLink\":\"" + url + "/more\",\"requestKey\":\"package\","
                + "\"requestValue\":\"photo.editor.glitch.horror.prank.editor\",\"stores\":["
                + "{\"id\":\"filters\",\"version\":\"2\"},{\"id\":\"lightfx\",\"version\":\"2\"},"
                + "{\"id\":\"stickers\",\"version\":\"2\"},{\"id\":\"fonts\",\"version\":\"2\"}]}");
        // Each list gets three apps whose icons share one colour. For example, "new" writes
        // icons/new1.png to new3.png in green and apps/new.json naming "new app 1" to "new app 3".
        String[] lists = {"first", "new", "trending", "more"};
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE};
        for (int i = 0; i < lists.length; i++) {
            StringBuilder apps = new StringBuilder("{\"apps\":[");
            for (int n = 1; n <= 3; n++) {
                String name = lists[i] + " app " + n;
                png(new File(folder, "icons/" + lists[i] + n + ".png"), colors[i]);
                // A comma goes only before the second and later entries, which keeps the apps
                // array valid JSON.
                apps.append(n > 1 ? "," : "").append("{\"name\":\"").append(name).append("\",\"icon\":\"")
                        .append(url).append("/icons/").append(lists[i]).append(n).append(".png\",\"link\":\"")
                        .append("https://example.org/").append(lists[i]).append(n).append("\"}");
            }
            write(folder, "apps/" + lists[i] + ".json", apps.append("]}").toString());
        }
        // The editor content is written next, under the same folder and URL.
        editorContent(folder, url);
        // The blender's backgrounds.
        StringBuilder backgrounds = new StringBuilder("{\"data\":{\"colours\":{");
        // There are two backgrounds, bg1 in magenta and bg2 in cyan, each with a full picture and
        // a thumbnail of the same colour. No comma follows the last entry, so the colours object
        // stays valid JSON.
        Color[] shades = {Color.MAGENTA, Color.CYAN};
        for (int n = 1; n <= shades.length; n++) {
            png(new File(folder, "backgrounds/bg" + n + ".png"), shades[n - 1]);
            png(new File(folder, "backgrounds/thumb" + n + ".png"), shades[n - 1]);
            backgrounds.append("\"bg").append(n).append("\":{\"name\":\"Server ").append(n).append("\",\"bglink\":\"")
                    .append(url).append("/backgrounds/bg").append(n).append(".png\",\"bgthumblink\":\"").append(url)
                    .append("/backgrounds/thumb").append(n).append(".png\",\"id\":\"").append(n).append("\"}").append(n < shades.length ? "," : "");
        }
        write(folder, "TrendingPhotoEditor/Backgrounds.json", backgrounds.append("}}}").toString());
        // The font store's packs: each a zip of one font, a copy of the bundled one.
        byte[] font = Files.readAllBytes(new File("src/main/assets/fonts/DejaVuSansMono-Oblique.ttf").toPath());
        StringBuilder fonts = new StringBuilder("{\"fonts\":[");
        // Each pack's zip holds a single entry named after the pack, with the same font bytes. The
        // files array, for example ["Mono.ttf"], is what TextTest later finds in the downloaded
        // pack's info.json.
        for (String pack : new String[]{"Mono", "Slant"}) {
            File zip = new File(folder, "fonts/" + pack + ".zip");
            // mkdirs is needed because FileOutputStream does not create missing parent folders.
            zip.getParentFile().mkdirs();
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                out.putNextEntry(new ZipEntry(pack + ".ttf"));
                out.write(font);
            }
            fonts.append(pack.equals("Mono") ? "" : ",").append("{\"name\":\"").append(pack).append("\",\"zip\":\"")
                    .append(url).append("/fonts/").append(pack).append(".zip\",\"files\":[\"").append(pack).append(".ttf\"]}");
        }
        write(folder, "TrendingPhotoEditor/Fonts.json", fonts.append("]}").toString());
        return server;
    }

    /**
     * The photo editor's remote lists, a filter LUT and a light leak (512x512 and 64x64, one colour
     * each), and a sticker pack zip holding info.json and one sticker.
     */
    static void editorContent(File folder, String url) throws IOException {
        String t = "TrendingPhotoEditor/";
        // Each list holds a single remote entry, and its link and thumbnail point at the same
        // picture.
        write(folder, t + "Filters.json", "{\"data\":{\"remote\":{\"f1\":{\"name\":\"Remote-1\",\"filterlink\":\""
                + url + "/filters/remote1.png\",\"thumblink\":\"" + url + "/filters/remote1.png\",\"id\":\"1\"}}}}");
        write(folder, t + "LightFX.json", "{\"data\":{\"remote\":{\"l1\":{\"name\":\"RemoteLeak-1\",\"effectlink\":\""
                + url + "/leaks/remote1.png\",\"thumblink\":\"" + url + "/leaks/remote1.png\",\"blendertype\":2,\"id\":\"1\"}}}}");
        write(folder, t + "Stickers.json", "{\"data\":{\"main\":{\"p1\":{\"name\":\"RemotePack\",\"foldername\":\"remotepack\","
                + "\"jsonlink\":\"" + url + "/packs/remotepack.zip\",\"icon\":\"" + url + "/packs/remotepack.png\"}}}}");
        png(new File(folder, "filters/remote1.png"), new Color(10, 200, 30), 512);
        png(new File(folder, "leaks/remote1.png"), new Color(40, 80, 250), 64);
        png(new File(folder, "packs/remotepack.png"), Color.CYAN, 48);
        // The sticker PNG must be written before the zip below, because its bytes are copied into
        // the zip.
        File sticker = new File(folder, "packs/r1.png");
        png(sticker, Color.PINK, 48);
        // The pack zip holds info.json, a JSON array that lists r1.png, followed by r1.png itself.
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(new File(folder, "packs/remotepack.zip")))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("info.json"));
            zip.write("[\"r1.png\"]".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("r1.png"));
            zip.write(Files.readAllBytes(sticker.toPath()));
        }
    }

    /** Stops the server and takes the setting back. */
    public static void stop(ContentServer server) {
        server.stop();
        // The property is cleared so that later code in the same JVM does not reach a server that
        // has stopped.
        System.clearProperty("server.url");
    }

    /**
     * This creates any missing parent folders, then writes the text as UTF-8 and replaces any file
     * already at that path.
     */
    static void write(File folder, String path, String text) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A 48x48 picture of one colour. */
    public static void png(File file, Color color) throws IOException {
        png(file, color, 48);
    }

    /** A size x size picture of one colour. */
    public static void png(File file, Color color, int size) throws IOException {
        // TYPE_INT_RGB has no alpha channel, so every pixel is opaque whatever alpha the colour
        // carries.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }
}
