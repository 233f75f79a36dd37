package com.weldazo.gamewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.Backend;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.provider.FirebaseInitProvider;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * What the device and the backend give the app in a run: the Firebase init provider the platform
 * installs, and wallpapers and ringtones served over loopback and listed in the Firestore stand-in.
 */
public final class Host {
    public static final int SOUND_BYTES = 40000;
    public static HttpServer server;
    public static HttpsServer secureServer;
    public static ActivityController<New_Online_Page> mainScreen;

    /** Installs the Firebase init provider, as the platform does when the app starts, on an empty backend. */
    public static void start() {
        Backend.clear();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.weldazo.gamewallpaper.firebaseinitprovider");
    }

    /** Makes the device path /sdcard lead to this run's external storage, as it does on a device. */
    public static void linkSdcard() throws java.io.IOException {
        Path sdcard = Paths.get("/sdcard");
        if (Files.isSymbolicLink(sdcard)) {
            Files.delete(sdcard);
        }
        Files.createSymbolicLink(sdcard, Environment.getExternalStorageDirectory().toPath());
    }

    /** The loopback address that serves /img/<n>.png (a solid image of n's colour) and /sound/<n>.mp3 (/chunked/<n>.mp3 with no length). */
    public static synchronized String base() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String name = exchange.getRequestURI().getPath();
                byte[] body = name.startsWith("/img/") ? png(name.hashCode()) : new byte[name.matches("/(sound|short|chunked)/.*") ? SOUND_BYTES : 0];
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length == 0 ? -1 : name.startsWith("/chunked/") ? 0 : body.length);
                // /short/ sounds break off half way, as a dropped connection does.
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body, 0, name.startsWith("/short/") ? body.length / 2 : body.length);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The same images over https on loopback, with a certificate made for this run and trusted. */
    public static synchronized String httpsBase() throws Exception {
        if (secureServer == null) {
            File keys = File.createTempFile("host", ".p12");
            keys.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "host",
                    "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2")
                    .inheritIO().start();
            keytool.waitFor();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(keys)) {
                store.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, "changeit".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            secureServer.setHttpsConfigurator(new HttpsConfigurator(context));
            secureServer.createContext("/", exchange -> {
                byte[] body = png(exchange.getRequestURI().getPath().hashCode());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            secureServer.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        }
        return "https://127.0.0.1:" + secureServer.getAddress().getPort();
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

    /** Opens the main screen as the launcher does, through Intro. */
    public static New_Online_Page openMainScreen() throws InterruptedException {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        Intent next = shadowOf(intro).getNextStartedActivity();
        mainScreen = Robolectric.buildActivity(New_Online_Page.class, next).setup().visible();
        New_Online_Page main = mainScreen.get();
        settle(main, 300);
        return main;
    }

    /** The main screen's page of the given class. */
    public static <T extends Fragment> T page(New_Online_Page main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Runs the main looper while background work (threads, Glide, downloads) finishes, drawing the
     * window each turn as the display would, so that animations settle.
     */
    public static void settle(Activity activity, long millis) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + millis;
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth() + 1, window.getHeight() + 1, Bitmap.Config.ARGB_8888));
        do {
            Thread.sleep(10);
            // The looper's clock keeps pace with the real one.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            window.draw(canvas);
        } while (last < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
