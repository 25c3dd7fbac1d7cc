/*
 * Shows a semi-transparent text strip at the top left of a parent layout and refreshes it about
 * once a second with statistics read from native code. show() adds the view and schedules the
 * first update; run() then reposts itself on the view's message queue while not paused. The paused
 * and scheduled flags together keep at most one callback pending. pause() stops the chain only at
 * the next run, and show() starts a new chain only if none is pending.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsario.remote.JNILib;
import com.galsario.remote.SessionContext;
import com.galsario.remote.VideoMode;
import com.galsario.remote.bean.BenchmarkBean;

public class BenchmarkOverlay implements Runnable {

	private static final int UPDATE_INTERVAL_MS = 1000;

	private TextView overlayView;
	/**
	 * Time added per update, 1.0 s for a 1000 ms interval, so the clock counts ticks rather than
	 * wall time.
	 */
	private double tickSeconds = UPDATE_INTERVAL_MS / 1000.0;
	private double elapsedSeconds = 0.0;
	private boolean paused = true;
	private final BenchmarkBean benchmark = new BenchmarkBean();
	private boolean scheduled = false;
	private VideoMode session;
	private StringBuffer infoText;
	private String connTypeLabel;

	public void show(Context context, VideoMode session, ViewGroup parent) {
		overlayView = new TextView(context);
		overlayView.setBackgroundColor(Color.argb(128, 0, 0, 0));
		overlayView.setTextColor(Color.WHITE);
		overlayView.setPadding(2, 2, 2, 2);
		this.session = session;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		parent.addView(overlayView, params);
		paused = false;
		if (!scheduled) {
			// The first refresh waits five intervals (5000 ms), and the overlay shows no text
			// until then.
			scheduleUpdate(UPDATE_INTERVAL_MS * 5);
		}
	}

	public void pause() {
		paused = true;
	}

	private void scheduleUpdate(int intervalMs) {
		overlayView.postDelayed(this, intervalMs);
		scheduled = true;
	}

	@Override
	public void run() {
		// Cleared first so that a paused run leaves nothing pending and a later show() can restart
		// the chain.
		scheduled = false;
		if (!paused) {
			JNILib.nativeGetBenchmark(benchmark, UPDATE_INTERVAL_MS);
			if (overlayView != null) {
				elapsedSeconds += tickSeconds;
				switch (benchmark.m_conn_type) {
				case 6:
					connTypeLabel = "RELAY";
					break;
				case 1:
					connTypeLabel = "LAN";
					break;
				case 8:
					connTypeLabel = "LANS";
					break;
				default:
					connTypeLabel = "LAN";
				}
				infoText = new StringBuffer();
				// Minutes and seconds come from the tick count, so 125.0 s prints Time[2:05].
				infoText.append(String.format("Time[%d:%02d] CPU:%.1f%% ", (int) (elapsedSeconds / 60.0),
						(int) (elapsedSeconds % 60.0), benchmark.m_cpu * 100.0));
				infoText.append(String.format("Fps:%02d(%02d<%02d>%02d) ", benchmark.m_fps, benchmark.m_fps_min,
						benchmark.m_fps_avg, benchmark.m_fps_max));
				// Shifting right by 7 divides by 128; for example 25600 prints as 200.
				infoText.append(String.format("Bps:%02d(%02d<%02d>%02d)kb ", (benchmark.m_bps >> 7),
						(benchmark.m_bps_min >> 7), (benchmark.m_bps_avg >> 7), (benchmark.m_bps_max >> 7)));
				infoText.append(String.format("Rtt:%02d(%02d<%02d>%02d) ", benchmark.m_rtt, benchmark.m_rtt_min,
						benchmark.m_rtt_avg, benchmark.m_rtt_max));
				infoText.append(String.format("Ping:%02d(%02d<%02d>%02d) ", benchmark.m_ping, benchmark.m_ping_min,
						benchmark.m_ping_avg, benchmark.m_ping_max));
				infoText.append(String.format("BW:%04d ", benchmark.m_bandwidth));
				infoText.append(String.format("Decoder:%s ", SessionContext.toDecoderTypeString(session.decoderType)));
				infoText.append(String.format("Render:%s ", SessionContext.toRenderTypeString(session.renderType)));
				infoText.append(String.format("%s", connTypeLabel));
				overlayView.setText(infoText.toString());
			}
			scheduleUpdate(UPDATE_INTERVAL_MS);
		}
	}
}
