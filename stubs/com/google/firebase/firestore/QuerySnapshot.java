// Stand-in for Firebase Firestore's QuerySnapshot: the documents a query of the local store
// returned, in order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> out = new ArrayList<>();
        for (DocumentSnapshot d : documents) out.add(d.toObject(clazz));
        return out;
    }
}
