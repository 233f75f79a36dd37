/*
 * Okio source wrapper that counts the bytes of an image download and reports progress to the
 * listener registered for its url, posting updates through the registry's handler. The listener
 * and step maps are static in ProgressRegistry and shared by all downloads.
 */
package app.ui;

import com.weldazo.gamewallpaper.ProgressAppGlideModule;

import java.io.IOException;
import java.util.Map;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource {
    public final ProgressAppGlideModule.ProgressResponseBody progressBody;

    public long bytesSoFar = 0L;

    public ProgressSource(ProgressAppGlideModule.ProgressResponseBody body, Source source) {
        super(source);
        progressBody = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long currentBytesRead = delegate().read(sink, byteCount);
        long expectedBytes = progressBody.responseBody.contentLength();
        if (currentBytesRead == -1L) {
            // read returns -1 at end of stream; progress then jumps to the full content length,
            // which is itself -1 when the size is unknown.
            bytesSoFar = expectedBytes;
        } else {
            bytesSoFar += currentBytesRead;
        }

        ProgressAppGlideModule.ProgressRegistry registry = (ProgressAppGlideModule.ProgressRegistry) progressBody.progressReporter;
        String url = progressBody.url.toString();
        Map<String, ProgressAppGlideModule.ProgressListener> listeners = ProgressAppGlideModule.ProgressRegistry.listeners;
        ProgressAppGlideModule.ProgressListener listener = listeners.get(url);
        if (listener != null) {
            // Download finished: stop tracking this url (at the end of the stream when the size is
            // unknown)
            if (expectedBytes == -1L ? currentBytesRead == -1L : expectedBytes <= bytesSoFar) {
                listeners.remove(url);
                ProgressAppGlideModule.ProgressRegistry.progresses.remove(url);
            }
            float granularity = listener.getGranularity();
            boolean notify = true;
            // Only notify when the progress moved to a new granularity step
            if (granularity != 0.0F && bytesSoFar != 0L && expectedBytes != bytesSoFar) {
                // With expected 2000, bytesSoFar 500 and granularity 5: 500 * 100 / 2000 = 25
                // percent, / 5 = step 5; no update is sent while the stored step stays 5.
                long step = (long) (bytesSoFar * 100.0F / expectedBytes / granularity);
                Map<String, Long> progresses = ProgressAppGlideModule.ProgressRegistry.progresses;
                Long lastStep = progresses.get(url);
                if (lastStep != null && step == lastStep.longValue()) {
                    notify = false;
                } else {
                    progresses.put(url, step);
                }
            }
            if (notify) {
                // The final read still notifies, since listener was fetched before its entry was
                // removed.
                registry.handler.post(new ProgressUpdateTask(registry, listener, bytesSoFar, expectedBytes));
            }
        }
        // Returns the delegate's count unchanged, so callers see the stream as if unwrapped.
        return currentBytesRead;
    }
}
