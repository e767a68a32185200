package app.camera.capture;

import ui.dialog.ChoiceDialog;

/**
 * Holds the panel for the ChoiceDialog opened by showChoiceDialog and passes it the chosen colour.
 */
public class OptionsDialogListener implements ChoiceDialog.ChoiceListener
{
	public final OperationPanel panel;

    public OptionsDialogListener( OperationPanel panel)
    {
    	this.panel=panel;
    }

    @Override
    public void onChoice(int color) {
        panel.onIndexChanged(color);
    }
}
