/*
 * Binds fragmentthree's information_recycler to the RecyclerView with that id when constructed.
 * unbind clears the field and forgets the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.lorromex.lazaba.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorromex.lazaba.R;

public class fragmentthree_ViewBinding implements Unbinder {
  private fragmentthree target;

  @UiThread
  public fragmentthree_ViewBinding(fragmentthree target, View source) {
    this.target = target;

    target.information_recycler = Utils.findRequiredViewAsType(source, R.id.information_recycler, "field 'information_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    fragmentthree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.information_recycler = null;
  }
}
