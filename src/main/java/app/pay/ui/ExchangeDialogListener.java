/*
 * Receives the button callbacks of the no-network dialog shown by the exchange click listener;
 * neither confirm nor cancel runs any code.
 */
package app.pay.ui;

final class ExchangeDialogListener implements DialogUtil.DialogListener2 {

    private ManageExchangeClickListener parent;

    ExchangeDialogListener(ManageExchangeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
