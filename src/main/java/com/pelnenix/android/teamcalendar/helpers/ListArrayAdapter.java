package com.pelnenix.android.teamcalendar.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Extends ArrayAdapter by adding functionality to automatically inflate
 * view based on similarity in layout of row items.
 */
public abstract class ListArrayAdapter<T, V extends View> extends ArrayAdapter<T> {

    public ListArrayAdapter(Context context, List<T> items) {
        // Resource id 0 because rows are always built by createView and never inflated by the base
        // adapter.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so bindData must set every field it shows and leave no state
        // from the previous item.
        if (convertView == null) {
            convertView = createView(getContext());
        }
        // The cast assumes each convertView came from createView; mixing row types would throw
        // ClassCastException.
        bindData(getItem(position), (V) convertView, position);
        return convertView;
    }

    /**
     * Create new view
	 *
     * @param context Context
     * @return inflated and ready to use view
     */
    public abstract V createView(Context context);

    /**
     * Bind data to the view. This is called automatically inside of base {@link #getView(int, View, ViewGroup)},
     * but it may be called manually to load new data to the view.
     *
     * By default this implementation calls {@link #bindData(Object, View)}, however subclass can override
     * this method to add handling for item's list position.
     *
     * @param data
     * @param view
     * @param position
     */
    public void bindData(T data, V view, int position){
        // Default ignores position; subclasses override this to use it.
        this.bindData(data, view);
    }

    /**
     * Bind data to the view. This is called automatically inside of base {@link #getView(int, View, ViewGroup)},
     * but it may be called manually to load new data to the view.
     *
     * @param data
     * @param view
     */
    public abstract void bindData(T data, V view);

}
