/*
 * Binds views to RealTimeFragment. The constructor looks up each view by id in source and assigns
 * it to the fragment's field. unbind nulls those fields and clears target, so a second unbind call
 * throws IllegalStateException.
 */
package com.lorromex.lazaba.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorromex.lazaba.R;

public class RealTimeFragment_ViewBinding implements Unbinder {
  private RealTimeFragment target;

  public RealTimeFragment_ViewBinding(RealTimeFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing from
    // source.
    target.my_topbar = Utils.findRequiredView(source, R.id.my_topbar, "field 'my_topbar'");
    target.realTimeView = Utils.findRequiredViewAsType(source, R.id.realTimeView, "field 'realTimeView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RealTimeFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_topbar = null;
    target.realTimeView = null;
  }
}
