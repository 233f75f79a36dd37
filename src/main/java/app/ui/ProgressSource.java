package app.ui;

import com.weldazo.gamewallpaper.ProgressAppGlideModule;

import java.util.Map;

/**
 * Wraps a source and reports the running byte count to the listener registered for the response
 * url.
 */
public class ProgressSource extends i.j {
    public final ProgressAppGlideModule.ProgressResponseBody progressBody;

    public long bytesSoFar = 0L;

    public ProgressSource(ProgressAppGlideModule.ProgressResponseBody body, i.x source) {
        super(source);
        progressBody = body;
    }

    @Override
    public long K(i.e_2 sink, long byteCount) {
        long currentBytesRead = this.b.K(sink, byteCount);
        long expectedBytes = progressBody.responseBody.a();
        if (currentBytesRead == -1L) {
            // A count of -1 marks the end of the stream; the total snaps to the expected size so
            // the final report equals it.
            bytesSoFar = expectedBytes;
        } else {
            bytesSoFar += currentBytesRead;
        }

        ProgressAppGlideModule.ProgressRegistry registry = (ProgressAppGlideModule.ProgressRegistry) progressBody.progressListener;
        String url = progressBody.url.j;
        Map<String, ProgressAppGlideModule.ProgressListener> listeners = ProgressAppGlideModule.ProgressRegistry.listeners;
        ProgressAppGlideModule.ProgressListener listener = listeners.get(url);
        if (listener != null) {
            // Download finished: stop tracking this url
            if (expectedBytes <= bytesSoFar) {
                // The listener is removed before the final notify, so this last update is still
                // posted, but later reads find no listener.
                listeners.remove(url);
                ProgressAppGlideModule.ProgressRegistry.progresses.remove(url);
            }
            float granularity = listener.getGranularity();
            boolean notify = true;
            // Only notify when the progress moved to a new granularity step
            if (granularity != 0.0F && bytesSoFar != 0L && expectedBytes != bytesSoFar) {
                // Example: with 30,000 of 100,000 bytes read and granularity 5, the step is 6; the
                // listener is notified only when the step changes.
                long step = (long) (bytesSoFar * 100.0F / expectedBytes / granularity);
                Map<String, Long> progresses = ProgressAppGlideModule.ProgressRegistry.progresses;
                Long lastStep = progresses.get(url);
                if (lastStep != null && step == lastStep.longValue()) {
                    notify = false;
                } else {
                    progresses.put(url, step);
                }
            }
            // The first read, a zero count, zero granularity, and completion always notify.
            if (notify) {
                registry.handler.post(new ProgressUpdateTask(registry, listener, bytesSoFar, expectedBytes));
            }
        }
        return currentBytesRead;
    }
}
