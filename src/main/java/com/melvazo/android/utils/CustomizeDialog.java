/*
 * Title-less dialog for entering a reminder, with the saving left to a subclass. The constructor
 * inflates the layout and wires both buttons. show(title, add) pre-fills the title and area fields
 * before opening. OK hands the typed title and message to onAddClick, and Cancel only dismisses.
 */
package com.melvazo.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.melvazo.android.findaroundme.R;

public abstract class CustomizeDialog extends Dialog {

	Context mContext;
	EditText txtTitle, txtArea, txtMessage;
	Button btnOk, btnCancle;
	
	public CustomizeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.addreminder);
		this.mContext = context;
		
		txtTitle = (EditText)findViewById(R.id.txt_title);
		txtArea = (EditText)findViewById(R.id.txt_area);
		txtMessage = (EditText)findViewById(R.id.txt_msg);
		btnOk = (Button)findViewById(R.id.btn_add_reminder);
		btnCancle = (Button)findViewById(R.id.btn_cancle_reminder);
		
		// OK does not dismiss by itself, so the subclass's onAddClick decides whether the dialog
		// closes; the area field is not passed on.
		btnOk.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = txtTitle.getText().toString();
				String msg = txtMessage.getText().toString();
				
				onAddClick(title, msg);			
				
			}
		});
		btnCancle.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel with no action
				dismiss();				
			}
		});
		
	}
	public void show(String title, String add){
		
		txtTitle.setText(title);
		txtArea.setText(add);
		show();
	}
	
	public abstract void onAddClick(String title, String message);

}
