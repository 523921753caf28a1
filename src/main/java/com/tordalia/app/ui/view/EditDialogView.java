/*
 * Wraps an inflated edit_dialog layout that holds a message label and a text field. It exposes
 * setters for the hint, the message and the text, and a getter that returns the current input as a
 * String.
 */
package com.tordalia.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apai.vmaster.R;

@SuppressLint("ViewConstructor")
public class EditDialogView extends LinearLayout {
	private EditText inputEdit;
	private TextView msgText;

	public EditDialogView(Context context) {
		super(context);
		init(context);
	}

	public EditDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		// Inflating with this as the root attaches the children to this view, so the findViewById
		// calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.edit_dialog, this);
		inputEdit = (EditText) findViewById(R.id.dialogEdit);
		msgText = (TextView) findViewById(R.id.msgText);
	}

	public void setInputHint(String hintString) {
		inputEdit.setHint(hintString);
	}

	public void setMsgInfo(String msg) {
		msgText.setText(msg);
	}
	
	public void setInput(String input){
		 inputEdit.setText(input);
	}

	public String getInput() {
		return inputEdit.getText().toString();
	}
}
