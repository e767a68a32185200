/*
 * Clears the helper's operation type to 0, then hides its panel.
 */
package app.camera.capture;

public class ResetTask implements Runnable {
    public final BaseEditorHelper helper;

    public ResetTask(BaseEditorHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        this.helper.operationType = 0;
        this.helper.hidePanel();
    }
}
