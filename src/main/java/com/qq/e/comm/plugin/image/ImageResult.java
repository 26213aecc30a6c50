package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

/** A decoded image: an animated GIF movie or a bitmap (neither when the cache was skipped). */
public class ImageResult {
    private final Movie movie;
    private final Bitmap bitmap;

    public ImageResult() {
        this(null, null);
    }

    public ImageResult(Movie movie) {
        this(movie, null);
    }

    public ImageResult(Bitmap bitmap) {
        this(null, bitmap);
    }

    private ImageResult(Movie movie, Bitmap bitmap) {
        this.movie = movie;
        this.bitmap = bitmap;
    }

    public Movie getMovie() {
        return movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isMovie() {
        return movie != null;
    }
}
