/*
 * Connects MyLocationActivity's view fields and click handling to its inflated layout. bind
 * creates an InnerUnbinder whose constructor looks up each required view by id, casts it to the
 * field's type and stores it in the activity. It gives the back and save views debounced listeners
 * that both forward to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.telterix.nanrenzhuang.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telterix.nanrenzhuang.R;

public class MyLocationActivity$$ViewBinder<T extends MyLocationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyLocationActivity> implements Unbinder {
    /**
     * Keeps the back view so unbind can remove its listener after target.back has been cleared.
     */
    private View view2131230761;

    private View view2131230961;

    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      // Butter Knife's findRequiredView throws when the id is absent, so a layout missing any of
      // these views fails at bind time rather than later.
      View view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
      target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
      view2131230761 = view;
      // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
      // on save sends one request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tip1 = finder.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
      target.edName = finder.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", EditText.class);
      target.tip2 = finder.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
      target.edPhone = finder.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
      target.edAddress = finder.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", EditText.class);
      view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
      target.save = (TextView) finder.castView(view, R.id.save, "field 'save'");
      view2131230961 = view;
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
      // A second unbind fails here instead of throwing a NullPointerException on the stored views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.tvName = null;
      target.tip1 = null;
      target.edName = null;
      target.tip2 = null;
      target.edPhone = null;
      target.edAddress = null;
      target.save = null;

      // Removing the listeners lets the views stop referring to the activity through the anonymous
      // classes.
      view2131230761.setOnClickListener(null);
      view2131230761 = null;
      view2131230961.setOnClickListener(null);
      view2131230961 = null;

      this.target = null;
    }
  }
}
