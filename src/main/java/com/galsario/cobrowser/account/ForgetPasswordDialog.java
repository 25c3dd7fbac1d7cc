/*
 * Runs the password-reset form: it asks for an API address and an email, and enables the send
 * button only while both are non-empty. It follows the same lifecycle as the sign-up dialog. A
 * connector is bound on attach and unbound on detach. A click sends forgotPassword and swaps this
 * dialog for a progress dialog in one back-stack transaction. ForgetPasswordResultCallback later
 * dismisses the progress dialog and either closes this dialog or leaves text in pendingError,
 * which onActivityCreated displays when the view is rebuilt.
 */
package com.galsario.cobrowser.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.utils.Common;
import com.galsario.cobrowser.utils.SimpleTextWatcher;
import com.galsario.cobrowser.utils.Spid;
import com.galsario.remote.utils.StLogger;
import com.galsario.streamer.service.agent.ResultCallback;
import com.galsario.streamer.service.agent.ServiceConnector;

public class ForgetPasswordDialog extends DialogFragment {
    public static final String TAG = "DIALOG_TAG_FORGET_PWD";
    /**
     * Same value as CreateAccountDialog.PROGRESS_TAG; both flows find their progress dialog under
     * this tag.
     */
    public static final String PROGRESS_TAG = "DIALOG_PROGRESS";

    final StLogger logger = StLogger.getLogger("ST-Forgot", StLogger.LEVEL_DEBUG);

    private final View.OnFocusChangeListener focusListener = new ForgetPasswordFocusListener(this);

    private final ResultCallback resultCallback = new ForgetPasswordResultCallback(this);

    private TextView errorMessage;

    EditText apiAddrInput;
    EditText emailInput;
    private Button sendButton;

    /**
     * Written by ForgetPasswordResultCallback on failure and read only in onActivityCreated; it is
     * never cleared.
     */
    String pendingError;

    /**
     * Null until onAttach; the send click skips the request but still shows progress if it is
     * null.
     */
    ServiceConnector service;

    public ForgetPasswordDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);

        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::onCreate");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::onActivityCreated");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::onActivityCreated this:" + this + " activity:" + getActivity() + " fmt:"
                    + getFragmentManager());
        }

        // Looked up on every onActivityCreated, so the listeners are wired afresh each time the
        // back stack restores this dialog.
        errorMessage = (TextView) getView().findViewById(R.id.forget_error_message);
        apiAddrInput = (EditText) getView().findViewById(R.id.api_addr);
        emailInput = (EditText) getView().findViewById(R.id.email_text);
        sendButton = (Button) getView().findViewById(R.id.send_btn);

        PreferenceStore prefs = new PreferenceStore(getActivity().getApplicationContext());


        TextWatcher textWatcher  = new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        };

        TextView tvApiAddr = (TextView)getView().findViewById(R.id.api_addr_title);
        // When hidden in release builds, the address must still come from the stored preference or
        // the email prefix, because updateButtonState requires it.
        apiAddrInput.setVisibility(Common.isRelease() ? View.GONE : View.VISIBLE);
        tvApiAddr.setVisibility(Common.isRelease()?View.GONE:View.VISIBLE);

        updateButtonState();
        // An empty or null pendingError keeps the error banner hidden.
        if (TextUtils.isEmpty(pendingError)) {
            errorMessage.setVisibility(View.GONE);
        } else {
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(pendingError);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logger.isDebugEnabled()) {
                    logger.debug("PortalForgetPwdFragmentDialog::onClick");
                }
                // Trims, lowercases and removes all spaces, so " My Host " is sent as "myhost";
                // the email keeps its case apart from the trim.
                String apiAddr = apiAddrInput.getText().toString().trim().toLowerCase().replace(" ","");
                Spid spid = new Spid(emailInput.getText().toString().trim());
                if (service != null) {
                    service.forgotPassword(apiAddr, spid.getSpid());
                }

                showProgressDialog();
            }
        });

        apiAddrInput.setOnFocusChangeListener(focusListener);
        apiAddrInput.addTextChangedListener(textWatcher);

        emailInput.setOnFocusChangeListener(focusListener);
        emailInput.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                // Derive the API address from the account ID's prefix, if it has one
                Spid spid = new Spid(emailInput.getText().toString().trim().toLowerCase());
                if (!TextUtils.isEmpty(spid.getPrefix())) {
                    // Writing the prefix triggers the address watcher as well, so the button state
                    // is recomputed here and there.
                    apiAddrInput.setText(spid.getPrefix());
                }
                updateButtonState();
            }
        });
        // Runs after the watchers are attached, so the stored address also updates the button; a
        // later email prefix replaces it.
        apiAddrInput.setText(prefs.getApiAddress());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::onCreateView");
        }
        View fragmentView = inflater.inflate(R.layout.fragment_forgot_pwd, container, false);
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::onAttach");
        }
        service = new ServiceConnector();
        service.setResultCallback(resultCallback);
        service.bindStreamerService(activity.getApplicationContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::onDetach");
        }

        service.unbindStreamerService(getActivity().getApplicationContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::onDismiss");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::onCancel");
        }
    }

    /**
     * Only emptiness is checked: the untrimmed address and the trimmed email must both be
     * non-empty. An email failing the format check still enables the button.
     */
    final boolean updateButtonState() {
        String apiAddr = apiAddrInput.getText().toString();
        String email = emailInput.getText().toString().trim().toLowerCase();
        boolean enableButton = !(TextUtils.isEmpty(apiAddr)
                                 || TextUtils.isEmpty(email));
        sendButton.setEnabled(enableButton);
        return enableButton;
    }

    final void showProgressDialog() {
        if (logger.isDebugEnabled()) {
            logger.debug("PortalForgetPwdFragmentDialog::showProgressDialog");
        }
        // Both steps share one back-stack entry, so popping it removes the progress dialog and
        // restores this form.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.addToBackStack(null);
        DialogFragment progressFragment = LoginProgressDialog.withMessage(R.string.reset_pwd_diag_title);
        progressFragment.show(ft, PROGRESS_TAG);
    }
}
