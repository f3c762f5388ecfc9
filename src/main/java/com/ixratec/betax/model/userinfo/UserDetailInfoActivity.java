/*
 * Loads the loan options through LoanPresenter on start and again on each refreshData, and keeps
 * TempLayout in its loading state until onDataResult gets the "getLoanOptions" list or onFail or
 * onError shows the error state. The album and camera buttons open IdentifyActivity for the
 * document photo, and its result updates the status text. The options list is kept in a field so a
 * tap can map its row position back to a LoanOptionBean, whose id and amount are passed on to
 * SureApplyActivity.
 */
package com.ixratec.betax.model.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratec.betax.R;
import com.ixratec.betax.bean.LoanOptionBean;
import com.ixratec.betax.common.http.NetWorkManager;
import com.ixratec.betax.common.mvp.activity.CommonActivity;
import com.ixratec.betax.common.utils.IntentTool;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.common.view.TempLayout;
import com.ixratec.betax.model.loan.LoanPresenter;
import com.ixratec.betax.model.loan.SureApplyActivity;
import com.welvivel.activity.IdentifyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First step of a loan application: the user sends the photo of an identity document and picks
 * one of the loan options, which opens the confirmation screen.
 */
public class UserDetailInfoActivity extends CommonActivity<LoanPresenter> implements AdapterView.OnItemClickListener {

    /**
     * The request code that onActivityResult checks to match the IdentifyActivity result.
     */
    private static final int REQUEST_IDENTIFY = 1;

    private TempLayout tempLayout;
    private TextView photoStatus;
    private ListView optionList;
    /**
     * Starts empty and is replaced as a whole by each options result; list rows match this list by
     * index.
     */
    private List<LoanOptionBean> options = new ArrayList<>();

    @Override
    public Object getLayout() {
        return R.layout.activity_user_detail_info;
    }

    @Override
    public void initData() {
        initTitleBar(R.id.main_titlebar, 2131230936, R.string.loan_apply, R.string.loan_apply);
        tempLayout = findViewById(R.id.tempLayout);
        tempLayout.setOnRetryClickListener(this);
        photoStatus = findViewById(R.id.id_photo_status);
        findViewById(R.id.id_album_btn).setOnClickListener(this);
        findViewById(R.id.id_camera_btn).setOnClickListener(this);
        optionList = findViewById(R.id.loan_options_lv);
        optionList.setOnItemClickListener(this);
        refreshData();
    }

    @Override
    public void refreshData() {
        // Loading is shown first; onDataResult switches to the content, and onFail or onError
        // switches to the error state.
        tempLayout.showLoading();
        presenter.fetchLoanOptions();
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every click, and then the two photo buttons are told apart
        // by id; other ids do nothing more here.
        super.onClick(view);
        if (view.getId() == R.id.id_album_btn) {
            openIdentify("album");
        } else if (view.getId() == R.id.id_camera_btn) {
            openIdentify("camera");
        }
    }

    /**
     * The photo goes to the server of the host setting (else the built-in one), naming the user
     * by the login token.
     */
    private void openIdentify(String type) {
        Intent intent = new Intent(context, IdentifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isZip", true);
        intent.putExtra("QueueId", "id_photo");
        // jsonValue is the text of a JSON object with the single key token, built by joining
        // strings around the stored login token.
        intent.putExtra("jsonValue", "{\"token\":\"" + SharedPreferenceTool.getInstance().getToken(context) + "\"}");
        // The path is joined straight onto serverUrl() with no separator added.
        intent.putExtra("uploadFileUrl", NetWorkManager.serverUrl() + "api/uploadIdPhoto");
        startActivityForResult(intent, REQUEST_IDENTIFY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with result 110 counts as sent; any other result, a cancel
        // included, leaves the status text unchanged.
        if (requestCode == REQUEST_IDENTIFY && resultCode == 110) {
            photoStatus.setText(R.string.id_photo_sent);
        }
    }

    @Override
    public void onDataResult(Object result, String tag) {
        if ("getLoanOptions".equals(tag)) {
            // The result is cast without a check and replaces the field, so later taps index into
            // the same list the adapter shows.
            options = (List<LoanOptionBean>) result;
            List<String> texts = new ArrayList<>();
            for (LoanOptionBean option : options) {
                // There is one row per option, in the same order, with its amount and days
                // formatted into loan_option_text.
                texts.add(getString(R.string.loan_option_text, option.getAmount(), option.getDays()));
            }
            optionList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
            tempLayout.showContent();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // A failed answer and an error both show the same error state, whatever the code and
        // message.
        tempLayout.showError();
    }

    @Override
    public void onError(int code, String msg) {
        tempLayout.showError();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the row index, which lines up with options because both the rows and the
        // list come from the same result.
        LoanOptionBean option = options.get(position);
        HashMap<String, Object> applyParams = new HashMap<>();
        applyParams.put("loan_option_id", option.getId());
        applyParams.put("apply_amount", option.getAmount());
        Intent intent = new Intent(context, SureApplyActivity.class);
        // The map is declared as a HashMap rather than a Map so that it fits putExtra's
        // Serializable overload; it is stored under IntentTool.EXTRA_DATA.
        intent.putExtra(IntentTool.EXTRA_DATA, applyParams);
        startActivity(intent);
    }

    @Override
    public LoanPresenter createPresenter() {
        return new LoanPresenter(this);
    }
}
