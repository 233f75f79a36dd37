package app.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weldazo.gamewallpaper.New_Online_Page;

/**
 * Exit dialog entry that opens the store listing of the Amoled wallpaper app.
 */
public class AmoledClickListener implements View.OnClickListener {
    public final New_Online_Page activity;

    public AmoledClickListener(New_Online_Page activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=YOUR_AMOLED_APP_ID")));
    }
}
