// Stand-in for com.talvalix.services.ServiceLocator (registry of values and implementations by key): own code.
package com.talvalix.services;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

/**
 * Keys are built by getKey from classes and names. A value put under a key is a setting (a
 * package name, a file...) or the name of the class that implements the key; getInstance creates
 * a new object of the class put under the key, or of the default class it is given, with the
 * constructor that takes its arguments.
 */
public class ServiceLocator {

    private static ServiceLocator instance;
    private final Hashtable<String, Object> valeurs = new Hashtable<String, Object>();

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /**
     * Joins the parts with "/": a class gives its full name, a null part an empty one. For
     * example (DDLBuilder.class, "package", null, null, "") gives "megasoft.util.DDLBuilder/package///".
     */
    public String getKey(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            Object p = parts[i];
            if (p instanceof Class) {
                sb.append(((Class) p).getName());
            } else if (p instanceof Object[]) {
                Object[] t = (Object[]) p;
                for (int j = 0; j < t.length; j++) {
                    sb.append(j > 0 ? "," : "").append(t[j]);
                }
            } else if (p != null) {
                sb.append(p);
            }
        }
        return sb.toString();
    }

    public void putValue(String key, Object value) {
        if (value == null) {
            valeurs.remove(key);
        } else {
            valeurs.put(key, value);
        }
    }

    /**
     * The value put under key, else the system property of that name, else defaultValue.
     */
    public Object getValue(String key, Object defaultValue) {
        Object v = valeurs.get(key);
        if (v == null && key.length() > 0) {
            v = System.getProperty(key);
        }
        return v == null ? defaultValue : v;
    }

    public Object getInstance(String key, String className) throws Exception {
        return getInstance(key, className, null);
    }

    public Object getInstance(String key, String className, Object[] args) throws Exception {
        Object v = key == null ? null : getValue(key, null);
        String nom = (v instanceof String && ((String) v).trim().length() > 0) ? ((String) v).trim() : className;
        Class c = Class.forName(nom);
        if (args == null || args.length == 0) {
            return c.newInstance();
        }
        for (Constructor k : c.getConstructors()) {
            Class[] types = k.getParameterTypes();
            if (types.length != args.length) {
                continue;
            }
            boolean convient = true;
            for (int i = 0; i < types.length && convient; i++) {
                convient = args[i] == null ? !types[i].isPrimitive() : enveloppe(types[i]).isInstance(args[i]);
            }
            if (convient) {
                return k.newInstance(args);
            }
        }
        throw new NoSuchMethodException(nom + " : aucun constructeur public pour " + args.length + " argument(s)");
    }

    static Class enveloppe(Class type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
