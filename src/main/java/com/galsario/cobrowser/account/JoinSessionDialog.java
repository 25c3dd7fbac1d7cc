/*
 * Dialog fragment where a user enters a host, a share code and a name to join a session. onAttach
 * fetches the shared STConnectingAgent and wires it to the activity's connect handler.
 * onActivityCreated finds the fields, attaches watchers and listeners, and fills the fields from
 * saved preferences or from host and token arguments, clicking join itself when both are given.
 * JoinClickListener builds the request beans and calls connectToServer, which hides the keyboard,
 * swaps this dialog for a progress dialog and starts the agent with a new request number.
 */
package com.galsario.cobrowser.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.galsario.cobrowser.MainActivity;
import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Common;
import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.bean.ServerStatusBean;
import com.galsario.remote.progress.STConnectingAgent;
import com.galsario.remote.utils.StLogger;

import junit.framework.Assert;

public class JoinSessionDialog extends DialogFragment {
    /**
     * Argument keys read in onActivityCreated; host and token must both be non-empty to trigger an
     * automatic join.
     */
    public static final String JOIN_ARGUMENT_HOST_KEY = "JOIN_SESSION_ARGUMENT_HOST";
    public static final String JOIN_ARGUMENT_TOKEN_KEY = "JOIN_SESSION_ARGUMENT_TOKEN";
    public static final String JOIN_DIALOG_TAG = "DIALOG_JOIN";

    /**
     * Static, so request numbers keep rising across dialog instances; it is pre-incremented, so
     * the first request sent is 1.
     */
    private static int requestCounter = 0;

    final StLogger logger = StLogger.getLogger("ST-Join", StLogger.LEVEL_DEBUG);

    /**
     * These package-private fields are read by the listener classes in this package and must be
     * assigned before those listeners fire.
     */
    PreferenceStore prefs;

    EditText hostText;
    EditText codeText;
    EditText nameText;
    Button joinButton;

    /**
     * Set in onAttach and again in onActivityCreated; the listeners use it to configure the host,
     * start and stop a join.
     */
    STConnectingAgent connectingAgent;

    private View.OnClickListener clickListener = new JoinClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (logger.isDebugEnabled()) logger.debug("PortalJoinFragmentDialog::onActivityCreated");

        connectingAgent = STConnectingAgent.getInstance(getActivity().getApplicationContext());


        prefs = new PreferenceStore(getActivity().getApplicationContext());

        joinButton = (Button) getView().findViewById(R.id.meeting_join_btn);
        // Stays disabled until JoinFormWatcher sees both host and code filled.
        joinButton.setEnabled(false);
        joinButton.setOnClickListener(clickListener);

        final JoinFormWatcher joinFormWatcher = new JoinFormWatcher(this);

        hostText = (EditText) getView().findViewById(R.id.meeting_join_host_text);
        hostText.addTextChangedListener(joinFormWatcher);
        // Uses the last joined host, or the market key when none was saved.
        hostText.setText(TextUtils.isEmpty(prefs.getJoinLastHost()) ? Common.getMarketKey() : prefs.getJoinLastHost());

        // Release builds hide the host title and field, so the join uses whatever host was
        // restored or defaulted.
        getView().findViewById(R.id.meeting_join_host_title).setVisibility(Common.isRelease() ? View.GONE : View.VISIBLE);
        hostText.setVisibility(Common.isRelease() ? View.GONE : View.VISIBLE);

        codeText = (EditText) getView().findViewById(R.id.meeting_join_code_text);
        codeText.addTextChangedListener(joinFormWatcher);
        // Restoring the code fires JoinFormWatcher, which enables the button if the host is also
        // filled.
        codeText.setText(prefs.getJoinLastCode());

        nameText = (EditText) getView().findViewById(R.id.meeting_join_name_text);
        // The name watcher is attached before the stored name is set, so restoring the name can
        // overwrite the host with the name's prefix.
        nameText.addTextChangedListener(new JoinNameWatcher(this));
        nameText.setText(prefs.getJoinNickName());
        nameText.setOnEditorActionListener(new JoinNameEditorAction(this));

        Bundle arguments = getArguments();
        if (arguments != null) {
            String host = arguments.getString(JOIN_ARGUMENT_HOST_KEY);
            String token = arguments.getString(JOIN_ARGUMENT_TOKEN_KEY);
            // Both arguments override the restored host and code, and the join starts without user
            // input through the same JoinClickListener path.
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(token)) {
                hostText.setText(host);
                codeText.setText(token);
                joinButton.performClick();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);

        if (logger.isDebugEnabled()) logger.debug("PortalJoinFragmentDialog::onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (logger.isDebugEnabled()) logger.debug("PortalJoinFragmentDialog::onCreateView");

        return inflater.inflate(R.layout.meeting_join, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (logger.isDebugEnabled()) logger.debug("PortalJoinFragmentDialog::onDestroyView");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (logger.isDebugEnabled()) logger.debug("PortalJoinFragmentDialog::onAttach");

        // The activity is cast to MainActivity, so attaching to any other activity throws
        // ClassCastException.
        connectingAgent = STConnectingAgent.getInstance(activity.getApplicationContext());
        connectingAgent.setOnSessionConnectHandler(((MainActivity) activity).getConnectHandler());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (logger.isDebugEnabled()) logger.debug("PortalJoinFragmentDialog::onDetach");
    }

    /**
     * Packs both beans into a Bundle keyed by their canonical class names, hides the soft
     * keyboard, shows the progress dialog, then starts the agent with the next request number. A
     * failure in the keyboard or dialog step is only logged, so the connection still starts.
     */
    final void connectToServer(ServerBean sBean, ServerStatusBean srBean) {
        if (logger.isDebugEnabled()) logger.debug("PortalJoinFragmentDialog::clickConnectToServer");

        Assert.assertNotNull(sBean);

        Bundle bean = new Bundle();
        bean.putSerializable(ServerBean.class.getCanonicalName(), sBean);
        bean.putSerializable(ServerStatusBean.class.getCanonicalName(), srBean);

        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getWindow().getDecorView().getWindowToken(), 0);

            showProgressDialog();

        } catch (Exception e) {
            if (logger.isErrorEnabled()) logger.error("PortalJoinActivity::clickConnectToServer show progress dialog failed", e);
        }


        connectingAgent.start(++requestCounter, bean);
    }

    /**
     * Dismisses the join dialog, then shows a ProgressDialogFragment on the back stack whose
     * cancel listener is a JoinCancelListener, so cancelling it stops the agent.
     */
    private void showProgressDialog() {
        if (logger.isDebugEnabled()) logger.debug("PortalJoinFragmentDialog::showProgressDialog");
        dismiss();

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);
        ProgressDialogFragment newFragment = new ProgressDialogFragment();
        newFragment.setCancelListener(new JoinCancelListener(this));
        newFragment.show(ft, "progressdialog");
    }
}
