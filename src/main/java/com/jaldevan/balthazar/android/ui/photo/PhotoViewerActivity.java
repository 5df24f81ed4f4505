/*
 * Loads the image named by the intent extra into one ImageView with Picasso, then turns raw touch
 * events into view scale and translation. A ScaleGestureDetector multiplies the shared scale
 * within 1 to MAX_SCALE, and one-finger moves shift the view only while zoomed in.
 */
package com.jaldevan.balthazar.android.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Full-screen image, from a url or a local file path, that can be zoomed with two fingers and
 * moved with one.
 */
public class PhotoViewerActivity extends BaseMvpActivity {

    private static final String IMAGE_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity.image";
    private static final float MAX_SCALE = 4f;

    private ImageView imageView;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Current zoom factor of the image view, kept within 1 to MAX_SCALE.
     */
    private float scale = 1f;
    /**
     * Pointer position of the previous event, the base for each drag delta.
     */
    private float lastTouchX;
    private float lastTouchY;

    public static void start(Context context, String imageUrlOrPath) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtra(IMAGE_EXTRA_KEY, imageUrlOrPath);
        context.startActivity(intent);
    }

    @Override
    protected boolean isConnectedActivity() {
        return false;
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        imageView = (ImageView) findViewById(R.id.photo_viewer_image);
        findViewById(R.id.photo_viewer_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String image = getIntent().getStringExtra(IMAGE_EXTRA_KEY);
        // A null or empty extra leaves the view without an image.
        if (image != null && !image.isEmpty()) {
            // A string with a scheme separator is loaded as a URI, anything else as a local file
            // path.
            if (image.contains("://")) {
                Picasso.with(this).load(image).into(imageView);
            } else {
                Picasso.with(this).load(new File(image)).into(imageView);
            }
        }

        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the last scale event, so it multiplies the stored
                // scale: 3.5 times 1.5 gives 5.25, clamped to 4; 1.2 times 0.5 gives 0.6, clamped
                // to 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                // Fully zoomed out, the image is centred again.
                if (scale == 1f) {
                    imageView.setTranslationX(0);
                    imageView.setTranslationY(0);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects this event.
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger, no scale gesture and zoom above 1; moving from x 100
                // to 130 adds 30 to the translation.
                if (!scaleGestureDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                    imageView.setTranslationX(imageView.getTranslationX() + event.getX() - lastTouchX);
                    imageView.setTranslationY(imageView.getTranslationY() + event.getY() - lastTouchY);
                }
                // Updated even when not panning, so a later pan does not jump by the distance
                // moved meanwhile.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }
}
