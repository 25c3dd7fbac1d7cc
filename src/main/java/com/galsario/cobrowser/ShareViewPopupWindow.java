package com.galsario.cobrowser;

import android.database.DataSetObservable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;
import com.galsario.streamer.service.agent.ServiceConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The share popup under the share icon: the on/off switch (driven by a SwitchStateController),
 * the session code and the participants. It follows the share token that MainActivity holds: a
 * token moves the switch on to active, its loss moves it back.
 */
class ShareViewPopupWindow implements Observer {
	static final StLogger logger = StLogger.getLogger("ST-WebView", StLogger.LEVEL_DEBUG);

	final Handler handler;
	/**
	 * The streamer connector the switch states start and stop the server with.
	 */
	final ServiceConnector server;
	/**
	 * The current share token; empty while nothing is shared.
	 */
	final ObservableText session;
	final SwitchStateController controller;

	private final PopupWindow popupWindow;
	private final List<Participant> participants = new ArrayList<Participant>();
	private final DataSetObservable participantsObservable = new DataSetObservable();
	private final ParticipantListAdapter participantAdapter;

	ShareViewPopupWindow(MainActivity activity, Handler handler, ObservableText session, ServiceConnector server) {
		this.handler = handler;
		this.session = session;
		this.server = server;

		// Inflated into a parent for the root's layout params: the popup takes the layout's width.
		View view = LayoutInflater.from(activity).inflate(R.layout.session_manager, new FrameLayout(activity), false);
		controller = new SwitchStateController(this, (Switch) view.findViewById(R.id.session_manager_switch),
				(TextView) view.findViewById(R.id.session_manager_code));
		participantAdapter = new ParticipantListAdapter(activity, R.layout.session_manager_participant, participants,
				participantsObservable);
		ListView participantList = (ListView) view.findViewById(R.id.session_manager_participants);
		participantList.setAdapter(participantAdapter);
		// Checking a participant gives it control, unchecking takes it back.
		participantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				Participant p = participantAdapter.getItem(position);
				p.setControlAndNotify(!p.isControl(), ShareViewPopupWindow.this.server);
				participantAdapter.notifyDataSetChanged();
			}
		});

		popupWindow = new PopupWindow(view, view.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

		session.addObserver(this);
		if (!session.isEmpty()) {
			controller.notifyInput(session.getText());
		}
	}

	/**
	 * A new token is the server's answer to the switch (preparing → active); a cleared one ends
	 * a start that failed or a stop (preparing or pending → default).
	 */
	@Override
	public void update(Observable observable, Object token) {
		if (logger.isDebugEnabled()) {
			logger.debug("ShareViewPopupWindow::update token:" + (token == null ? "none" : "<hidden>"));
		}
		if (TextUtils.isEmpty((String) token)) {
			controller.notifyBack();
		} else {
			controller.notifyInput((String) token);
		}
	}

	public void show(View anchor) {
		refresh();
		popupWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void refresh() {
		controller.applyState();
		participantAdapter.notifyDataSetChanged();
	}

	/**
	 * The participant whose touches reach the page: the one holding control that is not the
	 * host; null when nobody does.
	 */
	public Participant getCursorParticipant() {
		for (Participant p : participants) {
			if (p.isControl() && !p.isHost()) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Adds or updates the participant with this id while it is available, and removes it when it
	 * leaves.
	 */
	public void onParticipantChanged(int id, String name, boolean isHost, boolean isControl, boolean available) {
		Participant changed = new Participant(id, name, isHost, isControl, available);
		Participant known = null;
		for (Participant p : participants) {
			if (p.getId() == id) {
				known = p;
			}
		}
		if (!available) {
			participants.remove(known);
		} else if (known != null) {
			known.copyFrom(changed);
		} else {
			participants.add(changed);
		}
		participantAdapter.notifyDataSetChanged();
	}
}
