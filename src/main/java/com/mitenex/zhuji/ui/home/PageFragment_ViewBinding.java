/*
 * Binds five views of PageFragment in the ButterKnife style. The constructor looks them up by id
 * in the given source view (findRequiredViewAsType throws if one is missing or has the wrong type)
 * and assigns the fragment's fields. unbind() nulls the target and those fields, and throws if
 * called a second time.
 */
package com.mitenex.zhuji.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenex.zhuji.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PageFragment_ViewBinding implements Unbinder {
  private PageFragment target;

  /**
   * The fragment has no window of its own, so only this form, which takes an explicit source view,
   * is provided.
   */
  public PageFragment_ViewBinding(PageFragment target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.image_edit = Utils.findRequiredViewAsType(source, R.id.image_edit, "field 'image_edit'", ImageView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_page, "field 'mRecyclerView'", RecyclerView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.image_edit = null;
    target.mPtrFrame = null;
    target.mRecyclerView = null;
    target.parentView = null;
  }
}
