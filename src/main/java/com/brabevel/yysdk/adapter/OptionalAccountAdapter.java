/*
 * Lists the accounts saved by SharedPreferencesUtil, newest first, each row with a name and a
 * delete button. Tapping a row hands that account's AccountDataBean to the callback; deleting
 * removes it from storage and reloads the whole list. Whenever a reload finds no saved accounts,
 * the callback's noItem is called.
 */
package com.brabevel.yysdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.AccountDataBean;
import com.brabevel.yysdk.callback.ViewOnClickCallback;
import com.brabevel.yysdk.other.MyViewHolder;
import com.brabevel.yysdk.utils.MappingDerUtil;
import com.brabevel.yysdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class OptionalAccountAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final Activity activity;
    private final LayoutInflater inflater;
    private ViewOnClickCallback onChecked;
    /**
     * Keyed by account name; the list field holds the same keys in reversed order and maps row
     * positions to keys.
     */
    private LinkedHashMap<String, AccountDataBean> linkedHashMap;
    private ArrayList<String> list;

    public OptionalAccountAdapter(Activity activity, ViewOnClickCallback onChecked) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

        this.onChecked = onChecked;
        refreshDataNumber();
    }

    /**
     * Rebuilds both fields from storage. Reversing the key order puts the last inserted account
     * first: keys [a, b, c] become rows c, b, a.
     */
    private void refreshDataNumber() {
        linkedHashMap = SharedPreferencesUtil.getOptionalAccount();
        list = new ArrayList<>();
        list.addAll(linkedHashMap.keySet());
        Collections.reverse(list);
        notifyDataSetChanged();
        // Also runs from the constructor, so noItem can fire before this adapter is attached to
        // any RecyclerView.
        if(linkedHashMap.size()==0){
            if(onChecked!=null){
                onChecked.noItem();
            }

        }

    }

    /**
     * 返回数组大小
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // The count comes from the map; the list was built from the same keys, so both have the
        // same size.
        return linkedHashMap == null ? 0 : linkedHashMap.size();
    }

    /**
     * 绑定每项
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.ivItemOptionalAccountDeleteView.setOnClickListener(v -> {
            // Deletes the account named in this row, then reloads everything from storage and
            // refreshes the whole list.
            SharedPreferencesUtil.deleteOptionalAccount(list.get(position));
            refreshDataNumber();
        });
        // Resolves the row's name back to its saved bean through the map.
        holder.rlItemOptionalAccountLayout.setOnClickListener(v -> onChecked.onClick(linkedHashMap.get(list.get(position))));
        holder.tvItemOptionalAccountUserName.setText(list.get(position));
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
        View view = inflater.inflate(MappingDerUtil.getResource(activity, "layout", "item_optional_account_layout"), viewGroup, false);
        return new MyViewHolder(activity, view, MyViewHolder.OPTIONAL_ACCOUNT_PAGE);
    }


}
