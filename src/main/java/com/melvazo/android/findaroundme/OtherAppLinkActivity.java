/*
 * Lists eight buttons that each open a link. One shared listener reads the clicked button's tag
 * and starts an ACTION_VIEW intent for it.
 */
package com.melvazo.android.findaroundme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class OtherAppLinkActivity extends Activity implements View.OnClickListener{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherappslayout);
		
		// Each id must exist in otherappslayout, or the setOnClickListener calls below throw.
		Button btn1 = (Button) findViewById(R.id.funnflick);
		Button btn2 = (Button) findViewById(R.id.taptapwords);
		Button btn3 = (Button) findViewById(R.id.findaroundme);
		Button btn4 = (Button) findViewById(R.id.multiunitconverter);
		Button btn5 = (Button) findViewById(R.id.vitamin);
		Button btn6 = (Button) findViewById(R.id.brainbooster);
		Button btn7 = (Button) findViewById(R.id.tarotteller);
		Button btn8 = (Button) findViewById(R.id.weatheraround);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
	}

	// Each button's tag holds the link to open
	@Override
	public void onClick(View v) {
		// The tag has to be set for every button; a null tag throws here.
		String name = v.getTag().toString();
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(name));
		startActivity(goToMarket);
	}
	
	public void onBackClick(View v){
		// Closes this screen and returns to whichever one opened it.
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
