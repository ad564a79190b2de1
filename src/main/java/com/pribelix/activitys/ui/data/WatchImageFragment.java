/*
 * Inflates a layout holding one ImageView and, once the view exists, loads the image named by the
 * fragment's arguments into it with Glide.
 */
package com.pribelix.activitys.ui.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pribelix.activitys.R;

/**
 * Shows the image at the "url" argument (WatchImageActivity.EXTRA_URL) full screen.
 */
public class WatchImageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_watch_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.image_watch);
        Bundle bundle = getArguments();
        // A fragment created without arguments leaves url null, and that null is handed to Glide
        // as is.
        String url = bundle != null ? bundle.getString(WatchImageActivity.EXTRA_URL) : null;
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(url).into(imageView);
    }
}
