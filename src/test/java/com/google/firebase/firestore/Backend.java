package com.google.firebase.firestore;

/**
 * Test access to the Firestore stand-in's process-wide store.
 */
public final class Backend {
    public static void clear() {
        FirebaseFirestore.getInstance().collections.clear();
    }
}
