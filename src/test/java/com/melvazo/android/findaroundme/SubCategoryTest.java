/*
 * Checks the sub-category screen that the shared GlobalValues.keyword_Number selects: its title
 * and keyword rows, a row's arrow that stores the keyword and title and then opens the nearby
 * search, and the info button, whose analytics calls are read back from the log of the FlurryAgent
 * stub. Because the category and keyword live in static fields, each step sets them before
 * building the next screen.
 */
package com.melvazo.android.findaroundme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvazo.android.utils.GlobalValues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class SubCategoryTest extends AppTest {

	private static SubCategory open(int category) {
		// The screen reads the category from this static field when it is created, so it must be
		// set before buildActivity.
		GlobalValues.keyword_Number = (byte) category;
		return Robolectric.buildActivity(SubCategory.class).setup().get();
	}

	private static LinearLayout rows(SubCategory screen) {
		return (LinearLayout) screen.findViewById(R.id.Layout_Main);
	}

	@Test
	public void aRowsArrowOpensTheSearchForItsKeyword() throws Exception {
		SubCategory beauty = open(1);
		assertEquals("Beauty care", ((TextView) beauty.findViewById(R.id.txt_TitleBar)).getText());
		assertEquals(4, rows(beauty).getChildCount());

		ViewGroup gym = (ViewGroup) rows(beauty).getChildAt(2);
		// In each row, child 0 is the arrow and child 1 is the title.
		assertEquals("Gym", ((TextView) gym.getChildAt(1)).getText());
		gym.getChildAt(0).performClick();
		// The keyword is stored in lower case and the title as it is shown.
		assertEquals("gym", GlobalValues.keyword);
		assertEquals("Gym", GlobalValues.keyWordTitle);
		started(beauty, FindAroundActivity.class);

		// Category 5 has 7 rows, so index 6 is its last.
		ViewGroup vet = (ViewGroup) rows(open(5)).getChildAt(6);
		assertEquals("Veterinary care", ((TextView) vet.getChildAt(1)).getText());
		vet.getChildAt(0).performClick();
		// The search takes the keyword that the click has just stored.
		ListView list = (ListView) findAround(GlobalValues.keyword).findViewById(R.id.layout_ListView);
		assertEquals("Hill Vet Surgery", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.txt_Title)).getText());
	}

	@Test
	public void everyCategoryHasATitledRowPerKeyword() {
		// Expected row counts, indexed by category 0 to 11.
		int[] keywords = { 3, 4, 4, 11, 11, 7, 16, 15, 7, 13, 5, 6 };
		for (int category = 0; category < 12; category++) {
			LinearLayout rows = rows(open(category));
			assertEquals(keywords[category], rows.getChildCount());
			for (int i = 0; i < rows.getChildCount(); i++) {
				String tag = ((ViewGroup) rows.getChildAt(i)).getChildAt(0).getTag().toString();
				// Each arrow's tag must split into exactly "keyword,Title", so a comma inside
				// either part fails this check; the tag is the failure message.
				assertEquals(tag, 2, tag.split(",").length);
			}
		}
	}

	@Test
	public void infoOpensOtherAppsWhoseButtonsOpenTheirLinks() {
		// Clearing the log makes index 0 this test's first Flurry entry.
		ShadowLog.clear();
		ActivityController<SubCategory> controller = Robolectric.buildActivity(SubCategory.class).setup();
		SubCategory screen = controller.get();
		screen.onInfo(null);
		// Stopping the screen ends the Flurry session, which logs the third entry.
		controller.stop();
		assertEquals("session started for SubCategory", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		assertEquals("event Donload Event (timed)", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
		assertEquals("session ended for SubCategory", ShadowLog.getLogsForTag("FlurryAgent").get(2).msg);

		OtherAppLinkActivity others = next(screen, OtherAppLinkActivity.class);
		others.findViewById(R.id.vitamin).performClick();
		Intent link = shadowOf(others).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The Vitamin button opens a market search for that app's name.
		assertEquals("market://search?q=Vitamin", link.getDataString());
		others.onBackClick(null);
		assertTrue(others.isFinishing());
	}
}
