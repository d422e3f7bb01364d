// Stand-in for the Firebase Realtime Database (a server, not to be had here): one in-memory tree per process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class DatabaseReference {
    private static final TreeMap<String, Object> root = new TreeMap<>();
    private static final List<DatabaseReference> watched = new ArrayList<>();
    private static long lastPushTime;
    private static int pushSequence;

    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    static String normalize(String path) {
        return path.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String childPath) {
        // The path is not checked; the real child() throws DatabaseException for characters such
        // as '.', '#', '$', '[' or ']'.
        String child = normalize(childPath);
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        synchronized (DatabaseReference.class) {
            pushSequence = now == lastPushTime ? pushSequence + 1 : 0;
            lastPushTime = now;
            // Keys here are hex of the time and a count; real push keys are 20 characters of a
            // custom base-64 alphabet, ending in random characters.
            return child(String.format("-%012x%06x", now, pushSequence));
        }
    }

    public void setValue(Object value) {
        synchronized (root) {
            Map<String, Object> parent = root;
            String[] keys = path.split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = parent.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new TreeMap<String, Object>();
                    parent.put(keys[i], next);
                }
                parent = asNode(next);
            }
            Object stored = toStored(value);
            if (stored == null) parent.remove(keys[keys.length - 1]);
            else parent.put(keys[keys.length - 1], stored);
        }
        List<DatabaseReference> toNotify = new ArrayList<>();
        synchronized (watched) {
            for (DatabaseReference reference : watched) {
                if (related(reference.path, path)) toNotify.add(reference);
            }
        }
        for (DatabaseReference reference : toNotify) {
            for (ValueEventListener listener : reference.listenersCopy()) reference.deliver(listener);
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (watched) {
            listeners.add(listener);
            if (!watched.contains(this)) watched.add(this);
        }
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (watched) {
            listeners.remove(listener);
        }
    }

    private List<ValueEventListener> listenersCopy() {
        synchronized (watched) {
            return new ArrayList<>(listeners);
        }
    }

    private void deliver(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listenersCopy().contains(listener)) listener.onDataChange(new DataSnapshot(getKey(), read()));
            }
        });
    }

    private Object read() {
        synchronized (root) {
            Object node = root;
            if (path.isEmpty()) return node;
            for (String key : path.split("/")) {
                if (!(node instanceof Map)) return null;
                node = ((Map<?, ?>) node).get(key);
            }
            return node;
        }
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asNode(Object node) {
        return (Map<String, Object>) node;
    }

    /** Leaves are kept as they are; a map or a plain object becomes a node of its entries or public fields. */
    private static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object stored = toStored(entry.getValue());
                if (stored != null) node.put(String.valueOf(entry.getKey()), stored);
            }
        } else {
            // Only public fields are read, while the real database also reads getters; a List
            // lands here with no public fields, so it stores nothing and removes the node, where
            // the real one keeps its items under keys 0, 1, 2.
            for (Field field : value.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                PropertyName name = field.getAnnotation(PropertyName.class);
                try {
                    Object stored = toStored(field.get(value));
                    if (stored != null) node.put(name != null ? name.value() : field.getName(), stored);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }
}
