/*
 * Adapts a list of file paths to a RecyclerView grid of thumbnails. For each cell, the file is
 * decoded twice: once for its size only, then again with a power-of-two sample size chosen from
 * that size, so large pictures are never loaded at full resolution. The list is held by reference,
 * not copied.
 */
package com.valdevio.maker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.maker.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The album grid: one picture per file path, decoded at a reduced size for its cell.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /** The longest side a cell's picture is decoded to, near enough. */
    private static final int CELL_SIZE = 300;

    private final Context context;
    private final ArrayList<String> paths;

    public ImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gridimagelist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = paths.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // In bounds-only mode nothing is decoded; only outWidth and outHeight are filled in.
        decode(path, options);
        options.inSampleSize = 1;
        // Halving continues while another halving would still leave the longer side at least
        // CELL_SIZE. For 4000x3000 the sample size goes 2, 4, 8 and stops, since 4000/16 = 250;
        // the decode is then about 500x375.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= CELL_SIZE) {
            options.inSampleSize *= 2;
        }
        // This must be turned off, or the second call would again return no pixels.
        options.inJustDecodeBounds = false;
        // A null result clears the cell, so a reused holder does not keep its previous picture.
        holder.image.setImageBitmap(decode(path, options));
    }

    /** The file's picture, or null when it cannot be read as one. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // try-with-resources closes the stream; a missing file arrives here as
        // FileNotFoundException, which is an IOException.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView1);
        }
    }
}
