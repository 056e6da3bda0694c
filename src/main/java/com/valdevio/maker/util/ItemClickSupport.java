package com.valdevio.maker.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.maker.R;

/**
 * Item clicks for a RecyclerView: each item view that is attached gets a click listener that
 * reports the item's adapter position. One instance per RecyclerView, kept in the view's tag
 * R.id.item_click_support.
 */
public final class ItemClickSupport {

    /**
     * Told which item was tapped: its position in the adapter and its view.
     */
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter position is NO_POSITION while an item is being removed or before layout;
            // such taps are dropped.
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag lets addTo find this instance, so a second call returns it instead of adding
        // another attach listener.
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Set on every attach, so recycled views get it again; this replaces any click
                // listener the item view had, and nothing is removed on detach.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * The RecyclerView's ItemClickSupport, made on the first call.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        // Null stops the reports, but item views keep their click listener.
        mOnItemClickListener = listener;
        return this;
    }
}
