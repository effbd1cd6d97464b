/*
 * Looks up the report screen's four views by id in a source view and assigns them to
 * ReportActivity's fields. unbind clears those fields again. The one-argument constructor uses the
 * window's decor view as the source. Each lookup is required and must match the field's view type.
 */
package com.mitenex.zhuji.ui.im_msg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenex.zhuji.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or of
    // another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.edMsg = Utils.findRequiredViewAsType(source, R.id.ed_message, "field 'edMsg'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target is nulled by the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the references to the views from the activity.
    target.titleTextView = null;
    target.leftImage = null;
    target.edMsg = null;
    target.btnCommit = null;
  }
}
