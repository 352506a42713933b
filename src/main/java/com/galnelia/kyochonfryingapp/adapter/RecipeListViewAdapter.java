/*
 * Fills a list view with one row per string of the list it is given, showing that string in the
 * row's completeStateTxt view. RecipeListPopup builds the strings from the recipe slots and hands
 * the list over; the adapter keeps that list and never copies or changes it.
 */
package com.galnelia.kyochonfryingapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnelia.kyochonfryingapp.R;

import java.util.ArrayList;

/**
 * One row a recipe: a check icon and the recipe's text.
 */
public class RecipeListViewAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> itemTxtList;

    /**
     * The list is kept as given, so changes to it show after the list view is next redrawn.
     */
    public RecipeListViewAdapter(Context context, ArrayList<String> itemTxtList) {
        this.context = context;
        this.itemTxtList = itemTxtList;
    }

    @Override
    public int getCount() {
        return itemTxtList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemTxtList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so it matches the index that item clicks report.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced; a new one is inflated only when
        // none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_recipe_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.completeStateTxt)).setText(itemTxtList.get(position));
        return convertView;
    }
}
