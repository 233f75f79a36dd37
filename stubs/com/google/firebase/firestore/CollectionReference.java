// Small working replacement for Cloud Firestore, which no registry here serves: documents set into a
// collection are kept in this process, and get() returns them ordered by document id, through
// play-services Tasks.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CollectionReference {
    final TreeMap<String, Map<String, Object>> documents;

    CollectionReference(TreeMap<String, Map<String, Object>> documents) {
        this.documents = documents;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(this, id);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
        synchronized (documents) {
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                snapshots.add(new QueryDocumentSnapshot(document.getValue()));
            }
        }
        return Tasks.forResult(new QuerySnapshot(snapshots));
    }
}
