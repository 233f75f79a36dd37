/*
 * Runnable posted to the UI thread by NativeAdLoader; it empties the adapter's shared ad choices
 * container and inserts the AdOptionsView at index 0, so the container holds only that view.
 */
package app.ui;

import com.facebook.ads.AdOptionsView;

public class AddAdChoicesRunnable implements Runnable {
    public final MusicAdapter.AdViewHolder adHolder;
    public final AdOptionsView adChoicesView;

    public AddAdChoicesRunnable(MusicAdapter.AdViewHolder adHolder,AdOptionsView adChoicesView){
        this.adHolder=adHolder;
        this.adChoicesView=adChoicesView;
    }
    public void run(){
        adHolder.adapter.adChoicesContainer.removeAllViews();
        adHolder.adapter.adChoicesContainer.addView(adChoicesView, 0);
    }
}
