package com.meltara.speech.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one item layout; subclasses bind each item in onBindItem.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    public final int layoutResId;
    public List dataList = new ArrayList();

    public BaseRecyclerAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setData(List data) {
        // The list is kept, not copied. Later changes to it show only after another notify.
        dataList = data;
        notifyDataSetChanged();
    }

    public abstract void onBindItem(ViewHolder holder, Object item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Items are passed untyped; the subclass casts them.
        onBindItem(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each id is searched once per holder and then cached. An id that is not found is cached
         * as null and searched again on the next call.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
