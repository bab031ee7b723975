/*
 * Builds a dialog from the dialog_custom layout with the CustomDialog style. Chainable setters
 * fill in the message and switch on each button with its text and click listener.
 */
package com.mitano.clife.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.dev.library.StyleIds;

/**
 * Message dialog with a positive and an optional negative button. The buttons do not dismiss the
 * dialog themselves: each listener given here does that.
 */
public class CustomDialog extends Dialog {

    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    /**
     * The three views are found once, after setContentView; calling findViewById before that call
     * would return null.
     */
    public CustomDialog(Context context) {
        super(context, StyleIds.CustomDialog);
        setContentView(R.layout.dialog_custom);
        messageView = (TextView) findViewById(R.id.dialog_message);
        positiveButton = (Button) findViewById(R.id.dialog_positive);
        negativeButton = (Button) findViewById(R.id.dialog_negative);
    }

    /**
     * Each setter returns this, so calls chain, as in new
     * CustomDialog(ctx).setMessage(text).setPositiveButton(id, listener).show().
     */
    public CustomDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * textId is a string resource id, passed to setText(int).
     */
    public CustomDialog setPositiveButton(int textId, View.OnClickListener listener) {
        positiveButton.setText(textId);
        positiveButton.setOnClickListener(listener);
        // Until its setter runs, a button keeps the visibility that the layout gives it.
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setNegativeButton(int textId, View.OnClickListener listener) {
        negativeButton.setText(textId);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }
}
