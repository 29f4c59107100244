/*
 * Binds the fourteen annotated view fields of MainActivity, wires its six clickable menu rows, and
 * later undoes both. bind hands back an InnerUnbinder whose constructor does all the work. It
 * looks up each view in source through the Finder and stores it on the target. It also attaches a
 * debouncing click listener that forwards to the target's single onViewClicked handler. The
 * unbinder keeps its own references to the clickable views so unbind can detach those listeners,
 * and its target field shows whether unbinding has already happened.
 */
package com.telterix.nanrenzhuang.act;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telterix.nanrenzhuang.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup and listener assignment happens in the unbinder's constructor, so a missing
    // view fails during bind itself.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; the null check in unbind relies on this.
     */
    protected T target;

    /**
     * Raw View references, one per clickable row, kept so unbind can remove the click listeners
     * set in the constructor.
     */
    private View consultLlView;
    private View electronLlView;
    private View agreeLlView;
    private View contactLlView;
    private View vipLlView;
    private View activationLlView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the quoted description when the id is absent from source, so
      // the layout and these fields must stay in step.
      target.consultLine = finder.findRequiredView(source, R.id.consult_line, "field 'consultLine'");
      view = finder.findRequiredView(source, R.id.consult_ll, "field 'consultLl' and method 'onViewClicked'");
      // The same looked-up view feeds both the typed field and the listener; castView converts it
      // to the field's LinearLayout type and names the field if the cast does not fit.
      target.consultLl = finder.castView(view, R.id.consult_ll, "field 'consultLl'");
      consultLlView = view;
      // Each row gets its own listener, but all of them forward to onViewClicked, which tells the
      // rows apart by view id; the debouncing base class drops clicks that arrive in rapid
      // succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.electronLine = finder.findRequiredView(source, R.id.electron_line, "field 'electronLine'");
      view = finder.findRequiredView(source, R.id.electron_ll, "field 'electronLl' and method 'onViewClicked'");
      target.electronLl = finder.castView(view, R.id.electron_ll, "field 'electronLl'");
      electronLlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.agreementLine = finder.findRequiredView(source, R.id.agreement_line, "field 'agreementLine'");
      view = finder.findRequiredView(source, R.id.agree_ll, "field 'agreeLl' and method 'onViewClicked'");
      target.agreeLl = finder.castView(view, R.id.agree_ll, "field 'agreeLl'");
      agreeLlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.contactLine = finder.findRequiredView(source, R.id.contact_line, "field 'contactLine'");
      view = finder.findRequiredView(source, R.id.contact_ll, "field 'contactLl' and method 'onViewClicked'");
      target.contactLl = finder.castView(view, R.id.contact_ll, "field 'contactLl'");
      contactLlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // findRequiredViewAsType combines lookup and cast for fields that have no click binding.
      target.dlLayout = finder.findRequiredViewAsType(source, R.id.dl_layout, "field 'dlLayout'", DrawerLayout.class);
      target.vipLine = finder.findRequiredView(source, R.id.vip_line, "field 'vipLine'");
      view = finder.findRequiredView(source, R.id.vip_ll, "field 'vipLl' and method 'onViewClicked'");
      target.vipLl = finder.castView(view, R.id.vip_ll, "field 'vipLl'");
      vipLlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.containerLl = finder.findRequiredViewAsType(source, R.id.container_ll, "field 'containerLl'", FrameLayout.class);
      target.activationLine = finder.findRequiredView(source, R.id.activation_line, "field 'activationLine'");
      view = finder.findRequiredView(source, R.id.activation_ll, "field 'activationLl' and method 'onViewClicked'");
      target.activationLl = finder.castView(view, R.id.activation_ll, "field 'activationLl'");
      activationLlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call lands here, because target was cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these assignments every bound field on the activity is null.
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
      target.activationLine = null;
      target.activationLl = null;

      // Each anonymous listener captures target, so removing the listeners keeps the views from
      // holding on to the activity.
      consultLlView.setOnClickListener(null);
      consultLlView = null;
      electronLlView.setOnClickListener(null);
      electronLlView = null;
      agreeLlView.setOnClickListener(null);
      agreeLlView = null;
      contactLlView.setOnClickListener(null);
      contactLlView = null;
      vipLlView.setOnClickListener(null);
      vipLlView = null;
      activationLlView.setOnClickListener(null);
      activationLlView = null;

      // Cleared last, so the guard above marks bindings as cleared only after every step has
      // completed.
      this.target = null;
    }
  }
}
