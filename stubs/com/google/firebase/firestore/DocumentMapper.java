// Part of the Firebase Firestore stand-in (no such public class in Firestore): turns what the app
// writes (maps, model objects) into stored field values and maps stored fields back onto model
// objects, by field name and setter, as Firestore's own class mapper does.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DocumentMapper {
    private DocumentMapper() {
    }

    /** The fields of a document to store: the entries of a Map, or the fields of a model object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object data) {
        Object v = toValue(data);
        if (!(v instanceof Map)) throw new IllegalArgumentException("Invalid document: " + data);
        return (Map<String, Object>) v;
    }

    /** A stored value: whole numbers as Long, fractions as Double, lists, maps and objects as maps of their fields. */
    static Object toValue(Object o) {
        // Firestore itself rejects Character, Short, Byte, other Number types and maps with
        // non-String keys when writing, but this stub converts them instead, so code that writes
        // them passes here and throws there.
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Long || o instanceof Double) return o;
        if (o instanceof Integer || o instanceof Short || o instanceof Byte) return ((Number) o).longValue();
        if (o instanceof Float) return ((Float) o).doubleValue();
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return o.toString();
        // Dates stay Date here, whereas Firestore's getData gives Timestamp values for date
        // fields.
        if (o instanceof Date) return new Date(((Date) o).getTime());
        if (o instanceof Enum) return ((Enum<?>) o).name();
        if (o instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object e : (Collection<?>) o) list.add(toValue(e));
            return list;
        }
        if (o instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) map.put(String.valueOf(e.getKey()), toValue(e.getValue()));
            return map;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        // Every non-static, non-transient field is read directly, private ones included, while
        // Firestore maps an object through its public getters and public fields.
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || map.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(o);
                    // The time filled in is the device's at the moment of the write, not the
                    // server's as in Firestore.
                    if (v == null && f.isAnnotationPresent(ServerTimestamp.class)) v = new Date();
                    map.put(f.getName(), toValue(v));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // a field the mapper cannot read is not stored
                }
            }
        }
        return map;
    }

    static Map<String, Object> copy(Map<String, Object> data) {
        return toFields(data);
    }

    static Object getPath(Map<String, Object> data, String path) {
        Object v = data;
        for (String part : path.split("\\.")) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static void setPath(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> m = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = m.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                m.put(parts[i], next);
            }
            m = (Map<String, Object>) next;
        }
        m.put(parts[parts.length - 1], value);
    }

    /** A new object of type with each stored field set through its setter or the field of that name. */
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        T obj;
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            obj = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Class " + type.getName() + " does not define a no-argument constructor", e);
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String name = e.getKey();
            if (name.isEmpty()) continue;
            try {
                Method setter = findSetter(type, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                if (setter != null) {
                    Object v = convert(e.getValue(), setter.getGenericParameterTypes()[0]);
                    if (v != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(obj, v);
                    continue;
                }
                // Any field is set by name, private or not, where Firestore sets only public
                // fields or setters.
                Field f = findField(type, name);
                if (f == null) continue;
                Object v = convert(e.getValue(), f.getGenericType());
                if (v != null || !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(obj, v);
                }
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Could not set field " + name + " of " + type.getName(), ex);
            }
        }
        return obj;
    }

    private static Method findSetter(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) return m;
        }
        return null;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object v, Type type) {
        if (v == null) return null;
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (raw == Object.class) return v;
        // Firestore throws when a non-String value is read into a String field, and likewise for
        // text read into numbers or booleans; here they are converted.
        if (raw == String.class) return v instanceof String ? v : String.valueOf(v);
        if (raw == int.class || raw == Integer.class) return toNumber(v).intValue();
        if (raw == long.class || raw == Long.class) return toNumber(v).longValue();
        if (raw == double.class || raw == Double.class) return toNumber(v).doubleValue();
        if (raw == float.class || raw == Float.class) return toNumber(v).floatValue();
        if (raw == short.class || raw == Short.class) return toNumber(v).shortValue();
        if (raw == byte.class || raw == Byte.class) return toNumber(v).byteValue();
        if (raw == boolean.class || raw == Boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
        if (raw == Date.class) return v instanceof Number ? new Date(((Number) v).longValue()) : new Date(((Date) v).getTime());
        if (raw.isEnum()) return Enum.valueOf((Class<Enum>) raw, String.valueOf(v));
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (Collection.class.isAssignableFrom(raw)) {
            List<Object> list = new ArrayList<>();
            for (Object e : (Collection<?>) v) list.add(convert(e, args == null ? Object.class : args[0]));
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
                map.put(e.getKey(), convert(e.getValue(), args == null ? Object.class : args[1]));
            return map;
        }
        if (v instanceof Map) return toObject((Map<String, Object>) v, raw);
        return v;
    }

    private static Number toNumber(Object v) {
        return v instanceof Number ? (Number) v : Double.valueOf(String.valueOf(v));
    }
}
