package com.valdevio.maker.functional;

/**
 * Two-argument counterpart of UnaryCallback. The result is typed Object, so callers must cast it.
 */
public interface BinaryCallback {
    /**
     * @param firstObject first object
     * @param secondObject second object
     * @return the object built from both arguments
     */
    Object combine(Object firstObject, Object secondObject);
}
