/*
 * Connects RegisterNextActivity's five view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the activity window's decor view. Each required
 * lookup throws with the field's name if the view is missing or has the wrong type. unbind sets
 * all five fields to null.
 */
package com.mitenex.zhuji.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenex.zhuji.R;

public class RegisterNextActivity_ViewBinding implements Unbinder {
  private RegisterNextActivity target;

  public RegisterNextActivity_ViewBinding(RegisterNextActivity target) {
    // Delegates to the two-argument constructor, using the whole window's decor view as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterNextActivity_ViewBinding(RegisterNextActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.et_user = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'et_user'", EditText.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    target.et_confirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'et_confirm'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterNextActivity target = this.target;
    // A repeated unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches any second call.
    this.target = null;

    target.titleTextView = null;
    target.leftImage = null;
    target.et_user = null;
    target.et_pass = null;
    target.et_confirm = null;
  }
}
