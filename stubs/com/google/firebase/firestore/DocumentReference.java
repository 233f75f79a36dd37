// Small working replacement for Cloud Firestore, which no registry here serves: documents set into a
// collection are kept in this process, and get() returns them ordered by document id, through
// play-services Tasks.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    final CollectionReference collection;
    final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<Void> set(Map<String, ?> data) {
        synchronized (collection.documents) {
            collection.documents.put(id, new HashMap<String, Object>(data));
        }
        return Tasks.forResult(null);
    }
}
