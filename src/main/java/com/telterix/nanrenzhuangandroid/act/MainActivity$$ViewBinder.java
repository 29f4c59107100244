/*
 * Looks up each of the activity's annotated views, stores them in the target's fields, and sends
 * clicks on the five row layouts to the target's onViewClicked. bind creates an InnerUnbinder, and
 * its constructor does every lookup at once. A required view that cannot be found makes the finder
 * throw rather than leave a null field. The unbinder keeps its own references to the clickable
 * rows, so unbind can detach their listeners after the target's fields are cleared.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telterix.nanrenzhuangandroid.R;

public class MainActivity$$ViewBinder<T extends com.telterix.nanrenzhuangandroid.act.MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a new unbinder that holds the target, so every bind needs its own unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.telterix.nanrenzhuangandroid.act.MainActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind; unbind checks it to detect a second call.
     */
    protected T target;

    /**
     * Each of these five row references is used only by unbind, to remove the click listener the
     * constructor attached.
     */
    private View view2131230785;

    private View view2131230812;

    private View view2131230752;

    private View view2131230787;

    private View view2131231065;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable row: the same looked-up view is cast into the target's field and
      // also kept for unbind.
      View view;
      target.consultLine = finder.findRequiredView(source, R.id.consult_line, "field 'consultLine'");
      view = finder.findRequiredView(source, R.id.consult_ll, "field 'consultLl' and method 'onViewClicked'");
      target.consultLl = finder.castView(view, R.id.consult_ll, "field 'consultLl'");
      view2131230785 = view;
      // The debouncing listener ignores a click that arrives before the previous debounced click
      // has been handled, so rapid taps do not switch pages twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.electronLine = finder.findRequiredView(source, R.id.electron_line, "field 'electronLine'");
      view = finder.findRequiredView(source, R.id.electron_ll, "field 'electronLl' and method 'onViewClicked'");
      target.electronLl = finder.castView(view, R.id.electron_ll, "field 'electronLl'");
      view2131230812 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.agreementLine = finder.findRequiredView(source, R.id.agreement_line, "field 'agreementLine'");
      view = finder.findRequiredView(source, R.id.agree_ll, "field 'agreeLl' and method 'onViewClicked'");
      target.agreeLl = finder.castView(view, R.id.agree_ll, "field 'agreeLl'");
      view2131230752 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.contactLine = finder.findRequiredView(source, R.id.contact_line, "field 'contactLine'");
      view = finder.findRequiredView(source, R.id.contact_ll, "field 'contactLl' and method 'onViewClicked'");
      target.contactLl = finder.castView(view, R.id.contact_ll, "field 'contactLl'");
      view2131230787 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The drawer and the container are looked up with a type check and get no click handler, so
      // no reference to them is kept for unbind.
      target.dlLayout = finder.findRequiredViewAsType(source, R.id.dl_layout, "field 'dlLayout'", DrawerLayout.class);
      target.vipLine = finder.findRequiredView(source, R.id.vip_line, "field 'vipLine'");
      view = finder.findRequiredView(source, R.id.vip_ll, "field 'vipLl' and method 'onViewClicked'");
      target.vipLl = finder.castView(view, R.id.vip_ll, "field 'vipLl'");
      view2131231065 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.containerLl = finder.findRequiredViewAsType(source, R.id.container_ll, "field 'containerLl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after a completed unbind, so calling unbind twice on one binding
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.consultLine = null;
      target.consultLl = null;
      target.electronLine = null;
      target.electronLl = null;
      target.agreementLine = null;
      target.agreeLl = null;
      target.contactLine = null;
      target.contactLl = null;
      target.dlLayout = null;
      target.vipLine = null;
      target.vipLl = null;
      target.containerLl = null;

      // Listeners are removed through the kept references, because the target's fields were
      // already cleared above.
      view2131230785.setOnClickListener(null);
      view2131230785 = null;
      view2131230812.setOnClickListener(null);
      view2131230812 = null;
      view2131230752.setOnClickListener(null);
      view2131230752 = null;
      view2131230787.setOnClickListener(null);
      view2131230787 = null;
      view2131231065.setOnClickListener(null);
      view2131231065 = null;

      // Marks the binding as released, so any later unbind call fails at the guard above.
      this.target = null;
    }
  }
}
