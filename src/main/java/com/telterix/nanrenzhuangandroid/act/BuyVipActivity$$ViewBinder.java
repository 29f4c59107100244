/*
 * Connects BuyVipActivity's annotated view fields to views found in the given source, and sends
 * clicks on back and pay to the activity's onViewClicked. bind creates an InnerUnbinder, and its
 * constructor does every lookup. unbind later nulls each field, removes the two click listeners
 * and clears the target, so one bind is followed by at most one unbind.
 */
package com.telterix.nanrenzhuangandroid.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telterix.nanrenzhuangandroid.R;

public class BuyVipActivity$$ViewBinder<T extends BuyVipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BuyVipActivity> implements Unbinder {
    protected T target;

    /**
     * Held here because unbind nulls the target's fields, yet it must still remove the listeners
     * from these same views.
     */
    private View backView;

    private View payView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is what the lookup reports when the id is missing from the layout.
      // A required view that is absent fails here rather than leaving a null field.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      backView = view;
      // The debouncing listener collapses rapid repeated taps before they reach onViewClicked,
      // which tells back and pay apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.isCheckBuy = finder.findRequiredViewAsType(source, R.id.is_check_buy, "field 'isCheckBuy'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
      target.pay = finder.castView(view, R.id.pay, "field 'pay'");
      payView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
      target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
      target.way = finder.findRequiredViewAsType(source, R.id.way, "field 'way'", TextView.class);
      target.iconAlp = finder.findRequiredViewAsType(source, R.id.icon_alp, "field 'iconAlp'", ImageView.class);
      target.payTip = finder.findRequiredViewAsType(source, R.id.pay_tip, "field 'payTip'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws, so bindings are never cleared
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.tvName = null;
      target.isCheckBuy = null;
      target.pay = null;
      target.checkbox = null;
      target.way = null;
      target.iconAlp = null;
      target.payTip = null;
      target.tvPrice = null;

      backView.setOnClickListener(null);
      backView = null;
      payView.setOnClickListener(null);
      payView = null;

      this.target = null;
    }
  }
}
