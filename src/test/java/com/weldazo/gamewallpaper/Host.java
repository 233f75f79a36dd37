package com.weldazo.gamewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.provider.FirebaseInitProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * What the device and the backend give the app in a run: the Firebase init provider the platform
 * installs, and wallpapers and ringtones served over loopback and listed in the Firestore stand-in.
 */
public final class Host {
    public static final int SOUND_BYTES = 40000;
    public static HttpServer server;

    /** Installs the Firebase init provider, as the platform does when the app starts. */
    public static void start() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.weldazo.gamewallpaper.firebaseinitprovider");
    }

    /** The loopback address that serves /img/<n>.png (a solid image of n's colour) and /sound/<n>.mp3. */
    public static synchronized String base() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String name = exchange.getRequestURI().getPath();
                byte[] body = name.startsWith("/img/") ? png(name.hashCode()) : new byte[name.startsWith("/sound/") ? SOUND_BYTES : 0];
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static byte[] png(int rgb) throws java.io.IOException {
        BufferedImage image = new BufferedImage(60, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** Lists count wallpapers in MIUI12: I the full image, T its thumbnail. */
    public static void wallpapers(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            Map<String, String> document = new HashMap<>();
            document.put("I", base() + "/img/full" + i + ".png");
            document.put("T", base() + "/img/thumb" + i + ".png");
            FirebaseFirestore.getInstance().collection("MIUI12").document("w" + i).set(document);
        }
    }

    /** Lists count ringtones in RINGTONE, each playable for three seconds. */
    public static void ringtones(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            Map<String, String> document = new HashMap<>();
            document.put("U", base() + "/sound/" + i + ".mp3");
            document.put("N", "Tone " + i);
            document.put("T", "3");
            FirebaseFirestore.getInstance().collection("RINGTONE").document("r" + i).set(document);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(document.get("U")), new ShadowMediaPlayer.MediaInfo(3000, 10));
        }
    }

    /** Runs the main looper while background work (threads, Glide, downloads) finishes. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
