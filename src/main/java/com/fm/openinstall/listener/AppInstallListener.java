package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/** Receives the answer of getInstall: the install parameters, or null and the error text. */
public interface AppInstallListener {

    void onInstallFinish(AppData appData, String error);
}
