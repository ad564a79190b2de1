/*
 * Butter Knife binding for ImageDetailActivity. The constructor finds the banner in the decor
 * view, or in a given root, and throws if the view is missing. unbind clears the field before
 * delegating to the base binding. Because target is nulled on the first unbind, a second call
 * throws IllegalStateException.
 */
package com.pribelix.activitys.ui.image;

import android.view.View;

import butterknife.internal.Utils;

import com.pribelix.activitys.R;
import com.pribelix.activitys.base.BaseActivity_ViewBinding;
import com.youth.banner.Banner;

public class ImageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageDetailActivity target;

  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;

    super.unbind();
  }
}
