package com.valdevio.maker.gson;

import com.valdevio.maker.c5.Converter;
import com.valdevio.maker.o3.Gson;
import com.valdevio.maker.o3.TypeAdapter;
import com.valdevio.maker.o3.k;
import com.valdevio.maker.r4.ResponseBody;
import com.valdevio.maker.u3.JsonReader;
import com.valdevio.maker.u3.JsonToken;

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
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // Anything left after the first JSON value, such as a second object, is rejected
            // instead of silently dropped.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new k("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed even when reading throws.
            value.close();
        }
    }
}
