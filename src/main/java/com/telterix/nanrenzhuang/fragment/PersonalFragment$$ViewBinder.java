/*
 * Connects PersonalFragment's view fields to the views in its layout and sends taps on menu,
 * go_buy and login_out to the fragment's onViewClicked. bind creates an InnerUnbinder, whose
 * constructor looks up each view by id and assigns it to the matching field. It keeps the three
 * clickable views so that unbind can later detach their listeners. unbind may run only once: it
 * nulls every field and listener, then clears target, and a second call throws.
 */
package com.telterix.nanrenzhuang.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telterix.nanrenzhuang.R;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PersonalFragment> implements Unbinder {
    protected T target;

    private View view2131230905;

    private View view2131230841;

    private View view2131230899;

    /**
     * Each findRequiredView call throws an exception naming the field when the id is absent, so a
     * layout missing any of these eleven views stops binding at that point.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
      target.menu = finder.castView(view, R.id.menu, "field 'menu'");
      view2131230905 = view;
      // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
      // handled, so a quick double tap runs onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // findRequiredViewAsType also checks the view's class; for example, tv_account must be a
      // TextView.
      target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
      target.buyTime = finder.findRequiredViewAsType(source, R.id.buy_time, "field 'buyTime'", TextView.class);
      target.buyLl = finder.findRequiredViewAsType(source, R.id.buy_ll, "field 'buyLl'", RelativeLayout.class);
      target.line2 = finder.findRequiredView(source, R.id.line2, "field 'line2'");
      target.expTime = finder.findRequiredViewAsType(source, R.id.exp_time, "field 'expTime'", TextView.class);
      target.expLl = finder.findRequiredViewAsType(source, R.id.exp_ll, "field 'expLl'", RelativeLayout.class);
      target.line1 = finder.findRequiredView(source, R.id.line1, "field 'line1'");
      view = finder.findRequiredView(source, R.id.go_buy, "field 'goBuy' and method 'onViewClicked'");
      target.goBuy = finder.castView(view, R.id.go_buy, "field 'goBuy'");
      view2131230841 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.line4 = finder.findRequiredView(source, R.id.line4, "field 'line4'");
      view = finder.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onViewClicked'");
      target.loginOut = finder.castView(view, R.id.login_out, "field 'loginOut'");
      view2131230899 = view;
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
      // target doubles as the bound flag and is null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.menu = null;
      target.tvAccount = null;
      target.buyTime = null;
      target.buyLl = null;
      target.line2 = null;
      target.expTime = null;
      target.expLl = null;
      target.line1 = null;
      target.goBuy = null;
      target.line4 = null;
      target.loginOut = null;

      // The listeners are removed from the kept views so that those views stop holding references
      // back to the fragment.
      view2131230905.setOnClickListener(null);
      view2131230905 = null;
      view2131230841.setOnClickListener(null);
      view2131230841 = null;
      view2131230899.setOnClickListener(null);
      view2131230899 = null;

      this.target = null;
    }
  }
}
