/*
 * Wraps ObjectBox's ModelBuilder. ModelWriter records the last entity, index and relation ids;
 * addEntity starts an EntityWriter, whose properties are added through PropertyWriters; build
 * returns the model bytes. All writers write into the one shared builder, so an entity's setters
 * and properties belong between its addEntity and endEntity calls. The setters chain by returning
 * the same writer.
 */
package com.iqiyi.feeds;

import io.objectbox.ModelBuilder;

/**
 * Writes the serialised store model: entities, their properties, ids, uids and indexes.
 */
public class ModelWriter {
    /**
     * The single builder that every EntityWriter and PropertyWriter writes into, through the
     * sub-builders it hands out.
     */
    private final ModelBuilder builder = new ModelBuilder();

    public void setLastId(int id, long uid) {
        builder.lastEntityId(id, uid);
    }

    public void setLastIndexId(int id, long uid) {
        builder.lastIndexId(id, uid);
    }

    public void setLastRelationId(int id, long uid) {
        builder.lastRelationId(id, uid);
    }

    /**
     * Each call wraps a fresh entity builder taken from the shared builder, and the returned
     * writer is the only handle to it.
     */
    public EntityWriter addEntity(String name) {
        return new EntityWriter(builder.entity(name));
    }

    /**
     * Serialises everything recorded so far into the bytes the builder produces.
     */
    public byte[] build() {
        return builder.build();
    }

    public static class EntityWriter {
        private final ModelBuilder.EntityBuilder entity;

        EntityWriter(ModelBuilder.EntityBuilder entity) {
            this.entity = entity;
        }

        public EntityWriter setEntityId(int id, long uid) {
            entity.id(id, uid);
            return this;
        }

        /** The id and uid of the entity's highest-numbered property. */
        public EntityWriter setEntityUid(int lastPropertyId, long lastPropertyUid) {
            entity.lastPropertyId(lastPropertyId, lastPropertyUid);
            return this;
        }

        public EntityWriter setFlags(int flags) {
            entity.flags(flags);
            return this;
        }

        public PropertyWriter addProperty(String name, int type) {
            return new PropertyWriter(entity.property(name, type));
        }

        /**
         * For a relation, the target entity's name and the virtual target are passed to the
         * builder together with the type.
         */
        public PropertyWriter addRelationProperty(String name, String targetEntityName, String virtualTarget, int type) {
            return new PropertyWriter(entity.property(name, targetEntityName, virtualTarget, type));
        }

        public void endEntity() {
            entity.entityDone();
        }
    }

    public static class PropertyWriter {
        private final ModelBuilder.PropertyBuilder property;

        PropertyWriter(ModelBuilder.PropertyBuilder property) {
            this.property = property;
        }

        public PropertyWriter setPropertyId(int id, long uid) {
            property.id(id, uid);
            return this;
        }

        public PropertyWriter setIndexId(int id, long uid) {
            property.indexId(id, uid);
            return this;
        }

        public PropertyWriter setFlags(int flags) {
            property.flags(flags);
            return this;
        }
    }
}
