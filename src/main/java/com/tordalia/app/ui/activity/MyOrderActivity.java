package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.MyOrderFragment;

/**
 * The shop's orders under tabs: all, then the five states of the order tiles; the tile's extra
 * (1..5) picks the tab, none all. Each tab shows a MyOrderFragment of its state.
 */
public class MyOrderActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		setTitles(title());
		int[] states = kind() == MyOrderFragment.VIOLATION ? MyOrderFragment.VIOLATION_STATES : MyOrderFragment.GOODS_STATES;
		RadioGroup tabs = (RadioGroup) findViewById(R.id.order_tabs);
		for (int i = 0; i < states.length; i++) {
			RadioButton tab = new RadioButton(this);
			tab.setId(i + 1);
			tab.setText(states[i]);
			tabs.addView(tab);
		}
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				getSupportFragmentManager().beginTransaction().replace(R.id.order_list, MyOrderFragment.newInstance(kind(), checkedId - 1)).commit();
			}
		});
		tabs.check(getIntent().getIntExtra(tileExtra(), 0) + 1);
	}

	protected int kind() {
		return MyOrderFragment.GOODS;
	}

	protected int title() {
		return R.string.title_my_order;
	}

	/** the extra that names the order tile */
	protected String tileExtra() {
		return "position";
	}
}
