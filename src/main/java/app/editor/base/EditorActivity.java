/*
 * Concrete, instantiable activity that adds no members to BaseActivity.
 */
package app.editor.base;

public class EditorActivity extends BaseActivity {
	
}
