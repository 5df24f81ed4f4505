/*
 * Gives Retrofit LoganSquare converters only for types LoganSquare can map: a class with a
 * generated mapper, or a List of such classes. Both converter methods classify the type through
 * mappedClass and mappedListItemClass, which look for the mapper by loading its class name
 * reflectively, and return null otherwise so Retrofit asks the next registered factory.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit.logansquare;

import com.bluelinelabs.logansquare.Constants;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts bodies with LoganSquare, for the classes that have a generated $$JsonObjectMapper and
 * for lists of them. Any other type gets no converter here, so Retrofit passes it on to the next
 * factory (Gson).
 */
public final class CustomLoganSquareConverterFactory extends Converter.Factory {

    /**
     * Content type set on every request body this factory builds.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static CustomLoganSquareConverterFactory create() {
        return new CustomLoganSquareConverterFactory();
    }

    private CustomLoganSquareConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Class<?> objectClass = mappedClass(type);
        // Both lookups run up front; a plain class never matches the list check, since only a
        // ParameterizedType gets past it.
        final Class<?> listItemClass = mappedListItemClass(type);
        if (objectClass != null) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        // Parses straight from the byte stream; the finally closes the body even
                        // when parsing throws.
                        return LoganSquare.parse(value.byteStream(), objectClass);
                    } finally {
                        value.close();
                    }
                }
            };
        } else if (listItemClass != null) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return LoganSquare.parseList(value.byteStream(), listItemClass);
                    } finally {
                        value.close();
                    }
                }
            };
        }
        // Any other type, for example a Map or a List whose item class has no mapper, falls
        // through to null.
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        final Class<?> listItemClass = mappedListItemClass(type);
        if (mappedClass(type) != null) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) throws IOException {
                    // A single object is serialized to a JSON string and wrapped with the UTF-8
                    // JSON media type.
                    return RequestBody.create(MEDIA_TYPE, LoganSquare.serialize(value));
                }
            };
        } else if (listItemClass != null) {
            return new Converter<List<Object>, RequestBody>() {
                @Override
                @SuppressWarnings("unchecked")
                public RequestBody convert(List<Object> value) throws IOException {
                    // The item class is passed because a List's element type is erased at run
                    // time.
                    return RequestBody.create(MEDIA_TYPE, LoganSquare.serialize(value, (Class<Object>) listItemClass));
                }
            };
        }
        return null;
    }

    /**
     * The class itself when LoganSquare has a generated mapper for it, else null.
     */
    private static Class<?> mappedClass(Type type) {
        if (type instanceof Class && hasGeneratedMapper((Class<?>) type)) {
            return (Class<?>) type;
        }
        return null;
    }

    /**
     * The item class of a List whose items have a generated mapper, else null.
     */
    private static Class<?> mappedListItemClass(Type type) {
        // Only List itself matches; a declared ArrayList or Collection returns null here. The
        // upper bound turns List<? extends Foo> into Foo.
        if (type instanceof ParameterizedType && getRawType(type) == List.class) {
            Type itemType = getParameterUpperBound(0, (ParameterizedType) type);
            return mappedClass(itemType);
        }
        return null;
    }

    private static boolean hasGeneratedMapper(Class<?> objectClass) {
        try {
            // Loads, without initializing, the class named after the model plus LoganSquare's
            // mapper suffix, through the model's own loader; finding it is the whole test.
            Class.forName(objectClass.getName() + Constants.MAPPER_CLASS_SUFFIX, false, objectClass.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
