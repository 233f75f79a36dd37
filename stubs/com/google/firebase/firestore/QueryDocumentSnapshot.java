// Small working replacement for Cloud Firestore, which no registry here serves: documents set into a
// collection are kept in this process, and get() returns them ordered by document id, through
// play-services Tasks.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(Map<String, Object> data) {
        super(data);
    }
}
