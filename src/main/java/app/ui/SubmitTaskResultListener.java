package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.Database;

/**
 * Makes the owner's status view visible only when task.n() returns true; otherwise it does
 * nothing.
 */
public class SubmitTaskResultListener implements c.f.a.b.m.c_2<Void> {
    public final Database.SubmitTask owner;

    public SubmitTaskResultListener(Database.SubmitTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.f.a.b.m.h_2<Void> task) {
        if (task.n()) {
            owner.outer.statusView.setVisibility(View.VISIBLE);
        }
    }
}
