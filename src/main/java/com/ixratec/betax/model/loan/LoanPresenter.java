/*
 * Sends the loan screens' network calls through the shared API service. Each method wraps its
 * params with JSONNetData.create, passing null when there are none. It hands the call to request
 * along with a string tag. SureApplyActivity's onDataResult switches on these same tag strings, so
 * a renamed tag must change in both places.
 */
package com.ixratec.betax.model.loan;

import com.ixratec.betax.common.http.JSONNetData;
import com.ixratec.betax.common.http.NetWorkManager;
import com.ixratec.betax.common.mvp.presenter.CommonIViewPersenter;
import com.ixratec.betax.common.mvp.view.IView;

import java.util.Map;

public class LoanPresenter extends CommonIViewPersenter {

    public LoanPresenter(IView iView) {
        super(iView);
    }

    public void applyLoan(Map<String, Object> params) {
        request(NetWorkManager.getInstance().getApiService().applyLoan(JSONNetData.create(params)), "applyLoan");
    }

    public void fetchApplyPageData(Map<String, Object> params) {
        request(NetWorkManager.getInstance().getApiService().getApplyPageData(JSONNetData.create(params)), "getApplyPageData");
    }

    public void checkUploadStatus() {
        request(NetWorkManager.getInstance().getApiService().checkUploadStatus(JSONNetData.create(null)), "checkUploadStatus");
    }

    public void fetchLoanOptions() {
        request(NetWorkManager.getInstance().getApiService().getLoanOptions(JSONNetData.create(null)), "getLoanOptions");
    }
}
