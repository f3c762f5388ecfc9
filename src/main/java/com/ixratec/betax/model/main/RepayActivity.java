package com.ixratec.betax.model.main;

import android.content.Intent;
import android.widget.TextView;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.activity.BaseNormalActivity;

/**
 * Tells the user how to repay: the order, the chosen bank or store, the repay type and the
 * hotline, as MainActivity passed them.
 */
public class RepayActivity extends BaseNormalActivity {

    @Override
    public Object getLayout() {
        return R.layout.activity_repay;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.repay_order_txt)).setText(getString(R.string.order_id) + intent.getStringExtra("order_no"));
        ((TextView) findViewById(R.id.repay_bank_txt)).setText(intent.getStringExtra("repay_bank"));
        ((TextView) findViewById(R.id.repay_type_txt)).setText(getString(R.string.repay_type, intent.getIntExtra("repay_type", 0)));
        ((TextView) findViewById(R.id.repay_phone_txt)).setText(getString(R.string.repay_help_phone, intent.getStringExtra("help_phone")));
    }
}
