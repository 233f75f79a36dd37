package app.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weldazo.gamewallpaper.New_Online_Page;

/**
 * Exit dialog entry that opens the store listing of the Note 9 wallpaper app.
 */
public class Note9ClickListener implements View.OnClickListener {
    public final New_Online_Page activity;

    public Note9ClickListener(New_Online_Page activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=YOUR_NOTE9_APP_ID")));
    }
}
