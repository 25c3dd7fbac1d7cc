/*
 * Runs the sign-up form: it collects an API address, an email, a password and its confirmation,
 * and enables the create button only while all are filled and the two passwords match. A click
 * sends the request through a ServiceConnector. The connector is bound in onAttach and unbound in
 * onDetach. The click also swaps this dialog for a progress dialog in one back-stack transaction.
 * CreateAccountResultCallback answers the request: it dismisses the progress dialog, then either
 * closes this dialog or stores the error text in pendingError. onActivityCreated shows that text
 * when the view is rebuilt.
 */
package com.galsario.cobrowser.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

public class CreateAccountDialog extends DialogFragment {
    /**
     * Tag this dialog is expected to be shown under; it is not read within this class.
     */
    public static final String TAG = "DIALOG_TAG_CREATION";

    /**
     * Same value as ForgetPasswordDialog.PROGRESS_TAG, so either result callback finds the
     * progress dialog with one lookup.
     */
    public static final String PROGRESS_TAG = "DIALOG_PROGRESS";

    public static final int DEFAULT_CODE = 100;

    final StLogger logger = StLogger.getLogger("ST-Creation", StLogger.LEVEL_DEBUG);

    /**
     * One listener is shared by all four inputs; it tells them apart by view id and flags problems
     * only when a field loses focus.
     */
    private final View.OnFocusChangeListener focusListener = new CreateAccountFocusListener(this);

    /**
     * Handed to the connector in onAttach, so a result is delivered for whichever connector is
     * current.
     */
    private final ResultCallback resultCallback = new CreateAccountResultCallback(this);

    private TextView errorMessage;

    EditText apiAddrInput;
    EditText emailInput;
    EditText passwordInput;
    private EditText passwordConfirmInput;
    Button createButton;
    private TextView haveAccountLink;

    /**
     * Written by CreateAccountResultCallback on failure and shown on the next onActivityCreated;
     * it is never cleared here, so an old error stays visible after later rebuilds.
     */
    String pendingError;

    /**
     * Package-visible so the result callback can reach it; null until onAttach, and replaced with
     * a fresh connector on every attach.
     */
    ServiceConnector service;

    public CreateAccountDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);

        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::onCreate");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::onActivityCreated");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::onActivityCreated this:" + this + " activity:" + getActivity() + " fmt:"
                    + getFragmentManager());
        }

        // Views are looked up here rather than in onCreateView, so all the wiring below runs again
        // each time the view is recreated, such as when the back stack brings this dialog back.
        errorMessage = (TextView) getView().findViewById(R.id.create_error_message);
        apiAddrInput = (EditText) getView().findViewById(R.id.api_addr);
        emailInput = (EditText) getView().findViewById(R.id.create_email);
        passwordInput = (EditText) getView().findViewById(R.id.create_password);
        passwordConfirmInput = (EditText) getView().findViewById(R.id.create_password_confirm);
        createButton = (Button) getView().findViewById(R.id.create_button);
        haveAccountLink = (TextView) getView().findViewById(R.id.have_account);

        PreferenceStore prefs = new PreferenceStore(getActivity().getApplicationContext());

        TextWatcher textWatcher  = new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        };

        TextView tvApiAddr = (TextView)getView().findViewById(R.id.api_addr_title);
        // In release builds the address field is hidden, yet updateButtonState still requires it
        // to be non-empty, so it must be filled from the stored preference or from the email's
        // prefix.
        apiAddrInput.setVisibility(Common.isRelease()?View.GONE:View.VISIBLE);
        tvApiAddr.setVisibility(Common.isRelease()?View.GONE:View.VISIBLE);
        // Sets the initial button state before any listener is attached; with empty fields the
        // button starts disabled.
        updateButtonState();
        // An empty or null pendingError hides the banner, so a failure that carries no description
        // shows no message.
        if (TextUtils.isEmpty(pendingError)) {
            errorMessage.setVisibility(View.GONE);
        } else {
            errorMessage.setVisibility(View.VISIBLE);
            errorMessage.setText(pendingError);
        }

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logger.isDebugEnabled()) {
                    logger.debug("PortalCreationFragmentDialog::onClick");
                }
                // Normalizes the address by trimming, lowercasing and removing every space, so "
                // My Host " becomes "myhost".
                String apiAddr = apiAddrInput.getText().toString().trim().toLowerCase().replace(" ","");
                Spid spid = new Spid(emailInput.getText().toString().trim());
                String pwd =  passwordInput.getText().toString();
                // If the connector was never created, no request is sent, but the progress dialog
                // is still shown.
                if (service != null) {
                    service.createAccount(apiAddr, spid.getSpid(), pwd);
                }

                // Hands the screen over to the progress dialog; this dialog comes back only when
                // that progress entry is popped off the back stack.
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
                    // Setting the address also fires the address field's own watcher, so the
                    // button state is recomputed twice for one keystroke.
                    apiAddrInput.setText(spid.getPrefix());
                }
                updateButtonState();
            }
        });

        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setOnFocusChangeListener(focusListener);
        passwordInput.addTextChangedListener(textWatcher);

        passwordConfirmInput.setTypeface(Typeface.DEFAULT);
        passwordConfirmInput.setOnFocusChangeListener(focusListener);
        passwordConfirmInput.addTextChangedListener(textWatcher);
        // Any editor action on the confirm field hides the keyboard and, while the button is
        // enabled, submits.
        passwordConfirmInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.clearFocus();
                // When the button is disabled this returns false, leaving the action unhandled,
                // though the keyboard has already been hidden.
                return createButton.isEnabled() && createButton.performClick();
            }
        });

        haveAccountLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Runs after the watchers are attached, so loading the stored address also updates the
        // button. A later email with a prefix overwrites this value.
        apiAddrInput.setText(prefs.getApiAddress());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::onCreateView");
        }
        View fragmentView = inflater.inflate(R.layout.fragment_create, container, false);

        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::onAttach");
        }

        service = new ServiceConnector();
        service.setResultCallback(resultCallback);

        service.bindStreamerService(activity.getApplicationContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::onDetach");
        }

        service.unbindStreamerService(getActivity().getApplicationContext());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::onDismiss");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::onCancel");
        }
    }

    /**
     * The button is enabled only if the address is non-empty (untrimmed), the trimmed email is
     * non-empty, the password is non-empty and the confirmation matches it exactly. For example,
     * "abc1" against "abc2" leaves it disabled. The six-character minimum is only a focus hint and
     * does not gate the button.
     */
    final boolean updateButtonState() {
        String apiAddr = apiAddrInput.getText().toString();
        String email = emailInput.getText().toString().trim().toLowerCase();
        String pwd =  passwordInput.getText().toString();
        String pwdconfirm = passwordConfirmInput.getText().toString();
        boolean enableButton = !(TextUtils.isEmpty(apiAddr)
                || TextUtils.isEmpty(email)
                || TextUtils.isEmpty(pwd)
                || !pwd.equals(pwdconfirm));
        createButton.setEnabled(enableButton);
        return enableButton;
    }

    final void showProgressDialog() {
        if (logger.isDebugEnabled()) {
            logger.debug("PortalCreationFragmentDialog::showProgressDialog");
        }

        // Removing this dialog and showing the progress dialog in one transaction put both steps
        // in a single back-stack entry. Popping that entry, which DialogFragment.dismiss does for
        // a dialog shown with a transaction, removes the progress dialog and re-adds this one.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.addToBackStack(null);
        DialogFragment progressFragment = LoginProgressDialog.withMessage(R.string.create_account_progress);
        progressFragment.show(ft, PROGRESS_TAG);
    }
}
