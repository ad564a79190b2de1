/*
 * Shows the media picked for a new post as thumbnails with an optional trailing add tile, and
 * reports taps through two listeners. getItemCount adds one slot for the add tile while fewer than
 * MAX_COUNT items are picked, and getItemViewType marks every position past the media list as that
 * tile, so onCreateViewHolder and onBindViewHolder choose AddHolder or MediaHolder from the
 * position alone. The list belongs to the caller: setData keeps the given list and redraws
 * everything, and getData hands back that same list.
 */
package com.pribelix.activitys.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.pribelix.activitys.R;
import com.pribelix.activitys.base.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked media of a new post as thumbnails, followed by an add tile while fewer than MAX_COUNT are
 * picked. The add tile calls onAddMedia, a thumbnail the item click listener.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; all that matters is that the two differ.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;
    /**
     * 最多九张图片
     */
    private static final int MAX_COUNT = 9;

    private final OnAddMediaListener onAddMediaListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Never null, because setData swaps a null argument for an empty list.
     */
    private List<MediaEntity> mediaList = new ArrayList<>();

    public MediaAdapter(OnAddMediaListener onAddMediaListener) {
        this.onAddMediaListener = onAddMediaListener;
    }

    public List<MediaEntity> getData() {
        return mediaList;
    }

    public void setData(List<MediaEntity> list) {
        mediaList = list != null ? list : new ArrayList<MediaEntity>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: with 3 picked this gives 4 rows and the add tile sits at position 3; with 9
        // picked it gives 9 rows and no add tile.
        return mediaList.size() < MAX_COUNT ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot after the last media item can be past the list, so that slot is the add
        // tile.
        return position < mediaList.size() ? TYPE_MEDIA : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            return new AddHolder(inflater.inflate(R.layout.item_media_add, parent, false));
        }
        return new MediaHolder(inflater.inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add tile has no data to show; it only gets its click listener.
        if (holder instanceof AddHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddMediaListener != null) {
                        onAddMediaListener.onAddMedia();
                    }
                }
            });
            return;
        }
        final MediaHolder mediaHolder = (MediaHolder) holder;
        // position is below mediaList.size() here, because getItemViewType gave TYPE_MEDIA for it.
        MediaEntity mediaEntity = mediaList.get(position);
        GlideUtils.getInstance().loadImage(mediaHolder.itemView.getContext(), mediaHolder.ivPicture,
                mediaEntity.getFinalPath());
        // The video badge shows only when the entity's file type equals MimeType.ofVideo().
        mediaHolder.tvVideo.setVisibility(mediaEntity.getFileType() == MimeType.ofVideo()
                ? View.VISIBLE : View.GONE);
        mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // follows items that moved after binding.
                    onItemClickListener.onItemClick(mediaHolder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View itemView) {
            super(itemView);
        }
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        TextView tvVideo;

        MediaHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            tvVideo = itemView.findViewById(R.id.tv_video);
        }
    }

    public interface OnAddMediaListener {
        void onAddMedia();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
