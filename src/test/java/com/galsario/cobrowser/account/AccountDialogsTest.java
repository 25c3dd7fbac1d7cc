package com.galsario.cobrowser.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.preference.FragmentAccountInfo;
import com.galsario.cobrowser.preference.PreferenceStore;
import com.galsario.cobrowser.preference.PreferenceViewActivity;
import com.galsario.streamer.StreamerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/**
 * The account dialogs as the account settings page opens them, through the streamer service, against
 * the account API stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
	private ApiServer api;
	private Application app;
	private FragmentManager fm;
	private PreferenceFragment accountPage;

	@Before
	public void setUp() throws Exception {
		api = new ApiServer(0).start();
		app = RuntimeEnvironment.getApplication();
		// A device has one; the API requests send the id made from it.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(app, StreamerService.class));
		Intent intent = new Intent(app, PreferenceViewActivity.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, FragmentAccountInfo.class.getName());
		fm = Robolectric.buildActivity(PreferenceViewActivity.class, intent).setup().get().getFragmentManager();
		for (Fragment f : fm.getFragments())
			if (f instanceof FragmentAccountInfo)
				accountPage = (PreferenceFragment) f;
	}

	@After
	public void tearDown() {
		api.stop();
	}

	private LoginDialog openLogin() throws InterruptedException {
		Preference action = accountPage.findPreference("conf_action");
		action.getOnPreferenceClickListener().onPreferenceClick(action);
		idle();
		return (LoginDialog) fm.findFragmentByTag(LoginDialog.LOGIN_DIALOG_TAG);
	}

	/** Runs the main looper until the progress dialog has come and gone. */
	private void awaitReply() throws InterruptedException {
		fm.executePendingTransactions();
		assertTrue(fm.findFragmentByTag(LoginDialog.PROGRESS_DIALOG_TAG).isAdded());
		for (int i = 0; i < 1000 && fm.findFragmentByTag(LoginDialog.PROGRESS_DIALOG_TAG) != null; i++)
			idle();
	}

	private void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(10);
	}

	private static String shown(Fragment dialog, int textViewId) {
		TextView view = (TextView) dialog.getView().findViewById(textViewId);
		return view.isShown() ? view.getText().toString() : null;
	}

	@Test
	public void signInStoresTheAccountOnlyWhenTheServerKnowsIt() throws Exception {
		api.addAccount("ann@mail.example", "secret1");
		LoginDialog login = openLogin();
		login.emailText.setText("");
		login.emailText.requestFocus();
		login.passwordText.requestFocus();
		assertEquals(app.getString(R.string.login_error_username_empty), login.emailText.getError().toString());
		assertFalse(login.loginButton.isEnabled());
		login.passwordText.onEditorAction(0);
		assertNull(fm.findFragmentByTag(LoginDialog.PROGRESS_DIALOG_TAG));

		login.emailText.setText("@@@" + api.getAddress() + "@@@ann@mail.example");
		assertEquals(api.getAddress(), login.apiAddrText.getText().toString());
		login.emailText.setText("ann@mail.example");
		login.passwordText.setText("wrong");
		login.loginButton.performClick();
		awaitReply();
		assertEquals("Invalid email or password", shown(login, R.id.login_error_message));
		PreferenceStore prefs = new PreferenceStore(app);
		assertTrue(prefs.getPassword() == null || prefs.getPassword().isEmpty());

		login.passwordText.setText("secret1");
		login.passwordText.onEditorAction(0);
		awaitReply();
		idle();
		assertEquals(api.getAddress(), prefs.getApiAddress());
		assertEquals("ann@mail.example", prefs.getUsername());
		assertEquals("secret1", prefs.getPassword());
		assertFalse(login.isAdded());
		assertEquals(app.getString(R.string.conf_action_disconnect_account), accountPage.findPreference("conf_action").getTitle());
	}

	@Test
	public void createAccountTwiceShowsTheServersMessage() throws Exception {
		new PreferenceStore(app).setApiAddress(api.getAddress());
		LoginDialog login = openLogin();
		login.getView().findViewById(R.id.create_account).performClick();
		idle();
		CreateAccountDialog create = (CreateAccountDialog) fm.findFragmentByTag(CreateAccountDialog.TAG);
		create.emailInput.setText("bob@mail.example");
		create.passwordInput.setText("Maple#77");
		TextView confirm = (TextView) create.getView().findViewById(R.id.create_password_confirm);
		confirm.setText("Maple#78");
		// Done acts as a tap on the Create button, which differing passwords disable.
		confirm.onEditorAction(0);
		assertNull(fm.findFragmentByTag(CreateAccountDialog.PROGRESS_TAG));
		assertTrue(create.isAdded());
		create.passwordInput.setText("secret2");
		confirm.setText("secret2");
		confirm.onEditorAction(0);
		awaitReply();
		idle();
		assertFalse(create.isAdded());
		assertTrue(login.isAdded());

		login.getView().findViewById(R.id.create_account).performClick();
		idle();
		create = (CreateAccountDialog) fm.findFragmentByTag(CreateAccountDialog.TAG);
		create.emailInput.setText("bob@mail.example");
		create.passwordInput.setText("secret2");
		((TextView) create.getView().findViewById(R.id.create_password_confirm)).setText("secret2");
		create.createButton.performClick();
		awaitReply();
		assertEquals("Email has already been taken", shown(create, R.id.create_error_message));
	}

	@Test
	public void resetShowsWhetherTheEmailIsKnown() throws Exception {
		api.addAccount("cy@mail.example", "secret3");
		new PreferenceStore(app).setApiAddress(api.getAddress());
		LoginDialog login = openLogin();
		login.getView().findViewById(R.id.pwd_forgot).performClick();
		idle();
		ForgetPasswordDialog forgot = (ForgetPasswordDialog) fm.findFragmentByTag(ForgetPasswordDialog.TAG);
		forgot.emailInput.setText("nobody@mail.example");
		forgot.getView().findViewById(R.id.send_btn).performClick();
		awaitReply();
		assertEquals(app.getString(R.string.streamer_account_unknown), shown(forgot, R.id.forget_error_message));

		forgot.emailInput.setText("cy@mail.example");
		forgot.getView().findViewById(R.id.send_btn).performClick();
		awaitReply();
		idle();
		assertFalse(forgot.isAdded());
		assertTrue(login.isAdded());
	}
}
