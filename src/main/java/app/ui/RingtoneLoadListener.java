package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Random;

/**
 * For each document, appends its U and N fields and a random color, keeping all three lists the
 * same length.
 */
public class RingtoneLoadListener implements c.f.a.b.m.c_2<c.f.c.r.v> {
    public final RingtoneFragment fragment;

    public RingtoneLoadListener(RingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.f.a.b.m.h_2<c.f.c.r.v> task) {
        if (task.n()) {
            Iterator<c.f.c.r.u> iterator = task.j().iterator();

            while (iterator.hasNext()) {
                c.f.c.r.u snapshot = iterator.next();
                c.f.c.r.e_2 documentSnapshot = snapshot;

                fragment.titles.add( documentSnapshot.a("U").toString());

                fragment.names.add(documentSnapshot.a("N").toString());
                Random random = new Random();
                // Full alpha; red and green fall in 0..155, and blue falls in 0..255.
                int color = Color.argb(255,random.nextInt(256-100),random.nextInt(256-100),random.nextInt(256));
                fragment.colors.add(color);
            }
            if(fragment.titles.size()>1) {
                fragment.loadingView.setVisibility(View.GONE);
                // add(5, ...) needs at least five titles; with two to four it throws
                // IndexOutOfBoundsException.
                fragment.titles.add(5,"");
                fragment.names.add(5,"");
                Random random = new Random();
                int color = Color.argb(255,random.nextInt(256-100),random.nextInt(256-100),random.nextInt(256));
                // The blank entry's color is appended at the end, not inserted at index 5.
                fragment.colors.add(color);
                fragment.adapter.a.b();
            }
        } else {

            Toast.makeText(fragment.k(),"Failed to Access DB", Toast.LENGTH_SHORT).show();
        }
    }

}
