/*
 * Looks up each view that PersonalTopPanel marks with @BindView by resource id, stores it in the
 * panel's field, and nulls those fields again on unbind. ButterKnife.bind(this, view) in the
 * panel's constructor creates it with the inflated layout as the source, and the panel keeps the
 * returned Unbinder.
 */
package com.app.ailebo.home.personal.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ailebo.R;
import com.app.ailebo.base.view.CircleImageView;

/**
 * Holds the panel only between binding and unbind; a null target means the bindings are already
 * cleared.
 */
public class PersonalTopPanel_ViewBinding implements Unbinder {
  private PersonalTopPanel target;

  /**
   * Uses the panel itself as the view tree to search.
   */
  @UiThread
  public PersonalTopPanel_ViewBinding(PersonalTopPanel target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType throws an IllegalStateException that names the field when an id is
   * absent or the view has another type. So every listed id must exist in the layout with a
   * compatible class. The quoted names only appear in those error messages.
   */
  @UiThread
  public PersonalTopPanel_ViewBinding(PersonalTopPanel target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.personalHeadRightArrow = Utils.findRequiredViewAsType(source, R.id.personal_head_right_arrow, "field 'personalHeadRightArrow'", ImageView.class);
    target.ivAddAttention = Utils.findRequiredViewAsType(source, R.id.iv_add_attention, "field 'ivAddAttention'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // The chenghao_tv view goes into the field named ivLevel, as a TextView.
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.chenghao_tv, "field 'ivLevel'", TextView.class);
    target.llPersonalMessage = Utils.findRequiredViewAsType(source, R.id.ll_personal_message, "field 'llPersonalMessage'", LinearLayout.class);
    target.personalHeadBianji = Utils.findRequiredViewAsType(source, R.id.personal_head_bianji, "field 'personalHeadBianji'", LinearLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.personalHeadGuanzhu = Utils.findRequiredViewAsType(source, R.id.personal_head_guanzhu, "field 'personalHeadGuanzhu'", TextView.class);
    target.personalHeadFensi = Utils.findRequiredViewAsType(source, R.id.personal_head_fensi, "field 'personalHeadFensi'", TextView.class);
    target.personalHeadGuanzhuLin = Utils.findRequiredViewAsType(source, R.id.personal_head_guanzhu_lin, "field 'personalHeadGuanzhuLin'", LinearLayout.class);
    target.personalHeadFensiLin = Utils.findRequiredViewAsType(source, R.id.personal_head_fensi_lin, "field 'personalHeadFensiLin'", LinearLayout.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", ImageView.class);
    target.personalHeadRela = Utils.findRequiredViewAsType(source, R.id.personal_head_rela, "field 'personalHeadRela'", RelativeLayout.class);
    target.tv_fansgroup = Utils.findRequiredViewAsType(source, R.id.tv_fansgroup, "field 'tv_fansgroup'", TextView.class);
    target.ll_fansgroup = Utils.findRequiredViewAsType(source, R.id.ll_fansgroup, "field 'll_fansgroup'", LinearLayout.class);
    target.ImGendericon = Utils.findRequiredViewAsType(source, R.id.ImGendericon, "field 'ImGendericon'", ImageView.class);
    target.TvGendercharacter = Utils.findRequiredViewAsType(source, R.id.TvGendercharacter, "field 'TvGendercharacter'", TextView.class);
    target.LiGender = Utils.findRequiredViewAsType(source, R.id.Li_Gender, "field 'LiGender'", LinearLayout.class);
    target.personalHeadZuopin = Utils.findRequiredViewAsType(source, R.id.personal_head_zuopin, "field 'personalHeadZuopin'", TextView.class);
  }

  /**
   * May run only once: the second call finds target null and throws. Target is cleared before the
   * fields, so a repeat call fails before it touches the panel.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalTopPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the panel's view fields are null, so panel code must not touch them after
    // unbinding.
    target.ivHead = null;
    target.personalHeadRightArrow = null;
    target.ivAddAttention = null;
    target.tvName = null;
    target.tvId = null;
    target.ivLevel = null;
    target.llPersonalMessage = null;
    target.personalHeadBianji = null;
    target.tvSign = null;
    target.personalHeadGuanzhu = null;
    target.personalHeadFensi = null;
    target.personalHeadGuanzhuLin = null;
    target.personalHeadFensiLin = null;
    target.levelTv = null;
    target.personalHeadRela = null;
    target.tv_fansgroup = null;
    target.ll_fansgroup = null;
    target.ImGendericon = null;
    target.TvGendercharacter = null;
    target.LiGender = null;
    target.personalHeadZuopin = null;
  }
}
