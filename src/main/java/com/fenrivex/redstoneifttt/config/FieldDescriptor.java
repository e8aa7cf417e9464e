/*
 * Holds one bridged field, its config key and, when @SerializeWith is present, an instance of the
 * named serializer, created once when the descriptor is built.
 */
package com.fenrivex.redstoneifttt.config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

class FieldDescriptor {

    final Field field;
    final String key;
    // Can be null
    final ConfigSerializer serializer;

    FieldDescriptor(Field field, String key) {
        this.field = field;
        this.key = key;
        ConfigSerializer serializer = null;
        SerializeWith serializeWith = field.getAnnotation(SerializeWith.class);
        if (serializeWith != null) {
            Class<? extends ConfigSerializer> serializerClass = serializeWith.value();
            try {
                // The serializer class needs a no-argument constructor, which may be private
                // because access is forced.
                Constructor<? extends ConfigSerializer> constructor = serializerClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                serializer = constructor.newInstance();
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                // On failure the error is printed and the field falls back to ConfigBridge's typed
                // getters.
                e.printStackTrace();
            }
        }
        this.serializer = serializer;
    }
}
