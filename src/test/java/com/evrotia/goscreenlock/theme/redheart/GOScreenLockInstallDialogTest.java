/*
 * Robolectric tests drive GOScreenLockInstallDialog through the package's own launch intent and
 * check each branch. With the locker absent, a dialog appears, and its OK button opens a store
 * search, falls back to a browser download, or just finishes. With the locker present, the test
 * expects its launcher activity to start, or only a finish when it has none. Fake packages must be
 * installed before launch(), because the decision happens during setup. launch() also stores the
 * controller that later destroy calls use.
 */
package com.evrotia.goscreenlock.theme.redheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

@RunWith(RobolectricTestRunner.class)
public class GOScreenLockInstallDialogTest {
	/**
	 * This is the package the activity looks for; the tests reuse it to build the expected store
	 * query and launcher component.
	 */
	private static final String	LOCKER	= "com.evrotia.goscreenlock";

	private Application			app;
	private ActivityController<GOScreenLockInstallDialog> controller;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// With activity checking on, an intent that no installed activity resolves is not recorded
		// as started, so each test sees only intents that a registered filter can handle.
		shadowOf(app).checkActivities(true);
	}

	/** Starts the activity as the launcher does, from the package's launch intent. */
	private GOScreenLockInstallDialog launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs the activity up to resumed, so the dialog or the redirect has already
		// happened when launch returns.
		controller = Robolectric.buildActivity(GOScreenLockInstallDialog.class, intent).setup();
		return controller.get();
	}

	/** Puts another app into the package manager, with one activity when a filter is given. */
	private void install(String packageName, IntentFilter filter) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// A package installed without a filter counts as present but has no activity to start,
		// which the no-launcher test depends on.
		shadowOf(app.getPackageManager()).installPackage(info);
		if (filter != null) {
			// The component is named package plus ".Main", which
			// lockerInstalledOpensInsteadOfDialog expects back.
			ComponentName component = new ComponentName(packageName, packageName + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
		}
	}

	private static IntentFilter viewFilter(String scheme) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// Implicit view intents only match filters that include the default category.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		return filter;
	}

	private void clickOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted, so its effects are visible before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockerAbsentShowsInstallDialog() {
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.dialog_title), shadowOf(dialog).getTitle().toString());
		assertEquals(app.getString(R.string.dialog_message), shadowOf(dialog).getMessage().toString());
		assertEquals(app.getString(R.string.ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void okOpensStoreAndDestroyEndsProcess() throws Exception {
		install("com.android.vending", viewFilter("market"));
		GOScreenLockInstallDialog activity = launch();
		clickOk();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.parse("market://search?q=pname:" + LOCKER), started.getData());
		assertEquals("com.android.vending", started.getPackage());
		// Masking checks only the new-task bit, so other flags may also be set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertTrue(activity.isFinishing());

		// Destroying the activity is expected to kill the app's own process; ShadowProcess only
		// records the kill.
		controller.destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void okWithoutStoreFallsBackToBrowser() throws Exception {
		install("com.android.browser", viewFilter("https"));
		GOScreenLockInstallDialog activity = launch();
		clickOk();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https", started.getData().getScheme());
		assertTrue(started.getData().getPath().endsWith("/GOLauncherEXLocker.apk"));
		// The browser intent names no package, so any https handler can take it.
		assertNull(started.getPackage());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void okWithNeitherStoreNorBrowserStillFinishes() {
		GOScreenLockInstallDialog activity = launch();
		clickOk();

		// With no handler for either intent, nothing is recorded as started, yet the activity
		// still finishes.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lockerInstalledOpensInsteadOfDialog() throws Exception {
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		install(LOCKER, launcher);
		GOScreenLockInstallDialog activity = launch();

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(LOCKER, LOCKER + ".Main"), started.getComponent());
		assertTrue(activity.isFinishing());
		// When the locker is installed, no dialog is created at all, not merely hidden.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void lockerInstalledWithoutLauncherActivityStillFinishes() throws Exception {
		install(LOCKER, null);
		GOScreenLockInstallDialog activity = launch();

		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(activity.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anyKeyOnDialogClosesActivity() {
		GOScreenLockInstallDialog activity = launch();
		assertFalse(activity.isFinishing());
		// Only the back key is sent, straight to the dialog; finishing must come from the dialog's
		// key handling.
		ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyResourceOfRResolvesByNameToItsId() throws Exception {
		Resources res = app.getResources();
		// For every nested class of R and each of its fields, looking the field's name up by that
		// class's simple name must return the same id. For example, R.string.ok is looked up as
		// name "ok" with type "string". Drawables must also load.
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				assertEquals(field.getName(), id,
						res.getIdentifier(field.getName(), type.getSimpleName(), app.getPackageName()));
				if (type == R.drawable.class) {
					assertNotNull(field.getName(), res.getDrawable(id, null));
				}
			}
		}
	}
}
