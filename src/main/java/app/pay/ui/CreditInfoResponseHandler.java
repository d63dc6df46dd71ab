/*
 * Fills the credit management screen from a credit info query. On success it shows the total
 * layout only when status is "1" and stores the contract number as the pay code. It sets both the
 * repay and credit amounts to the used amount and enables submit only for a positive amount. It
 * fills the used and available credit, bank name, masked card number, card type and repayment
 * date. When reloadAfter is set it then opens the repay screen. Failure shows the message as a
 * toast and dismisses loading.
 */
package app.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.cmcc.migupaysdk.activity.MiguCreditManageActivity;

import org.json.JSONObject;

public final class CreditInfoResponseHandler implements PaymentRequest.ResultCallback2 {
    private MiguCreditManageActivity activity;
    // 查询信用额度之后是否再跳转到还款页
    private boolean reloadAfter;

    public CreditInfoResponseHandler(MiguCreditManageActivity activity, boolean reloadAfter) {
        this.activity = activity;
        this.reloadAfter = reloadAfter;
    }

    @Override
    public final void onFailure(String code, String msg) {
        MiguCreditManageActivity.showToast(MiguCreditManageActivity.getContext(activity), msg);
        activity.dismissLoading();
    }

    @Override
    public final void onSuccess(JSONObject json) {
        activity.dismissLoading();
        String isWarnOrRecall = json.optString("status");
        if ("1".equals(isWarnOrRecall)) {
            MiguCreditManageActivity.getTotalLayout(activity).setVisibility(View.VISIBLE);
        } else {
            MiguCreditManageActivity.getTotalLayout(activity).setVisibility(View.GONE);
        }
        // Missing amounts default to 0, so an absent usedAmount leaves the submit button disabled.
        double usedAmount = json.optDouble("usedAmount", 0);
        double availableAmount = json.optDouble("avaAmount", 0);
        String repayDate = json.optString("repaymentDate", "");
        String bankName = json.optString("homeBankName", "");
        String cardNo = json.optString("cardNumber", "");
        // The key read is "carType"; a missing value defaults to 1, which selects the debit card
        // label.
        int cardType = json.optInt("carType", 1);
        MiguCreditManageActivity.setPayCode(activity, json.optString("contractNo"));
        MiguCreditManageActivity.setRepayAmount(activity, usedAmount);
        MiguCreditManageActivity.setCreditAmount(activity, MiguCreditManageActivity.getRepayAmount(activity));
        MiguCreditManageActivity.getCloseCreditView(activity).setText(MiguCreditManageActivity.getAmountFormat(activity).format(MiguCreditManageActivity.getCreditAmount(activity)));
        if (MiguCreditManageActivity.getCreditAmount(activity) > 0) {
            MiguCreditManageActivity.getSubmitButton(activity).setEnabled(true);
        } else {
            MiguCreditManageActivity.getSubmitButton(activity).setEnabled(false);
        }
        MiguCreditManageActivity.getUsedCreditView(activity).setText(MiguCreditManageActivity.getAmountFormat(activity).format(usedAmount));
        MiguCreditManageActivity.getRemainCreditView(activity).setText(MiguCreditManageActivity.getAmountFormat(activity).format(availableAmount));
        MiguCreditManageActivity.getBankNameView(activity).setText(bankName);
        MiguCreditManageActivity.getBankNumView(activity).setText(MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_text_bank_no_hide")) + cardNo);
        if (cardType == 1) {
            // setText with an int takes a string resource id, so the TextView resolves the label
            // itself.
            MiguCreditManageActivity.getBankTypeView(activity).setText(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_bank_debit_card"));
        } else {
            MiguCreditManageActivity.getBankTypeView(activity).setText(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_bank_credit_card"));
        }
        // An empty date leaves the repay time view unchanged.
        if (!TextUtils.isEmpty(repayDate)) {
            // repayDate must have at least 8 characters: characters 4 and 5 form the month and 6
            // and 7 the day, each followed by its label. A shorter non-empty string throws
            // StringIndexOutOfBoundsException.
            String dateStr = repayDate.substring(4, 6) + MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_month")) + repayDate.substring(6, 8) + MiguCreditManageActivity.getContext(activity).getString(ResourceLookup.getStringId(MiguCreditManageActivity.getContext(activity), "union_pay_day"));
            MiguCreditManageActivity.getRepayTimeView(activity).setText(dateStr);
        }
        if (reloadAfter) {
            MiguCreditManageActivity.startRepayActivity(activity, true);
        }
    }
}
