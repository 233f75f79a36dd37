package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.Database;

/**
 * Makes the owner's status view visible only when task.n() returns true; otherwise it does
 * nothing.
 */
public class UploadTaskResultListener implements c.f.a.b.m.c_2<Void> {
    public final Database.UploadTask owner;

    public UploadTaskResultListener(Database.UploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.f.a.b.m.h_2<Void> task) {
        if (task.n()) {
            owner.outer.statusView.setVisibility(View.VISIBLE);
        }
    }
}
