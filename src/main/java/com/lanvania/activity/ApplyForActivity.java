/*
 * Shows the application menu as a grid and opens the screen for the tapped entry. Position 0 opens
 * ChargesApplyListActivity. Positions 1 and 2 both open OtherFundApplylistActivity with "Flg_Type"
 * set to "0" or "1". Positions 3 to 5 only show a toast, and the back image finishes the screen.
 */
package com.lanvania.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soochowlife.oa.R;
import com.lanvania.adapter.ApplyForGridViewAdapter;

/**
 * 
 * 
 *  申请管理界面
 * 
 */
public class ApplyForActivity extends Activity implements View.OnClickListener {
	private TextView top_Title_Name;
	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for);
		initview();
	}


	private void initview() {
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("申请");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gv_apply_for_icon);
		ApplyForGridViewAdapter applyForGridViewAdapter = new ApplyForGridViewAdapter(
				this, 0);
		gridView.setAdapter(applyForGridViewAdapter);
		gridView.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * Cases are the adapter's row positions, so reordering its entries changes which screen each
	 * icon opens.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			switch (arg2) {
			case 0://费用申请
				intent.setClass(ApplyForActivity.this,ChargesApplyListActivity.class);
				startActivity(intent);
				break;
			case 1:
				intent.setClass(ApplyForActivity.this,OtherFundApplylistActivity.class);
				// One list screen serves two entries, told apart only by the "Flg_Type" extra.
				intent.putExtra("Flg_Type", "0");
				startActivity(intent);
				break;
			case 2:
				intent.setClass(ApplyForActivity.this,OtherFundApplylistActivity.class);
				intent.putExtra("Flg_Type", "1");
				startActivity(intent);
				break;
			// Positions 3 to 5 have no target screen and only show a toast; any other position
			// does nothing.
			case 3:
				Toast.makeText(ApplyForActivity.this, "功能开发中，敬请期待！", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(ApplyForActivity.this, "功能开发中，敬请期待！", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(ApplyForActivity.this, "功能开发中，敬请期待！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Only the back image is registered with this listener, and it closes the menu.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_image:
			finish();
			break;
		default:
			break;
		}

	}



}
