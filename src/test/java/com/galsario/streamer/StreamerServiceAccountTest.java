package com.galsario.streamer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;

import com.galsario.remote.fulong.task.FulongTask;
import com.galsario.streamer.service.agent.ResultCallback;
import com.galsario.streamer.service.agent.ServiceConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/**
 * The account requests through the bound service when the account API gives no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamerServiceAccountTest {
	private ApiServer api;
	private Application app;
	private final ServiceConnector connector = new ServiceConnector();
	/** "kind succ code desc" of the last reply. */
	private String reply;

	@Before
	public void setUp() throws Exception {
		api = new ApiServer(0).start();
		app = RuntimeEnvironment.getApplication();
		// A device has one; the API requests send the id made from it.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(app, StreamerService.class));
		connector.setResultCallback(new ResultCallback() {
			@Override
			public void onForgotPasswordResult(boolean result, int code, String message) {
				reply = "forgot " + result + " " + code + " " + message;
			}
		});
		connector.bindStreamerService(app);
		while (!connector.isBound())
			shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		connector.unbindStreamerService(app);
		api.stop();
	}

	private String await() throws InterruptedException {
		reply = null;
		for (int i = 0; i < 1000 && reply == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return reply;
	}

	@Test
	public void aServerThatCannotBeReachedIsReportedAsSuch() throws Exception {
		api.stop();
		connector.forgotPassword(api.getAddress(), "ann@mail.example");
		assertEquals("forgot false " + FulongTask.ERROR_NONE + " The account service cannot be reached.", await());
	}
}
