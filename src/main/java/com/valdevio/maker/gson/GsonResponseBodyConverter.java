/*
 * Parses a response body into the target type with Gson's adapter, and rejects bodies that have
 * data left after the first JSON value.
 */
package com.valdevio.maker.gson;

import retrofit2.Converter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;
import okhttp3.ResponseBody;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // charStream() decodes using the charset in the response's content type.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // A trailing value, as in {"a":1}{"b":2}, leaves a token after the first object, so
            // the parse fails instead of silently ignoring it.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Closes the body even when parsing throws, which releases the underlying connection.
            value.close();
        }
    }
}
