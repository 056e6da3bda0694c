package com.valdevio.maker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The media store as an app that targets SDK 27 finds it: an inserted row may name its file in
 * _data. Robolectric's own media provider refuses _data for every app.
 */
public class MediaRows extends ContentProvider {
    /**
     * The values as they were inserted, in order, for a test to read back.
     */
    public final List<ContentValues> rows = new ArrayList<>();

    public static MediaRows install() {
        MediaRows provider = new MediaRows();
        // Replaces the provider the resolver has for the media authority in this test.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        return provider;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // Ids start at 1 and follow the order of insertion; they are appended to the uri as it was
        // given.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Only inserts are recorded; queries return null.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
