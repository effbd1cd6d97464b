/*
 * Connects RegisterActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. Each lookup uses
 * Utils.findRequiredViewAsType, which throws with a message naming the field if the view is
 * missing or has the wrong type. unbind sets every bound field and the stored target to null.
 */
package com.mitenex.zhuji.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitenex.zhuji.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.pic_number = Utils.findRequiredViewAsType(source, R.id.pic_number, "field 'pic_number'", EditText.class);
    target.et_confirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'et_confirm'", EditText.class);
    // Here the field name differs from the id: id image fills imageView, and further down, id
    // check fills btn_switch.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.btn_yan = Utils.findRequiredViewAsType(source, R.id.btn_yan, "field 'btn_yan'", Button.class);
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.check, "field 'btn_switch'", CheckBox.class);
    target.tv_reg = Utils.findRequiredViewAsType(source, R.id.tv_reg, "field 'tv_reg'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any repeat call hits the guard above.
    this.target = null;

    target.titleTextView = null;
    target.leftImage = null;
    target.number = null;
    target.pic_number = null;
    target.et_confirm = null;
    target.imageView = null;
    target.btn_yan = null;
    target.btn_switch = null;
    target.tv_reg = null;
  }
}
