// Stand-in for Firebase Firestore's Query: filters (equal to, array contains, ranges) and a limit
// over one collection of the local store, evaluated when get() is called.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Query {
    private interface Filter {
        boolean matches(Map<String, Object> data);
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.limit = limit;
    }

    private Query with(Filter filter) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(filter);
        return new Query(firestore, path, f, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        Object v = DocumentMapper.toValue(value);
        // A missing field reads as null, so whereEqualTo(field, null) here matches documents
        // without that field, which a Firestore query never returns.
        return with(data -> valuesEqual(DocumentMapper.getPath(data, field), v));
    }

    public Query whereArrayContains(String field, Object value) {
        Object v = DocumentMapper.toValue(value);
        return with(data -> {
            Object arr = DocumentMapper.getPath(data, field);
            if (!(arr instanceof Collection)) return false;
            for (Object o : (Collection<?>) arr) if (valuesEqual(o, v)) return true;
            return false;
        });
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        Object v = DocumentMapper.toValue(value);
        return with(data -> {
            Integer c = compare(DocumentMapper.getPath(data, field), v);
            return c != null && c >= 0;
        });
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        Object v = DocumentMapper.toValue(value);
        return with(data -> {
            Integer c = compare(DocumentMapper.getPath(data, field), v);
            return c != null && c <= 0;
        });
    }

    /**
     * Firestore rejects a limit that is not positive; here a negative limit means no limit and a
     * limit of 0 returns no documents.
     */
    public Query limit(long limit) {
        return new Query(firestore, path, filters, limit);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> out = new ArrayList<>();
        synchronized (firestore) {
            for (Map.Entry<String, Map<String, Object>> doc : firestore.documents(path).entrySet()) {
                if (limit >= 0 && out.size() >= limit) break;
                boolean ok = true;
                for (Filter f : filters) ok &= f.matches(doc.getValue());
                if (ok) out.add(new DocumentSnapshot(doc.getKey(), DocumentMapper.copy(doc.getValue())));
            }
        }
        return Tasks.forResult(new QuerySnapshot(out));
    }

    /** Numbers compare by value whatever their Java type, as Firestore compares them. */
    private static boolean valuesEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return a == null ? b == null : a.equals(b);
    }

    /** Ordering of two values of the same kind; null (no match) when the kinds differ or a value is missing. */
    private static Integer compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof Boolean && b instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        return null;
    }
}
