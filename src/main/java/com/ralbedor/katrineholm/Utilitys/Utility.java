/*
 * Static helpers for an Android app: a popup whose buttons and actions are chosen by an integer
 * type code, in-place image downscaling, network checks, asset font loading, screen metrics and a
 * periodic XML data refresh. GetXMLData reads shared preferences into static fields, can show a
 * progress dialog and start a LoadXmlFromXMLPuller task, and then restarts a Timer. Each timer
 * tick posts to a Handler, and that Handler starts another load only when proceed is 1. When a
 * load finishes, the task clears the LOADXMLDATA and LOADINGDATA_FLAG preferences. Callers share
 * state through the static fields (progress, proceed, events and the timer fields), so calls from
 * different screens affect one another.
 */
package com.ralbedor.katrineholm.Utilitys;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbedor.katrineholm.Activity.AdminActivity;
import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class Utility {

	/**
	 * The single shared loading dialog; GetXMLData and the load task dismiss it before they
	 * replace it and when a load finishes.
	 */
	static ProgressDialog progress;
	/**
	 * Gate read on each timer tick: 1 lets the next tick start a load, and the tick sets it back
	 * to 0 before it starts that load.
	 */
	public static int proceed;
	/**
	 * Refresh period in milliseconds, taken from the XML_DATA_TIME preference in minutes, or
	 * 180000 (three minutes) when that value can't be parsed.
	 */
	static int timer;
	/**
	 * A null updateTimer1 means no refresh timer is running, so startUpdateTimerLocation creates
	 * one and stopUpdatetimertaskLocation sets it back to null.
	 */
	static Timer updateTimer, updateTimer1;
	static TimerTask updateTimerTask, updateTimerTask1;
	/**
	 * Created with no arguments, so it posts to the Looper of the thread that first initializes
	 * this class; timer ticks use it to leave the Timer thread before they start the AsyncTask.
	 */
	final static Handler updateHandler1 = new Handler();
	static int startLoc;
	/**
	 * Scale factor set by GetScreenDimensions from the screen width; stays 2 until that method
	 * runs.
	 */
	public static double dp = 2;
	public static int screenHeight = 0;
	public static int screenWidth = 0;

	/**
	 * Reference resolution in pixels; the benchmark fields copy these values when the class
	 * initializes, so later changes to the xxhdpi fields don't change them.
	 */
	public static int xxhdpiHeight = 2560;
	public static int xxhdpiWidth = 1440;

	public static int xxhdpiHeightRadio = 1920;
	public static int xxhdpiWidthRadio = 1080;

	public static int benchmarkWidth = xxhdpiWidth;
	public static int benchmarkHeight = xxhdpiHeight;

	public static int noTeams =0;
	public static int noGames=0;
	public static int noWinners=0;
	public static int noClasses=0;



	static DBHelper dbHelper;
	static DBUtility dbUtility;
	/**
	 * Mirrors of preference values filled by GetSharedPrefereces: loadXmlData "1" asks for a
	 * visible load, events is appended to the XML URL, and events_load "0" marks a first load.
	 */
	static String loadXmlData = "";
	static String events = "";
	static String events_load = "";
	static int latType;
	static int timerRunning = 0;


	/*****************************AlertPopup*********************************/

	public static void AlertPopup(final Context context, String title, String text, final int type,final int position) {
		// The type code chooses the labels and which buttons are shown, and the same code chooses
		// each button's action. For example, type 5 shows Yes (the caption set below) and No;
		// pressing Yes reaches the final branch, which dismisses the popup and finishes the
		// Activity. The context must be an Activity for that branch, and an AdminActivity for
		// types 7 and 9.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert_popup);
		// Back presses and outside touches can't close the popup, so only the button handlers
		// dismiss it.
		dialog.setCancelable(false);

		// set the custom dialog components - text, image and button
		TextView txtTitle = (TextView) dialog.findViewById(R.id.popup_title);
		TextView txtfrom = (TextView) dialog.findViewById(R.id.popup_text);
		Button btnNo = (Button) dialog.findViewById(R.id.popup_no);
		Button btnYes = (Button) dialog.findViewById(R.id.popup_yes);

		// Set before the branches so that types which only relabel No still show "Yes".
		btnYes.setText(LanguageManger.getInstance().getCaption("Yes"));
		LinearLayout yes_no_layout = (LinearLayout) dialog.findViewById(R.id.yes_no_popup_layout);
		LinearLayout llBtnOuterLayout = (LinearLayout) dialog.findViewById(R.id.llBtnOuterLayout);
		ImageView ivHorizLine = (ImageView) dialog.findViewById(R.id.ivHorizLine);

		ImageView ivVertLine = (ImageView) dialog.findViewById(R.id.ivVertLine);
		RelativeLayout add_contact_layout = (RelativeLayout) dialog.findViewById(R.id.add_contact_layout1);

		yes_no_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.pc_red));

		// These types show a single OK button; hiding the vertical divider along with Yes keeps
		// the layout tidy.
		if (type == 1 || type == 9|| type==20 || type==30 || type==45 || type==50 || type==56) {
			btnYes.setVisibility(View.GONE);
			ivVertLine.setVisibility(View.GONE);
			btnNo.setText(LanguageManger.getInstance().getCaption("Ok"));
		} else if (type == 7 || type == 8) {
			btnYes.setVisibility(View.VISIBLE);
			if (type == 7) {
				btnYes.setText(LanguageManger.getInstance().getCaption("Yes"));
				btnNo.setText(LanguageManger.getInstance().getCaption("No"));
			} else if (type == 8) {
				btnYes.setText(LanguageManger.getInstance().getCaption("id_register"));
				btnNo.setText(LanguageManger.getInstance().getCaption("cancel"));
			}
		}else if (type==5 || type==26 || type==27){
			btnYes.setVisibility(View.VISIBLE);
			btnNo.setText(LanguageManger.getInstance().getCaption("No"));

		}
		else if (type == 11 ) {
			btnYes.setVisibility(View.VISIBLE);
			btnNo.setText(LanguageManger.getInstance().getCaption("id_ignor_update"));
			btnYes.setText(LanguageManger.getInstance().getCaption("id_install"));
		} else if (type == 12 ) {
			btnYes.setVisibility(View.VISIBLE);
			btnNo.setText(LanguageManger.getInstance().getCaption("cancel"));
			btnYes.setText(LanguageManger.getInstance().getCaption("id_install"));
		}else if (type==25 || type==35 || type==55){
			btnYes.setVisibility(View.VISIBLE);
			btnNo.setText(LanguageManger.getInstance().getCaption("No"));
			btnYes.setText(LanguageManger.getInstance().getCaption("Yes"));
		}
		else if (type==57){

			// Type 57 is shown as an OK-only popup, and it also starts HomePageActivity with
			// cat_type "3" at once, while the popup is being built rather than on a tap.
			btnYes.setVisibility(View.GONE);
			ivVertLine.setVisibility(View.GONE);
			btnNo.setText(LanguageManger.getInstance().getCaption("Ok"));

			Intent intent = new Intent(context, HomePageActivity.class);
			intent.putExtra("cat_type", "3");
			context.startActivity(intent);
		}
		else {
			btnYes.setVisibility(View.VISIBLE);
			btnNo.setText(LanguageManger.getInstance().getCaption("No"));
		}

		txtTitle.setText(title);
		txtfrom.setText(text);
		// button actions depend on the popup type
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Type 7 removes the entry at position from the logs adapter of the AdminActivity
				// that hosts the popup.
				if (type == 7) {
					((AdminActivity) context).logsFragment.logsDataAdapter.removeDataList(position);
					dialog.dismiss();
				}else if (type == 26) {
					dialog.dismiss();
				}
				else if (type == 27) {
					dialog.dismiss();
				} else if (type == 11) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.ralbedor.katrineholm"));
					context.startActivity(browserIntent);
					dialog.dismiss();
				}  else if (type == 12) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.ralbedor.katrineholm"));
					context.startActivity(browserIntent);
					dialog.dismiss();
				}
				else if (type == 8 || type == 6 || type == 7 || type == 4 || type == 25) {
					// these types leave the dialog open
				}else if (type == 35){
					dialog.dismiss();
				}
				else if (type == 50){
					dialog.dismiss();
				}
				else if (type == 55){
					dialog.dismiss();
				} else {
					// Any type not listed above, such as 1, 5 or 9, closes both the popup and the
					// hosting Activity when Yes is pressed.
					dialog.dismiss();
					((Activity) context).finish();
				}
			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					// Type 9 returns the AdminActivity pager to its first page and reloads the
					// logs before it closes.
					if (type==9){
						((AdminActivity) context).viewPager.setCurrentItem(0);
						((AdminActivity)context).logsFragment.GetLogsData();
						dialog.dismiss();
					}else 	if (type==20){
						dialog.dismiss();
					}else if (type == 6) {
						dialog.dismiss();
					} else if (type == 12) {
						// System.exit ends the process, so the dismiss after it doesn't run.
						System.exit(0);
						dialog.dismiss();
					}
					else if (type == 30) {
						dialog.dismiss();
					}
					else if (type == 45) {
						dialog.dismiss();
					}
					else if (type == 55) {
						dialog.dismiss();
					}
					else if (type == 56) {
						dialog.dismiss();
					}
					else if (type == 7) {
						dialog.dismiss();
					}
					else if (type == 11) {
						// Type 11 opens HomePageActivity and leaves this popup showing.
						Intent intent = new Intent(context, HomePageActivity.class);
						context.startActivity(intent);
					} else {
						dialog.dismiss();
					}
			}
		});

		dialog.show();
	}

	/**
	 * Decodes the image at a reduced size and overwrites the same path with PNG data. For example,
	 * a 4000x3000 image halves to 2000x1500 and then to 1000x750; the loop stops there, so scale
	 * is 4. A side of exactly 1024 still counts as too large because the test uses >=.
	 */
	public static void decodeFile(String selectedImagePath) {
		/******* Decode image size ********/
		BitmapFactory.Options o = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectedImagePath, o);
		/********* The new size we want to scale to *********/
		final int REQUIRED_SIZE = 1024;
		/******* Find the correct scale value. It should be the power of 2. *********/
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (width_tmp >= REQUIRED_SIZE || height_tmp >= REQUIRED_SIZE) {
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		/******** Decode with inSampleSize *********/
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		// The subsampled bitmap and the path go to ExifUtils.rotateBitmap, and its result is what
		// gets written back.
		Bitmap bitmap = ExifUtils.rotateBitmap(selectedImagePath, BitmapFactory.decodeFile(selectedImagePath, o2));

		// The original file is replaced with PNG data whatever its earlier format was; PNG is
		// lossless, so the quality value 100 has no effect.
		File outFile = new File(selectedImagePath);
		try {
			FileOutputStream fos = new FileOutputStream(outFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*************************Network Availability**********************/
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists and reports itself connected; any
		// exception, such as a missing service, gives false.
		ConnectivityManager cm = null;
		NetworkInfo activeNetwork = null;
		boolean isConnected = false;

		try {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			activeNetwork = cm.getActiveNetworkInfo();

			if (activeNetwork != null && activeNetwork.isConnected()) {
				isConnected = true; // Internet Connection Available...
			}

			return isConnected;
		} catch (Exception e) {
			return false;
		}
	}

	/*************************Network Dialog**********************/
	public static boolean ShowNetworkDialog(final Context context) {

		// When connected this returns true with no UI. Otherwise it shows the dialog and returns
		// false at once, without waiting for the user to choose.
		if (isNetworkAvailable(context)) {
			return true;
		} else {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				alertDialogBuilder.setMessage(LanguageManger.getInstance().getCaption("no_internet"));

				// On pressing Settings button
				alertDialogBuilder.setPositiveButton(LanguageManger.getInstance().getCaption("settings"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Settings.ACTION_SETTINGS);
								context.startActivity(intent);
							}
						});
				// This label is a fixed string, not a caption looked up through LanguageManger.
				alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alert = alertDialogBuilder.create();
				alert.show();
				return false;
			} catch (Exception e) {

				return false;
			}
		}
	}

	/*********
	 * Fonts Utility
	 *****************************/

	public static Typeface Roboto_black(Context ctx) {
		// Each font helper builds a new Typeface from the app assets on every call, so the named
		// file must exist under assets/fonts.
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Black.ttf");
	}

	public static Typeface Courier(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/cour.ttf");
	}

	public static Typeface Roboto_black_italic(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-BlackItalic.ttf");
	}

	public static Typeface Roboto_bold(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Bold.ttf");
	}

	public static Typeface Roboto_boldItalic(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-BoldItalic.ttf");
	}

	public static Typeface Roboto_italic(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Italic.ttf");
	}

	public static Typeface Roboto_light(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Light.ttf.ttf");
	}

	public static Typeface Roboto_light_italic(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-LightItalic.ttf");
	}

	public static Typeface Roboto_medium(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Medium.ttf");
	}

	public static Typeface Roboto_medium_italic(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-MediumItalic.ttf");
	}

	public static Typeface Roboto_regular(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Regular.ttf");
	}

	public static Typeface Roboto_thin(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Thin.ttf");
	}

	public static Typeface Roboto_thinItalic(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-ThinItalic.ttf");
	}

	/***********************
	 * Load XML data and restart the update timer
	 ************************/
	public static void GetXMLData(Context context) {
		// Stores the database helpers in the static fields before any load.
		dbUtility = DBUtility.Instance(context);
		dbHelper = dbUtility.chatDBHelper;

		// Refreshes events, events_load and loadXmlData from preferences, so the checks below use
		// stored values.
		GetSharedPrefereces(context);
		// A LOADXMLDATA value of "1" asks for a load shown to the user; the load task later resets
		// it to "0".
		if (loadXmlData.equals("1")) {

			if (progress != null) {
				progress.dismiss();
			}

			progress = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
			progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_dialog));
			progress.setIndeterminate(true);
			progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
			progress.show();

			// Cleared so the timer tick won't start a second load while this one runs.
			proceed = 0;
			String url = CommonConstants.SERVER_URL_XML + events;
			try {
				LoadXmlFromXMLPuller runner = new LoadXmlFromXMLPuller(url, context);
				runner.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (progress != null)
				progress.dismiss();
		}

		// The timer is restarted whether or not a load was started above; stop then start gives a
		// fresh Timer whose first tick runs at once.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			// Relaxes StrictMode only for the thread that calls this method.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			stopUpdatetimertaskLocation(context);
			startUpdateTimerLocation(context);
		}

	}

	public static void stopUpdatetimertaskLocation(Context context) {
		// Stopping cancels both the Timer and its task and sets updateTimer1 to null, which is
		// what lets the next start create a new one.
		startLoc = 1;

		if (null != updateTimer1) {
			updateTimer1.cancel();
			updateTimerTask1.cancel();
			updateTimer1 = null;
		}
	}

	public static void startUpdateTimerLocation(Context context) {

		try {
			timerRunning = 1;
			startLoc = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When a timer already exists, this only sets the flags and leaves that schedule running.
		if (updateTimer1 == null) {
			updateTimer1 = new Timer();
			initializeUpdateTimerTaskLocation(context);
			try {
				SharedPreferences event_sharpref = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE,
						context.MODE_PRIVATE);
				// The preference holds minutes: "5" gives 5*1000*60 = 300000 ms. A missing or
				// non-numeric value throws and falls back to 180000.
				timer = (Integer.parseInt(event_sharpref.getString(CommonConstants.XML_DATA_TIME, ""))) * 1000 * 60;
			} catch (Exception e) {
				timer = 180000;
				e.printStackTrace();
			}

			try {
				// A zero delay runs the first tick immediately. A period of 0 or less makes
				// schedule throw, and the catch below leaves a Timer with nothing scheduled.
				updateTimer1.schedule(updateTimerTask1, 0, timer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void initializeUpdateTimerTaskLocation(Context context) {
		updateTimerTask1 = new TimerTask() {
			// Runs on the Timer's background thread, so it only posts work to updateHandler1 and
			// starts no load itself.
			public void run() {
				try {
					updateHandler1.post(new Runnable() {
						public void run() {
							// Only a proceed value of 1 starts a load. Resetting it first means
							// later ticks skip loading until proceed is 1 again.
							if (proceed == 1) {
								proceed = 0;
								String url = CommonConstants.SERVER_URL_XML + events;
								LoadXmlFromXMLPuller runner = new LoadXmlFromXMLPuller(url, context);
								runner.execute();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/*************************** XML Data Load Async Task ***********************************************/
	private static class LoadXmlFromXMLPuller extends AsyncTask<Void, Void, Void> {
		/**
		 * Captures the request URL and the context that the callbacks use for preferences.
		 */
		String url;
		Context context;

		public LoadXmlFromXMLPuller(String url, Context context) {
			this.url = url;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the calling thread when execute() is called, before the background parse
			// starts.
			if (progress != null) {
				progress.dismiss();

			}
			String dateTime = Calendar.getInstance().getTime().toString();
			System.out.println(" AAAA " + "XML called " + dateTime);
			GetSharedPrefereces(context);

			// Only a stored value of exactly "0" marks the load flags; an unset key reads as ""
			// and skips this block.
			if (events_load.equals("0")) {
				SharedPreferences event_sharpref = context.getSharedPreferences(
						CommonConstants.USER_SETTINGS_PREFERENCE, context.MODE_PRIVATE);
				SharedPreferences.Editor editor = event_sharpref.edit();
				editor.putString(CommonConstants.LOADINGDATA_FLAG, "1");
				editor.putString(CommonConstants.XML_EVENT_ID_LOAD, "1");
				// commit writes synchronously, so the flags are stored before parsing starts.
				editor.commit();
			}

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Parsing runs off the main thread. Exceptions are printed and swallowed, so
				// onPostExecute still runs and clears the flags even when the load fails.
				XMLPullParser.parseFromUrl(url, context);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (progress != null) {
				progress.dismiss();
			}
			SharedPreferences event_sharpref = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE,
					context.MODE_PRIVATE);
			SharedPreferences.Editor editor = event_sharpref.edit();
			// Resetting LOADXMLDATA to "0" makes the next GetXMLData skip the visible load until
			// something sets it to "1" again.
			editor.putString(CommonConstants.LOADXMLDATA, "0");
			editor.putString(CommonConstants.LOADINGDATA_FLAG, "0");

			editor.commit();
			System.out.println("loadxml" + event_sharpref.getString(CommonConstants.LOADXMLDATA, ""));
			String dateTime1 = Calendar.getInstance().getTime().toString();
			System.out.println(" AAAA " + "XML ended " + dateTime1);

			super.onPostExecute(result);
		}
	}

	/*** Info Mathches **/
	public static void infoMatches(final Context context) {

		// Starts a load straight away for the stored event, with no progress dialog and no change
		// to proceed or the timer; it also overwrites the shared events field.
		SharedPreferences event_sharpref = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
		events = event_sharpref.getString(CommonConstants.EVENT_ID, "");

		String url = CommonConstants.SERVER_URL_XML + events;
		LoadXmlFromXMLPuller runner = new LoadXmlFromXMLPuller(url, context);
		runner.execute();

	}

	/*****************************************
	 * Screen Dimensions
	 ************************************/

	public static void  GetScreenDimensions(Context context) {

		// Records the display size and picks dp from the width. A width of 1080 falls in the
		// 960–1150 band and gets 3, while 720 gets 2. Widths of exactly 350 or 510, or from 820
		// through 960, reach the final branch and get 4.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		int height = size.y;

		screenHeight = height;
		screenWidth = width;

		if (screenWidth < 350 ) {
			dp = 1;
		} else if (screenWidth > 350 && screenWidth < 510) {
			dp = 1.5;
		}else if (screenWidth > 510 && screenWidth < 820) {
			dp = 2;
		} else if (screenWidth >960 && screenWidth < 1150) {
			dp = 3;
		} else {
			dp = 4;
		}
	}

	/******* To Check Mobile or Tab **************/
	public static boolean isTabletDevice(Activity activity) {
		// Physical width and height in inches are pixels divided by dpi, and the diagonal follows
		// from Pythagoras. For example, 1080x1920 at 420 dpi gives 2.57 and 4.57 inches, a
		// diagonal of about 5.24, so the result is false.
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Compute screen size
		float screenWidth = metrics.widthPixels / metrics.xdpi;
		float screenHeight = metrics.heightPixels / metrics.ydpi;
		double size = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);

		// Tablet devices have a screen diagonal of at least 6.5 inches
		return size >= 6.5;
	}



	/******************************* Get Shared Preferences *****************/
	public static void GetSharedPrefereces(Context context) {
		// Keys that are missing read as empty strings, which match none of the "0" or "1" checks
		// elsewhere.
		SharedPreferences sharedPref = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE,
				context.MODE_PRIVATE);
		events = sharedPref.getString(CommonConstants.EVENT_ID, "");
		events_load = sharedPref.getString(CommonConstants.XML_EVENT_ID_LOAD, "");
		loadXmlData = sharedPref.getString(CommonConstants.LOADXMLDATA, "");

	}
	/**************************** Service Running or not ********************************/
	public static boolean isServiceRunning(Context  context,Class<?> serviceClass) {
		// Matches on the fully qualified class name. On newer Android versions getRunningServices
		// reports only the caller's own services.
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

}
