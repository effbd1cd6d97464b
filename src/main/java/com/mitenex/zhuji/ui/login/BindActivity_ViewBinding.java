/*
 * Fills the seven annotated view fields of BindActivity from views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor takes the activity's decor view as
 * that root. findRequiredViewAsType fails when an id is missing or has the wrong type, and names
 * the field in its message. After one unbind the target is null, so a second unbind throws
 * IllegalStateException.
 */
package com.mitenex.zhuji.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenex.zhuji.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  public BindActivity_ViewBinding(BindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindActivity_ViewBinding(BindActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.et_newnumber = Utils.findRequiredViewAsType(source, R.id.et_newnumber, "field 'et_newnumber'", EditText.class);
    target.pic_number = Utils.findRequiredViewAsType(source, R.id.pic_number, "field 'pic_number'", EditText.class);
    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", EditText.class);
    // The view with id "image" goes into the field named imageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.btn_yan = Utils.findRequiredViewAsType(source, R.id.btn_yan, "field 'btn_yan'", Button.class);
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, which makes any later unbind hit the guard above.
    this.target = null;

    target.titleTextView = null;
    target.leftImage = null;
    target.et_newnumber = null;
    target.pic_number = null;
    target.et_phonenumber = null;
    target.imageView = null;
    target.btn_yan = null;
  }
}
