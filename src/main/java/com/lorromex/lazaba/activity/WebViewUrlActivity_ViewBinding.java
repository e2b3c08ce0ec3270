/*
 * Binds WebViewUrlActivity's view fields to views found under a root view. It also sends clicks on
 * the back image and on the open-shop row to the activity's onClick. The constructor looks up
 * every view and attaches the two click listeners. unbind reverses this once: it clears the
 * activity's fields and detaches both stored listeners.
 */
package com.lorromex.lazaba.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorromex.lazaba.R;

public class WebViewUrlActivity_ViewBinding implements Unbinder {
  private WebViewUrlActivity target;

  /**
   * Kept only so unbind can remove the back image's click listener; the next field does the same
   * for the open-shop row.
   */
  private View view2131230852;

  private View view2131231071;

  public WebViewUrlActivity_ViewBinding(WebViewUrlActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewUrlActivity_ViewBinding(final WebViewUrlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so the layout must contain every view bound
    // here.
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wevTitle = Utils.findRequiredViewAsType(source, R.id.wevTitle, "field 'wevTitle'", TextView.class);
    target.viewDate = Utils.findRequiredView(source, R.id.view_date, "field 'viewDate'");
    // The webView field is taken from the view whose id is richEditor.
    target.webView = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.linOpenShopNow, "field 'linOpenShopNow' and method 'onClick'");
    target.linOpenShopNow = Utils.castView(view, R.id.linOpenShopNow, "field 'linOpenShopNow'", LinearLayout.class);
    view2131231071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linDataError = Utils.findRequiredViewAsType(source, R.id.linDataError, "field 'linDataError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewUrlActivity target = this.target;
    // A second call to unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.wevTitle = null;
    target.viewDate = null;
    target.webView = null;
    target.linOpenShopNow = null;
    target.linDataError = null;

    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131231071.setOnClickListener(null);
    view2131231071 = null;
  }
}
