package app.pay.ui;

import java.io.Serializable;

/**
 * 免密支付额度档位: one amount the user may pay without a password; isDefault 0 marks the one in use.
 * Serializable: the screens pass lists of them in intent extras.
 */
public class FreePayItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 额度 (as the server writes it). */
    public String amount;
    /** 0 = 当前档位. */
    public int isDefault;
}
