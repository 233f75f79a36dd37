/*
 * Completion listener for the RINGTONE query, run on the main thread: it appends each document's
 * url, name and a random color to the fragment's lists, inserts an ad row and refreshes the
 * adapter.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Random;

public class RingtoneLoadListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    public final RingtoneFragment fragment;

    public RingtoneLoadListener(RingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> task) {
        if (task.isSuccessful()) {
            Iterator<com.google.firebase.firestore.QueryDocumentSnapshot> iterator = task.getResult().iterator();

            while (iterator.hasNext()) {
                com.google.firebase.firestore.QueryDocumentSnapshot snapshot = iterator.next();

                fragment.urls.add( snapshot.get("U").toString());

                fragment.names.add(snapshot.get("N").toString());
                Random random = new Random();
                // Opaque color with red and green from 0 to 155 and blue from 0 to 255, for
                // example argb(255, 40, 120, 230).
                int color = Color.argb(255,random.nextInt(256-100),random.nextInt(256-100),random.nextInt(256));
                fragment.colors.add(color);
            }
            fragment.loadingView.setVisibility(View.GONE);
            if(fragment.urls.size()>0) {
                // The ad row goes in at index 5 once there are at least five urls before it.
                if(fragment.urls.size()>=5) {
                    // With 7 documents, urls grows to 8 entries: index 5 holds the empty ad entry
                    // and the former entries at 5 and 6 move to 6 and 7.
                    fragment.urls.add(5,"");
                    fragment.names.add(5,"");
                    Random random = new Random();
                    int color = Color.argb(255,random.nextInt(256-100),random.nextInt(256-100),random.nextInt(256));
                    // The extra color is appended at the end, which keeps colors as long as urls.
                    fragment.colors.add(color);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } else {

            Toast.makeText(fragment.getContext(),"Failed to Access DB", Toast.LENGTH_SHORT).show();
        }
    }

}
