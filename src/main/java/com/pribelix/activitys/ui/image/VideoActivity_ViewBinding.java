/*
 * Binds VideoActivity's VideoView and start image, and sends clicks on that image to video(). The
 * image id serves both a field and a click method, so the view is found once and then cast. The
 * stored reference lets unbind remove the listener. unbind clears the fields and the listener,
 * then runs the base unbind; a second call throws.
 */
package com.pribelix.activitys.ui.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;

public class VideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoActivity target;

  private View view7f0900f1;

  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.image_start, "field 'imageView' and method 'video'");
    target.imageView = Utils.castView(view, R.id.image_start, "field 'imageView'", ImageView.class);
    view7f0900f1 = view;
    // The debouncing listener drops rapid repeated clicks, so video() is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video();
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.imageView = null;

    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;

    super.unbind();
  }
}
