package com.iqiyi.feeds;

import java.lang.reflect.Field;

/**
 * Reads and writes a declared field (searched up the class chain) of an object. A field that is
 * missing or not accessible reads as null and ignores writes.
 */
public class Reflector {
    private final Object target;
    private Field field;

    private Reflector(Object target) {
        this.target = target;
    }

    public static Reflector on(Object target) {
        return new Reflector(target);
    }

    public Reflector field(String name) {
        field = null;
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
                field.setAccessible(true);
                break;
            } catch (Exception e) {
                // try the superclass
            }
        }
        return this;
    }

    public Object get() {
        try {
            return field == null ? null : field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    public Reflector set(Object value) {
        try {
            if (field != null) {
                field.set(target, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
