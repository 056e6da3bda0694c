/*
 * Tests the app's GsonConverterFactory the way Retrofit calls it, passing empty annotation arrays
 * and a null Retrofit. Response converters turn a JSON body into RechargeResponce or
 * GroupResponce1, and the request converter turns a RechargeRequest into a JSON RequestBody. The
 * checks cover refusing trailing JSON, the request's media type, field names and order, and
 * reading a nested task list.
 */
package com.valdevio.maker.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonIOException;
import com.valdevio.maker.valdevio.model.GroupResponce1;
import com.valdevio.maker.valdevio.model.RechargeRequest;
import com.valdevio.maker.valdevio.model.RechargeResponce;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import retrofit2.Converter;

public class GsonConverterTest {
    private final GsonConverterFactory factory = GsonConverterFactory.create();
    private static final MediaType JSON = MediaType.parse("application/json");

    @SuppressWarnings("unchecked")
    private RechargeResponce read(String body) throws Exception {
        // With no annotations and a null Retrofit, the factory must build the converter from the
        // type alone.
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(RechargeResponce.class, new Annotation[0], null);
        return (RechargeResponce) converter.convert(ResponseBody.create(JSON, body));
    }

    @Test
    public void readsABodyAndRejectsASecondJsonValue() throws Exception {
        assertEquals("ok", read("{\"msg\":\"ok\"}").getMsg());
        try {
            // Two objects back to back must fail after the first rather than have the rest
            // silently dropped. Either an IOException or Gson's JsonIOException passes.
            read("{\"msg\":\"ok\"}{\"msg\":\"again\"}");
            fail("a second JSON value was accepted");
        } catch (IOException | JsonIOException expected) {
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void writesTheRequestAsUtf8Json() throws Exception {
        Converter<Object, RequestBody> converter = (Converter<Object, RequestBody>)
                factory.requestBodyConverter(RechargeRequest.class, new Annotation[0], new Annotation[0], null);
        RechargeRequest request = new RechargeRequest();
        request.setuId("7");
        request.setEnamt("50");
        // setuId fills the JSON field "uid" and setEnamt fills "enamt". The expected text has
        // enamt before uid, so the test pins a serialised order that differs from the order the
        // setters ran.
        RequestBody body = converter.convert(request);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // The content type must carry an explicit UTF-8 charset, not bare application/json.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        assertEquals("{\"enamt\":\"50\",\"uid\":\"7\"}", buffer.readUtf8());
    }

    @Test
    public void readsATasksNameUrlAndSeconds() throws Exception {
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(GroupResponce1.class, new Annotation[0], null);
        GroupResponce1.TaskList task = ((GroupResponce1) converter.convert(ResponseBody.create(JSON,
                "{\"taskList\":[{\"taskName\":\"Watch\",\"url\":\"https://example.com/\",\"seconds\":\"30\"}]}"))).getTaskList().get(0);
        // The three getters are joined into one line for a single comparison, so seconds prints as
        // 30 whatever its Java type.
        assertEquals("Watch https://example.com/ 30", task.getTaskName() + " " + task.getUrl() + " " + task.getSeconds());
    }
}
