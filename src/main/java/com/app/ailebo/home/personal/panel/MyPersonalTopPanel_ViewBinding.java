/*
 * Wires the panel's views for ButterKnife. ButterKnife.bind finds this class for
 * MyPersonalTopPanel and calls its (target, View) constructor, which looks up each @BindView id
 * under the source view and assigns the result to the matching field. unbind, reached through the
 * Unbinder the panel keeps, nulls those same fields and can run only once per binding.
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

public class MyPersonalTopPanel_ViewBinding implements Unbinder {
  /**
   * The panel being bound. Null after unbind, which is how unbind detects a repeated call.
   */
  private MyPersonalTopPanel target;

  /**
   * Uses the panel itself as the search root, which works because the panel inflates its layout
   * into itself.
   */
  @UiThread
  public MyPersonalTopPanel_ViewBinding(MyPersonalTopPanel target) {
    this(target, target);
  }

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is absent under source or its
   * view has the wrong type, and the quoted field description goes into the message. The source
   * must therefore contain all 25 ids with the listed view types.
   */
  @UiThread
  public MyPersonalTopPanel_ViewBinding(MyPersonalTopPanel target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ivAddAttention = Utils.findRequiredViewAsType(source, R.id.iv_add_attention, "field 'ivAddAttention'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.chenghao_tv, "field 'ivLevel'", TextView.class);
    target.llPersonalMessage = Utils.findRequiredViewAsType(source, R.id.ll_personal_message, "field 'llPersonalMessage'", LinearLayout.class);
    target.personalHeadBianji = Utils.findRequiredViewAsType(source, R.id.personal_head_bianji, "field 'personalHeadBianji'", LinearLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.personalHeadGuanzhu = Utils.findRequiredViewAsType(source, R.id.personal_head_guanzhu, "field 'personalHeadGuanzhu'", TextView.class);
    target.personalHeadFensi = Utils.findRequiredViewAsType(source, R.id.personal_head_fensi, "field 'personalHeadFensi'", TextView.class);
    target.personalHeadGuanzhuLin = Utils.findRequiredViewAsType(source, R.id.personal_head_guanzhu_lin, "field 'personalHeadGuanzhuLin'", LinearLayout.class);
    target.personalHeadFensiLin = Utils.findRequiredViewAsType(source, R.id.personal_head_fensi_lin, "field 'personalHeadFensiLin'", LinearLayout.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", ImageView.class);
    target.personalHeadRela = Utils.findRequiredViewAsType(source, R.id.personal_head_rela, "field 'personalHeadRela'", RelativeLayout.class);
    target.personalHeadZuopin = Utils.findRequiredViewAsType(source, R.id.personal_head_zuopin, "field 'personalHeadZuopin'", TextView.class);
    target.personalHeadZuopinLin = Utils.findRequiredViewAsType(source, R.id.personal_head_zuopin_lin, "field 'personalHeadZuopinLin'", LinearLayout.class);
    target.gerenzhuyeLin = Utils.findRequiredViewAsType(source, R.id.gerenzhuye_lin, "field 'gerenzhuyeLin'", LinearLayout.class);
    target.bianjiZiliao = Utils.findRequiredViewAsType(source, R.id.bianji_ziliao, "field 'bianjiZiliao'", TextView.class);
    target.tv_fansgroup = Utils.findRequiredViewAsType(source, R.id.tv_fansgroup, "field 'tv_fansgroup'", TextView.class);
    target.ll_fansgroup = Utils.findRequiredViewAsType(source, R.id.ll_fansgroup, "field 'll_fansgroup'", LinearLayout.class);
    target.ImGendericon = Utils.findRequiredViewAsType(source, R.id.ImGendericon, "field 'ImGendericon'", ImageView.class);
    target.TvGendercharacter = Utils.findRequiredViewAsType(source, R.id.TvGendercharacter, "field 'TvGendercharacter'", TextView.class);
    target.LiGender = Utils.findRequiredViewAsType(source, R.id.Li_Gender, "field 'LiGender'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonalTopPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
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
    target.ivUpload = null;
    target.tvCreatTime = null;
    target.levelTv = null;
    target.personalHeadRela = null;
    target.personalHeadZuopin = null;
    target.personalHeadZuopinLin = null;
    target.gerenzhuyeLin = null;
    target.bianjiZiliao = null;
    target.tv_fansgroup = null;
    target.ll_fansgroup = null;
    target.ImGendericon = null;
    target.TvGendercharacter = null;
    target.LiGender = null;
  }
}
