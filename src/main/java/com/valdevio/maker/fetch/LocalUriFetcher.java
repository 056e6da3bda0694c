package com.valdevio.maker.fetch;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A base class to handle loading data from local uris given a {@link
 * android.content.ContentResolver}.
 *
 * @param <T> The type that will decode inputs obtained from {@link
 * android.content.ContentResolver#openInputStream(android.net.Uri)} or similar or subclass could be
 * an {@link java.io.InputStream} or its wrapper class.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  private final Uri uri;
  private final ContentResolver resolver;
  /**
   * Set only after openResource succeeds, so it stays null if opening failed or loadData never
   * ran.
   */
  private T data;

  /**
   * Constructs a new LocalUriFetcher given the given {@link android.content.ContentResolver} and
   * {@link android.net.Uri}.
   *
   * @param resolver the content resolver to use to open the resource.
   * @param uri the Uri to decode.
   */
  public LocalUriFetcher(ContentResolver resolver, Uri uri) {
    this.resolver = resolver;
    this.uri = uri;
  }

  /**
   * Called to open and decode a resource from a {@link android.net.Uri} using the given {@link
   * android.content.ContentResolver} to obtain an {@link java.io.InputStream} or similar input
   * stream wrapper.
   *
   * @param uri The Uri to load.
   * @param resolver The ContentResolver to use to obtain an InputStream or similar wrapper.
   */
  protected abstract T openResource(Uri uri, ContentResolver resolver)
          throws FileNotFoundException;

  /**
   * Final so every subclass shares one rule: an unopenable Uri is reported through onLoadFailed
   * and never thrown to the caller.
   */
  @Override
  public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
    T result;
    try {
      result = openResource(uri, resolver);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
      return;
    }

    // Stored before onDataReady so a later cleanup() can close the resource even though ownership
    // passed to the callback.
    data = result;
    callback.onDataReady(result);
  }

  /**
   * Called to close the result returned in {@link #openResource(android.net.Uri,
   * android.content.ContentResolver)}.
   */
  protected abstract void closeResource(T data) throws IOException;

  @Override
  public void cleanup() {
    // Null means nothing was opened, so there is nothing to close.
    if (data != null) {
      try {
        closeResource(data);
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  /**
   * Opening finishes inside loadData, so there is no pending work to stop.
   */
  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public com.bumptech.glide.load.DataSource getDataSource() {
    return com.bumptech.glide.load.DataSource.LOCAL;
  }
}
