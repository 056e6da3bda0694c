package com.valdevio.maker.fetch;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * A fetcher for fetching an {@link InputStream} for a file in assets.
 */
public class AssetStreamFetcher extends AssetFetcher<InputStream> {
  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  protected InputStream openAsset(AssetManager assetManager, String assetPath) throws IOException {
    // The path is relative to the assets root; open throws IOException if no such asset exists.
    return assetManager.open(assetPath);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  protected void closeStream(InputStream data) throws IOException {
    // Closes the stream that openAsset returned.
    data.close();
  }
}
