/*
 * Builds the home feed as a RecyclerView whose rows are chosen by position. A status marker in the
 * list gets its StatusHolder type; otherwise position 0 is the featured pager and every later row
 * is a wallpaper row, premium at position 1 and trending after that. The feature row places a
 * FragmentStatePagerAdapter over the featured list using the FragmentManager passed in. Each
 * wallpaper row holds its own horizontal RecyclerView backed by a CellAdapter. Taps on "more" and
 * on cells go to the abstract hooks chosen by the row's premium flag. Most inner classes are
 * non-static so they can reach the context, the fragment manager and the hooks.
 */
package io.talrivo.AdapterUtil;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.FragmentUtil.FeatureWallpaper;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;

import java.util.ArrayList;

/**
 * The home feed. Home adds its answer three times: row 0 is the featured pager, row 1 the premium
 * row and row 2 the trending row. A progress or no-connection row stands alone.
 */
public abstract class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are distinct from StatusHolder's 101–103.
     */
    private static final int FEATURE = 0, ROW = 1;

    private Context context;
    private ArrayList<Object> objectArrayList;
    /**
     * This manager is shared by every FeaturePagerAdapter created when the feature row is bound.
     */
    private FragmentManager fragmentManager;

    public HomeAdapter(Context context, ArrayList<Object> objectArrayList, FragmentManager fragmentManager) {
        this.context = context;
        this.objectArrayList = objectArrayList;
        this.fragmentManager = fragmentManager;
    }

    public abstract void onMorePremium();

    public abstract void onMoreTrending();

    public abstract void onTryAgain();

    public abstract void selectPremium(int position);

    public abstract void selectTrending(int position);

    @Override
    public int getItemViewType(int position) {
        int viewType = StatusHolder.getViewType(objectArrayList.get(position));
        if (viewType != -1) {
            return viewType;
        }
        // For a list [W, W, W] this gives types 0, 1, 1; a ProgressObject alone at position 0
        // gives 103, not FEATURE.
        return position == 0 ? FEATURE : ROW;
    }

    @Override
    public int getItemCount() {
        return objectArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FEATURE) {
            return new FeatureHolder(LayoutInflater.from(context).inflate(R.layout.item_home_feature, parent, false));
        } else if (viewType == ROW) {
            return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_home_row, parent, false));
        }
        return StatusHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In the feature and row cases the same WallpaperObject is read, each holder taking a
        // different list from it.
        Object object = objectArrayList.get(position);
        if (holder instanceof FeatureHolder) {
            // The pages are fragments, added by the fragment manager into this pager
            ((FeatureHolder) holder).viewPagerFeature.setAdapter(new FeaturePagerAdapter(((WallpaperObject) object).getFeatureArraylist()));
        } else if (holder instanceof RowHolder) {
            ((RowHolder) holder).bind((WallpaperObject) object, position == 1);
        } else {
            ((StatusHolder) holder).bind(object, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The try-again tap is handed to the subclass so it can reload the feed.
                    onTryAgain();
                }
            });
        }
    }

    /**
     * This holder only holds its pager view, so it can be static.
     */
    private static class FeatureHolder extends RecyclerView.ViewHolder {

        private ViewPager viewPagerFeature;

        FeatureHolder(View view) {
            super(view);
            viewPagerFeature = (ViewPager) view.findViewById(R.id.view_pager_feature);
        }
    }

    /**
     * A new pager adapter is created on each bind of the feature row and builds page fragments on
     * demand through getItem.
     */
    private class FeaturePagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<WallpaperObject> featureArrayList;

        FeaturePagerAdapter(ArrayList<WallpaperObject> featureArrayList) {
            super(fragmentManager);
            this.featureArrayList = featureArrayList;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a FeatureWallpaper fragment built for the wallpaper at that pager
            // index.
            return FeatureWallpaper.getFeaturedInstance(featureArrayList.get(position));
        }

        @Override
        public int getCount() {
            return featureArrayList.size();
        }
    }

    /**
     * The premium or the trending row: a title, "more" and a horizontal list of wallpapers.
     */
    private class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView txtTitle, txtMore;
        private RecyclerView recyclerViewRow;
        /**
         * Storing the flag at bind time lets the single "more" listener set in the constructor
         * call the right hook after the holder is recycled.
         */
        private boolean isPremium;

        RowHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txt_title);
            txtMore = (TextView) view.findViewById(R.id.txt_more);
            recyclerViewRow = (RecyclerView) view.findViewById(R.id.recycler_view_row);
            // The layout manager is set once per holder; only the adapter is replaced on each
            // bind.
            recyclerViewRow.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            txtMore.setOnClickListener(this);
        }

        void bind(WallpaperObject wallpaperObject, boolean isPremium) {
            this.isPremium = isPremium;
            txtTitle.setText(isPremium ? Constant.ImportantMessages.PREMIUM : Constant.ImportantMessages.TRENDING);
            // The row gets a fresh CellAdapter carrying the premium flag, so its cells know which
            // select hook to call.
            recyclerViewRow.setAdapter(new CellAdapter(isPremium ? wallpaperObject.getPremiumArrayList() : wallpaperObject.getTrendingArrayList(), isPremium));
        }

        @Override
        public void onClick(View view) {
            if (isPremium) {
                onMorePremium();
            } else {
                onMoreTrending();
            }
        }
    }

    private class CellAdapter extends RecyclerView.Adapter<CellHolder> {

        private ArrayList<WallpaperObject> wallpaperArrayList;
        private boolean isPremium;

        CellAdapter(ArrayList<WallpaperObject> wallpaperArrayList, boolean isPremium) {
            this.wallpaperArrayList = wallpaperArrayList;
            this.isPremium = isPremium;
        }

        @Override
        public int getItemCount() {
            return wallpaperArrayList.size();
        }

        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The flag is copied into each cell holder, so its click handler needs no lookup.
            return new CellHolder(LayoutInflater.from(context).inflate(R.layout.item_home_cell, parent, false), isPremium);
        }

        @Override
        public void onBindViewHolder(CellHolder holder, int position) {
            Glide.with(context)
                    .load(Constant.ServerInformation.PICTURE_URL + wallpaperArrayList.get(position).getImage())
                    .apply(new RequestOptions()
                    .placeholder(R.drawable.place_holder_feature)
                    .error(R.drawable.place_holder_feature))
                    .into((ImageView) holder.itemView);
        }
    }

    private class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private boolean isPremium;

        CellHolder(View view, boolean isPremium) {
            super(view);
            this.isPremium = isPremium;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is within this row's own list: a tap on the third premium cell calls
            // selectPremium(2). NO_POSITION taps are dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (isPremium) {
                selectPremium(position);
            } else {
                selectTrending(position);
            }
        }
    }
}
