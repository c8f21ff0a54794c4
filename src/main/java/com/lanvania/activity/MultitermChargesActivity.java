/*
 * Two-page screen for an application item. A ViewPager holds a MultitermNewChargesFragment and an
 * UploadingListFragment, switched either by the two tab labels or by swiping; both paths style the
 * labels the same way. The caller's value_type extra is turned into "1" or "0" and passed to the
 * first fragment. Save asks that fragment to store its parameters and, on success, returns result
 * code 6 and finishes. The top-right icon asks the same fragment to refresh.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.adapter.MyFragmentPagerAdapter;
import com.lanvania.fragment.MultitermNewChargesFragment;
import com.lanvania.fragment.UploadingListFragment;

import java.util.ArrayList;

public class MultitermChargesActivity  extends BaseActivity implements View.OnClickListener {
    TextView tv_application,tv_downloaded;
    private TextView btn_save;
    MultitermNewChargesFragment multitermNewChargesFragment;
    UploadingListFragment uploadingFragment;
    private ImageView im_top_Right_Image;
    private TextView top_Title_Name;
    private ImageView top_Left_Image;
    private LinearLayout top_Right_Image;
    private ViewPager mPager;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiterm_charges);
        initview();
        initviewpager();
    }

    private void initview() {
        top_Title_Name = (TextView) findViewById(R.id.top_title_name);
        top_Title_Name.setText("申请事项详细信息");
        top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
        top_Right_Image=(LinearLayout)findViewById(R.id.top_right_image);
        top_Left_Image.setImageResource(R.drawable.goback);
        top_Left_Image.setOnClickListener(this);
        im_top_Right_Image=(ImageView)findViewById(R.id.im_top_right_image);
        im_top_Right_Image.setVisibility(View.VISIBLE);
        im_top_Right_Image.setOnClickListener(this);
         tv_application=(TextView)findViewById(R.id.tv_multiterm_chargs_application);
         tv_downloaded=(TextView)findViewById(R.id.tv_multiterm_chargs_downloaded);
         btn_save=(TextView)findViewById(R.id.tv_multiterm_chargs_save);
        btn_save.setOnClickListener(this);
        tv_application.setOnClickListener(new txListener(0));
        tv_downloaded.setOnClickListener(new txListener(1));
    }
    private void initviewpager() {
         // Callers must put a value_type string extra, since equals is called on it directly. Any
         // value other than "1" is passed on as "0".
         String  value_type=getIntent().getStringExtra("value_type");
        mPager = (ViewPager) findViewById(R.id.viewpager_multiterm_fragment);
        Bundle bundle=new Bundle();
          if (value_type.equals("1")){
              bundle.putString("value_type","1");
          }else {
              bundle.putString("value_type","0");
          }
         // Arguments are set before the fragment reaches the adapter, so value_type is there when
         // the fragment is created.
         multitermNewChargesFragment=new MultitermNewChargesFragment();
         multitermNewChargesFragment.setArguments(bundle);
        uploadingFragment=new UploadingListFragment();
        // List order fixes the page indexes that txListener and MyOnPageChangeListener rely on: 0
        // is the charges fragment and 1 is the upload list.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(multitermNewChargesFragment);
        fragmentList.add(uploadingFragment);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so the first selection does not pass through it and
        // the labels start with their layout styling.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_multiterm_chargs_save:
                // If SaveParameters returns false the screen stays open. Otherwise an empty Intent
                // with result code 6 goes to the starting activity's onActivityResult.
                if (!saveData()) break;
                Intent intent=new Intent();
                setResult(6,intent);
                finish();
                break;
            case R.id.top_left_image:
                finish();
                break;
            case R.id.im_top_right_image:
                 // Calls straight into the fragment instance made in initviewpager during
                 // onCreate.
                 multitermNewChargesFragment.RefreshData();
                break;
        }

    }

    private boolean saveData() {
          return multitermNewChargesFragment.SaveParameters();
    }

    /**
     * Tab-label listener that holds the page index it selects. setCurrentItem also triggers
     * onPageSelected when the page changes, so the styling here repeats MyOnPageChangeListener's
     * and the two must be changed together.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
            switch (index) {
                case 0:
                    tv_application.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_application.setTextColor(Color.WHITE);
                    tv_downloaded.setBackgroundColor(Color.WHITE);
                    tv_downloaded.setTextColor(Color.BLACK);
                    break;
                case 1:
                    tv_application.setBackgroundColor(Color.WHITE);
                    tv_application.setTextColor(Color.BLACK);
                    tv_downloaded.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_downloaded.setTextColor(Color.WHITE);
                    break;
            }
        }
    }
    /**
     * Keeps the labels in step with swipes: the selected page's label gets the blue shape and
     * white text, and the other gets a white background and black text. Only indexes 0 and 1 are
     * handled.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    tv_application.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_application.setTextColor(Color.WHITE);
                    tv_downloaded.setBackgroundColor(Color.WHITE);
                    tv_downloaded.setTextColor(Color.BLACK);
                    break;
                case 1:
                    tv_application.setBackgroundColor(Color.WHITE);
                    tv_application.setTextColor(Color.BLACK);
                    tv_downloaded.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_downloaded.setTextColor(Color.WHITE);
                    break;
            }
        }
    }
}
