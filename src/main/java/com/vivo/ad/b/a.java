package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/** Base of a list row: makes its view once (d()) and binds its item (a()) when the item is set. */
public abstract class a<T> {
    protected Context c;
    private T data;
    private View view;

    public a(Context context) {
        c = context;
    }

    /** Binds the item to the view. */
    public abstract void a();

    /** Creates the view. */
    public abstract View d();

    /** The item. */
    public T c() {
        return data;
    }

    /** Sets the item and binds it; returns the row's view. */
    public View a(T item) {
        data = item;
        if (view == null) {
            view = d();
        }
        a();
        return view;
    }
}
