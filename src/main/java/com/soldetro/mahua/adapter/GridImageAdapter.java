/*
 * Shows picked media as a grid, each tile loaded by Glide from the item's path and given a delete
 * button, plus one trailing add tile while the list holds fewer than selectMax items. getItemCount
 * adds that extra slot, getItemViewType marks the slot at index list.size() as TYPE_CAMERA, and
 * onBindViewHolder gives it the system add icon and routes its taps to the onAddPicClickListener
 * passed to the constructor. setList and getData hand the same list object back and forth, so
 * deletions made inside the adapter change the caller's list too, and setList does not refresh the
 * view by itself.
 */
package com.soldetro.mahua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.soldetro.mahua.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback photo grid: the picked photos, each with a delete button, and an add tile while
 * fewer than the maximum are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Values returned by getItemViewType: TYPE_CAMERA for the trailing add tile, TYPE_PICTURE for
     * every picked item.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on picked items; once list.size() reaches it the add tile is no longer counted. It stays
     * 9 unless setSelectMax changes it.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list object itself and sends no change notice, so the caller must
        // notify the adapter after calling this.
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        ImageView mIvDel;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
        }
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: 3 items give 4 slots with the add tile last; 9 items give 9
        // slots and no add tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last item is the add tile; when the list is full,
        // getItemCount never reaches that position.
        if (position == list.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Both view types share one layout; onBindViewHolder tells them apart by the image it sets
        // and the delete button's visibility.
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(android.R.drawable.ic_input_add);
            viewHolder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE rather than GONE keeps the space of the delete button, so the add tile is
            // laid out like a picture tile.
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvDel.setVisibility(View.VISIBLE);
            viewHolder.mIvDel.setOnClickListener(view -> {
                // The position is read at click time, not taken from the bound position, because
                // earlier deletions shift items; the NO_POSITION and size checks skip clicks on a
                // holder that is already leaving.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the slots from index onward so each remaining tile picks up its new
                    // position.
                    notifyItemRangeChanged(index, list.size());
                }
            });
            LocalMedia media = list.get(position);
            Glide.with(viewHolder.itemView.getContext())
                    .load(media.getPath())
                    .centerCrop()
                    .into(viewHolder.mImg);
            // The tile click reports the adapter position read at click time, the same way the
            // delete handler does.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }
        }
    }
}
