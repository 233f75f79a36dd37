/*
 * Hides the download button on the Ringtone screen that owns the given download task, using GONE
 * so the button also gives up its layout space.
 */
package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.Ringtone;

public class HideDownloadButtonRunnable implements Runnable {

    public final Ringtone.DownloadTask holder;

    public HideDownloadButtonRunnable(Ringtone.DownloadTask holder){
      this.holder=holder;
    }
    public void run(){
        holder.ringtone.downloadButton.setVisibility(View.GONE);
    }
}
