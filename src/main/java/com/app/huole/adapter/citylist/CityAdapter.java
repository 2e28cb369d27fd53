package com.app.huole.adapter.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.citylist.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for the city list: one item_city row (tvCity) per city, showing area_name.
 * CityListAdapter shows the same rows but for a RecyclerView, so the ListView needs this one.
 */
public class CityAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CityEntity> cityList = new ArrayList<CityEntity>();

    public CityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows; a null list empties them. The caller refreshes the list.
     */
    public void setCityList(List<CityEntity> list) {
        cityList.clear();
        addAllCityList(list);
    }

    /**
     * Appends the rows of a further page; null adds nothing.
     */
    public void addAllCityList(List<CityEntity> list) {
        if (list != null) {
            cityList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public CityEntity getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city, parent, false);
        }
        CityEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvCity)).setText(entity != null ? entity.area_name : "");
        return convertView;
    }
}
