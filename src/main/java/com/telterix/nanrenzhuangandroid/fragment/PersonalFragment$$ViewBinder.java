/*
 * Wires PersonalFragment's view fields to the views of its layout and routes clicks on the menu,
 * logout and buy views to target.onViewClicked. bind creates an InnerUnbinder, whose constructor
 * does every lookup at once, so a required view missing from the source makes the finder throw
 * there. unbind reverses this: it nulls the ten fields, detaches the three click listeners and
 * drops the target, so a second unbind throws.
 */
package com.telterix.nanrenzhuangandroid.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telterix.nanrenzhuangandroid.R;

public class PersonalFragment$$ViewBinder<T extends com.telterix.nanrenzhuangandroid.fragment.PersonalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the three clickable views so unbind can remove their listeners without searching again.
   */
  protected static class InnerUnbinder<T extends com.telterix.nanrenzhuangandroid.fragment.PersonalFragment> implements Unbinder {
    protected T target;

    private View menuView;

    private View loginOutView;

    private View goBuyView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only names the field and method for the error raised when the view
      // is missing.
      view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
      target.menu = (ImageView) finder.castView(view, R.id.menu, "field 'menu'");
      menuView = view;
      // Debouncing makes a quick double tap reach onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // Views with no click handler are found and cast to their type in one step.
      target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
      view = finder.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onViewClicked'");
      target.loginOut = (TextView) finder.castView(view, R.id.login_out, "field 'loginOut'");
      loginOutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.buyTime = finder.findRequiredViewAsType(source, R.id.buy_time, "field 'buyTime'", TextView.class);
      target.expTime = finder.findRequiredViewAsType(source, R.id.exp_time, "field 'expTime'", TextView.class);
      view = finder.findRequiredView(source, R.id.go_buy, "field 'goBuy' and method 'onViewClicked'");
      target.goBuy = (RelativeLayout) finder.castView(view, R.id.go_buy, "field 'goBuy'");
      goBuyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // line1 and line2 are plain View fields, so no cast is needed.
      target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
      target.line2 = finder.findRequiredView(source, R.id.line2, "field 'line2'");
      target.buyLl = finder.findRequiredViewAsType(source, R.id.buy_ll, "field 'buyLl'", RelativeLayout.class);
      target.expLl = finder.findRequiredViewAsType(source, R.id.exp_ll, "field 'expLl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so unbind can run once per binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.menu = null;
      target.tvAccount = null;
      target.loginOut = null;
      target.buyTime = null;
      target.expTime = null;
      target.goBuy = null;
      target.line1 = null;
      target.line2 = null;
      target.buyLl = null;
      target.expLl = null;

      // The anonymous listeners capture the fragment, so removing them stops the views from
      // holding it after unbind.
      menuView.setOnClickListener(null);
      menuView = null;
      loginOutView.setOnClickListener(null);
      loginOutView = null;
      goBuyView.setOnClickListener(null);
      goBuyView = null;

      this.target = null;
    }
  }
}
