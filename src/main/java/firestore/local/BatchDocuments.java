/*
 * Pairs an int batch id with a documents collection keyed by g_2 and valued by d_2. Both are set
 * once by the package-private constructor, and each getter hands back the same reference it holds.
 */
package firestore.local;

import com.google.firebase.firestore.model.d_2;

// Holds a batch id together with a map of documents.
public final class BatchDocuments {

    private final int batchId;
    private final com.google.firebase.database.collection.b_2<com.google.firebase.firestore.model.g_2, d_2> documents;

    BatchDocuments(
           int batchId,
        com.google.firebase.database.collection.b_2<com.google.firebase.firestore.model.g_2, d_2> documents) {
        this.batchId = batchId;
        this.documents = documents;
    }

    public int getBatchId() {
        return batchId;
    }

    public com.google.firebase.database.collection.b_2<com.google.firebase.firestore.model.g_2, d_2> getDocuments() {
        return documents;
    }
}
