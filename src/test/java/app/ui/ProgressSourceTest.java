/*
 * Checks which progress reports a ProgressSource delivers while it reads a 1000-byte body in
 * 50-byte chunks, with a listener granularity of 10.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weldazo.gamewallpaper.ProgressAppGlideModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ProgressSourceTest {

    @Test
    public void listenerHearsFirstReadEachNewStepAndTheEnd() throws Exception {
        String url = "http://127.0.0.1/steps.png";
        final List<Long> heard = new ArrayList<>();
        // Registered under the same url the response body is built with, so the registry finds
        // this listener for the body.
        ProgressAppGlideModule.ProgressRegistry.listeners.put(url, new ProgressAppGlideModule.ProgressListener() {
            @Override
            public float getGranularity() {
                return 10.0F;
            }

            @Override
            public void onProgress(long bytesRead, long expectedLength) {
                heard.add(bytesRead);
            }
        });
        ProgressAppGlideModule.ProgressResponseBody body = new ProgressAppGlideModule.ProgressResponseBody(
                HttpUrl.get(url), ResponseBody.create(new byte[1000], null), new ProgressAppGlideModule.ProgressRegistry());
        ProgressSource source = new ProgressSource(body, body.responseBody.source());
        Buffer sink = new Buffer();
        while (source.read(sink, 50) != -1) {
            // Idling the main looper after each read delivers any report posted to it before the
            // next chunk is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The first read reports 50. After that, one report comes per new 10% step, from 100 to
        // 900. Reads ending at 150, 250 and so on fall inside a step already reported, and the end
        // gives 1000.
        assertEquals(Arrays.asList(50L, 100L, 200L, 300L, 400L, 500L, 600L, 700L, 800L, 900L, 1000L), heard);
    }
}
