// Stand-in for Firebase Firestore's DocumentReference: one document of the local store, read,
// written and updated through Tasks.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    String getPath() {
        return collectionPath + "/" + id;
    }

    public Task<DocumentSnapshot> get() {
        synchronized (firestore) {
            Map<String, Object> data = firestore.documents(collectionPath).get(id);
            return Tasks.forResult(new DocumentSnapshot(id, data == null ? null : DocumentMapper.copy(data)));
        }
    }

    /** Replaces the whole document with the fields of data. */
    Task<Void> set(Object data) {
        // Firestore's set is public and its Task completes once the write is acknowledged; this
        // package-private set stores the fields at once and returns an already completed Task.
        Map<String, Object> fields = DocumentMapper.toFields(data);
        synchronized (firestore) {
            firestore.documents(collectionPath).put(id, fields);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value) {
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        return update(fields);
    }

    /** Changes the given fields of an existing document; a missing document fails with NOT_FOUND. */
    public Task<Void> update(Map<String, Object> fields) {
        synchronized (firestore) {
            Map<String, Object> data = firestore.documents(collectionPath).get(id);
            if (data == null) {
                return Tasks.forException(new FirebaseFirestoreException(
                        "No document to update: " + getPath(), FirebaseFirestoreException.Code.NOT_FOUND));
            }
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                DocumentMapper.setPath(data, e.getKey(), DocumentMapper.toValue(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }
}
