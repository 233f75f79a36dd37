package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.Ringtone;

public class HideProgressRunnable implements Runnable {

    public final Ringtone.DownloadTask holder;

    public HideProgressRunnable(Ringtone.DownloadTask holder){
      this.holder=holder;
    }
    /**
     * Despite the class name, this hides the download button.
     */
    public void run(){
        holder.ringtone.downloadButton.setVisibility(View.GONE);
    }
}
