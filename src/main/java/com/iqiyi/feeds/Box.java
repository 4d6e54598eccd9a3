package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.objectbox.Property;
import io.objectbox.query.QueryBuilder;

/**
 * The app's box of one entity type in the object store: reads, writes and removes its objects.
 */
public class Box<T> {
    private final io.objectbox.Box<T> box;

    public Box(io.objectbox.Box<T> box) {
        this.box = box;
    }

    /** The object with this id, or null. */
    public T get(long id) {
        return box.get(id);
    }

    /** The stored objects among these ids; ids with no object are left out. */
    public List<T> getAllByIds(Collection<Long> ids) {
        List<T> found = new ArrayList<>();
        for (T t : box.get(ids)) {
            if (t != null) {
                found.add(t);
            }
        }
        return found;
    }

    public List<T> getAll() {
        return box.getAll();
    }

    /** Objects whose string property equals value. */
    public List<T> find(Property<T> property, String value) {
        return box.query().equal(property, value).build().find();
    }

    /** Objects whose long property equals value. */
    public List<T> find(Property<T> property, long value) {
        return box.query().equal(property, value).build().find();
    }

    public long put(T entity) {
        return box.put(entity);
    }

    public void put(Collection<T> entities) {
        box.put(entities);
    }

    public void removeAll(Collection<T> entities) {
        box.remove(entities);
    }

    public void removeAll() {
        box.removeAll();
    }

    public long count() {
        return box.count();
    }

    public QueryBuilder<T> query() {
        return box.query();
    }
}
