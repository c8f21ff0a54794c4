/*
 * Lists member attachments, each with a name, a type icon loaded asynchronously from an address
 * built from the attachment type, and a radio button marking a single selection. The shared
 * ImageLoader must already be initialized with a configuration before rows are bound, as that
 * library requires. The options built in the constructor supply a placeholder while loading, for
 * empty addresses and on failure, and cache results in memory and on disk. Selection is kept as
 * one index, set through setSelectedIndex, which redraws the rows so that only the matching row
 * shows as checked.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.soochowlife.oa.R;
import com.lanvania.entity.MemberFiledRequestObject;
import com.lanvania.utils.ProgressBarAsyncTask;

import java.util.List;

public class MemberFiledAdapter extends BaseAdapter {
    LayoutInflater mInfalter = null;
    Context context;
    private ProgressBarAsyncTask asyncTask = null;
    private List<MemberFiledRequestObject> listObjects;
    // 初始化Android异步图片载入器
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * -1 means no row is selected, since no position matches it.
     */
    private int selectedIndex = -1;

    public MemberFiledAdapter(List<MemberFiledRequestObject> listObjects, Context context) {
        this.context = context;
        this.mInfalter = LayoutInflater.from(context);
        this.listObjects = listObjects;
        imageLoader=ImageLoader.getInstance();
        // One placeholder covers loading, an empty address and failure, so the icon slot is filled
        // in all three cases. Power-of-two downsampling gives up exact scaling in exchange for
        // cheaper decoding.
        options=new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.empty_photo)//在ImageView加载过程中显示图片
                .showImageForEmptyUri(R.drawable.empty_photo)// image连接地址为空时
                .showImageOnFail(R.drawable.empty_photo)  //image加载失败
                .resetViewBeforeLoading(false)  //设置图片在加载前是否重置、复位
                .cacheInMemory(true) //在内存中缓存图片
                .cacheOnDisc(true)    //在磁盘中缓存图片
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .displayer(new FadeInBitmapDisplayer(100))//是否图片加载好后渐入的动画时间
                .build();//构建完成
    }

    @Override
    public int getCount() {
        return listObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return listObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewTag itemViewTag = null;
        if (convertView == null) {
            itemViewTag = new ItemViewTag();
            convertView = mInfalter.inflate(R.layout.ly_memberfiled_list_items, null);
            itemViewTag.tv_name = (TextView) convertView.findViewById(R.id.tv_attach_name);
            itemViewTag.im_icon = (ImageView) convertView.findViewById(R.id.im_icon);
            itemViewTag.radioButton = (RadioButton) convertView.findViewById(R.id.rb_onclik);
            convertView.setTag(itemViewTag);
        } else {
            itemViewTag = (ItemViewTag) convertView.getTag();
        }
        if (listObjects.size() != 0) {
            MemberFiledRequestObject object = listObjects.get(position);
            if (object != null) {
                itemViewTag.tv_name.setText(object.getAttach_name());
                // The icon address depends only on the attachment type, so attachments of the same
                // type share one cached image.
                String url = "http://icons.example/easyicon_net_"+object.getAttach_type()+".png";
                // Returns at once, and the icon appears when loaded with the 100 ms fade-in set in
                // the options.
                imageLoader.displayImage(url,itemViewTag.im_icon, options);
            }
        }
            // Made unclickable so the radio button does not take taps itself. Its checked state is
            // set on every bind from selectedIndex alone, so a recycled row does not keep a stale
            // check.
            itemViewTag.radioButton.setClickable(false);
            if (selectedIndex == position) {
                itemViewTag.radioButton.setChecked(true);
            } else {
                itemViewTag.radioButton.setChecked(false);
            }

        return convertView;
    }

    /**
     * Caches the name, icon and radio button views found once at inflation.
     */
    class ItemViewTag {
        TextView tv_name;
        ImageView im_icon;
        RadioButton radioButton;
    }

    /**
     * For example, passing 2 checks row 2 and unchecks the previously selected row on the redraw,
     * and passing -1 clears the selection.
     */
    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
}
