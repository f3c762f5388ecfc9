package com.ixratec.betax.model.main;

import android.text.TextUtils;

import com.ixratec.betax.R;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.model.web.WebActivity;

/**
 * The help center: the server's help page, from the stored host when one is set, otherwise from
 * the built-in address.
 */
public class HelpActivity extends WebActivity {

    @Override
    public void initData() {
        String host = SharedPreferenceTool.getInstance().getHost(context);
        showPage("http://" + (TextUtils.isEmpty(host) ? "203.0.113.10" : host) + "/h5/pages/help/index.html",
                getString(R.string.help_center));
    }
}
