/*
 * Builds a tappable list of place types for one category and hands the chosen one to
 * FindAroundActivity. The static GlobalValues.keyword_Number picks the title from title_array and
 * also picks a switch case. Each case pairs a hard-coded array of search keywords, by position,
 * with a string-array resource of display labels. Tapping a row's arrow image splits the row's tag
 * back into keyword and label and stores them in GlobalValues.keyword and keyWordTitle. It then
 * starts FindAroundActivity with no Intent extras, so the choice travels only through those static
 * fields. onStart and onStop open and close a Flurry analytics session, and onInfo logs an event
 * before opening OtherAppLinkActivity.
 */
package com.melvazo.android.findaroundme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.melvazo.android.utils.GlobalValues;

/**
 * The screen needs GlobalValues.keyword_Number to be set before it starts, because onCreate reads
 * it once and builds the whole list from it.
 */
public class SubCategory extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.subcategory);

		// Each row is added to mLayout_main in array order, so the row at position i on screen is
		// built from index i of the keyword array and of the label array.
		LinearLayout mLayout_main = (LinearLayout) findViewById(R.id.Layout_Main);
		TextView txt_Title = (TextView) findViewById(R.id.txt_TitleBar);

		// The title lookup runs before the switch, so an index outside title_array throws here. An
		// index inside title_array that has no case below gives a titled screen with no rows.
		txt_Title.setText(getApplicationContext().getResources().getStringArray(
				R.array.title_array)[GlobalValues.keyword_Number]);

		// Each row's tag holds "<search keyword>,<display title>"
		switch (GlobalValues.keyword_Number) {
		// Every case below repeats the same row-building loop and differs only in its keyword
		// array and its label resource.
		case 0:

			// Row i searches Art[i] and shows art_array[i]. art_array therefore needs at least 3
			// entries, or getStringArray(...)[i] throws ArrayIndexOutOfBoundsException.
			String[] Art = { "art_gallery", "museum", "painter" };
			// Each pass creates its own container, image, label and params. A view can have only
			// one parent, so adding the same view to a second row would throw
			// IllegalStateException.
			for (int i = 0; i < Art.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				// For i = 0 the tag is "art_gallery," followed by art_array[0]. The click handler
				// keeps only the first two comma-separated pieces, so a label that contains a
				// comma would be cut off at that comma.
				img.setTag(Art[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.art_array)[i]
								.toString());

				// The image params span the row width and center the arrow horizontally. The label
				// params wrap the text and center it both ways, so the label overlaps the arrow
				// rather than sitting beside it.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				// The image is added before the label, so the label is drawn on top of it.
				secondLayout.addView(img, params);
				// setPadding takes raw pixels, so this 5-pixel gap above each row does not scale
				// with screen density.
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				// The label reads art_array at the same index as the tag. The text on screen and
				// the title stored on tap therefore come from the same entry.
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.art_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				// Only the arrow image gets a click listener, and the listener reads everything it
				// needs from the tapped view's tag rather than from the loop variable.
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Piece 0 of the split tag is the search keyword and piece 1 is the
						// display title. For example, the museum row yields the keyword "museum"
						// and the title art_array[1].
						GlobalValues.keyword = v.getTag().toString().split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString().split(",")[1];
						// The Intent carries no extras, so FindAroundActivity gets the choice only
						// through the two static fields assigned just above.
						startActivity(new Intent(SubCategory.this,FindAroundActivity.class));

					}
				});

			}

			break;

		case 1:

			// This case builds the same rows as case 0, with labels taken from beauty_array, which
			// needs at least 4 entries to match Beauty.
			String[] Beauty = { "beauty_salon", "hair_care", "gym", "spa" };
			for (int i = 0; i < Beauty.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				// Here the tag is set after the params are built, which differs from case 0. The
				// order does not matter, because the tag is read only when the arrow is tapped.
				img.setTag(Beauty[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.beauty_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.beauty_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The same tag decoding as case 0: the keyword before the comma, the label
						// after it.
						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		case 2:

			// education_array supplies the labels and needs at least 4 entries to match Education
			// by position.
			String[] Education = { "school", "library", "college", "university" };
			for (int i = 0; i < Education.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Education[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.education_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.education_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Piece 0 of the tag becomes the search keyword, for example "library" for
						// row 1.
						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});

			}

			break;

		case 3:

			// There are eleven keywords, so enter_array needs at least 11 labels in the same
			// order. Row i pairs Enter[i] with enter_array[i].
			String[] Enter = { "park", "amusement_park", "aquarium",
					"bowling_alley", "movie_rental", "night_club", "zoo",
					"movie_theatre", "casino", "rv_park", "pubs" };

			for (int i = 0; i < Enter.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Enter[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.enter_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.enter_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The keyword and label are written to GlobalValues before startActivity,
						// so the new screen sees this row's pair and not an earlier one.
						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		case 4:

			// food_array must hold at least 11 labels, one for each entry of Food, taken by index.
			String[] Food = { "bakery", "cafe", "restaurant", "meal_delivery",
					"meal_takeaway", "food", "bar", "coffee", "grocery",
					"hotel", "pizza" };

			for (int i = 0; i < Food.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Food[i]
						+ ","
						+ getApplicationContext().getResources().getStringArray(
								R.array.food_array)[i].toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.food_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// A tap on the "pizza" row, for example, stores "pizza" as the keyword and
						// food_array[10] as the title.
						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		case 5:

			// hospital_array needs at least 7 labels to cover every index of Hospital.
			String[] Hospital = { "dentist", "doctor", "health", "hospital",
					"pharmacy", "physiotherapist", "veterinary_care" };

			for (int i = 0; i < Hospital.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Hospital[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.hospital_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.hospital_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		case 6:

			// There are sixteen keywords, so office_array needs at least 16 labels. Each keyword
			// string is passed to GlobalValues.keyword exactly as written here.
			String[] Office = { "accounting", "bank", "police",
					"moving_company", "courthouse", "local_government_office",
					"insurance_agency", "lawyer", "roofing contractor",
					"embassy", "post_office", "real_estate_agency",
					"establishment", "finance", "general_contractor",
					"car_dealer" };

			for (int i = 0; i < Office.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Office[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.office_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.office_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Splitting on the comma gives two pieces, as long as neither the keyword
						// nor the office_array label contains a comma.
						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		case 7:

			// Store has 15 entries, and store_array supplies a label for each index 0 to 14.
			String[] Store = { "apple_store", "department_store",
					"electronics_store", "hardware_store", "pet_store",
					"liquor_store", "shoe_store", "home_goods_store",
					"jewelry_store", "bicycle_store", "shopping_mall",
					"funeral_home", "furniture_store", "clothing_store",
					"convenience_store" };

			for (int i = 0; i < Store.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Store[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.store_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.store_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Each tap overwrites whatever keyword and title an earlier tap left in
						// GlobalValues.
						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		case 8:

			// travel_array needs at least 7 labels to pair with Travel.
			String[] Travel = { "airport", "taxi_stand", "train_station",
					"travel_agency", "subway_station", "lodging",
					"bus_station" };

			for (int i = 0; i < Travel.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Travel[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.travel_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.travel_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Unlike in the other cases, these three statements sit on single lines,
						// but they behave the same way.
						GlobalValues.keyword = v.getTag().toString().split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString().split(",")[1];
						startActivity(new Intent(SubCategory.this,FindAroundActivity.class));
					}
				});
			}

			break;

		case 9:

			// Utilites has 13 entries and util_array must match it. The split uses only the comma,
			// so the slash in "cyber_cafe/wifi" stays in the keyword that is stored.
			String[] Utilites = { "atm", "locksmith", "electrician",
					"fire_station", "plumber", "florist", "parking",
					"gas_station", "laundry", "car_rental", "car_repair",
					"car_wash", "cyber_cafe/wifi" };

			for (int i = 0; i < Utilites.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Utilites[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.util_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.util_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		case 10:

			// The array is filled slot by slot instead of with an initializer. All five slots are
			// assigned before the loop, so no slot is still null when it is joined into a tag.
			String[] Worship = new String[5];
			Worship[0] = "church";
			Worship[1] = "hindu_temple";
			Worship[2] = "mosque";
			Worship[3] = "place_of_worship";
			Worship[4] = "synagogue";

			for (int i = 0; i < Worship.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				// worship_array is read at the same index as Worship, so it needs at least 5
				// entries.
				img.setTag(Worship[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.worship_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.worship_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		case 11:

			// Other has 6 entries, and other_array must supply at least 6 labels.
			String[] Other = { "storage", "city_hall", "geocode", "campground",
					"stadium", "cemetery" };

			for (int i = 0; i < Other.length; i++) {
				RelativeLayout secondLayout = new RelativeLayout(this);

				ImageView img = new ImageView(this);
				img.setImageResource(R.drawable.r_arrow);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams txt_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				txt_params.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setTag(Other[i]
						+ ","
						+ getApplicationContext().getResources()
								.getStringArray(R.array.other_array)[i]
								.toString());
				secondLayout.addView(img, params);
				secondLayout.setPadding(0, 5, 0, 0);

				TextView txt = new TextView(this);
				txt.setText(getApplicationContext().getResources()
						.getStringArray(R.array.other_array)[i].toString());
				txt.setPadding(0, 5, 0, 0);
				txt.setTypeface(null, Typeface.BOLD);
				secondLayout.addView(txt, txt_params);

				mLayout_main.addView(secondLayout);

				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The same tag decoding as the other cases: piece 0 is the keyword and
						// piece 1 is the display title.
						GlobalValues.keyword = v.getTag().toString()
								.split(",")[0];
						GlobalValues.keyWordTitle = v.getTag().toString()
								.split(",")[1];
						startActivity(new Intent(SubCategory.this,
								FindAroundActivity.class));

					}
				});
			}

			break;

		}

	}

	/**
	 * The public void method taking a View has the form that a layout's android:onClick attribute
	 * calls. finish() closes this screen without touching the GlobalValues fields.
	 */
	public void onBack(View v) {
		finish();
	}

	/**
	 * The true argument logs the event as a timed Flurry event. The event is recorded before
	 * OtherAppLinkActivity starts.
	 */
	public void onInfo(View v) {
		FlurryAgent.logEvent("Donload Event", true);
		startActivity(new Intent(SubCategory.this, OtherAppLinkActivity.class));
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The session opened here is closed in onStop, so each visible stretch of this screen
		// counts as one Flurry session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();

		// onEndSession is paired with the onStartSession in onStart and takes the same Activity.
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
