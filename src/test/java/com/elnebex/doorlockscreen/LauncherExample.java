/*
 * Starts the app the way a launcher would, then prints the started activity's class and walks its
 * content view tree, one line per view, indented by depth.
 */
package com.elnebex.doorlockscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start (README): does the launcher's part and prints the screen. Not part of the test suite.
@RunWith(RobolectricTestRunner.class)
public class LauncherExample extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("On screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	private void print(View view, String indent) {
		// View.NO_ID is -1, which has no resource entry name, so views without an id print no
		// name.
		String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			// Each nesting level adds two spaces: the content view prints flush, its children at
			// two spaces, and their children at four.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
