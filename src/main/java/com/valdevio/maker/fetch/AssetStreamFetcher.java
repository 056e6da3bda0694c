package com.valdevio.maker.fetch;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * A fetcher for fetching an {@link InputStream} for a file in assets.
 */
public class AssetStreamFetcher extends AssetPathFetcher<InputStream> {
  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  protected InputStream loadResource(AssetManager assetManager, String assetPath) throws IOException {
    // The path is relative to the assets root; open throws IOException if no such asset exists.
    return assetManager.open(assetPath);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  protected void close(InputStream data) throws IOException {
    // Closes the stream that loadResource returned.
    data.close();
  }
}
