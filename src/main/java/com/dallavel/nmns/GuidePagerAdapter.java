/*
 * Supplies the four intro guide pages to a ViewPager for three kinds of host, chosen by mode. Each
 * page is a ConstraintLayout inflated from its own layout and used as both the page view and the
 * page key. Its image comes from a caller-owned Bitmap array indexed by position, and a null slot
 * makes the adapter post a loader to the image view that fills the slot and shows the image. Modes
 * 0 and 1 cast the host to MainTabActivity and differ only in the loader class; any other mode
 * treats the host as a UserSettingFragment.
 */
package com.dallavel.nmns;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.dallavel.nmns.drawer.setting.UserSettingFragment;

import ui.settings.IntroBitmapLoader;

public final class GuidePagerAdapter extends PagerAdapter {
    /**
     * 0 and 1 need a MainTabActivity host, and any other value needs a UserSettingFragment. The
     * wrong host type makes instantiateItem throw ClassCastException.
     */
    public final int mode;
    public final Object host;
    /**
     * Shared with the caller and the loaders: slot n caches the image for position n, so the
     * length must be at least 4. A filled slot is reused rather than decoded again.
     */
    public final Bitmap[] bitmaps;

    /**
     * Stores references only. The array is not copied, so bitmaps decoded through this adapter are
     * visible to whoever passed it in.
     */
    public GuidePagerAdapter(Object obj, Bitmap[] bitmapArr, int i) {
        this.mode = i;
        this.host = obj;
        this.bitmaps = bitmapArr;
    }

    @Override
    public final int getCount() {
        // Every mode has four pages, matching the four layouts and the four bitmap slots.
        switch (this.mode) {
            case 0:
                return 4;
            case 1:
                return 4;
            default:
                return 4;
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        switch (this.mode) {
            case 0:
                // Matches because instantiateItem returns the inflated layout itself as the page
                // key.
                return view.equals(obj);
            case 1:
                return view.equals(obj);
            default:
                return view.equals(obj);
        }
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removal is the same in every mode. Position i is not used because the object already
        // identifies the view.
        switch (this.mode) {
            case 0:
                // The cast relies on instantiateItem having returned a ConstraintLayout. The
                // cached bitmap stays in the array, so scrolling back shows it without decoding.
                ConstraintLayout constraintLayout = (ConstraintLayout) obj;
                viewGroup.removeView(constraintLayout);
                return;
            case 1:
                ConstraintLayout constraintLayout2 = (ConstraintLayout) obj;
                viewGroup.removeView(constraintLayout2);
                return;
            default:
                ConstraintLayout constraintLayout3 = (ConstraintLayout) obj;
                viewGroup.removeView(constraintLayout3);
                return;
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // Like mode 1, this mode's host cast requires a MainTabActivity.
        GuidePagerAdapter guidePagerAdapter = this;
        switch (this.mode) {
            case 0:
                LayoutInflater layoutInflater = ((MainTabActivity) guidePagerAdapter.host).getLayoutInflater();
                // E.g. position 2 with bitmapArr[2] still null inflates guide_page_3 and posts a
                // loader for slot 2. Once that loader has stored the bitmap, instantiating
                // position 2 again shows it straight away.
                Bitmap[] bitmapArr = guidePagerAdapter.bitmaps;
                ConstraintLayout constraintLayout = null;
                // Nested tests select the page: 0, 1, 2 and 3 each reach one branch, in the same
                // shape for all three modes. Positions outside 0 to 3 leave the layout null, which
                // addView rejects; getCount keeps the pager within range.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                // All four layouts must contain an ImageView with id
                                // dialog_transportation_imgView, or findViewById returns null and
                                // the next call throws.
                                constraintLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.guide_page_4, null, false);
                                ImageView imageView = (ImageView) constraintLayout.findViewById(R.id.dialog_transportation_imgView);
                                if (bitmapArr[3] == null) {
                                    // Read now, the just-inflated view would report a measured
                                    // size of 0 by 0. The decode is therefore posted to the view's
                                    // queue, to run after this call has added the page.
                                    imageView.post(new BitmapLoadRunnable(guidePagerAdapter, imageView, 3));
                                } else {
                                    // The slot is already filled by an earlier load, so the image
                                    // is shown directly without decoding.
                                    imageView.setImageBitmap(bitmapArr[3]);
                                }
                            }
                        } else {
                            constraintLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.guide_page_3, null, false);
                            ImageView imageView2 = (ImageView) constraintLayout.findViewById(R.id.dialog_transportation_imgView);
                            if (bitmapArr[2] == null) {
                                imageView2.post(new BitmapLoadRunnable(guidePagerAdapter, imageView2, 2));
                            } else {
                                imageView2.setImageBitmap(bitmapArr[2]);
                            }
                        }
                    } else {
                        constraintLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.guide_page_2, null, false);
                        ImageView imageView3 = (ImageView) constraintLayout.findViewById(R.id.dialog_transportation_imgView);
                        if (bitmapArr[1] == null) {
                            imageView3.post(new BitmapLoadRunnable(guidePagerAdapter, imageView3, 1));
                        } else {
                            imageView3.setImageBitmap(bitmapArr[1]);
                        }
                    }
                } else {
                    constraintLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.guide_page_1, null, false);
                    ImageView imageView4 = (ImageView) constraintLayout.findViewById(R.id.dialog_transportation_imgView);
                    if (bitmapArr[0] == null) {
                        imageView4.post(new BitmapLoadRunnable(guidePagerAdapter, imageView4, 0));
                    } else {
                        imageView4.setImageBitmap(bitmapArr[0]);
                    }
                }
                // The page must be added to the container here; the pager later removes it in
                // destroyItem.
                viewGroup.addView(constraintLayout);
                return constraintLayout;
            case 1:
                LayoutInflater layoutInflater2 = ((MainTabActivity) guidePagerAdapter.host).getLayoutInflater();
                Bitmap[] bitmapArr2 = guidePagerAdapter.bitmaps;
                ConstraintLayout constraintLayout2 = null;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                constraintLayout2 = (ConstraintLayout) layoutInflater2.inflate(R.layout.guide_page_4, null, false);
                                ImageView imageView5 = (ImageView) constraintLayout2.findViewById(R.id.dialog_transportation_imgView);
                                if (bitmapArr2[3] == null) {
                                    // Same flow as mode 0, but SpinnerFrameRunnable does the
                                    // loading.
                                    imageView5.post(new SpinnerFrameRunnable(guidePagerAdapter, imageView5, 3));
                                } else {
                                    imageView5.setImageBitmap(bitmapArr2[3]);
                                }
                            }
                        } else {
                            constraintLayout2 = (ConstraintLayout) layoutInflater2.inflate(R.layout.guide_page_3, null, false);
                            ImageView imageView6 = (ImageView) constraintLayout2.findViewById(R.id.dialog_transportation_imgView);
                            if (bitmapArr2[2] == null) {
                                imageView6.post(new SpinnerFrameRunnable(guidePagerAdapter, imageView6, 2));
                            } else {
                                imageView6.setImageBitmap(bitmapArr2[2]);
                            }
                        }
                    } else {
                        constraintLayout2 = (ConstraintLayout) layoutInflater2.inflate(R.layout.guide_page_2, null, false);
                        ImageView imageView7 = (ImageView) constraintLayout2.findViewById(R.id.dialog_transportation_imgView);
                        if (bitmapArr2[1] == null) {
                            imageView7.post(new SpinnerFrameRunnable(guidePagerAdapter, imageView7, 1));
                        } else {
                            imageView7.setImageBitmap(bitmapArr2[1]);
                        }
                    }
                } else {
                    constraintLayout2 = (ConstraintLayout) layoutInflater2.inflate(R.layout.guide_page_1, null, false);
                    ImageView imageView8 = (ImageView) constraintLayout2.findViewById(R.id.dialog_transportation_imgView);
                    if (bitmapArr2[0] == null) {
                        imageView8.post(new SpinnerFrameRunnable(guidePagerAdapter, imageView8, 0));
                    } else {
                        imageView8.setImageBitmap(bitmapArr2[0]);
                    }
                }
                viewGroup.addView(constraintLayout2);
                return constraintLayout2;
            default:
                // The inflater comes from the fragment's context as the layout_inflater system
                // service. getContext() is null when the fragment is not attached, which would
                // throw here.
                LayoutInflater layoutInflater3 = (LayoutInflater) ((UserSettingFragment) guidePagerAdapter.host).getContext().getSystemService("layout_inflater");
                Bitmap[] bitmapArr3 = guidePagerAdapter.bitmaps;
                ConstraintLayout constraintLayout3 = null;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                constraintLayout3 = (ConstraintLayout) layoutInflater3.inflate(R.layout.guide_page_4, null, false);
                                ImageView imageView9 = (ImageView) constraintLayout3.findViewById(R.id.dialog_transportation_imgView);
                                if (bitmapArr3[3] == null) {
                                    // IntroBitmapLoader loads the image for the settings host.
                                    imageView9.post(new IntroBitmapLoader(guidePagerAdapter, imageView9, 3));
                                } else {
                                    imageView9.setImageBitmap(bitmapArr3[3]);
                                }
                            }
                        } else {
                            constraintLayout3 = (ConstraintLayout) layoutInflater3.inflate(R.layout.guide_page_3, null, false);
                            ImageView imageView10 = (ImageView) constraintLayout3.findViewById(R.id.dialog_transportation_imgView);
                            if (bitmapArr3[2] == null) {
                                imageView10.post(new IntroBitmapLoader(guidePagerAdapter, imageView10, 2));
                            } else {
                                imageView10.setImageBitmap(bitmapArr3[2]);
                            }
                        }
                    } else {
                        constraintLayout3 = (ConstraintLayout) layoutInflater3.inflate(R.layout.guide_page_2, null, false);
                        ImageView imageView11 = (ImageView) constraintLayout3.findViewById(R.id.dialog_transportation_imgView);
                        if (bitmapArr3[1] == null) {
                            imageView11.post(new IntroBitmapLoader(guidePagerAdapter, imageView11, 1));
                        } else {
                            imageView11.setImageBitmap(bitmapArr3[1]);
                        }
                    }
                } else {
                    constraintLayout3 = (ConstraintLayout) layoutInflater3.inflate(R.layout.guide_page_1, null, false);
                    ImageView imageView12 = (ImageView) constraintLayout3.findViewById(R.id.dialog_transportation_imgView);
                    if (bitmapArr3[0] == null) {
                        // Posting defers the decode to the UI thread queue, as in the other modes.
                        imageView12.post(new IntroBitmapLoader(guidePagerAdapter, imageView12, 0));
                    } else {
                        imageView12.setImageBitmap(bitmapArr3[0]);
                    }
                }
                // Returns the same layout that was added, which isViewFromObject and destroyItem
                // rely on.
                viewGroup.addView(constraintLayout3);
                return constraintLayout3;
        }
    }
}
