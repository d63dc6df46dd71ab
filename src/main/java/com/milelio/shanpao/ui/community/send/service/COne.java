/*
 * Base for the upload steps: it keeps the upload and its cache, and hands finish and error to the
 * CRun given through setRoot.
 */
package com.milelio.shanpao.ui.community.send.service;

import com.milelio.shanpao.ui.community.send.ComuSendCache;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;

public abstract class COne implements IOne {

    private CRun run;

    protected ComuSendUpload sendUpload;
    protected ComuSendCache comuSendCache;

    public COne(ComuSendUpload sendUpload) {
        this.sendUpload = sendUpload;
        this.comuSendCache = sendUpload.mGetCache();
    }

    @Override
    public void setRoot(CRun run) {
        this.run = run;
    }

    @Override
    public void finish() {
        // setRoot must run first, because while run is still null this line throws a
        // NullPointerException.
        run.finish(this);
    }

    @Override
    public void error(Exception ex) {
        run.error(this, ex);
    }

}
