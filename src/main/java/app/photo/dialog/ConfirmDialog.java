/*
 * Shows a two-button confirmation dialog. The pressed button is reported by sending a
 * caller-supplied Message whose arg1 holds the button constant, and then the dialog closes.
 */
package app.photo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

public class ConfirmDialog extends AlertDialog implements DialogInterface.OnClickListener {
   public Message resultMessage;

   public ConfirmDialog(Context context, int titleId, int msgId, int noBtnTextId, int yesBtnTextId,
                        Message resultMessage) {
      super(context);
      setTitle(titleId);
      setMessage(context.getString(msgId));
      setButton(BUTTON_NEGATIVE, context.getString(noBtnTextId), this);
      setButton(BUTTON_POSITIVE, context.getString(yesBtnTextId), this);
      this.resultMessage = resultMessage;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      resultMessage.arg1 = which; // BUTTON_NEGATIVE, BUTTON_POSITIVE
      // Both buttons share this listener, so either click delivers the message to its handler and
      // then dismisses the dialog.
      resultMessage.sendToTarget();
      dismiss();
   }
}
