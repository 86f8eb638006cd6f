/*
 * Fills a wallpaper grid from a mixed list in which wallpapers and status markers share one
 * ArrayList. For each item, getItemViewType asks StatusHolder first and falls back to WALLPAPER,
 * and onCreateViewHolder and onBindViewHolder branch on that type. Taps go to the subclass through
 * abstract hooks keyed by adapter position. The isDownload flag, fixed at construction, chooses
 * where images load from and whether the delete icon is shown.
 */
package io.talrivo.AdapterUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Wallpaper grid cells plus the shared status rows. In Downloads mode a cell shows the local file
 * and a delete control.
 */
public abstract class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Zero lies outside StatusHolder's 101–103, so a wallpaper type never clashes with a status
     * type.
     */
    private static final int WALLPAPER = 0;

    private Context context;
    private ArrayList<Object> objectArrayList;
    private boolean isDownload;

    public CategoryAdapter(Context context, ArrayList<Object> objectArrayList) {
        // The two-argument form is the network mode: images come from the server and the delete
        // icon is hidden.
        this(context, objectArrayList, false);
    }

    public CategoryAdapter(Context context, ArrayList<Object> objectArrayList, boolean isDownload) {
        this.context = context;
        this.objectArrayList = objectArrayList;
        this.isDownload = isDownload;
    }

    public abstract void onTryAgain();

    public abstract void selectWallpaper(int position);

    public abstract void deleteWallpaper(int position);

    @Override
    public int getItemViewType(int position) {
        int viewType = StatusHolder.getViewType(objectArrayList.get(position));
        // For example, a ProgressObject gives 103 and keeps it, while a WallpaperObject gives -1,
        // which maps to 0.
        return viewType == -1 ? WALLPAPER : viewType;
    }

    @Override
    public int getItemCount() {
        return objectArrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == WALLPAPER) {
            return new WallpaperHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
        }
        return StatusHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WallpaperHolder) {
            // Any item that is not a status marker must be a WallpaperObject; anything else throws
            // ClassCastException here.
            WallpaperObject wallpaperObject = (WallpaperObject) objectArrayList.get(position);
            // Glide accepts both models: a File built from getLink in Downloads mode, or the
            // server URL formed as PICTURE_URL followed by getImage.
            Object picture = isDownload ? new File(wallpaperObject.getLink())
                    : Constant.ServerInformation.PICTURE_URL + wallpaperObject.getImage();
            Glide.with(context)
                    .load(picture)
                    .apply(new RequestOptions()
                    .placeholder(R.drawable.place_holder_feature)
                    .error(R.drawable.place_holder_feature))
                    .into(((WallpaperHolder) holder).imageWallpaper);
        } else {
            ((StatusHolder) holder).bind(objectArrayList.get(position), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The try-again tap on a no-connection row is handed to the subclass.
                    onTryAgain();
                }
            });
        }
    }

    private class WallpaperHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageWallpaper, imageDelete;

        WallpaperHolder(View view) {
            super(view);
            imageWallpaper = (ImageView) view.findViewById(R.id.image_wallpaper);
            imageDelete = (ImageView) view.findViewById(R.id.image_delete);
            // Visibility is set once per holder, since isDownload cannot change after
            // construction.
            imageDelete.setVisibility(isDownload ? View.VISIBLE : View.GONE);

            view.setOnClickListener(this);
            imageDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time so it matches the current list; NO_POSITION, during
            // a removal or before layout, means the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The delete icon has its own listener and consumes its tap, so a tap on it never also
            // selects the cell.
            if (view == imageDelete) {
                deleteWallpaper(position);
            } else {
                selectWallpaper(position);
            }
        }
    }
}
