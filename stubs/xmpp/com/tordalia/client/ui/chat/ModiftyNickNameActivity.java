/*
 * A stand-in for the chat library's card editor (not the real one): edits the nickname
 * ("modifty" 1) or the signature (3) of the card it is given, stores it and hands it back.
 */
package com.tordalia.client.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordalia.client.data.MyCardManager;
import com.tordalia.client.iqprovider.Card;

public class ModiftyNickNameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Card card = (Card) getIntent().getSerializableExtra("card");
		final boolean nick = getIntent().getIntExtra("modifty", 1) == 1;
		setTitle(nick ? "昵称" : "个性签名");
		final EditText text = new EditText(this);
		text.setText(nick ? card.getNickName() : card.getSignature());
		Button save = new Button(this);
		save.setText("保存");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nick)
					card.setNickName(text.getText().toString().trim());
				else
					card.setSignature(text.getText().toString().trim());
				MyCardManager.getInstance().writeCard(ModiftyNickNameActivity.this, card);
				setResult(RESULT_OK, new Intent().putExtra("card", card));
				finish();
			}
		});
		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.VERTICAL);
		l.addView(text);
		l.addView(save);
		setContentView(l);
	}
}
