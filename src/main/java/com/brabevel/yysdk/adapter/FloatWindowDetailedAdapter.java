/*
 * Binds a list of detail rows, each showing a name, a value and an icon, and reports a tapped
 * row's position through the callback. Of the first two rows, one whose URL equals either of two
 * fixed addresses gets a bold red name, and one of those addresses also calls
 * BrabeVelSDK.batchLevel while binding. updateData swaps in a copy of the new list and notifies
 * from the main thread, whichever thread calls it.
 */
package com.brabevel.yysdk.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.BrabeVelSDK;
import com.brabevel.yysdk.bean.FloatWindowDataBean;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.other.MyViewHolder;
import com.brabevel.yysdk.utils.ImageLoaderUtil;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 信息详情
 */
public class FloatWindowDetailedAdapter extends RecyclerView.Adapter<MyViewHolder> {

    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<FloatWindowDataBean> listData;
    public ViewOnClickCallback viewOnClickCallback;
    /**
     * "[0-9]*" also matches the empty string, which is why onBindViewHolder rejects empty values
     * before parsing.
     */
    public Pattern pattern = Pattern.compile("[0-9]*");

    public FloatWindowDetailedAdapter(Activity activity, ArrayList<FloatWindowDataBean> listData, ViewOnClickCallback viewOnClickCallback) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listData = listData;
        this.viewOnClickCallback = viewOnClickCallback;
    }

    /**
     * 返回数组大小
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * 绑定每项
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FloatWindowDataBean floatWindowDataBean = listData.get(position);
        // The callback gets the row position, not the bean; the receiver looks the item up itself.
        holder.rlFloatingWindowDetailedItem.setOnClickListener(v -> viewOnClickCallback.onClick(position));
        holder.tvFloatingWindowDetailedItemUserName1.setText(floatWindowDataBean.getName());
        holder.tvFloatingWindowDetailedItemUserName2.setText(floatWindowDataBean.getValue());
        // 纯数字为本地资源id，否则按图片地址加载
        if (floatWindowDataBean.getImg() != null && !floatWindowDataBean.getImg().isEmpty()
                && pattern.matcher(floatWindowDataBean.getImg()).matches()) {
            holder.ivFloatingWindowDetailedItemIcon.setImageResource(Integer.parseInt(floatWindowDataBean.getImg()));
        } else {
            ImageLoaderUtil.display(activity, holder.ivFloatingWindowDetailedItemIcon, floatWindowDataBean.getImg());
        }
        // Only rows 0 and 1 are checked against the fixed addresses; later rows keep the default
        // style.
        if (position == 0 || position == 1) {
            if ("http://plat.sdkvendor.example/welfare/".equals(floatWindowDataBean.getUrl())) {
                // Runs on every bind of this row, so scrolling it back into view calls batchLevel
                // again.
                BrabeVelSDK.getInstance().batchLevel();
                holder.tvFloatingWindowDetailedItemUserName1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tvFloatingWindowDetailedItemUserName1.setTextColor(Color.RED);
            } else if ("https://act.sdkvendor.example/card".equals(floatWindowDataBean.getUrl())) {
                holder.tvFloatingWindowDetailedItemUserName1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tvFloatingWindowDetailedItemUserName1.setTextColor(Color.RED);
            }
        }
    }

    /**
     * 返回每项ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout id is resolved by name at runtime.
        int resource = MappingDerUtil.getResource(activity, "layout", "item_floating_window_detailed_layout");
        View itemView = inflater.inflate(resource, parent, false);
        // The page constant passed to MyViewHolder matches the layout inflated above.
        return new MyViewHolder(activity, itemView, MyViewHolder.FLOATING_WINDOW_PAGE);
    }

    /**
     * 更改数据
     *
     * @param listData
     */
    public void updateData(ArrayList<FloatWindowDataBean> listData) {
        LogUtil.i("listData size: " + listData.size());
        this.listData = null;
        LogUtil.i("listData is null");
        // Copies the caller's elements into a new list, so later adds or removes on the caller's
        // list do not change what the adapter shows.
        this.listData = new ArrayList<>();
        this.listData.addAll(listData);
        LogUtil.e("悬浮列表：" + this.listData.toString());
        // notifyDataSetChanged must run on the main thread; a background caller's notify is posted
        // to the main looper, while a main-thread caller notifies directly.
        if (Looper.myLooper() != Looper.getMainLooper()){
            new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
        }else {
            notifyDataSetChanged();
        }
    }
}
