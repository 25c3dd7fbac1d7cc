package com.galsario.streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.galsario.streamer.service.agent.ResultCallback;
import com.galsario.streamer.service.agent.ServiceConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreamerServiceTest {

	@Test
	public void bindsAndAnswersTheStatusRequest() throws Exception {
		// Robolectric binds the real service (created with its native libraries) when it is declared.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(app, StreamerService.class));

		final int[] status = { -2, -2 };
		final ServiceConnector connector = new ServiceConnector();
		connector.setResultCallback(new ResultCallback() {
			@Override
			public void onServiceConnected() {
				// As MainActivity's observer does on connect.
				connector.getServerStatus();
			}

			@Override
			public void onStatusChanged(int server, int session) {
				status[0] = server;
				status[1] = session;
			}
		});
		assertTrue(connector.bindStreamerService(app));
		for (int i = 0; i < 200 && status[0] == -2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(connector.isBound());
		// No server and no session: the session is reported as unchanged, not as just stopped.
		assertEquals(0, status[0]);
		assertEquals(-1, status[1]);

		connector.unbindStreamerService(app);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
