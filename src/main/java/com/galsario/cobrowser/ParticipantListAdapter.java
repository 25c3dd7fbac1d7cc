/*
 * Shows participants in a list, one row for each. Each row shows the name, a check mark when the
 * participant has control, and a cursor icon chosen by row position. The constructor hands
 * ParticipantIdComparator to the base adapter. Rows are reused through convertView and fully
 * rebound on every call.
 */
package com.galsario.cobrowser;

import android.content.Context;
import android.database.DataSetObservable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;

import java.util.Comparator;
import java.util.List;

public class ParticipantListAdapter extends StArrayAdapter<Participant> {
    private static final StLogger LOG = StLogger.getLogger("ST-WebView", StLogger.LEVEL_DEBUG);

    /**
     * Four icons in all; rows past the fourth fall back to the first.
     */
    private static final int[] CURSOR_ICONS = new int[] {
        R.drawable.cursor1,
        R.drawable.cursor2,
        R.drawable.cursor3,
        R.drawable.cursor4
    };

    private static final Comparator<Participant> ID_COMPARATOR = new ParticipantIdComparator();

    private int layoutResId;
    private LayoutInflater inflater;

    public ParticipantListAdapter(Context context, int layoutResId, List<Participant> participantList,
        DataSetObservable dataSetObservable) {
        super(context, participantList, dataSetObservable);
        this.layoutResId = layoutResId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the id comparator, so equal ids tie and lower ids come first.
        setComparator(ID_COMPARATOR);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
        {
            // attachToRoot is false because the list adds the row view itself.
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        Participant p = getItem(position);
        if(LOG.isDebugEnabled()) LOG.debug("ParticipentListAdapter::getView position:"+position+" p:"+p);

        CheckedTextView nameTv = (CheckedTextView) convertView.findViewById(R.id.participant_name_control);
        nameTv.setText(p.getName());
        nameTv.setChecked(p.isControl());

        // Rows 0 to 3 get cursor1 to cursor4; row 4 and every later row get cursor1 again.
        int cursorIcon = CURSOR_ICONS[0];

        if(position <= CURSOR_ICONS.length-1)
            cursorIcon = CURSOR_ICONS[position];

        ImageView iv = (ImageView) convertView.findViewById(R.id.participant_index);
        iv.setImageResource(cursorIcon);

        return convertView;
    }
}
