/*
 * RecyclerView view holder shared by three list layouts: payment methods, selectable accounts and
 * a floating window list. The constructor's type argument chooses which group of view fields it
 * binds. Fields of the other two groups stay null, so an adapter must read only the group that
 * matches the type it passed. View ids are looked up at run time through MappingDerUtil by the
 * resource type "id" and a name, not through compiled id constants.
 */
package com.brabevel.yysdk.other;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.view.customize.PayRadioButton;

public class MyViewHolder extends RecyclerView.ViewHolder {
     /**
      * Values for the constructor's type argument; any other value binds no views and leaves every
      * field null.
      */
     public static final int PAYMENT_PAGE = 1;

    public  static  final  int OPTIONAL_ACCOUNT_PAGE = 2;
     public  static final  int FLOATING_WINDOW_PAGE = 3;

    /**
     * Bound only for PAYMENT_PAGE.
     */
    public LinearLayout linPayDetailsLayout;
    public ImageView ivPayDetailsIcon;
    public TextView tvPayDetailsIconName;
    public PayRadioButton rbtnPayDetailsIconOptionalBox;

    /**
     * Bound only for OPTIONAL_ACCOUNT_PAGE.
     */
    public RelativeLayout rlItemOptionalAccountLayout;
    public TextView tvItemOptionalAccountUserName;
    public ImageView ivItemOptionalAccountDeleteView;


    /**
     * Bound only for FLOATING_WINDOW_PAGE.
     */
    public RelativeLayout rlFloatingWindowDetailedItem;
    public TextView tvFloatingWindowDetailedItemUserName1;
    public TextView tvFloatingWindowDetailedItemUserName2;
    public ImageView ivFloatingWindowDetailedItemIcon;

    public MyViewHolder(Context context, View view, int type) {
        super(view);
        switch (type){
            case FLOATING_WINDOW_PAGE:
                // Each id is resolved from its name in the given context. If the inflated view
                // lacks that id, findViewById returns null for the field.
                rlFloatingWindowDetailedItem = view.findViewById(MappingDerUtil.getResource(context,"id","rl_floating_window_detailed_item"));
                tvFloatingWindowDetailedItemUserName1 = view.findViewById(MappingDerUtil.getResource(context,"id","tv_floating_window_detailed_item_user_name1"));
                tvFloatingWindowDetailedItemUserName2 = view.findViewById(MappingDerUtil.getResource(context,"id","tv_floating_window_detailed_item_user_name2"));
                ivFloatingWindowDetailedItemIcon = view.findViewById(MappingDerUtil.getResource(context,"id","iv_floating_window_detailed_item_icon"));
                break;
            case OPTIONAL_ACCOUNT_PAGE:
                rlItemOptionalAccountLayout = view.findViewById(MappingDerUtil.getResource(context,"id","rl_item_optional_account_layout"));
                tvItemOptionalAccountUserName = view.findViewById(MappingDerUtil.getResource(context,"id","tv_item_optional_account_user_name"));
                ivItemOptionalAccountDeleteView = view.findViewById(MappingDerUtil.getResource(context,"id","iv_item_optional_account_delete_view"));

                break;
            case PAYMENT_PAGE:
                linPayDetailsLayout = view.findViewById(MappingDerUtil.getResource(context,"id","lin_pay_details_layout"));
                ivPayDetailsIcon = view.findViewById(MappingDerUtil.getResource(context,"id","iv_pay_details_icon"));
                tvPayDetailsIconName = view.findViewById(MappingDerUtil.getResource(context,"id","tv_pay_details_icon_name"));
                rbtnPayDetailsIconOptionalBox = view.findViewById(MappingDerUtil.getResource(context,"id","rbtn_pay_details_icon_optional_box"));

                break;
        }
    }
}
