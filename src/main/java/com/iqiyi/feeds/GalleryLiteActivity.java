package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.iqiyi.gallery.R;

/**
 * The full-screen gallery (ImageGalleryLauncher opens it): hosts GalleryLiteFragment with the
 * launch's extras (the picture or list of pictures, and the position to start at).
 */
public class GalleryLiteActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_gallery);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_lite_wrapper, GalleryLiteFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
