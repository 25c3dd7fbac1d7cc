/*
 * Join button handler that builds a relay-mode, shared ServerBean and a ServerStatusBean from the
 * JoinSessionDialog's host, code and name fields. It points the connecting agent at the host and
 * saves the entries as defaults for the next join, then hands both beans to connectToServer.
 */
package com.galsario.cobrowser.account;

import android.text.TextUtils;
import android.view.View;

import com.galsario.cobrowser.constants.AnalyticsHelper;
import com.galsario.cobrowser.utils.Common;
import com.galsario.cobrowser.utils.Spid;
import com.galsario.cobrowser.utils.Token;
import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.bean.ServerStatusBean;

class JoinClickListener implements View.OnClickListener {
    final JoinSessionDialog outer;

    JoinClickListener(JoinSessionDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        if (outer.logger.isDebugEnabled()) outer.logger.debug("PortalJoinFragmentDialog::onClick");

        ServerStatusBean srBean = new ServerStatusBean();
        // Resolution and version checks are both off here; only the background flag comes from the
        // user's preferences.
        srBean.bNeedChkResolution = false;
        srBean.bNeedChkVersion = false;
        srBean.bRunBackground = outer.prefs.isRunInBackground();

        ServerBean sBean = new ServerBean();
        sBean.setMacWorkType(ServerBean.WORK_TYPE_RELAY);
        sBean.setIsShared(true);
        sBean.setMacResolution("server_native");

        // A failure while parsing the name or normalizing the code is swallowed, leaving token and
        // nickname unset on sBean, and the join still goes ahead.
        try {
            String nameText = outer.nameText.getText().toString().trim();
            Spid spid = new Spid(nameText);
            String sharedToken = outer.codeText.getText().toString().trim();
            sharedToken = new Token(sharedToken).getNormalized();
            sBean.setSharedToken(sharedToken);
            sBean.setMacSessionNickName(spid.getSpid());
        } catch (Exception e) {
        }


        // Spaces are removed anywhere, not just at the ends, and case is folded: " My Host "
        // becomes "myhost"; an empty result falls back to the market key.
        String domainFullString = outer.hostText.getText().toString().trim().toLowerCase().replace(" ", "");

        String domainText = TextUtils.isEmpty(domainFullString) ? Common.getMarketKey() : domainFullString;
        outer.connectingAgent.configFulongContext(domainText);
        outer.prefs.setJoinLastHost(domainText);
        // The raw trimmed name and code are stored, not the Spid or normalized token values sent
        // in sBean.
        outer.prefs.setJoinNickName(outer.nameText.getText().toString().trim());
        outer.prefs.setJoinLastCode(outer.codeText.getText().toString().trim());

        outer.connectToServer(sBean, srBean);
        AnalyticsHelper.trackEvent("VIEWER_JOIN");
    }
}
