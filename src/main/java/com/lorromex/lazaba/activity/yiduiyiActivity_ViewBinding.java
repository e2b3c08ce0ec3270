/*
 * Binds yiduiyiActivity's download text and back image to views under a root view. Clicks on both
 * are sent to the activity's onClick through debouncing listeners. unbind clears both fields and
 * detaches the listeners, and may run only once.
 */
package com.lorromex.lazaba.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.lazaba.R;

public class yiduiyiActivity_ViewBinding implements Unbinder {
  private yiduiyiActivity target;

  /**
   * Stored so that unbind can detach the download text's listener; the next field does the same
   * for the back image.
   */
  private View view2131231067;

  private View view2131230810;

  public yiduiyiActivity_ViewBinding(yiduiyiActivity target) {
    // Looks views up from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public yiduiyiActivity_ViewBinding(final yiduiyiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so the layout must contain both views.
    view = Utils.findRequiredView(source, R.id.download_text, "field 'download_text' and method 'onClick'");
    target.download_text = Utils.castView(view, R.id.download_text, "field 'download_text'", TextView.class);
    view2131231067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    yiduiyiActivity target = this.target;
    // A second call to unbind throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download_text = null;
    target.back = null;

    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
  }
}
