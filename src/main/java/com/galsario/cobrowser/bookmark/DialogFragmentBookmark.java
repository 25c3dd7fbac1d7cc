/*
 * Shows a dialog that adds, edits or removes a bookmark keyed by its URL, then reports the result
 * through an optional Message. onCreate reads the name, URL and Message from the arguments and
 * looks the URL up; a match means editing, otherwise a new unsaved Bookmark is prepared.
 * onCreateDialog builds the buttons for that mode, and onActivityCreated fills both fields and
 * copies every edit into the bookmark. The shared listener then saves, updates or deletes the
 * bookmark.
 */
package com.galsario.cobrowser.bookmark;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.galsario.cobrowser.bookmark.dao.Bookmark;
import com.galsario.cobrowser.free.R;
import com.galsario.cobrowser.utils.SimpleTextWatcher;
import com.galsario.remote.utils.StLogger;

import java.util.Date;

public class DialogFragmentBookmark extends DialogFragment {
    public static final String DIALOG_TAG = "DIALOG_BOOKMARK";
    /**
     * These are the argument keys read in onCreate; the arguments bundle must be set beforehand,
     * because it is read without a null check.
     */
    public static final String KEY_NAME = "ARG_NAME";
    public static final String KEY_URL = "ARG_URL";
    public static final String KEY_MSG = "ARG_MSG";

    final StLogger logger = StLogger.create("ST-Bookmark",StLogger.LEVEL_DEBUG);

    BookmarkManager manager;
    Bookmark bookmark;
    /**
     * True when the URL already has a stored bookmark; it picks the title, whether a Remove button
     * appears, and whether Save updates or inserts.
     */
    boolean editing;

    private EditText nameEdit;
    private EditText addressEdit;
    private View dialogView;

    /**
     * Optional; when present, a copy is sent after a save or removal with obj set to the
     * bookmark's URL.
     */
    Message replyMessage;

    public DialogFragmentBookmark() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(logger.isDebugEnabled()) {
            logger.debug("DialogFragmentBookmark::onCreate");
        }

        editing = true;

        manager = new BookmarkManager(getActivity());
        Bundle args = getArguments();
        String name = args.getString(KEY_NAME);
        String address = args.getString(KEY_URL);
        replyMessage = args.getParcelable(KEY_MSG);

        if (logger.isDebugEnabled()) {
            logger.debug("DialogFragmentBookmark::onCreate" +
                            " name:" + name +
                            " addr:" + address +
                            " bundle:" + args
            );
        }

        bookmark = manager.getByUrl(address);
        if(bookmark == null) {
            Date now = new Date();
            // The new bookmark is not stored yet: it goes to folder 1L with the argument name and
            // URL and is inserted only if Save is pressed.
            bookmark = new Bookmark(null, 1L, name, address, now, now, 0);
            editing = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (logger.isDebugEnabled()) {
            logger.debug("DialogFragmentBookmark::onCreateDialog");
        }

        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        dialogView = inflater.inflate(R.layout.fragment_bookmark_add, null, false);

        // Both modes share clickListener, but only editing mode adds the neutral Remove button, so
        // BUTTON_NEUTRAL can arrive only for a stored bookmark.
        AlertDialog dialog =  editing ? new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bookmark_title_edit)
                .setView(dialogView)
                .setPositiveButton(R.string.bookmark_button_save, clickListener)
                .setNeutralButton(R.string.bookmark_button_remove, clickListener)
                .setNegativeButton(R.string.bookmark_button_cancel, clickListener)
                .create()
                : new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bookmark_title_add)
                .setView(dialogView)
                .setPositiveButton(R.string.bookmark_button_save, clickListener)
                .setNegativeButton(R.string.bookmark_button_cancel, clickListener)
                .create();

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (logger.isDebugEnabled()) {
            logger.debug("DialogFragmentBookmark::onActivityCreated");
        }

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // dialogView was inflated in onCreateDialog, which the DialogFragment lifecycle runs
        // before this method, so the fields can be found here.
        nameEdit = (EditText) dialogView.findViewById(R.id.bookmark_edit_name);
        addressEdit = (EditText)dialogView.findViewById(R.id.bookmark_edit_address);

        // The text is set before the watcher is attached, so filling the field does not call back
        // into the bookmark.
        nameEdit.setText(bookmark.getName());
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (logger.isDebugEnabled()) {
                    logger.debug("DialogFragmentBookmark::afterTextChanged" +
                            " NAME s:<" + s.toString() + ">");
                }
                // Every change is copied into the bookmark, so Save writes whatever the fields
                // hold at that moment.
                bookmark.setName(s.toString());
            }
        });

        addressEdit.setText(bookmark.getUrl());
        addressEdit.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if (logger.isDebugEnabled()) {
                    logger.debug("DialogFragmentBookmark::afterTextChanged" +
                            " ADDR s:<" + s.toString() + ">");
                }
                bookmark.setUrl(s.toString());
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (logger.isDebugEnabled()) {
            logger.debug("DialogFragmentBookmark::onDismiss");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (logger.isDebugEnabled()) {
            logger.debug("DialogFragmentBookmark::onCancel");
        }
    }

    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: {
                    if (logger.isDebugEnabled()) {
                        logger.debug("DialogFragmentBookmark::onClick POSITIVE");
                    }

                    if (editing) {
                        manager.update(bookmark);
                    } else {
                        manager.insert(bookmark);
                    }
                    // Setting obj first makes the copy from Message.obtain carry the URL; only the
                    // copy is queued, and replyMessage itself is never sent.
                    if (replyMessage != null) {
                        replyMessage.obj = bookmark.getUrl();
                        Message.obtain(replyMessage).sendToTarget();
                    }
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE: {
                    if (logger.isDebugEnabled()) {
                        logger.debug("DialogFragmentBookmark::onClick NEGATIVE");
                    }
                    // Nothing is written here; the dialog closes on the button press.
                    break;
                }
                case DialogInterface.BUTTON_NEUTRAL: {
                    if (logger.isDebugEnabled()) {
                        logger.debug("DialogFragmentBookmark::onClick NEUTRAL");
                    }

                    // Removes the stored bookmark, then reports the URL currently in the field.
                    manager.delete(bookmark);
                    if (replyMessage != null) {
                        replyMessage.obj = bookmark.getUrl();
                        Message.obtain(replyMessage).sendToTarget();
                    }
                    break;
                }
            }
        }
    };
}
