// Stand-in for Firebase Firestore's FirebaseFirestore (firebase-firestore is not served): a small
// local document store kept in memory for the running application. Collections hold documents
// (maps of fields); reads and writes answer with real play-services Tasks, whose listeners run on
// the main looper as Firestore's do.
package com.google.firebase.firestore;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** The application this store belongs to: a new application (process) starts an empty store. */
    private final Object app;
    /** collection path -> (document id -> fields), documents kept in id order as Firestore returns them */
    final Map<String, TreeMap<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    private FirebaseFirestore(Object app) {
        this.app = app;
    }

    public static synchronized FirebaseFirestore getInstance() {
        Object app = currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseFirestore(app);
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The store is local, so there is no network to enable: the task completes at once. */
    public Task<Void> enableNetwork() {
        return Tasks.forResult(null);
    }

    synchronized TreeMap<String, Map<String, Object>> documents(String path) {
        TreeMap<String, Map<String, Object>> docs = collections.get(path);
        if (docs == null) {
            docs = new TreeMap<>();
            collections.put(path, docs);
        }
        return docs;
    }

    private static Object currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
