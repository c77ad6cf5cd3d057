/*
 * Copies the views of an inflated SyglAty layout into the activity's annotated fields, and later
 * clears them. bind looks up each id through the ButterKnife finder and casts the view to the
 * field's type. A missing view raises an error that names the quoted field. unbind sets the same
 * six fields back to null.
 */
package com.talnoro.wuye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.xiao.R;

public class SyglAty$$ViewBinder<T extends com.talnoro.wuye.ui.activity.SyglAty> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.backLl = finder.castView(view, R.id.back_ll, "field 'backLl'");
    view = finder.findRequiredView(source, R.id.head_title_tv, "field 'headTitleTv'");
    target.headTitleTv = finder.castView(view, R.id.head_title_tv, "field 'headTitleTv'");
    view = finder.findRequiredView(source, R.id.add_zu, "field 'addZu'");
    target.addZu = finder.castView(view, R.id.add_zu, "field 'addZu'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.add_rl, "field 'addRl'");
    target.addRl = finder.castView(view, R.id.add_rl, "field 'addRl'");
    view = finder.findRequiredView(source, R.id.gl_splb_ptrv, "field 'glSplbPtrv'");
    target.glSplbPtrv = finder.castView(view, R.id.gl_splb_ptrv, "field 'glSplbPtrv'");
  }

  /**
   * Drops the activity's references to its views, so bind must run again before they are used.
   */
  @Override public void unbind(T target) {
    target.backLl = null;
    target.headTitleTv = null;
    target.addZu = null;
    target.lv = null;
    target.addRl = null;
    target.glSplbPtrv = null;
  }
}
