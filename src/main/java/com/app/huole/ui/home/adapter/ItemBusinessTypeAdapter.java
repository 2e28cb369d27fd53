/*
 * Drives a filter menu with three modes over one list widget: goods categories, city areas and
 * sort orders. The constructor builds the fixed sort entries and a 附近 (nearby) area holding
 * distance choices. Then, if a city name is known from preferences or the last location, it
 * requests that city's area list from the server. setType, setCity and setSort switch the mode,
 * set the highlighted row and refresh; getCount, getItem and getView then read the matching list.
 * The area list is filled asynchronously, so CITY mode shows no rows until a successful response
 * arrives.
 */
package com.app.huole.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.LocationPreference;
import com.app.huole.common.RequestParameter;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.citylist.CityListResponse;
import com.app.huole.model.goods.GoodsCategoryResponse;
import com.app.huole.model.local.CityAreaListUtils;
import com.app.huole.model.local.CityListUtils;
import com.app.huole.model.local.ProvinceJson;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemBusinessTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    List<GoodsCategoryResponse.GoodBigCategoryEntity> objects = new ArrayList<>();
    /**
     * Fixed sort choices built in the constructor, at indexes 0 to 3: default, price first,
     * highest sales, best rated first. Callers reach them through getSort.
     */
    List<GoodsCategoryResponse.GoodBigCategoryEntity> sort = new ArrayList<>();
    /**
     * Rows shown in CITY mode: 附近 at index 0, followed by the server's areas. setCityList rebuilds
     * it.
     */
    List<CityEntity> city = new ArrayList<>();
    /**
     * Holds the area list from the last successful response; the request listener sets it.
     */
    List<CityEntity> city_info;
    CityEntity allCity = null;
    final int SORT = 2;
    final int CITY = 1;
    final int TYPE = 0;
    /**
     * Mode flag: TYPE 0, CITY 1, SORT 2. getCount, getItem, getView and getItemViewType all branch
     * on it.
     */
    int viewItem = TYPE;
    /**
     * Row to highlight, shared by all three modes. Each mode setter overwrites it, so callers pass
     * the position they remembered for that mode.
     */
    int selectedPosition = 0;
    GoodsCategoryResponse.GoodBigCategoryEntity all;

    public ItemBusinessTypeAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        all = new GoodsCategoryResponse.GoodBigCategoryEntity();
        all.cate_name = "全部";

        GoodsCategoryResponse.GoodBigCategoryEntity sort1 = new GoodsCategoryResponse.GoodBigCategoryEntity();
        sort1.cate_name = "默认";
        sort.add(sort1);
        GoodsCategoryResponse.GoodBigCategoryEntity sort2 = new GoodsCategoryResponse.GoodBigCategoryEntity();
        sort2.cate_name = "价格优先";
        sort.add(sort2);
        GoodsCategoryResponse.GoodBigCategoryEntity sort3 = new GoodsCategoryResponse.GoodBigCategoryEntity();
        sort3.cate_name = "销量最高";
        sort.add(sort3);
        GoodsCategoryResponse.GoodBigCategoryEntity sort4 = new GoodsCategoryResponse.GoodBigCategoryEntity();
        sort4.cate_name = "好评优先";
        sort.add(sort4);

        // The 附近 area carries three distance choices whose street_id equals the radius named in
        // street_name: 500, 1000 and 2000.
        allCity = new CityEntity();
        allCity.region_name = "附近";
        List<CityEntity.SmallCityEntity> district_info = new ArrayList<>();
        CityEntity.SmallCityEntity district1 = new CityEntity.SmallCityEntity();
        district1.street_name = "500m";
        district1.street_id = 500;
        district_info.add(district1);
        CityEntity.SmallCityEntity district2 = new CityEntity.SmallCityEntity();
        district2.street_name = "1000m";
        district2.street_id = 1000;
        district_info.add(district2);
        CityEntity.SmallCityEntity district3 = new CityEntity.SmallCityEntity();
        district3.street_name = "2000m";
        district3.street_id = 2000;
        district_info.add(district3);
        allCity.sub = district_info;

        // The city name comes from the saved selection first and falls back to the city in the
        // stored LocationInfo. With neither, no request is made and the area list stays empty.
        String city_name = LocationPreference.getSelectCity(context);
        if (TextUtils.isEmpty(city_name)) {
            LocationInfo locationInfo = LocationPreference.getLocationInfo(context);
            if (locationInfo != null && !TextUtils.isEmpty(locationInfo.city)) {
                city_name = locationInfo.city;
            }
        }
        if (!TextUtils.isEmpty(city_name)) {
            String cityId = LocationPreference.getSelectCityId(context);
            // The request uses the saved city id, not the name found above. A name taken from
            // location alone therefore still fetches the list for the saved id, or for the
            // fallback id.
            getCityList(cityId);

            // Looks the name up among the loaded province entries. When the match is not a
            // district, it resolves the name to a city with getCityByName.
            ProvinceJson provinceBeanTemp = CityAreaListUtils.getProvinceJsonByName(CityListUtils.getInstance().provinceJsons, city_name);
            if (provinceBeanTemp != null && !provinceBeanTemp.isDistrict) {
                CityAreaListUtils.getCityByName(provinceBeanTemp, city_name);
            }
        }

    }

    public void getCityList(String cityId) {
        // fall back to the default city id
        if (TextUtils.isEmpty(cityId)) {
            cityId = "16";
        }
        // onError does nothing, so city and city_info keep whatever they held before the request.
        VolleyUtil.getIntance().httpGet(context, ServerUrl.Common.cityList, RequestParameter.getCityListById(cityId),
                new HttpListener<CityListResponse>() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onResponse(CityListResponse mResponse) {
                        if (mResponse != null && mResponse.isSuccess()) {
                            // Rebuilds city with "附近" first and refreshes the rows.
                            city_info = mResponse.lists;
                            updateCityList();
                            notifyDataSetChanged();
                        }
                    }
                }, true);
    }

    /**
     * Clears and refills the category list with 全部 at index 0; null or empty input leaves just
     * that entry.
     */
    public void setList(List<GoodsCategoryResponse.GoodBigCategoryEntity> objects) {
        this.objects.clear();
        this.objects.add(all);
        if (!GenericUtil.isEmpty(objects))
            this.objects.addAll(objects);
    }

    /**
     * Switches mode and highlight in one step, then refreshes so the rows are rebound with the new
     * list and gravity.
     */
    public void setType(int selectPosition) {
        selectedPosition = selectPosition;
        viewItem = TYPE;
        notifyDataSetChanged();
    }

    public void setCity(int selectPosition) {
        selectedPosition = selectPosition;
        viewItem = CITY;
        notifyDataSetChanged();
    }

    public void setSort(int selectPosition) {
        selectedPosition = selectPosition;
        viewItem = SORT;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. The caller sees later setList changes, and any edit the
     * caller makes shows on the next refresh. getBizList returns the same list.
     */
    public List<GoodsCategoryResponse.GoodBigCategoryEntity> getObjects() {
        return objects;
    }

    @Override
    public int getItemViewType(int position) {
        return viewItem;
    }

    /**
     * Unlike the mode setters, this does not refresh; a caller must call notifyDataSetChanged to
     * show the new categories.
     */
    public void updateList(List<GoodsCategoryResponse.GoodBigCategoryEntity> objects) {
        if (this.objects == null) {
            this.objects = new ArrayList<>();
        }
        setList(objects);
    }

    public void setCityList(List<CityEntity> objects) {
        city.clear();
        city.add(allCity);
        if (!GenericUtil.isEmpty(objects))
            city.addAll(objects);
    }

    /**
     * Rebuilds city from city_info. The response listener calls this and refreshes right after.
     */
    public void updateCityList() {
        if (city == null) {
            city = new ArrayList<>();
        }
        setCityList(city_info);
    }

    public List<GoodsCategoryResponse.GoodBigCategoryEntity> getSort() {
        return sort;
    }

    public List<GoodsCategoryResponse.GoodBigCategoryEntity> getBizList() {
        return objects;
    }

    @Override
    public int getCount() {

        int size = 0;
        // SORT always has 4 rows. CITY and the default category mode depend on what has been
        // loaded; for example, the category count is 1 after setList(null).
        switch (viewItem) {
            case SORT:
                size = sort.size();
                break;
            case CITY:
                size = city.size();
                break;
            default:
                size = objects.size();
                break;

        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        switch (viewItem) {
            case SORT:
                if (!GenericUtil.isEmpty(sort))
                    object = sort.get(position);
                break;
            case CITY:
                if (!GenericUtil.isEmpty(city))
                    object = city.get(position);
                break;

            default:
                if (!GenericUtil.isEmpty(objects))
                    object = objects.get(position);
                break;

        }

        return object;


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_business_type, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvBusinessType = (TextView) convertView.findViewById(R.id.tvBusinessType);
            convertView.setTag(viewHolder);
        }
        // SORT rows fall into the default branch because sort entries are category entities; only
        // CITY needs the CityEntity overload.
        switch (viewItem) {

            case CITY:
                initializeViews((CityEntity) getItem(position), (ViewHolder) convertView.getTag(), position);
                break;
            default:
                initializeViews((GoodsCategoryResponse.GoodBigCategoryEntity) getItem(position), (ViewHolder) convertView.getTag(),position);
                break;

        }
        return convertView;
    }

    boolean isSelected = false;

    private void initializeViews(GoodsCategoryResponse.GoodBigCategoryEntity object, ViewHolder holder, int position) {
        holder.tvBusinessType.setText(object.cate_name);
        isSelected = selectedPosition == position;
        // A selected row gets a grey_e background and no trailing icon; other rows get grey_c and
        // home_menu_ic_back. Sort rows are centred and the rest left-aligned.
        holder.tvBusinessType.setBackgroundResource(isSelected ? R.color.grey_e : R.color.grey_c);
        holder.tvBusinessType.setCompoundDrawablesWithIntrinsicBounds(null, null, isSelected ? null : context.getResources().getDrawable(R.drawable.home_menu_ic_back), null);
        holder.tvBusinessType.setGravity(viewItem == SORT ? Gravity.CENTER : Gravity.LEFT);
    }

    private void initializeViews(CityEntity object, ViewHolder holder, int position) {
        // Same binding as the category overload, but labelled with region_name. It is only reached
        // in CITY mode, so gravity is always left.
        holder.tvBusinessType.setText(object.region_name);
        isSelected = selectedPosition == position;
        holder.tvBusinessType.setBackgroundResource(isSelected ? R.color.grey_e : R.color.grey_c);
        holder.tvBusinessType.setCompoundDrawablesWithIntrinsicBounds(null, null, isSelected ? null : context.getResources().getDrawable(R.drawable.home_menu_ic_back), null);
        holder.tvBusinessType.setGravity(viewItem == SORT ? Gravity.CENTER : Gravity.LEFT);
    }

    protected class ViewHolder {
        private TextView tvBusinessType;
    }
}
