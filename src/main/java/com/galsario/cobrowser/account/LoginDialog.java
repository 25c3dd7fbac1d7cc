/*
 * Dialog fragment that collects an API address, an email and a password and verifies them through
 * a ServiceConnector bound to the streamer service. onAttach creates and binds the connector with
 * LoginVerifyCallback as its callback; onActivityCreated finds the views, attaches watchers, focus
 * validator and listeners, then fills the fields from preferences. A login click swaps this dialog
 * for LoginProgressDialog; the callback dismisses that and, on success, saves the credentials and
 * sends the result message, or on failure stores errorMessage. Callers learn the outcome through
 * Messages given to setResultMessage and setCancelMessage.
 */
package com.galsario.cobrowser.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Common;
import com.galsario.remote.utils.StLogger;
import com.galsario.streamer.service.agent.ServiceConnector;
import com.galsario.streamer.service.agent.ResultCallback;

public class LoginDialog extends DialogFragment {
    public static final int REQUEST_CODE = 100;
    /**
     * LoginVerifyCallback looks the progress dialog up by this tag to dismiss it.
     */
    public static final String PROGRESS_DIALOG_TAG = "DIALOG_PROGRESS";
    public static final String LOGIN_DIALOG_TAG = "DIALOG_LOGIN";

    final StLogger logger = StLogger.getLogger("ST-Login", StLogger.LEVEL_DEBUG);

    private TextView errorView;

    EditText apiAddrText;
    EditText emailText;
    EditText passwordText;
    Button loginButton;
    private TextView forgotPwdView;
    private TextView createAccountView;
    /**
     * Failure text set by LoginVerifyCallback; errorView reads it only in onActivityCreated.
     */
    String errorMessage;

    /**
     * Created and bound in onAttach and unbound in onDetach; the login click skips verification
     * when it is null.
     */
    ServiceConnector client;
    /**
     * Sent as a copy made by Message.obtain, so the stored template stays reusable for later
     * results.
     */
    Message resultMessage;
    private Message cancelMessage;

    /**
     * One focus listener serves all three fields and tells them apart by view id.
     */
    private final View.OnFocusChangeListener focusListener = new LoginFocusValidator(this);
    private final ResultCallback resultCallback = new LoginVerifyCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);

        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::onActivityCreated");

        if (logger.isDebugEnabled())
            logger.debug("PortalLoginFragmentDialog::onActivityCreated this:" + this + " activity:" + getActivity() + " fmt:" + getFragmentManager());


        errorView = (TextView) getView().findViewById(R.id.login_error_message);

        apiAddrText = (EditText) getView().findViewById(R.id.login_api_addr);
        emailText = (EditText) getView().findViewById(R.id.login_email);
        passwordText = (EditText) getView().findViewById(R.id.login_password);
        loginButton = (Button) getView().findViewById(R.id.login_button);
        forgotPwdView = (TextView) getView().findViewById(R.id.pwd_forgot);
        createAccountView = (TextView) getView().findViewById(R.id.create_account);

        PreferenceStore prefs = new PreferenceStore(getActivity().getApplicationContext());

        final LoginFormWatcher textWatcher = new LoginFormWatcher(this);

        TextView apiView = (TextView) getView().findViewById(R.id.login_api_addr_title);
        apiAddrText.setVisibility(Common.isRelease() ? View.GONE : View.VISIBLE);
        apiView.setVisibility(Common.isRelease() ? View.GONE : View.VISIBLE);
        // Runs before the fields are filled, so the button first reflects the layout's initial
        // text.
        updateLoginButton();
        if (TextUtils.isEmpty(errorMessage)) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorMessage);
        }

        loginButton.setOnClickListener(new LoginClickListener(this));

        apiAddrText.setOnFocusChangeListener(focusListener);
        apiAddrText.addTextChangedListener(textWatcher);
        emailText.setOnFocusChangeListener(focusListener);
        emailText.addTextChangedListener(new LoginEmailWatcher(this));

        passwordText.setTypeface(Typeface.DEFAULT);
        passwordText.setOnFocusChangeListener(focusListener);
        passwordText.addTextChangedListener(textWatcher);
        passwordText.setOnEditorActionListener(new LoginPasswordEditorAction(this));
        forgotPwdView = (TextView) getView().findViewById(R.id.pwd_forgot);
        createAccountView = (TextView) getView().findViewById(R.id.create_account);
        forgotPwdView.setOnClickListener(new ForgotPwdClickListener(this));
        createAccountView.setOnClickListener(new CreateAccountClickListener(this));

        // Filling the fields last fires the watchers just attached: the email watcher may
        // overwrite the API address with the email's prefix, and the button state is recomputed
        // after each set.
        apiAddrText.setText(prefs.getApiAddress());
        emailText.setText(prefs.getUsername());
        passwordText.setText(prefs.getPassword());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::onCreateView");

        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::onAttach");

        client = new ServiceConnector();
        client.setResultCallback(resultCallback);
        // Binds with the application context; onDetach unbinds with the application context too.
        client.bindStreamerService(activity.getApplicationContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::onDetach");

        client.unbindStreamerService(getActivity().getApplicationContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::onDismiss");

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::onCancel");

        // A copy is sent so the stored message stays reusable; nothing is sent when no caller set
        // one.
        if (null != cancelMessage)
            Message.obtain(cancelMessage).sendToTarget();
    }

    /**
     * Message copied and sent by LoginVerifyCallback when verification succeeds.
     */
    public void setResultMessage(Message msg) {
        resultMessage = msg;
    }

    /**
     * Message copied and sent when the user cancels this dialog.
     */
    public void setCancelMessage(Message cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    /**
     * Enables the login button only when all three fields are non-empty and returns that state.
     * The email is trimmed first, so "   " counts as empty, while the address and password are
     * checked untrimmed, so a single space passes. The watchers call this on every edit.
     */
    final boolean updateLoginButton() {

        String apiAddr = apiAddrText.getText().toString();
        String email = emailText.getText().toString();
        email = email.trim().toLowerCase();
        String password = passwordText.getText().toString();

        boolean formComplete = !(TextUtils.isEmpty(apiAddr) || TextUtils.isEmpty(email) || TextUtils.isEmpty(password));
        loginButton.setEnabled(formComplete);

        return formComplete;
    }

    /**
     * Removes this dialog and shows LoginProgressDialog under PROGRESS_DIALOG_TAG in one
     * transaction on the back stack, so popping it restores the login dialog.
     */
    final void showProgressDialog() {
        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::showProgressDialog");

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.addToBackStack(null);

        DialogFragment newFragmet = new LoginProgressDialog();
        newFragmet.show(ft, PROGRESS_DIALOG_TAG);
    }

    /**
     * Same swap as showProgressDialog, but to CreateAccountDialog.
     */
    final void showCreationDialog() {
        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::showCreationDialog");
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.addToBackStack(null);

        DialogFragment newFragmet = new CreateAccountDialog();
        newFragmet.show(ft, "DIALOG_TAG_CREATION");
    }

    /**
     * Same swap as showProgressDialog, but to ForgetPasswordDialog.
     */
    final void showForgotPwdDialog() {
        if (logger.isDebugEnabled()) logger.debug("PortalLoginFragmentDialog::showForgotPwdDialog");
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.addToBackStack(null);

        DialogFragment newFragmet = new ForgetPasswordDialog();
        newFragmet.show(ft, "DIALOG_TAG_FORGET_PWD");
    }

}
