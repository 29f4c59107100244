/*
 * Wires ForgetPasswordActivity's seven annotated fields to views found in the given source, and
 * forwards clicks on the code button, the confirm button and back to the activity's onViewClicked.
 * bind creates an InnerUnbinder, and its constructor performs every lookup. unbind reverses this
 * by nulling the fields, removing the three listeners and dropping the target. A second unbind
 * throws IllegalStateException because the target is already cleared.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telterix.nanrenzhuangandroid.R;
import com.telterix.nanrenzhuangandroid.view.VerificationCodeButton;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * The three click views are held separately so unbind can detach their listeners after the
     * target's fields have been nulled.
     */
    private View getCodeView;

    private View sureView;

    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.edAccount = finder.findRequiredViewAsType(source, R.id.ed_account, "field 'edAccount'", EditText.class);
      target.edCode = finder.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
      // A view that carries a click handler is first found as a plain View so the listener can be
      // attached. It is then cast into the target's field.
      view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
      // castView reports the field description if the view is not of the field's declared type,
      // here VerificationCodeButton.
      target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
      getCodeView = view;
      // All three listeners call the same onViewClicked, which dispatches on the view id.
      // Debouncing drops extra taps that arrive in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      target.edPassword = finder.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
      target.confirmPassword = finder.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
      view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
      target.sure = finder.castView(view, R.id.sure, "field 'sure'");
      sureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are nulled before the listeners are removed. This order works because the listener
      // views are held in this unbinder, not read back from the target.
      target.edAccount = null;
      target.edCode = null;
      target.getCode = null;
      target.edPassword = null;
      target.confirmPassword = null;
      target.sure = null;
      target.back = null;

      getCodeView.setOnClickListener(null);
      getCodeView = null;
      sureView.setOnClickListener(null);
      sureView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
