/*
 * Shows a saved picture and shares it with other apps. The file comes from the intent's Uri extra
 * when there is one, and otherwise from ImageStore.selectedImage, which must be set before this
 * screen starts. Tapping share wraps the file in a FileProvider content Uri and offers it through
 * a chooser.
 */
package com.valdevio.maker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.valdevio.maker.R;
import com.valdevio.maker.data.ImageStore;
import com.valdevio.maker.ids.ViewIds;

import java.io.File;

/**
 * Shows a saved picture and shares it. ImageEdit passes the picture's Uri in "imageToShare-uri";
 * the album hands it over through ImageStore.selectedImage.
 */
public class ShareImageActivity extends AppCompatActivity {
    private File image;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_image);
        String uri = getIntent().getStringExtra("imageToShare-uri");
        image = uri != null ? new File(Uri.parse(uri).getPath()) : ImageStore.selectedImage;
        ((ImageView) findViewById(ViewIds.img_share)).setImageURI(Uri.fromFile(image));
        findViewById(ViewIds.img_all_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority must match the provider declared for the app. getUriForFile throws
                // IllegalArgumentException for a file outside that provider's configured paths.
                Uri content = FileProvider.getUriForFile(ShareImageActivity.this, getPackageName() + ".provider", image);
                Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                        .putExtra(Intent.EXTRA_STREAM, content).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
