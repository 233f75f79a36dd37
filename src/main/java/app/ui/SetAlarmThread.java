/*
 * Makes the downloaded MP3 of the Ringtone screen's selected name the default alarm sound. It asks
 * the media scanner to index /sdcard/Iring/<name>.mp3, and the scan callback sets the returned
 * content URI as the alarm default. If the scan yields no path or URI, it uses a content URI
 * derived from the system default ringtone's path instead. Any Throwable from setting the default
 * is caught and ignored.
 */
package app.ui;

import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.weldazo.gamewallpaper.Ringtone;

import java.io.File;

public class SetAlarmThread extends Thread{

    public final Ringtone.DownloadTask holder;

    public SetAlarmThread(Ringtone.DownloadTask holder){
        this.holder=holder;
    }
    public void run(){
        super.run();

        // The name is nameList at selectedIndex, so the file must have been saved under exactly
        // that name with an .mp3 suffix.
        String filePath = "/sdcard/Iring/" + holder.ringtone.nameList.get(holder.ringtone.selectedIndex) + ".mp3";
        String[] paths = {filePath};
        MediaScannerConnection.scanFile(holder.ringtone, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (path != null && !path.isEmpty() && uri != null) {
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(holder.ringtone, RingtoneManager.TYPE_ALARM, uri);
                    } catch (Throwable th) {
                    }
                } else {
                    // Fall back to the system default ringtone
                    String defaultPath = Settings.System.DEFAULT_RINGTONE_URI.getPath();
                    Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(new File(defaultPath).getAbsolutePath());
                    try {
                        RingtoneManager.setActualDefaultRingtoneUri(holder.ringtone, RingtoneManager.TYPE_ALARM, contentUri);
                    } catch (Throwable th) {
                    }
                }
            }
        });

        // scanFile returns before the scan finishes, so this toast is posted without waiting for
        // the alarm default to change.
        holder.ringtone.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(holder.ringtone, "Alarm Updated", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
