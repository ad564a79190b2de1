/*
 * Plays one video whose URI string arrives as the "path" extra. initViews attaches a
 * MediaController and two listeners. Once the player is prepared, the start image is hidden and
 * playback begins. On completion the view rewinds, stops and shows the image again. Tapping the
 * image calls video(), which reloads the same path, so path is kept in a field. Back and destroy
 * stop playback if it is still running.
 */
package com.pribelix.activitys.ui.image;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.image_start)
    ImageView imageView;
    String path;

    @Override
    protected int createLayout() {
        return R.layout.activity_video;
    }


    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            path = bundle.getString("path");
            Uri uri = Uri.parse(path);
            videoView.setVideoURI(uri);
            MediaController mediaController = new MediaController(this);
            mediaController.setPadding(20, 0, 20, 20);
            videoView.setMediaController(mediaController);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    imageView.setVisibility(View.GONE);
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Rewinding before stopping leaves the view at the first frame behind the
                    // restored start image.
                    videoView.seekTo(0);
                    videoView.stopPlayback();
                    imageView.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    @OnClick(R.id.image_start)
    public void video() {
        // The URI has to be set again because the completion listener's stopPlayback releases the
        // player, so start alone would have nothing to play.
        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != videoView && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        finish();
    }
}
