/*
 * Delivers one progress snapshot to a download listener on the thread of the handler it is posted
 * to; the byte counts are fixed at construction.
 */
package app.ui;

import com.weldazo.gamewallpaper.ProgressAppGlideModule;

public class ProgressUpdateTask implements Runnable {
    public final ProgressAppGlideModule.ProgressListener listener;
    public final long bytesRead;
    public final long expected;

    public ProgressUpdateTask(ProgressAppGlideModule.ProgressRegistry host, ProgressAppGlideModule.ProgressListener listener, long bytesRead, long expected) {
        this.listener = listener;
        this.bytesRead = bytesRead;
        this.expected = expected;
    }

    @Override
    public void run() {
        listener.onProgress(bytesRead, expected);
    }
}
