package com.melvazo.android.findaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;

import com.melvazo.android.parser.XmlParser;
import com.melvazo.android.utils.GlobalValues;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import placesserver.PlacesServer;

/** The app's screens against the stand-in places server, from a fix at Westminster. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String LAT = "51.5007", LNG = "-0.1246";
	private static PlacesServer server;

	@Before
	public void startServerAndReset() throws Exception {
		if (server == null) {
			server = new PlacesServer("stubs/places.tsv");
			System.setProperty(XmlParser.SERVER_PROPERTY, server.getUrl());
		}
		GlobalValues.mGLati = LAT;
		GlobalValues.mGLogi = LNG;
		GlobalValues.mGlobalTitle.clear();
		GlobalValues.mGlobalAddress.clear();
		GlobalValues.mGlobalDistance.clear();
		GlobalValues.mGlobalLati.clear();
		GlobalValues.mGlobalLong.clear();
		GlobalValues.mGlobalRefrence.clear();
	}

	/** Runs the main looper until the background work has shown its result. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits until a search screen shows its list or its "no result" alert. */
	static void waitForSearch(Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.layout_ListView);
		waitFor(() -> list.getAdapter() != null || resultAlert() != null);
	}

	static AlertDialog resultAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	/** The intent of the activity that from started next, checked to be for the given class. */
	static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The activity that from started next, checked to be of the given class, and set up. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/** FindAroundActivity as SubCategory opens it for a keyword, once its search has ended. */
	static FindAroundActivity findAround(String keyword) throws InterruptedException {
		GlobalValues.keyword = keyword;
		FindAroundActivity screen = Robolectric.buildActivity(FindAroundActivity.class).setup().get();
		waitForSearch(screen);
		return screen;
	}
}
