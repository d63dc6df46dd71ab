/*
 * Declares a send step's hooks: attach a CRun root, run, and report error or finish.
 */
package com.milelio.shanpao.ui.community.send.service;

public interface IOne {

    void setRoot(CRun cRun);

    void execute() throws Exception;

    void error(Exception exception);

    void finish();

}
