/*
 * Fills a plain ListView with country names and their codes from a list given at construction.
 * getView inflates item_list once per recycled view, keeps its two text views in a tag holder, and
 * refills them by position.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.CountriesBean;

import java.util.List;

public class CountriesAdapter extends BaseAdapter
{
    private List<CountriesBean> mCountries;
    private Context context;

    public CountriesAdapter(List<CountriesBean> mCountries, Context context)
    {
        this.mCountries = mCountries;
        this.context = context;

    }

    @Override
    public int getCount()
    {
        // The count is always the list's size, so the list must not be null.
        return mCountries.size();
    }

    @Override
    public Object getItem(int position)
    {
        // getView reads the list by position itself, so it does not go through this method.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder vh = null;
        // A new view gets its two text views looked up once and stored in its tag; a recycled view
        // takes them back from the tag and skips those lookups.
        if (null == convertView)
        {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_list, null);
            vh.countryName = (TextView) convertView.findViewById(R.id.tv_counries);
            vh.countryCode = (TextView) convertView.findViewById(R.id.tv_counriesCode);


            convertView.setTag(vh);
        } else
        {
            vh = (ViewHolder) convertView.getTag();//重复使用对象
        }
        vh.countryName.setText(mCountries.get(position).getmCountries());
        vh.countryCode.setText(mCountries.get(position).getCountriesCode());

        return convertView;
    }

    class ViewHolder
    {
        TextView countryName;
        TextView countryCode;

    }
}
