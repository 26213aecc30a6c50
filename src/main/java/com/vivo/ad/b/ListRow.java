package com.vivo.ad.b;

import android.content.Context;
import android.view.View;

/** Base of a list row: makes its view once (createView()) and binds its item (bindItem()) when the item is set. */
public abstract class ListRow<T> {
    protected Context context;
    private T data;
    private View view;

    public ListRow(Context context) {
        this.context = context;
    }

    /** Binds the item to the view. */
    public abstract void bindItem();

    /** Creates the view. */
    public abstract View createView();

    /** The item. */
    public T getItem() {
        return data;
    }

    /** Sets the item and binds it; returns the row's view. */
    public View setItem(T item) {
        data = item;
        if (view == null) {
            view = createView();
        }
        bindItem();
        return view;
    }
}
