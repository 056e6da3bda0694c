package com.valdevio.maker.functional;

/**
 * Returns Object, so every caller must cast the result to the type it expects.
 */
public interface UnaryCallback {

    /**
     * @param requestObject the object to transform
     * @return new transformed object
     * it is used to transform any object to any other type.
     */
    Object transform(Object requestObject);
}
