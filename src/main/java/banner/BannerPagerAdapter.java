/*
 * Feeds a ViewPager with banner pages. Each page inflates the banner layout and shows the bitmap
 * at its position, or reveals the no_wifi view when that bitmap is missing. The page count follows
 * the banners array, and falls back to one page when that array is null. Each page's image gets a
 * BannerClickListener built with this adapter and the page position. instantiateItem returns the
 * inflated view itself, which lets isViewFromObject compare by identity and lets destroyItem
 * detach it.
 */
package banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.news_and_activity.BannerData;

public final class BannerPagerAdapter extends PagerAdapter
{
    public ErrorListener listener;
    public BannerData[] banners;
    public final Bitmap[] bitmaps;
    public final Context context;

    public BannerPagerAdapter(FragmentActivity fragmentActivity, BannerData[] stringBanners, Bitmap[] bitmapBanners, ErrorListener errorListener) {
        context = fragmentActivity;
        banners = stringBanners;
        listener = errorListener;
        bitmaps = bitmapBanners;
    }
    /**
     * Leaves banners null and gives bitmaps one null slot, so getCount reports one page and that
     * page shows no_wifi.
     */
    public BannerPagerAdapter(Context context) {
        this.context = context;
        bitmaps = new Bitmap[1];
    }

    @Override
    public int getCount() {
        if (banners != null)
            return banners.length;
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.banner, container, false);
        final ImageView img = view.findViewById(R.id.banner_image_view);
        if (bitmaps != null)
        {
            // Example: with three banners but two bitmaps, the third page shows no_wifi. A null
            // bitmaps array skips both branches and leaves the image empty.
            if (bitmaps.length > position)
            {
                if (bitmaps[position] != null)
                    img.setImageBitmap(bitmaps[position]);
                else
                    view.findViewById(R.id.no_wifi).setVisibility(View.VISIBLE);
            }
            else
                view.findViewById(R.id.no_wifi).setVisibility(View.VISIBLE);
        }


        img.setOnClickListener(new BannerClickListener(this, position));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
