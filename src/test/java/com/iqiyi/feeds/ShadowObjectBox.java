/*
 * Every native object ObjectBox asks for (store, transaction, cursor, query builder, query) is a
 * plain Java object kept in HANDLES under a long handle, and each shadow turns a native call into
 * work on those objects. A store is a Db found by directory path, filled with one Ent per entity
 * of the model; registering an entity class and its converters completes the Ent. A transaction
 * (Txn) sees one snapshot of the Db's data, and cursors (Cur) created in it read rows back into
 * entity objects or collect property values into a new row. A query builder (Q) gathers conditions
 * and orders, and the query runs them over the rows its cursor's transaction sees.
 */
package com.iqiyi.feeds;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.exception.DbException;
import io.objectbox.exception.UniqueViolationException;
import io.objectbox.internal.NativeLibraryLoader;
import io.objectbox.model.FlatStoreOptions;
import io.objectbox.model.Model;
import io.objectbox.model.ModelEntity;
import io.objectbox.model.ModelProperty;
import io.objectbox.model.PropertyFlags;
import io.objectbox.query.OrderFlags;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.ToOne;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host set-up (robolectric.properties, every run): ObjectBox's native core (objectbox-jni, served
 * for Linux x86-64 only) behind the natives of objectbox-java 2.9.1 that the app reaches, the same
 * on every machine. A store reads the model the app builds (ModelBuilder's flatbuffer) and keeps
 * each object as its property values by property id, in memory under its directory as a device
 * keeps its files; a read builds the entity again from them as the native core does (fields by
 * property name, converters, a to-one's target id, __boxStore). A write transaction works on its
 * own copy and commits it whole, one at a time; a read transaction sees the data of its start.
 * robolectric.properties instruments io.objectbox, so its natives reach these shadows.
 */
public class ShadowObjectBox {
    /** The stores' data by directory, as files on a device; each test's app is a new install (NewProcessPlugin). */
    static final Map<String, Db> FILES = new ConcurrentHashMap<>();
    /**
     * Handle to object for every store, transaction, cursor and query; of() throws a DbException
     * for a handle that was removed or never issued.
     */
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    /**
     * Handles count up from 1, so 0 is never a live handle.
     */
    private static final AtomicLong lastHandle = new AtomicLong();
    /**
     * Flags of the collect calls: FIRST starts an empty value buffer, COMPLETE writes the buffer
     * as a row; one call may carry both.
     */
    private static final int PUT_FLAG_FIRST = 1, PUT_FLAG_COMPLETE = 2;

    /**
     * One store directory: its entities by name and its committed data by entity id.
     */
    static final class Db {
        final Map<String, Ent> entities = new ConcurrentHashMap<>();
        /**
         * One permit: a write transaction takes it when it begins and gives it back in end(), so
         * write transactions run one after another.
         */
        final Semaphore writer = new Semaphore(1);
        /**
         * Replaced whole on commit and never changed in place, so a read transaction that holds
         * the old map keeps seeing the data of its start.
         */
        volatile Map<Integer, Rows> data = new HashMap<>();

        /**
         * Linear search by numeric entity id; an unknown id throws a DbException.
         */
        Ent entity(int id) {
            for (Ent ent : entities.values()) {
                if (ent.id == id) {
                    return ent;
                }
            }
            throw new DbException("No entity with ID " + id);
        }
    }

    /**
     * One entity of the model; type and converters are filled only when the app registers the
     * entity class and its custom types.
     */
    static final class Ent {
        final int id;
        final String name;
        final List<ModelProperty> properties = new ArrayList<>();
        final Map<String, Class<?>> converters = new HashMap<>();
        /**
         * The property flagged ID; its value is not stored in a row, because the row's key is the
         * id.
         */
        int idProperty;
        Class<?> type;

        Ent(ModelEntity entity) {
            id = (int) entity.id().id();
            name = entity.name();
            for (int i = 0; i < entity.propertiesLength(); i++) {
                properties.add(entity.properties(i));
                if ((entity.properties(i).flags() & PropertyFlags.ID) != 0) {
                    idProperty = (int) entity.properties(i).id().id();
                }
            }
        }

        /**
         * Returns the row's key for the id property and the stored value otherwise; a property
         * never put reads as null. For example, with idProperty 1, value(1, 7, row) gives 7L.
         */
        Object value(int property, long id, Map<Integer, Object> row) {
            return property == idProperty ? (Object) id : row.get(property);
        }
    }

    /** An entity's objects by id; lastId keeps ids from coming back once removed. */
    static final class Rows extends TreeMap<Long, Map<Integer, Object>> {
        long lastId;
    }

    /**
     * A transaction's view of one Db; data starts as the Db's current map, shared for a read and a
     * shallow copy for a write.
     */
    static final class Txn {
        final Db db;
        final boolean write;
        /**
         * The thread that began the transaction, which nativeIsOwnerThread compares against.
         */
        final Thread owner = Thread.currentThread();
        /**
         * Ids of the entities whose rows this transaction changed, kept sorted, which the commit
         * reports.
         */
        final Set<Integer> changed = new TreeSet<>();
        Map<Integer, Rows> data;
        boolean active = true;
        boolean recycled;

        Txn(Db db, boolean write) {
            this.db = db;
            this.write = write;
            if (write) {
                // Waits, without giving way to interrupts, until any other open write transaction
                // ends, including one open on the same thread.
                db.writer.acquireUninterruptibly();
            }
            // The copy holds the same Rows objects; rows() copies an entity's Rows before the
            // first change, so committed data is never altered in place.
            data = write ? new HashMap<>(db.data) : db.data;
        }

        /** An entity's objects as this transaction sees them; the first change copies them. */
        Rows rows(Ent ent, boolean change) {
            Rows rows = data.get(ent.id);
            // changed.add is true only on an entity's first change in this transaction, so the
            // copy is made once per entity; lastId is carried over so removed ids are not handed
            // out again.
            if (change && changed.add(ent.id)) {
                Rows copy = new Rows();
                if (rows != null) {
                    copy.putAll(rows);
                    copy.lastId = rows.lastId;
                }
                data.put(ent.id, rows = copy);
            }
            // An entity with no rows yet reads as a fresh empty Rows that is not stored; only the
            // change path stores one.
            return rows != null ? rows : new Rows();
        }

        /**
         * The active check makes a second end() leave the semaphore alone, so commit followed by
         * destroy releases the permit once.
         */
        void end() {
            if (write && active) {
                db.writer.release();
            }
            active = false;
        }
    }

    /**
     * A cursor over one entity in one transaction; values is the buffer collect fills, position
     * the id of the last entity read.
     */
    static final class Cur {
        final Txn tx;
        final Ent ent;
        Object boxStore;
        Map<Integer, Object> values = new HashMap<>();
        long position;

        Cur(Txn tx, Ent ent) {
            this.tx = tx;
            this.ent = ent;
        }

        /**
         * Builds the entity with its no-argument constructor, sets each field from the row, and
         * wraps any reflection failure in a DbException; a null row (no entry) gives null.
         */
        Object entity(Map.Entry<Long, Map<Integer, Object>> row) {
            if (row == null) {
                return null;
            }
            // Remembered so nativeNextEntity continues after this id.
            position = row.getKey();
            try {
                Constructor<?> create = ent.type.getDeclaredConstructor();
                create.setAccessible(true);
                Object entity = create.newInstance();
                for (ModelProperty property : ent.properties) {
                    Object value = ent.value((int) property.id().id(), row.getKey(), row.getValue());
                    // A property with a virtual target is a to-one's target id: it goes to the
                    // ToOne field with setTargetId, and a missing value becomes 0.
                    if (property.virtualTarget() != null) {
                        ((ToOne<?>) field(property.virtualTarget()).get(entity)).setTargetId(value == null ? 0 : (Long) value);
                    } else if (value != null) {
                        // A registered converter turns the stored value into the field's type;
                        // otherwise numbers are fitted to the field's type by number() and other
                        // values are set as stored. Null values leave the field at its default.
                        Class<?> converter = ent.converters.get(property.name());
                        Field field = field(property.name());
                        field.set(entity, converter != null
                                ? ((PropertyConverter<?, Object>) converter.getDeclaredConstructor().newInstance()).convertToEntityProperty(value)
                                : value instanceof Number ? number(field.getType(), (Number) value) : value);
                    }
                }
                // Entity classes without a __boxStore field raise NoSuchFieldException here, which
                // is ignored.
                try {
                    field("__boxStore").set(entity, boxStore);
                } catch (NoSuchFieldException noRelations) {
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new DbException("Could not read " + ent.name + ": " + e);
            }
        }

        /**
         * Reads by id in this transaction's view; a missing id gives null and leaves position
         * unchanged.
         */
        Object entity(long id) {
            Map<Integer, Object> row = tx.rows(ent, false).get(id);
            return row == null ? null : entity(new AbstractMap.SimpleEntry<>(id, row));
        }

        /** A value as its field's type: the cursors put ints, flags and longs in whichever slots they have. */
        static Object number(Class<?> type, Number value) {
            // For example, a Long 1 read into a boolean field gives true, and a Long 5 into an int
            // field gives 5; any other field type gets a long.
            return type == boolean.class ? (Object) (value.longValue() != 0) : type == int.class ? (Object) value.intValue()
                    : type == float.class ? (Object) value.floatValue() : type == double.class ? (Object) value.doubleValue() : value.longValue();
        }

        /**
         * Looks only at fields declared on the entity class itself, made accessible so private
         * fields can be set.
         */
        Field field(String name) throws NoSuchFieldException {
            Field field = ent.type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
    }

    /** A query builder's conditions (all must hold) and order; the built query is the same. */
    static final class Q {
        final Ent ent;
        final List<Integer> properties = new ArrayList<>();
        final List<Predicate<Object>> conditions = new ArrayList<>();
        final List<int[]> orders = new ArrayList<>();

        Q(Ent ent) {
            this.ent = ent;
        }

        /**
         * properties and conditions grow together, index for index; the returned count is the new
         * condition's number, starting at 1.
         */
        long where(int property, Predicate<Object> condition) {
            properties.add(property);
            conditions.add(condition);
            return conditions.size();
        }

        /**
         * Walks the rows in ascending id order; a row matches when every condition holds, and a
         * null value fails its condition.
         */
        List<Long> find(Cur cursor) {
            Rows rows = cursor.tx.rows(ent, false);
            List<Long> ids = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : rows.entrySet()) {
                boolean match = true;
                for (int i = 0; i < conditions.size() && match; i++) {
                    Object value = ent.value(properties.get(i), row.getKey(), row.getValue());
                    match = value != null && conditions.get(i).test(value);
                }
                if (match) {
                    ids.add(row.getKey());
                }
            }
            // List.sort is stable, so rows that tie on every order keep their ascending ids; with
            // no orders the result is in id order.
            ids.sort((a, b) -> {
                for (int[] order : orders) {
                    int result = compare(ent.value(order[0], a, rows.get(a)), ent.value(order[0], b, rows.get(b)), order[1]);
                    if (result != 0) {
                        // Descending only flips the sign, so nulls, which compare lowest, end up
                        // last in a descending order.
                        return (order[1] & OrderFlags.DESCENDING) != 0 ? -result : result;
                    }
                }
                return 0;
            });
            return ids;
        }

        /**
         * Nulls sort before values; strings compare ignoring case unless CASE_SENSITIVE is set;
         * floats and doubles as doubles; every other value as a long, so Integer and Long values
         * compare alike.
         */
        private static int compare(Object a, Object b, int flags) {
            if (a == null || b == null) {
                return a == b ? 0 : a == null ? -1 : 1;
            }
            if (a instanceof String) {
                return (flags & OrderFlags.CASE_SENSITIVE) != 0 ? ((String) a).compareTo((String) b) : ((String) a).compareToIgnoreCase((String) b);
            }
            if (a instanceof Float || a instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
    }

    /**
     * Registers the object under the next handle number and returns that number to the library.
     */
    private static long handle(Object object) {
        long handle = lastHandle.incrementAndGet();
        HANDLES.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    private static <T> T of(long handle) {
        Object object = HANDLES.get(handle);
        if (object == null) {
            throw new DbException("Native handle " + handle + " is closed");
        }
        return (T) object;
    }

    /**
     * The library sends a row's values in one or more calls as pairs of property id and value.
     * FIRST starts a new buffer; pairs with id 0 (an unused slot) or a null value are skipped, so
     * a null property is simply absent from the row. Until COMPLETE is set the call returns 0;
     * then the row is stored under its id, which is returned.
     */
    private static long collect(long cursor, long key, int flags, Object... idsAndValues) {
        Cur c = of(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0) {
            c.values = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            if ((Integer) idsAndValues[i] != 0 && idsAndValues[i + 1] != null) {
                c.values.put((Integer) idsAndValues[i], idsAndValues[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        // Copies the entity's rows for this transaction on its first change, so the commit will
        // report the entity.
        Rows rows = c.tx.rows(c.ent, true);
        // Key 0 means a new object: with lastId 4 it gets id 5, and after 5 is removed the next
        // new object still gets 6, since lastId only grows.
        long id = key != 0 ? key : rows.lastId + 1;
        for (ModelProperty property : c.ent.properties) {
            int propertyId = (int) property.id().id();
            // Only properties flagged UNIQUE that have a value are checked, against every other
            // row; the exception is thrown before the row is stored, so a violating put changes
            // nothing.
            Object value = (property.flags() & PropertyFlags.UNIQUE) != 0 ? c.values.get(propertyId) : null;
            for (Map.Entry<Long, Map<Integer, Object>> row : rows.entrySet()) {
                if (value != null && row.getKey() != id && value.equals(row.getValue().get(propertyId))) {
                    throw new UniqueViolationException("Unique constraint for " + c.ent.name + "." + property.name()
                            + " would be violated by putting value: " + value);
                }
            }
        }
        rows.put(id, c.values);
        // A put with an explicit key above lastId raises lastId, so later new ids come after it.
        rows.lastId = Math.max(rows.lastId, id);
        return id;
    }

    /** Nothing to load: these shadows are the library. */
    @Implements(NativeLibraryLoader.class)
    public static class ShadowNativeLibraryLoader {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(BoxStore.class)
    public static class ShadowBoxStore {
        /**
         * Stores opened on the same directory share one Db, so data survives closing and reopening
         * a store in the same run; the model's entities are put by name each time, replacing the
         * earlier Ent objects.
         */
        @Implementation
        protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
            Db db = FILES.computeIfAbsent(FlatStoreOptions.getRootAsFlatStoreOptions(ByteBuffer.wrap(options)).directoryPath(), path -> new Db());
            Model entities = Model.getRootAsModel(ByteBuffer.wrap(model));
            for (int i = 0; i < entities.entitiesLength(); i++) {
                Ent ent = new Ent(entities.entities(i));
                db.entities.put(ent.name, ent);
            }
            return handle(db);
        }

        @Implementation
        protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
            Ent ent = ShadowObjectBox.<Db>of(store).entities.get(entityName);
            ent.type = entityClass;
            return ent.id;
        }

        @Implementation
        protected static void nativeRegisterCustomType(long store, int entityId, int propertyId, String propertyName,
                                                       Class<? extends PropertyConverter> converterClass, Class<?> customType) {
            // Kept by property name, the key entity reads use to find a converter.
            ShadowObjectBox.<Db>of(store).entity(entityId).converters.put(propertyName, converterClass);
        }

        @Implementation
        protected static long nativeBeginTx(long store) {
            return handle(new Txn(of(store), true));
        }

        @Implementation
        protected static long nativeBeginReadTx(long store) {
            return handle(new Txn(of(store), false));
        }

        @Implementation
        protected static void nativeDelete(long store) {
            HANDLES.remove(store);
        }
    }

    @Implements(Transaction.class)
    public static class ShadowTransaction {
        @Implementation
        protected boolean nativeIsReadOnly(long tx) {
            return !ShadowObjectBox.<Txn>of(tx).write;
        }

        @Implementation
        protected long nativeCreateCursor(long tx, String entityName, Class<?> entityClass) {
            Txn t = of(tx);
            return handle(new Cur(t, t.db.entities.get(entityName)));
        }

        /** Returns the ids of the entity types the transaction changed, for the store's observers. */
        @Implementation
        protected int[] nativeCommit(long tx) {
            Txn t = of(tx);
            // Publishes the transaction's map as the store's data; read transactions begun earlier
            // keep the map they started with.
            t.db.data = t.data;
            t.end();
            return t.changed.stream().mapToInt(Integer::intValue).toArray();
        }

        @Implementation
        protected void nativeAbort(long tx) {
            ShadowObjectBox.<Txn>of(tx).end();
        }

        @Implementation
        protected void nativeRecycle(long tx) {
            Txn t = of(tx);
            t.recycled = true;
            t.active = false;
        }

        @Implementation
        protected void nativeRenew(long tx) {
            Txn t = of(tx);
            // A renewed transaction takes the store's latest committed data, so a renewed read
            // sees commits made since its start.
            t.data = t.db.data;
            t.recycled = false;
            t.active = true;
        }

        @Implementation
        protected boolean nativeIsActive(long tx) {
            return ShadowObjectBox.<Txn>of(tx).active;
        }

        @Implementation
        protected boolean nativeIsRecycled(long tx) {
            return ShadowObjectBox.<Txn>of(tx).recycled;
        }

        @Implementation
        protected boolean nativeIsOwnerThread(long tx) {
            return ShadowObjectBox.<Txn>of(tx).owner == Thread.currentThread();
        }

        @Implementation
        protected void nativeDestroy(long tx) {
            ShadowObjectBox.<Txn>of(tx).end();
            HANDLES.remove(tx);
        }
    }

    @Implements(Cursor.class)
    public static class ShadowCursor {
        @Implementation
        protected int nativePropertyId(long cursor, String propertyName) {
            for (ModelProperty property : ShadowObjectBox.<Cur>of(cursor).ent.properties) {
                if (property.name().equals(propertyName)) {
                    return (int) property.id().id();
                }
            }
            return 0;
        }

        @Implementation
        protected void nativeSetBoxStoreForEntities(long cursor, Object boxStore) {
            ShadowObjectBox.<Cur>of(cursor).boxStore = boxStore;
        }

        @Implementation
        protected long nativeGetCursorFor(long cursor, int entityId) {
            Cur c = of(cursor);
            return handle(new Cur(c.tx, c.tx.db.entity(entityId)));
        }

        @Implementation
        protected static Object nativeGetEntity(long cursor, long key) {
            return ShadowObjectBox.<Cur>of(cursor).entity(key);
        }

        @Implementation
        protected static Object nativeFirstEntity(long cursor) {
            Cur c = of(cursor);
            return c.entity(c.tx.rows(c.ent, false).firstEntry());
        }

        @Implementation
        protected static Object nativeNextEntity(long cursor) {
            Cur c = of(cursor);
            return c.entity(c.tx.rows(c.ent, false).higherEntry(c.position));
        }

        @Implementation
        protected static boolean nativeDeleteEntity(long cursor, long key) {
            Cur c = of(cursor);
            return c.tx.rows(c.ent, false).containsKey(key) && c.tx.rows(c.ent, true).remove(key) != null;
        }

        @Implementation
        protected void nativeDeleteAll(long cursor) {
            Cur c = of(cursor);
            c.tx.rows(c.ent, true).clear();
        }

        @Implementation
        protected long nativeRenew(long cursor) {
            return cursor;
        }

        @Implementation
        protected void nativeDestroy(long cursor) {
            HANDLES.remove(cursor);
        }

        /**
         * Its parameters take three strings, one byte array, three longs, three ints, one float
         * and one double; primitives are boxed in the call to collect, and every slot with id 0 is
         * skipped there.
         */
        @Implementation
        protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                            int idStr1, String valueStr1, int idStr2, String valueStr2,
                                            int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                            int idLong1, long valueLong1, int idLong2, long valueLong2,
                                            int idLong3, long valueLong3, int idInt1, int valueInt1, int idInt2, int valueInt2,
                                            int idInt3, int valueInt3, int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
            return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBA1, valueBA1,
                    idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1, idInt2, valueInt2,
                    idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
        }

        @Implementation
        protected static long collect400000(long cursor, long keyIfComplete, int flags, int idStr1, String valueStr1,
                                            int idStr2, String valueStr2, int idStr3, String valueStr3, int idStr4, String valueStr4) {
            return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idStr4, valueStr4);
        }

        @Implementation
        protected static long collect004000(long cursor, long keyIfComplete, int flags, int idLong1, long valueLong1,
                                            int idLong2, long valueLong2, int idLong3, long valueLong3, int idLong4, long valueLong4) {
            return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idLong4, valueLong4);
        }
    }

    @Implements(QueryBuilder.class)
    public static class ShadowQueryBuilder {
        @Implementation
        protected long nativeCreate(long store, String entityName) {
            return handle(new Q(ShadowObjectBox.<Db>of(store).entities.get(entityName)));
        }

        @Implementation
        protected long nativeBuild(long builder) {
            return handle(of(builder));
        }

        @Implementation
        protected void nativeDestroy(long builder) {
            HANDLES.remove(builder);
        }

        @Implementation
        protected void nativeOrder(long builder, int property, int flags) {
            ShadowObjectBox.<Q>of(builder).orders.add(new int[]{property, flags});
        }

        @Implementation
        protected long nativeEqual(long builder, int property, long value) {
            return ShadowObjectBox.<Q>of(builder).where(property, v -> ((Number) v).longValue() == value);
        }

        @Implementation
        protected long nativeEqual(long builder, int property, String value, boolean caseSensitive) {
            return ShadowObjectBox.<Q>of(builder).where(property, v -> caseSensitive ? v.equals(value) : ((String) v).equalsIgnoreCase(value));
        }

        @Implementation
        protected long nativeLess(long builder, int property, long value, boolean withEqual) {
            return ShadowObjectBox.<Q>of(builder).where(property, v -> ((Number) v).longValue() < value
                    || withEqual && ((Number) v).longValue() == value);
        }
    }

    @Implements(Query.class)
    public static class ShadowQuery {
        @Implementation
        protected List<Object> nativeFind(long query, long cursor, long offset, long limit) {
            Cur c = of(cursor);
            List<Long> ids = ShadowObjectBox.<Q>of(query).find(c);
            List<Object> found = new ArrayList<>();
            for (long id : ids.subList((int) Math.min(offset, ids.size()), limit > 0 ? (int) Math.min(offset + limit, ids.size()) : ids.size())) {
                found.add(c.entity(id));
            }
            return found;
        }

        @Implementation
        protected Object nativeFindFirst(long query, long cursor) {
            Cur c = of(cursor);
            List<Long> ids = ShadowObjectBox.<Q>of(query).find(c);
            return ids.isEmpty() ? null : c.entity(ids.get(0));
        }

        @Implementation
        protected long nativeRemove(long query, long cursor) {
            Cur c = of(cursor);
            List<Long> ids = ShadowObjectBox.<Q>of(query).find(c);
            if (!ids.isEmpty()) {
                c.tx.rows(c.ent, true).keySet().removeAll(ids);
            }
            return ids.size();
        }

        @Implementation
        protected void nativeDestroy(long query) {
            HANDLES.remove(query);
        }
    }
}
