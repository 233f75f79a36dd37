/*
 * Runnable that clears the ringtone screen's ad choices container and puts the given AdOptionsView
 * in as its first child, so repeated runs leave one copy.
 */
package app.ui;

import com.weldazo.gamewallpaper.Ringtone;
import com.facebook.ads.AdOptionsView;

public class AdViewUpdater implements Runnable {
    public final Ringtone ringtone;
    public final AdOptionsView adOptionsView;

    public AdViewUpdater(Ringtone ringtone,AdOptionsView adOptionsView){
        this.ringtone=ringtone;
        this.adOptionsView=adOptionsView;
    }
    public void run(){
        ringtone.adChoicesContainer.removeAllViews();
        ringtone.adChoicesContainer.addView(adOptionsView,0);
    }
}
