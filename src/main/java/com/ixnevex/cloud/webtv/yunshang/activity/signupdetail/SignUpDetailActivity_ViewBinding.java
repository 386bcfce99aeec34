/*
 * Connects the sign-up detail screen's fields to the views of an inflated layout and later
 * releases them again. The constructor looks up each view by resource id in the source view and
 * stores it, cast to its widget type, in a field of the target. unbind clears the same fields and
 * drops its reference to the target. The two must be kept in step: a field added to the
 * constructor without a matching line in unbind keeps pointing at its view after unbinding. The
 * only state the instance keeps is the target, held from construction until the first unbind.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;

/**
 * Typed on any subclass of SignUpDetailActivity, so one binding can fill the fields that subclass
 * inherits; the fields written here are accessed from this package, so they cannot be private.
 */
public class SignUpDetailActivity_ViewBinding<T extends SignUpDetailActivity> implements Unbinder {
  /**
   * Non-null from the constructor until unbind runs; unbind relies on a null here to detect that
   * it was already called.
   */
  protected T target;

  /**
   * Must run on the main thread, and the layout must already be inflated into source, since every
   * lookup below is a required one.
   */
  @UiThread
  public SignUpDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent from source or the
    // view is not of the given class, naming the quoted field in its message. A layout missing any
    // of these views therefore fails at bind time rather than later. The title text is looked up
    // under the id title, not an id matching the field name.
    target.signupTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'signupTitlebar'", TextView.class);
    target.campaignSignUpPersonalInformationIv = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_personal_information_iv, "field 'campaignSignUpPersonalInformationIv'", ImageView.class);
    target.signUpNameTv = Utils.findRequiredViewAsType(source, R.id.sign_up_name_tv, "field 'signUpNameTv'", TextView.class);
    target.signUpNameEd = Utils.findRequiredViewAsType(source, R.id.sign_up_name_ed, "field 'signUpNameEd'", EditText.class);
    target.signUpNameRl = Utils.findRequiredViewAsType(source, R.id.sign_up_name_rl, "field 'signUpNameRl'", RelativeLayout.class);
    target.signUpAgeTv = Utils.findRequiredViewAsType(source, R.id.sign_up_age_tv, "field 'signUpAgeTv'", TextView.class);
    target.signUpAgeEd = Utils.findRequiredViewAsType(source, R.id.sign_up_age_ed, "field 'signUpAgeEd'", EditText.class);
    target.signUpAgeRl = Utils.findRequiredViewAsType(source, R.id.sign_up_age_rl, "field 'signUpAgeRl'", RelativeLayout.class);
    target.signUpContractTv = Utils.findRequiredViewAsType(source, R.id.sign_up_contract_tv, "field 'signUpContractTv'", TextView.class);
    target.signUpContractEd = Utils.findRequiredViewAsType(source, R.id.sign_up_contract_ed, "field 'signUpContractEd'", EditText.class);
    target.signUpContractRl = Utils.findRequiredViewAsType(source, R.id.sign_up_contract_rl, "field 'signUpContractRl'", RelativeLayout.class);
    target.signUpSexTv = Utils.findRequiredViewAsType(source, R.id.sign_up_sex_tv, "field 'signUpSexTv'", TextView.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'radioFemale'", RadioButton.class);
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'radioMale'", RadioButton.class);
    target.radioGroupSex = Utils.findRequiredViewAsType(source, R.id.radio_group_sex, "field 'radioGroupSex'", RadioGroup.class);
    target.signUpSexRl = Utils.findRequiredViewAsType(source, R.id.sign_up_sex_rl, "field 'signUpSexRl'", RelativeLayout.class);
    target.campaignSignUpIntroductionIv = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_introduction_iv, "field 'campaignSignUpIntroductionIv'", ImageView.class);
    target.signUpLargeTitle = Utils.findRequiredViewAsType(source, R.id.sign_up_large_title, "field 'signUpLargeTitle'", RelativeLayout.class);
    target.campaignSignUpIntroductionEd = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_introduction_ed, "field 'campaignSignUpIntroductionEd'", EditText.class);
    target.campaignSignUpIntroductionRl = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_introduction_rl, "field 'campaignSignUpIntroductionRl'", RelativeLayout.class);
    target.signUpMoreLine = Utils.findRequiredViewAsType(source, R.id.sign_up_more_line, "field 'signUpMoreLine'", LinearLayout.class);
    target.campaignSignUpMoreIv = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_more_iv, "field 'campaignSignUpMoreIv'", ImageView.class);
    target.signUpMore = Utils.findRequiredViewAsType(source, R.id.sign_up_more, "field 'signUpMore'", RelativeLayout.class);
    // The three list fields and the grid below are typed as MyListView and MyGridView, so the
    // layout must use those custom classes; a plain ListView or GridView at these ids would fail
    // the type check.
    target.signUpEditTextLv = Utils.findRequiredViewAsType(source, R.id.sign_up_editText_lv, "field 'signUpEditTextLv'", MyListView.class);
    target.signUpSingleSelectionLv = Utils.findRequiredViewAsType(source, R.id.sign_up_single_selection_lv, "field 'signUpSingleSelectionLv'", MyListView.class);
    target.signUpMoreChooseLv = Utils.findRequiredViewAsType(source, R.id.sign_up_more_choose_lv, "field 'signUpMoreChooseLv'", MyListView.class);
    target.signUpUploadimageLine = Utils.findRequiredViewAsType(source, R.id.sign_up_uploadimage_line, "field 'signUpUploadimageLine'", LinearLayout.class);
    target.campaignSignUpUploadphotoLogo = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_uploadphoto_logo, "field 'campaignSignUpUploadphotoLogo'", ImageView.class);
    target.uploadimageRl = Utils.findRequiredViewAsType(source, R.id.uploadimage_rl, "field 'uploadimageRl'", RelativeLayout.class);
    target.uploadImgShowGv = Utils.findRequiredViewAsType(source, R.id.upload_img_show_gv, "field 'uploadImgShowGv'", MyGridView.class);
    target.campaignSignUpUploadvideoLogo = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_uploadvideo_logo, "field 'campaignSignUpUploadvideoLogo'", ImageView.class);
    target.uploadvedioRl = Utils.findRequiredViewAsType(source, R.id.uploadvedio_rl, "field 'uploadvedioRl'", RelativeLayout.class);
    target.campaignSignUpUploadvideoviewIv = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_uploadvideoview_iv, "field 'campaignSignUpUploadvideoviewIv'", ImageView.class);
    target.campaignSignUpSubmit = Utils.findRequiredViewAsType(source, R.id.campaign_sign_up_submit, "field 'campaignSignUpSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or any call after the binding was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same 34 fields the constructor filled, in the same order, so the activity no
    // longer holds its views after unbinding.
    target.signupTitlebar = null;
    target.campaignSignUpPersonalInformationIv = null;
    target.signUpNameTv = null;
    target.signUpNameEd = null;
    target.signUpNameRl = null;
    target.signUpAgeTv = null;
    target.signUpAgeEd = null;
    target.signUpAgeRl = null;
    target.signUpContractTv = null;
    target.signUpContractEd = null;
    target.signUpContractRl = null;
    target.signUpSexTv = null;
    target.radioFemale = null;
    target.radioMale = null;
    target.radioGroupSex = null;
    target.signUpSexRl = null;
    target.campaignSignUpIntroductionIv = null;
    target.signUpLargeTitle = null;
    target.campaignSignUpIntroductionEd = null;
    target.campaignSignUpIntroductionRl = null;
    target.signUpMoreLine = null;
    target.campaignSignUpMoreIv = null;
    target.signUpMore = null;
    target.signUpEditTextLv = null;
    target.signUpSingleSelectionLv = null;
    target.signUpMoreChooseLv = null;
    target.signUpUploadimageLine = null;
    target.campaignSignUpUploadphotoLogo = null;
    target.uploadimageRl = null;
    target.uploadImgShowGv = null;
    target.campaignSignUpUploadvideoLogo = null;
    target.uploadvedioRl = null;
    target.campaignSignUpUploadvideoviewIv = null;
    target.campaignSignUpSubmit = null;

    // Dropping the target last is what makes the null check above fire on any later call.
    this.target = null;
  }
}
