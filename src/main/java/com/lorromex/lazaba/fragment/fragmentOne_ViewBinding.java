/*
 * Binds five views from a fragmentOne layout into that fragment's fields by id, and clears those
 * fields again in unbind.
 */
package com.lorromex.lazaba.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorromex.lazaba.R;

public class fragmentOne_ViewBinding implements Unbinder {
  private fragmentOne target;

  @UiThread
  public fragmentOne_ViewBinding(fragmentOne target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // type, so the layout must contain all five views.
    target.information_recycler = Utils.findRequiredViewAsType(source, R.id.information_recycler, "field 'information_recycler'", RecyclerView.class);
    target.jishu_text = Utils.findRequiredViewAsType(source, R.id.jishu_text, "field 'jishu_text'", TextView.class);
    target.jishu_text2 = Utils.findRequiredViewAsType(source, R.id.jishu_text2, "field 'jishu_text2'", TextView.class);
    target.jishu_text3 = Utils.findRequiredViewAsType(source, R.id.jishu_text3, "field 'jishu_text3'", TextView.class);
    target.jishu_text4 = Utils.findRequiredViewAsType(source, R.id.jishu_text4, "field 'jishu_text4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    fragmentOne target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.information_recycler = null;
    target.jishu_text = null;
    target.jishu_text2 = null;
    target.jishu_text3 = null;
    target.jishu_text4 = null;
  }
}
