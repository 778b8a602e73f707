/*
 * AlertDialog built through a nested builder that stores resource ids and resolves them only in
 * create. The builder holds no dialog itself, so each create call makes a new one.
 */
package com.raltetix.news.hdrb.weiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and two buttons; either button closes it.
 */
public class CommonDialog extends AlertDialog {

    protected CommonDialog(Context context) {
        super(context);
    }

    public static class CommonDialogBuilder {

        private Context context;
        /**
         * All the texts are string resource ids. The default 0 makes resource lookup throw in
         * create, so every setter must be called first.
         */
        private int title;
        private int message;
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setTitle(int title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setMessage(int message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * The argument context builds the dialog, including its theme and window, while the
         * builder's own context resolves the strings. The two may differ.
         */
        public CommonDialog create(Context context) {
            CommonDialog dialog = new CommonDialog(context);
            // The title id is resolved through the dialog's context, unlike the message and button
            // texts.
            dialog.setTitle(title);
            dialog.setMessage(this.context.getString(message));
            dialog.setButton(BUTTON_POSITIVE, this.context.getString(positiveText), positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, this.context.getString(negativeText), negativeListener);
            return dialog;
        }
    }
}
