// Small working replacement for Cloud Firestore, which no registry here serves: documents set into a
// collection are kept in this process, and get() returns them ordered by document id, through
// play-services Tasks.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public synchronized CollectionReference collection(String name) {
        if (!collections.containsKey(name)) {
            collections.put(name, new TreeMap<String, Map<String, Object>>());
        }
        return new CollectionReference(collections.get(name));
    }
}
