package com.ixratec.betax.model.main;

import com.ixratec.betax.R;
import com.ixratec.betax.common.http.NetWorkManager;
import com.ixratec.betax.model.web.WebActivity;

/**
 * The help center: the server's help page, from the stored host when one is set, otherwise from
 * the built-in address.
 */
public class HelpActivity extends WebActivity {

    @Override
    public void initData() {
        showPage(NetWorkManager.serverUrl() + "h5/pages/help/index.html", getString(R.string.help_center));
    }
}
