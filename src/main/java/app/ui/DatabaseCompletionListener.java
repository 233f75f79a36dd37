package app.ui;

import android.view.View;

import com.weldazo.gamewallpaper.Database;

/**
 * Makes the owner's status view visible only when task.n() returns true; otherwise it does
 * nothing.
 */
public class DatabaseCompletionListener implements c.f.a.b.m.c_2<Void> {
    public final Database owner;

    public DatabaseCompletionListener(Database owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.f.a.b.m.h_2<Void> task) {
        if (task.n()) {
            owner.statusView.setVisibility(View.VISIBLE);
        }
    }
}
