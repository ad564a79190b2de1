/*
 * Binds one post of the found feed per row and routes its taps. Avatar, name, time and text come
 * straight from FoundEntity, the like box is checked when liked equals 1, and the like and comment
 * totals pass through NumUtils.getNum. Images go into a nested three-column grid backed by a fresh
 * ImageAdapter on each bind; a tap on an image opens ImageDetailActivity with the whole list, and
 * a tap on the video label starts VideoActivity with the path. Like taps go to the listener set by
 * setPublishLikeListener and row taps to the inherited itemClickListener, both with the position
 * given at bind time.
 */
package com.pribelix.activitys.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.adapter.BaseAdapterHelper;
import com.pribelix.activitys.base.adapter.CommRecyclerAdapter;
import com.pribelix.activitys.base.utils.NumUtils;
import com.pribelix.activitys.entity.FoundEntity;
import com.pribelix.activitys.ui.image.ImageDetailActivity;
import com.pribelix.activitys.ui.image.VideoActivity;

import java.util.ArrayList;

/**
 * Posts of the found feed: author, time, text, images or a video, likes and comment count. A tap on
 * an image opens the images full screen, a tap on the video plays it, and a tap on the row goes to
 * the item listener.
 */
public class FoundAdapter extends CommRecyclerAdapter<FoundEntity> {

    /**
     * Optional; until setPublishLikeListener supplies one, a tap on the like box does nothing.
     */
    private PublishLikeListener publishLikeListener;

    public FoundAdapter(Context context) {
        super(context, R.layout.item_found);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final FoundEntity item, final int position) {
        // avatar_normal stands in while the avatar loads and when it fails.
        helper.setImageUri(R.id.image_avatar, item.headimg, R.drawable.avatar_normal);
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_time, item.time);
        helper.setText(R.id.tv_content, item.content);
        // tv_like is both checked and given text, so it must be a Checkable text view such as a
        // CheckBox; any liked value other than 1 leaves it unchecked.
        helper.setChecked(R.id.tv_like, item.liked == 1);
        // The totals are ints, turned into strings before NumUtils formats them.
        helper.setText(R.id.tv_like, NumUtils.getInstance().getNum(String.valueOf(item.like_total)));
        helper.setText(R.id.tv_comment, NumUtils.getInstance().getNum(String.valueOf(item.comment_total)));

        RecyclerView imageRecycler = helper.getView(R.id.recycle_image);
        // A null or empty image list hides the grid as GONE, so a text-only post leaves no gap for
        // it.
        if (item.image != null && item.image.size() > 0) {
            helper.setVisible(R.id.recycle_image, true);
            // Rows are recycled, so the grid may already have its layout manager from an earlier
            // post; it is only created the first time.
            if (imageRecycler.getLayoutManager() == null) {
                imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            // A new ImageAdapter per bind keeps a recycled row from showing the previous post's
            // images; replaceAll then fills it with this post's urls.
            ImageAdapter imageAdapter = new ImageAdapter(mContext);
            imageRecycler.setAdapter(imageAdapter);
            imageAdapter.replaceAll(item.image);
        } else {
            helper.setVisible(R.id.recycle_image, false);
        }

        // The label shows only for a non-null, non-empty video path; its listener is set either
        // way, but a hidden view gets no taps.
        helper.setVisible(R.id.tv_video, item.video != null && !item.video.isEmpty());
        helper.setOnClickListener(R.id.tv_video, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The video url travels under the key "path".
                bundle.putString("path", item.video);
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tv_like, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap is ignored.
                if (publishLikeListener != null) {
                    publishLikeListener.like(position);
                }
            }
        });
        // ll_found is the whole row, so a tap anywhere outside the child views with their own
        // listeners counts as a row tap.
        helper.setOnClickListener(R.id.ll_found, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setPublishLikeListener(PublishLikeListener publishLikeListener) {
        this.publishLikeListener = publishLikeListener;
    }

    /**
     * Called with the row position when its like box is tapped.
     */
    public interface PublishLikeListener {
        /**
         * position is the adapter position the row had when it was bound.
         */
        void like(int position);
    }

    /**
     * The images of one post; a tap opens all of them full screen at the tapped one.
     */
    private class ImageAdapter extends CommRecyclerAdapter<String> {

        /**
         * One cell of the grid per image url.
         */
        ImageAdapter(Context context) {
            super(context, R.layout.item_found_image);
        }

        @Override
        public void onUpdate(BaseAdapterHelper helper, String item, final int position) {
            helper.setImageUri(R.id.image_found, item);
            helper.setOnClickListener(R.id.image_found, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // putStringArrayList needs an ArrayList, so the adapter's list is copied into
                    // one; with the position the detail screen can open on the tapped image, e.g.
                    // position 2 for the third of five.
                    bundle.putStringArrayList("path", new ArrayList<>(mData));
                    bundle.putInt("position", position);
                    Intent intent = new Intent(mContext, ImageDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
