/*
 * Runnable that shows a short Ringtone Downloaded toast, using the download task's Ringtone screen
 * as its context.
 */
package app.ui;

import android.widget.Toast;

import com.weldazo.gamewallpaper.Ringtone;

public class ShowDownloadedToast implements Runnable{

    public final Ringtone.DownloadTask holder;

    public ShowDownloadedToast(Ringtone.DownloadTask holder){
        this.holder=holder;
    }
    public void run(){
        Toast.makeText(holder.ringtone,"Ringtone Downloaded",Toast.LENGTH_SHORT).show();
    }
}
