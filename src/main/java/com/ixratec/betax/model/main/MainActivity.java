/*
 * Drives the app's main screen. It shows the user's loan record in one of three panel layouts and
 * sends clicks to login, permission checks, repayment and dialogs. On resume, the user info stored
 * in SharedPreferences is bound straight away. loadUserInfo then asks the presenter for fresh
 * data, which arrives in onDataResult under "getUserInfo" and is rebound, while onError and onFail
 * end the loading state. The repay button sends the current repayType (set by the radio group) to
 * the presenter; the "repayBankList" result opens a bank picker that launches RepayActivity.
 * userInfo, repayType and the lazily created dialogs are shared by all these callbacks.
 */
package com.ixratec.betax.model.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import chihane.jdaddressselector.BottomDialogSingleChoice;
import chihane.jdaddressselector.EmptyAddressProvider;
import chihane.jdaddressselector.OnSingleChoiceSelectedListener;

import com.ixratec.betax.R;
import com.ixratec.betax.bean.PushMsgInfoBean;
import com.ixratec.betax.bean.UserInfoBean;
import com.ixratec.betax.common.mvp.activity.CommonActivity;
import com.ixratec.betax.common.utils.CommonUtil;
import com.ixratec.betax.common.utils.IntentTool;
import com.ixratec.betax.common.utils.OpenPageUtil;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.common.view.TempLayout;
import com.ixratec.betax.model.dialog.DesciptionDialog;
import com.ixratec.betax.model.dialog.InfoDialog;
import com.ixratec.betax.model.listener.OnDesciptionAgreeListener;
import com.ixratec.betax.model.listener.OnDialogButtonListener;
import com.ixratec.betax.model.login.LoginActivity;
import com.ixratec.betax.model.update.UpdateService;
import com.ixratec.betax.model.userinfo.UserDetailInfoActivity;
import com.framelib.util.LogUtils;
import com.framelib.util.tool.AppManager;
import com.framelib.util.tool.ToastUtil;
import com.housingfund.visual.util.Utils;
import com.housingfund.visual.utils.GjjUtil;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends CommonActivity<MainPresenter> implements EasyPermissions.PermissionCallbacks,
    NavigationView.OnNavigationItemSelectedListener, OnDialogButtonListener,
    OnDesciptionAgreeListener, RadioGroup.OnCheckedChangeListener {

  /**
   * Static, so the flag is shared by every instance. It is set by the first back press and cleared
   * by exitHandler 2000 ms later.
   */
  private static boolean isBackPressedOnce = false;
  @BindView(R.id.tempLayout)
  TempLayout tempLayout;
  @BindView(R.id.main_dl)
  DrawerLayout main_dl;
  @BindView(R.id.nav_view)
  NavigationView nav_view;
  @BindView(R.id.phone_txt)
  TextView phone_txt;
  @BindView(R.id.apply_ll)
  LinearLayout apply_ll;
  @BindView(R.id.result_ll)
  LinearLayout result_ll;
  @BindView(R.id.refuse_status_ll)
  LinearLayout refuse_status_ll;
  @BindView(R.id.repay_status_ll)
  LinearLayout repay_status_ll;
  @BindView(R.id.highest_loan)
  TextView highest_loan;
  @BindView(R.id.money_num)
  TextView money_num;
  @BindView(R.id.loan_btn)
  Button loan_btn;
  @BindView(R.id.customer_txt)
  TextView customer_txt;
  @BindView(R.id.order_no_txt)
  TextView order_no_txt;
  @BindView(R.id.apply_amount_txt)
  TextView apply_amount_txt;
  @BindView(R.id.loan_days_title)
  TextView loan_days_title;
  @BindView(R.id.loan_days_txt)
  TextView loan_days_txt;
  @BindView(R.id.refuse_status_txt)
  TextView refuse_status_txt;
  @BindView(R.id.repay_status_txt)
  TextView repay_status_txt;
  @BindView(R.id.option_rg)
  RadioGroup option_rg;
  @BindView(R.id.option1_rb)
  RadioButton option1_rb;
  @BindView(R.id.option2_rb)
  RadioButton option2_rb;
  @BindView(R.id.repay_btn)
  Button repay_btn;//付款
  @BindView(R.id.remind_tip_txt)
  TextView remind_tip_txt;
  @BindView(R.id.agree_cbx)
  CheckBox agree_cbx;
  @BindView(R.id.imageMemu)
  ImageView imageMemu;
  private UserInfoBean userInfo;
  private InfoDialog aboutDialog;
  private InfoDialog exitDialog;
  private DesciptionDialog descriptionDialog;
  private BottomDialogSingleChoice repayBankDialog;
  /**
   * Is 2 when option1 is checked and 1 when option2 is checked. The default of 2 matches option1.
   * The value is inverted again when passed to RepayActivity.
   */
  private int repayType=2;
  /**
   * 双击退出
   */
  Handler exitHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      isBackPressedOnce = false;
    }
  };

  /**
   * Each refresh shows the loading state first. The result comes back in onDataResult under the
   * key "getUserInfo", or in onFail.
   */
  private void loadUserInfo() {
    tempLayout.showLoading();
    presenter.getUserInfo();
  }

  /**
   * The dialog is built once and reused. If it is still added, it is dismissed first so the same
   * instance is not shown twice. The tag "compactDesciptionDialog" is what onDescriptionAgree
   * checks to record the user's consent.
   */
  private void showDescriptionDialog() {
    if (descriptionDialog == null) {
      descriptionDialog = DesciptionDialog.newInstance(
          getString(R.string.str_app_name), getString(R.string.money_desc_content),
          getString(R.string.agree_protocol_content));
      descriptionDialog.setOnAgreeListener(this);
    }
    if (descriptionDialog.isAdded()) {
      descriptionDialog.dismiss();
    }
    descriptionDialog.show(getSupportFragmentManager(), "compactDesciptionDialog");
  }

  /**
   * Opens the user detail screen only when all three permissions are held. Otherwise it shows the
   * rationale and asks for them with request code 123; the answer returns through
   * onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
   */
  private void requestPermissions() {
    String[] perms = {Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE};

    if (EasyPermissions.hasPermissions(this, perms)) {
      IntentTool.startActivity(context, UserDetailInfoActivity.class);
    } else {
      EasyPermissions
          .requestPermissions(this, getString(R.string.msg_apply_permission_contact), 123,
              perms);
    }
  }

  /**
   * The id list must match the views the generated binder wires to this method.
   */
  @OnClick(value = {R.id.refreshView, R.id.description_cbx, R.id.customer_txt, R.id.help_btn,
      R.id.phone_txt, R.id.loan_btn, R.id.repay_btn, R.id.imageMemu})
  public void doClick(View view) {
    if (view == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.refreshView:
        ToastUtil.showText(context, "refresh");
        loadUserInfo();
        break;
      case R.id.description_cbx:
        showDescriptionDialog();
        break;
      case R.id.customer_txt:
        if (this.userInfo != null) {
          // The number is dialled only when the hotline starts with "628" or "08"; any other
          // value, or no user info, makes the tap do nothing.
          if (userInfo.getHotLine().startsWith("628") || userInfo.getHotLine().startsWith("08")) {
            IntentTool.callPhone(context, userInfo.getHotLine());
          }
        }
        break;
      case R.id.help_btn:
        IntentTool.startActivity(context, HelpActivity.class);
        break;
      case R.id.phone_txt:
        // A non-empty phone on the loaded user counts as logged in. Without one, login opens with
        // request code 1007. That result is not read in onActivityResult; the data is reloaded by
        // the onResume that follows.
        if (userInfo != null) {
          if (!TextUtils.isEmpty(userInfo.getUser().getPhone())) {
            main_dl.openDrawer(GravityCompat.START);
          } else {
            IntentTool.startActivityForResult(context, LoginActivity.class, 1007);
          }
        } else {
          IntentTool.startActivityForResult(context, LoginActivity.class, 1007);
        }

        break;
      case R.id.loan_btn:
        // Three checks in order: the agreement box must be ticked, user info must be loaded, and
        // the phone must be non-empty. Only then is the permission flow started.
        if (agree_cbx.isChecked()) {
          if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUser().getPhone())) {
              requestPermissions();
            } else {
              IntentTool.startActivityForResult(context, LoginActivity.class, 1007);
            }
          } else {
            IntentTool.startActivityForResult(context, LoginActivity.class, 1007);
          }
        } else {
          ToastUtil.showText(context, getResources().getString(R.string.msg_tick_protocol_check));
        }
        break;
      case R.id.repay_btn:
        // Uses the repayType last set by onCheckedChanged or bindUserInfo.
        requestRepayBankList(repayType);
        break;
      case R.id.imageMemu:
        // Opens the drawer that holds nav_view; the phone_txt branch opens the START drawer by
        // gravity instead.
        main_dl.openDrawer(nav_view);
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Runs when the user comes back from the system settings screen opened in onPermissionsDenied,
    // so the permission check is done again.
    if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
      requestPermissions();
    }
  }

  @Override
  public void onBackPressed() {
    // super is never called, so back never just finishes this screen; it always goes through the
    // double-press exit.
    handleBackPressed();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Checking an option turns its text white and the other option's text to the main background
    // colour. Option1 maps to repayType 2 and option2 to repayType 1.
    if (checkedId == R.id.option1_rb) {
      LogUtils.debug("checkedId option1_rb");
      option1_rb.setTextColor(ContextCompat.getColor(context,R.color.white));
      option2_rb.setTextColor(ContextCompat.getColor(context,R.color.color_main_bg_start));
      repayType = 2;
    } else if (checkedId == R.id.option2_rb) {
      LogUtils.debug("checkedId option2_rb");
      option1_rb.setTextColor(ContextCompat.getColor(context,R.color.color_main_bg_start));
      option2_rb.setTextColor(ContextCompat.getColor(context,R.color.white));
      repayType = 1;
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Handles push extras when the running activity is brought forward with a new intent; initData
    // covers the first launch.
    if (intent.getExtras() != null) {
      handlePushMessage((PushMsgInfoBean) intent.getExtras().get("push_type"));
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied on
    // this activity.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Every other activity tracked by AppManager is closed, the update service is started again,
    // and then user info is reloaded.
    AppManager.getInstance().finishAllExcept(MainActivity.class);
    //启动更新服务
    Intent it = new Intent(context, UpdateService.class);
    startService(it);
    loadUserInfo();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Shows the stored copy straight away so the screen is filled before the network result
    // arrives.
    bindUserInfo(SharedPreferenceTool.getInstance().getUserInfo(context));
    Uri uriData = this.getIntent().getData();
    if (null != uriData) {
      // The intent's data is cleared before opening the page, so a later onResume on the same
      // intent does not open the deep link again.
      this.getIntent().setData(null);
      OpenPageUtil.openPage(MainActivity.this, uriData);
    }
    loadUserInfo();
  }

  /**
   * Only the exit and about tags are handled; any other tag, such as the description dialog's, is
   * ignored. The dialog reference is set to null so the next open builds a new one.
   */
  private void dismissInfoDialog(String tag) {
    if (tag.equals("exitInfoDialog")) {
      if (exitDialog != null) {
        exitDialog.dismiss();
        exitDialog = null;
      }
    } else if (tag.equals("aboutInfoDialog")) {
      if (aboutDialog != null) {
        aboutDialog.dismiss();
        aboutDialog = null;
      }
    }
  }

  /**
   * The first press sets the flag, shows a toast and schedules the reset. A second press within
   * 2000 ms exits the whole app through AppManager.
   */
  private void handleBackPressed() {
    if (!isBackPressedOnce) {
      isBackPressedOnce = true;
      ToastUtil.showRes(getApplicationContext(), R.string.press_again_exit);
      exitHandler.sendEmptyMessageDelayed(0, 2000);
    } else {
      AppManager.getInstance().exitApp(getApplicationContext());
    }
  }

  @Override
  public Object getLayout() {
    return R.layout.activity_main;
  }

  @Override
  public void onNegativeClick(String tag) {
    LogUtils.verbose("tag " + tag);
    if ("exitInfoDialog".equals(tag)) {
      SharedPreferenceTool.getInstance().remove("user_login_data", context);
      IntentTool.startActivity(context, LoginActivity.class);
      finish();
    }
  }

  @Override
  public void initData() {
    // The activity itself handles TempLayout's retry.
    tempLayout.setOnRetryClickListener(this);

    if (getIntent().getExtras() != null) {
      handlePushMessage((PushMsgInfoBean) getIntent().getExtras().get("push_type"));
    }
    // Until consent has been stored, each launch notifies the presenter and shows the description
    // dialog again.
    if (!SharedPreferenceTool.getInstance().isDescriptionAgreed(context)) {
      presenter.onFirstLaunch();
      showDescriptionDialog();
    }

    nav_view.setNavigationItemSelectedListener(this);
    nav_view.setItemIconTintList(null);
    View headerView = nav_view.getHeaderView(0);
    RelativeLayout nav_bg_rl = headerView.findViewById(R.id.nav_bg_rl);
    ViewGroup.LayoutParams layoutParams = nav_bg_rl.getLayoutParams();
    // The header area is sized to 95% of the screen height; for example, a 2000 px screen gives a
    // 1900 px header.
    layoutParams.height = (int) (GjjUtil.getScreenHeight(this) * 0.95);
    nav_bg_rl.setLayoutParams(layoutParams);
    // The header rows get their own click listeners, which duplicate the help, about and exit
    // cases in onNavigationItemSelected.
    headerView.findViewById(R.id.help_center_rl).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        IntentTool.startActivity(context, HelpActivity.class);
      }
    });
    headerView.findViewById(R.id.about_us_rl).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (aboutDialog == null) {
          // The version text is hard-coded; the dialog has an empty third text and a single button
          // label.
          aboutDialog = InfoDialog.newInstance(getString(R.string.app_version),
              "V1.5.5", "",
              getString(R.string.info_dialog_left_btn));
          aboutDialog.setListener(MainActivity.this);
        }
        aboutDialog.show(getSupportFragmentManager(), "aboutInfoDialog");
      }
    });
    headerView.findViewById(R.id.exit_login_rl).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (exitDialog == null) {
          exitDialog = InfoDialog.newInstance(getString(R.string.info_dialog_title),
              getString(R.string.exit_content),
              getString(R.string.cancel), getString(R.string.info_dialog_left_btn));
          exitDialog.setListener(MainActivity.this);
        }
        exitDialog.show(getSupportFragmentManager(), "exitInfoDialog");
      }
    });
  }

  @Override
  public void onDescriptionAgree(String tag) {
    LogUtils.verbose("tag " + tag);
    dismissInfoDialog(tag);
    if ("exitInfoDialog".equals(tag)) {
      SharedPreferenceTool.getInstance().remove("user_login_data", context);
      IntentTool.startActivity(context, LoginActivity.class);
    } else if ("compactDesciptionDialog".equals(tag)) {
      SharedPreferenceTool.getInstance().setDescriptionAgreed(context);
    }
  }

  @Override
  public MainPresenter createPresenter() {
    return new MainPresenter(this);
  }

  private void requestRepayBankList(int repayType) {
    presenter.requestRepayBankList(repayType);
  }

  /**
   * Nothing is updated when the loan info is null, including the hotline and phone text. Status
   * "start" shows the apply panel. "repay" shows the result and repay panels. Any other status,
   * including null, shows the result and refusal panels.
   */
  private void bindUserInfo(UserInfoBean userInfo) {
    if (userInfo.getLoanInfo() != null) {
      UserInfoBean.UserLoanInfoBean userLoanInfoBean = userInfo.getLoanInfo();
      customer_txt.setText("Hot Line:" + userInfo.getHotLine());
      if (!TextUtils.isEmpty(userInfo.getUser().getPhone())) {
        phone_txt.setText("Halo," + userInfo.getUser().getPhone());
        // This header view shares its id with the main phone_txt, so it is looked up inside the
        // header rather than bound.
        TextView userIdentify = nav_view.getHeaderView(0).findViewById(R.id.phone_txt);
        userIdentify.setText(userInfo.getUser().getPhone());
      } else {
        phone_txt.setText(getString(R.string.not_login));
      }
      String status = userLoanInfoBean.getStatus();
      if ("start".equals(status)) {
        apply_ll.setVisibility(View.VISIBLE);
        result_ll.setVisibility(View.GONE);
        refuse_status_ll.setVisibility(View.GONE);
        repay_status_ll.setVisibility(View.GONE);
        highest_loan.setText(userLoanInfoBean.getHighestLoan());
        money_num.setText(userLoanInfoBean.getMoneyNum());
        loan_btn.setText(userLoanInfoBean.getButtonText());
      } else if ("repay".equals(status)) {
        apply_ll.setVisibility(View.GONE);
        result_ll.setVisibility(View.VISIBLE);
        refuse_status_ll.setVisibility(View.GONE);
        repay_status_ll.setVisibility(View.VISIBLE);
        order_no_txt.setText(getString(R.string.order_id) + userLoanInfoBean.getOrderNo());
        apply_amount_txt.setText(userLoanInfoBean.getApplyAmount());
        loan_days_title.setText(getString(R.string.limit_date));
        loan_days_txt.setText(userLoanInfoBean.getLimitDate());
        repay_status_txt.setText(userLoanInfoBean.getStatusText());
        remind_tip_txt.setText(userLoanInfoBean.getRemindTip());
        repay_btn.setText(userLoanInfoBean.getButtonText());
        // The listener is attached only when a repay state is bound, so radio changes are tracked
        // only from then on.
        option_rg.setOnCheckedChangeListener(this);
        // repayType is re-read from the radio state because a new activity instance starts at 2,
        // whatever option is still checked.
        if (option1_rb.isChecked()) {
          repayType=2;
        }else {
          repayType = 1;
        }
        // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid scaling it
        // a second time.
        float loan_days_txt_font = getResources().getDimension(R.dimen.text_size_12gjj_sp);
        apply_amount_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, loan_days_txt_font);
        loan_days_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, loan_days_txt_font);//动态字号
      } else {
        apply_ll.setVisibility(View.GONE);
        result_ll.setVisibility(View.VISIBLE);
        refuse_status_ll.setVisibility(View.VISIBLE);
        repay_status_ll.setVisibility(View.GONE);
        order_no_txt.setText(getString(R.string.order_id) + userLoanInfoBean.getOrderNo());
        apply_amount_txt.setText(userLoanInfoBean.getApplyAmount());
        loan_days_title.setText(getString(R.string.limit_day_again));
        loan_days_txt.setText(userLoanInfoBean.getReapplyDays() + " " + getString(R.string.day));
        refuse_status_txt.setText(userLoanInfoBean.getStatusText());
        remind_tip_txt.setText(userLoanInfoBean.getRemindTip());
        DisplayMetrics dm = Utils.getDisplayMetrics(this);
        float loan_days_txt_font = getResources().getDimension(R.dimen.text_size_14gjj_sp);
        if (dm != null) {//动态字号
          // For example, 14sp at density 3.0 is about 42 px. Since 3.0 > 2.75, it becomes 42 /
          // (3.0 / 2.25) = 31.5 px. At a density of exactly 2.75 the size is unchanged.
          if (dm.density > 2.75) {//高密度屏幕按 2.25 的密度比例缩小字号
            loan_days_txt_font = (float) (loan_days_txt_font / (dm.density / 2.25));
          }
        }
        apply_amount_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, loan_days_txt_font);
        loan_days_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, loan_days_txt_font);//动态字号
      }
    }
  }

  @Override
  public void refreshData() {
    loadUserInfo();
  }

  @Override
  public void onFail(int requestCode, String errMsg) {
    tempLayout.showContent();
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    // Among the granted permissions, only READ_CONTACTS opens the detail screen; a grant of the
    // storage permissions alone does nothing.
    if (requestCode == 123) {
      for (String perm : perms) {
        if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(perm)) {
          IntentTool.startActivity(context, UserDetailInfoActivity.class);
        }
      }
    }
  }

  @Override
  public void onDataResult(Object data, String tag) {
    switch (tag) {
      case "getUserInfo":
        // A null result leaves the screen as it was, but userInfo becomes null, so later phone and
        // loan taps go to login.
        userInfo = (UserInfoBean) data;
        if (userInfo != null) {
          bindUserInfo(userInfo);
        }
        if (tempLayout != null) {
          tempLayout.showContent();
        }
        break;
      case "repayBankList":
        // The result is an unchecked cast to a list of strings, copied into a new ArrayList for
        // the dialog.
        List<String> bankUrls = (List<String>) data;
        // A new picker is built on every bank-list result; its selection closes it through the
        // repayBankDialog field.
        repayBankDialog = new BottomDialogSingleChoice(context, new ArrayList<>(bankUrls),
            getString(R.string.str_repay_bank));
        repayBankDialog.setOnSingleChoiceSelectedListener(new OnSingleChoiceSelectedListener() {
          @Override
          public void onSingleChoiceSelected(String repayBankTitle) {
            if (userInfo != null) {
              UserInfoBean.UserLoanInfoBean userLoanInfoBean = userInfo.getLoanInfo();
              Intent intent = new Intent(context, RepayActivity.class);
              intent.putExtra("order_no", userLoanInfoBean.getOrderNo());
              intent.putExtra("repay_bank", repayBankTitle);
              intent.putExtra("help_phone", userInfo.getHotLine());
              // The mapping is inverted: repayType 2 (option1) sends repay_type 1, and repayType 1
              // (option2) sends repay_type 2.
              if (repayType == 2) {
                intent.putExtra("repay_type", 1);
              } else {
                intent.putExtra("repay_type", 2);
              }
              startActivity(intent);
            }
            if (repayBankDialog != null) {
              repayBankDialog.dismiss();
            }
          }

        });
        EmptyAddressProvider provider = new EmptyAddressProvider(context);
        repayBankDialog.getSelector().setAddressProvider(provider);
        repayBankDialog.show();
        break;
      default:
        break;
    }
  }

  @Override
  public void onError(int requestCode, String msg) {
    // Shows TempLayout's error state, whose retry is handled by this activity.
    if (tempLayout != null) {
      tempLayout.showError();
    }
  }


  private void handlePushMessage(PushMsgInfoBean pushMsgInfo) {
    if (pushMsgInfo != null) {
      LogUtils.info("pushMsgInfo: " + pushMsgInfo.toString());
      // The presenter is told the message id before the message is opened; a null message is
      // ignored.
      presenter.onPushMessage(pushMsgInfo.getMessageId());
      CommonUtil.openPushMessage(context, pushMsgInfo);
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    // Only when a permission has been permanently denied is the user sent to app settings; the
    // return comes back to onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this).build().show();
    }
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.help_center_rl:
        IntentTool.startActivity(context, HelpActivity.class);
        break;
      case R.id.about_us_rl:
        if (aboutDialog == null) {
          aboutDialog = InfoDialog.newInstance(getString(R.string.app_version),
              "V1.5.5", "",
              getString(R.string.info_dialog_left_btn));
          aboutDialog.setListener(MainActivity.this);
        }
        aboutDialog.show(getSupportFragmentManager(), "aboutInfoDialog");
        break;
      case R.id.exit_login_rl:
        if (exitDialog == null) {
          exitDialog = InfoDialog.newInstance(getString(R.string.info_dialog_title),
              getString(R.string.exit_content),
              getString(R.string.cancel), getString(R.string.info_dialog_left_btn));
          exitDialog.setListener(MainActivity.this);
        }
        exitDialog.show(getSupportFragmentManager(), "exitInfoDialog");
        break;
      default:
        break;
    }
    // Returning false means NavigationView does not mark the chosen item as selected.
    return false;
  }

  @Override
  public void onPositiveClick(String tag) {
    // The positive button only closes the exit or about dialog and drops its cached instance.
    dismissInfoDialog(tag);
  }
}
