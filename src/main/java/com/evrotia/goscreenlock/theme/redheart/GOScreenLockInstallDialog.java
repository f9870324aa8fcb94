/*
 * Checks whether the host lock-screen package is installed. If it is, the activity launches that
 * app and closes. Otherwise it shows a one-button dialog whose button opens an install page and
 * then closes the activity. The download target depends on the static internal mode: a market
 * search comes first, with a browser download as the fallback when the market intent cannot start.
 * A key press on the dialog also finishes the activity, and destroying the activity ends the whole
 * process.
 */
package com.evrotia.goscreenlock.theme.redheart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class GOScreenLockInstallDialog extends Activity {
	private CustomAlertDialog mDialog;

	private static final int	INTERNAL_NORMAL		= 0;
	private static final int	INTERNAL_TSTORE		= 1;
	private static final int	INTERNAL_CHINA_FTP	= 2;

	/**
	 * Never reassigned, so the button always takes the market path and the two
	 * other download branches stay unreached.
	 */
	private static int			internal			= INTERNAL_NORMAL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.report);

		// Presence is judged by whether a package context can be created, so no launch intent is
		// needed to decide which branch to take.
		if (isExistSkin("com.evrotia.goscreenlock")) {
			PackageManager pm = getApplicationContext().getPackageManager();
			Intent launchIntent = null;
			try {
				// Exceptions that safeStartActivity does not swallow fall to the catch below, and
				// finish runs either way.
				launchIntent = pm.getLaunchIntentForPackage("com.evrotia.goscreenlock");
				safeStartActivity(getApplicationContext(), launchIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		} else {
			mDialog = new CustomAlertDialog(this);
			mDialog.setTitle(R.string.dialog_title);
			mDialog.setMessage(this.getResources().getString(R.string.dialog_message));
			mDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (internal == INTERNAL_CHINA_FTP) {
								gotoBrowser(getApplicationContext(),
										"https://203.0.113.10/soft/golocker/GOLocker(China).apk");
							} else if (internal == INTERNAL_TSTORE) {
								gotoBrowser(getApplicationContext(),
										"http://goo.gl/OMEkg");
							} else {
								// gotoMarket returns false only when starting the activity throws,
								// so the browser download runs only when no market handler can
								// take the intent.
								if (!gotoMarket(getApplicationContext(),
										"market://search?q=pname:com.evrotia.goscreenlock")) {
									gotoBrowser(getApplicationContext(),
											"https://203.0.113.10/soft/3GHeart/GOLauncherEXlocker/GOLauncherEXLocker.apk");
								}
							}

							finish();
						}
					});

			mDialog.show();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process, not just this activity, so nothing of this app keeps running
		// after the dialog closes.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private boolean isExistSkin(String packagename) {
		boolean exist = false;
		try {
			// CONTEXT_IGNORE_SECURITY lets a context be built for another app; only
			// NameNotFoundException is read as the package being absent.
			createPackageContext(packagename, Context.CONTEXT_IGNORE_SECURITY);
			exist = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return exist;
	}

	public static boolean gotoBrowser(Context context, String url) {
		boolean result = false;
		Uri uri = Uri.parse(url);
		if (uri != null) {
			Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK is required because the callers pass the application context rather than an
			// activity.
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(localIntent);
				result = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * GM跳转方法
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            market地址
	 */
	public static boolean gotoMarket(Context context, String url) {
		boolean result = false;
		Uri uri = Uri.parse(url);
		Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
		// Pinning the package means the intent throws ActivityNotFoundException when the market
		// app is missing, instead of opening some other handler, and that failure yields false.
		localIntent.setPackage("com.android.vending");
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(localIntent);
			result = true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	class CustomAlertDialog extends AlertDialog {
		public CustomAlertDialog(Context context) {
			super(context);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The default dialog handling runs first, then the activity finishes on any key down,
			// so the activity never stays open after the dialog goes away.
			boolean result = super.onKeyDown(keyCode, event);
			finish();
			return result;
		}

	}

	public static void safeStartActivity(Context context, Intent intent) {
		// A null context is skipped silently. Only activity-not-found and security failures are
		// swallowed here, and other exceptions reach the caller.
		if (context != null) {
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
	}

}
