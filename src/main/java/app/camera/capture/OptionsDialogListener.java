package app.camera.capture;

import ui.dialog.ChoiceDialog;

/**
 * Holds the panel for the ChoiceDialog opened by showChoiceDialog.
 */
public class OptionsDialogListener implements ChoiceDialog.ChoiceListener
{
	public final OperationPanel panel;

    public OptionsDialogListener( OperationPanel panel)
    {
    	this.panel=panel;
    }
}
