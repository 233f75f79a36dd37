/*
 * Click listener that closes the given New_Online_Page together with every activity below it in
 * the same task, through finishAffinity.
 */
package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.New_Online_Page;

public class FinishClickListener implements View.OnClickListener {
    public final New_Online_Page activity;

    public FinishClickListener(New_Online_Page activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
