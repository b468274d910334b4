package com.brabevel.yysdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.PayTypeBean;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.other.MyViewHolder;
import com.brabevel.yysdk.utils.ImageLoaderUtil;
import com.brabevel.yysdk.utils.MappingDerUtil;

import java.util.ArrayList;

/**
 * 支付方式
 */
public class PayDetailsAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final ArrayList<PayTypeBean> iconDataBeanList;
    private ViewOnClickCallback viewOnClickCallback;
    /**
     * Every bound holder is appended to this list, so it grows with each bind and can hold the
     * same holder more than once. setViewChecked clears every entry.
     */
    private ArrayList<MyViewHolder> myViewHolders = new ArrayList<>();
    /** The row whose button shows checked; row 0 until the user taps another. */
    private int checkedPosition = 0;

    public PayDetailsAdapter(Activity activity, ArrayList<PayTypeBean> iconDataBeanList, ViewOnClickCallback viewOnClickCallback) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.iconDataBeanList = iconDataBeanList;
        this.viewOnClickCallback = viewOnClickCallback;
    }

    /**
     * 返回数组大小
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return iconDataBeanList == null ? 0 : iconDataBeanList.size();
    }

    /**
     * 绑定每项
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.linPayDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every remembered button first, then reports the clicked position to the
                // callback, which checks the tapped row's button.
                setViewChecked();
                checkedPosition = position;
                viewOnClickCallback.onClick(position);
            }
        });
        ImageLoaderUtil.display(activity, holder.ivPayDetailsIcon, iconDataBeanList.get(position).getPic());
        holder.tvPayDetailsIconName.setText(iconDataBeanList.get(position).getName());
        myViewHolders.add(holder);
        // A recycled holder shows the checked state of its new row; row 0 is the default selection.
        holder.rbtnPayDetailsIconOptionalBox.setChecked(position == checkedPosition);
    }

    /**
     * 返回每项ViewHolder
     *
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int resource = MappingDerUtil.getResource(activity, "layout", "item_pay_details_layout");
        View view = inflater.inflate(resource, viewGroup, false);
        return new MyViewHolder(activity, view, MyViewHolder.PAYMENT_PAGE);
    }

    /**
     * 取消所有选项的选中状态
     */
    private void setViewChecked() {
        for (int i = 0; i < myViewHolders.size(); i++) {
            myViewHolders.get(i).rbtnPayDetailsIconOptionalBox.setChecked(false);
        }
    }
}
