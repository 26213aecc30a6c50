package com.qq.e.comm.plugin.widget;

import android.graphics.Movie;

/** An image view that can play an animated GIF. */
public interface ImageLoadable {
    void setMovie(Movie movie);
}
