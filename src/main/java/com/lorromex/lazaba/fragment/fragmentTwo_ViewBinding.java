/*
 * Binds fragmentTwo's four tab views and its pager into the fragment's fields by id, and clears
 * them again in unbind.
 */
package com.lorromex.lazaba.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorromex.lazaba.R;

public class fragmentTwo_ViewBinding implements Unbinder {
  private fragmentTwo target;

  @UiThread
  public fragmentTwo_ViewBinding(fragmentTwo target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not of the
    // given type.
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.two_viewPager = Utils.findRequiredViewAsType(source, R.id.two_viewPager, "field 'two_viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    fragmentTwo target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.two_viewPager = null;
  }
}
