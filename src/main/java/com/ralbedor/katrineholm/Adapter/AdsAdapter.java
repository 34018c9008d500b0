/*
 * Shows advertisement logos in a list, one image per row loaded by Picasso from the ad's logo URL.
 * Rows with no logo URL are collapsed. Tapping an image opens the ad's URL in an external viewer
 * through an ACTION_VIEW intent, but only when the URL contains "http".
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.AdsModel;
import com.ralbedor.katrineholm.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdsAdapter extends BaseAdapter {
    Context context;
    LayoutInflater vi;
    /**
     * Replaced by the list passed to the constructor, and read by position on every bind and
     * click.
     */
    ArrayList<AdsModel> adsModels = new ArrayList<>();
    String event = "";
    DBUtility dbUtility;
    DBHelper dbHelper;
    public AdsAdapter(Context context, ArrayList<AdsModel> adsModels) {
        this.context = context;
        this.adsModels = adsModels;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;
    }

    @Override
    public int getCount() {
        return adsModels.size();
    }

    @Override
    public Object getItem(int position) {
        return adsModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AdsAdapter.viewHolder holder;

        // Inflates a row only when no recycled view is passed in; later binds take the cached
        // image view from the tag.
        if(convertView == null)
            {

            convertView = vi.inflate(R.layout.ads_adapter,null);
            holder = new AdsAdapter.viewHolder();
            holder.ad_image = (ImageView) convertView.findViewById(R.id.ad_image);
            convertView.setTag(holder);
            }
        else
            {
            holder = (AdsAdapter.viewHolder) convertView.getTag();
            }

        // Splits at a smallest width of 600dp; both branches currently show the logo in the same
        // way.
        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;

        if(smallestScreenWidthDp >= 600) // 7 inch tablet
        {
            // A null or empty logo URL collapses the image with GONE, so the row takes no space; a
            // set URL makes it visible again on a recycled row.
            if (adsModels.get(position).getAdv_logo() != null && !adsModels.get(position).getAdv_logo().equals(""))
            {
                holder.ad_image.setVisibility(View.VISIBLE);
                Picasso picasso = Picasso.with(context);
                picasso.load(adsModels.get(position).getAdv_logo()).fit().centerInside().into(holder.ad_image);
            }
            else
            {
                holder.ad_image.setVisibility(View.GONE);
            }
        }
        else
        {
            if (adsModels.get(position).getAdv_logo() != null && !adsModels.get(position).getAdv_logo().equals(""))
            {
                holder.ad_image.setVisibility(View.VISIBLE);
                Picasso picasso = Picasso.with(context);
                picasso.load(adsModels.get(position).getAdv_logo()).fit().centerInside().into(holder.ad_image);
            }
            else
            {
                holder.ad_image.setVisibility(View.GONE);
            }

        }

        // The listener is reset on each bind, so a tap opens the URL of the row's current ad.
        holder.ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adsModels.get(position).getAdv_url() != null && !adsModels.get(position).getAdv_url().equals("")) {

                    String url = adsModels.get(position).getAdv_url();
                    if (url.equals("")) {
                        return;
                    }
                    else if (!url.contains("http"))
                    {
                        return;
                    }
                    else
                    {
                        // Any exception from parsing or starting the intent, such as no app able
                        // to handle the URL, is caught and the tap does nothing.
                        try{
                            Uri uri = Uri.parse(adsModels.get(position).getAdv_url());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }catch(Exception e){
                        }

                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Caches a row's image view so that recycled rows skip findViewById.
     */
    static class viewHolder {
        public ImageView ad_image;
    }
}
