package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.Database;

/**
 * Makes the owner's status view visible only when task.isSuccessful() returns true; otherwise it does
 * nothing.
 */
public class SubmitTaskResultListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {
    public final Database.SubmitTask owner;

    public SubmitTaskResultListener(Database.SubmitTask owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            owner.outer.statusView.setVisibility(View.VISIBLE);
        }
    }
}
