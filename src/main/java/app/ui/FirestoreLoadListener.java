package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Collections;
import java.util.Random;

public class FirestoreLoadListener implements OnCompleteListener<QuerySnapshot> {
    public final OnlineFragment fragment;

    public FirestoreLoadListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(@NonNull Task<QuerySnapshot> task) {

        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : task.getResult()) {
                fragment.imageUrls.add(document.get("I").toString());
                fragment.thumbnailUrls.add(document.get("T").toString());


            }
            fragment.loadingAnimation.setVisibility(View.GONE);
            // Using the same seed applies the same permutation to both lists of equal length, so
            // each URL stays paired with its thumbnail.
            long seed = System.nanoTime();
            Collections.shuffle(fragment.imageUrls, new Random(seed));
            Collections.shuffle(fragment.thumbnailUrls, new Random(seed));
            // Example: with 7 pairs, "a" and "b" go in at index 5 and each list grows to 8; with 4
            // pairs nothing is inserted.
            if (fragment.imageUrls.size() >= 5 && fragment.thumbnailUrls.size() >= 5) {
                fragment.imageUrls.add(5, "a");
                fragment.thumbnailUrls.add(5, "b");
            }
            fragment.adapter.notifyDataSetChanged();


        } else {
            String e = task.getException().toString();
            Toast.makeText(fragment.getContext(), e, Toast.LENGTH_SHORT).show();
        }


    }
}
