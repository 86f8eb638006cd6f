/*
 * Represents one wallpaper, category or feature entry as a flat set of string fields. It also
 * serves as a container whose six lists carry collections of such entries. The static factory
 * getWallpaperObject takes a parsed JSON response and the operation that produced it, casts the
 * response to the matching JSON type and copies each item into a new instance built with chained
 * setters. It then places the built list into one list of a fresh result object. Instances move
 * between Android components as Parcelables, and the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them, with nested lists rebuilt through the same CREATOR.
 */
package io.talrivo.ObjectUtil;

import android.os.Parcel;
import android.os.Parcelable;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.JsonUtil.AllCategoryUtil.AllCategoryJson;
import io.talrivo.JsonUtil.CategoryUtil.CategoryJson;
import io.talrivo.JsonUtil.FavouritesUtil.FavouritesJson;
import io.talrivo.JsonUtil.HomeUtil.HomeJson;

import java.util.ArrayList;

/**
 * One class plays two roles: a leaf entry that fills the string fields, and a container that fills
 * one of the list fields; the factory never fills both on the same instance.
 */
public class WallpaperObject implements Parcelable {
    /**
     * Every string is stored as given, with no parsing; numeric JSON values such as comment counts
     * and update status arrive already turned into text by String.valueOf.
     */
    private String id;
    private String link;
    private String image;
    private String title;
    private String type;
    private String comment;
    private String date;
    private String tags;
    private String tagline;
    private String articleId;
    private String version;
    private String description;
    private String status;
    private String video;

    /**
     * Leaves every string null and every list empty; the factory starts each entry from this and
     * fills only the fields its branch needs.
     */
    public WallpaperObject() {
    }

    /**
     * This flag is not written to the Parcel, so a copy rebuilt through CREATOR starts with false
     * whatever the sender held.
     */
    private boolean isRefresh = false;
    /**
     * The list fields start empty so the append-style setters never run against null; the Parcel
     * constructor replaces them with freshly created lists.
     */
    private ArrayList<WallpaperObject> premiumArrayList = new ArrayList<>();
    private ArrayList<WallpaperObject> trendingArrayList = new ArrayList<>();

    private ArrayList<WallpaperObject> featureArraylist = new ArrayList<>();
    private ArrayList<WallpaperObject> allCategoriesArraylist = new ArrayList<>();

    private ArrayList<WallpaperObject> categoryArraylist = new ArrayList<>();
    private ArrayList<WallpaperObject> favouriteArraylist = new ArrayList<>();

    /**
     * Reads the fourteen strings and then the six lists in the same order writeToParcel writes
     * them; moving, adding or removing one read without the matching write shifts every later
     * value into the wrong field.
     */
    protected WallpaperObject(Parcel in) {
        id = in.readString();
        link = in.readString();
        image = in.readString();
        title = in.readString();
        type = in.readString();
        comment = in.readString();
        date = in.readString();
        tags = in.readString();
        tagline = in.readString();
        articleId = in.readString();
        version = in.readString();
        description = in.readString();
        status = in.readString();
        video = in.readString();
        // Each nested entry is rebuilt by calling this same constructor again through CREATOR, so
        // lists inside lists are restored to any depth that was written.
        premiumArrayList = in.createTypedArrayList(CREATOR);
        trendingArrayList = in.createTypedArrayList(CREATOR);
        featureArraylist = in.createTypedArrayList(CREATOR);
        allCategoriesArraylist = in.createTypedArrayList(CREATOR);
        categoryArraylist = in.createTypedArrayList(CREATOR);
        favouriteArraylist = in.createTypedArrayList(CREATOR);
    }

    public String getId() {
        return id;
    }

    public WallpaperObject setId(String id) {
        this.id = id;
        return this;
    }

    public String getLink() {
        return link;
    }

    public WallpaperObject setLink(String link) {
        this.link = link;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WallpaperObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getType() {
        return type;
    }

    public WallpaperObject setType(String type) {
        this.type = type;
        return this;
    }

    public String getImage() {
        return image;
    }

    public WallpaperObject setImage(String image) {
        this.image = image;
        return this;
    }

    public String getArticleId() {
        return articleId;
    }

    public WallpaperObject setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public WallpaperObject setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public WallpaperObject setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public WallpaperObject setStatus(String status) {
        this.status = status;
        return this;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public WallpaperObject setRefresh(boolean refresh) {
        isRefresh = refresh;
        return this;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes show up in this object
     * and in any later parcel of it.
     */
    public ArrayList<WallpaperObject> getPremiumArrayList() {
        return premiumArrayList;
    }

    /**
     * Appends rather than replaces: calling it twice with a two-item list leaves four items, and a
     * null argument makes ArrayList.addAll throw NullPointerException. The trending,
     * all-categories, category and favourite setters behave the same way.
     */
    public WallpaperObject setPremiumArrayList(ArrayList<WallpaperObject> premiumArrayList) {
        this.premiumArrayList.addAll(premiumArrayList);
        return this;
    }

    public ArrayList<WallpaperObject> getTrendingArrayList() {
        return trendingArrayList;
    }

    public WallpaperObject setTrendingArrayList(ArrayList<WallpaperObject> trendingArrayList) {
        this.trendingArrayList.addAll(trendingArrayList);
        return this;
    }

    public ArrayList<WallpaperObject> getFeatureArraylist() {
        return featureArraylist;
    }

    public WallpaperObject setFeatureArraylist(ArrayList<WallpaperObject> featureArraylist) {
        // Unlike the other list setters, this one clears first, so repeated calls keep only the
        // latest feature entries.
        this.featureArraylist.clear();
        this.featureArraylist.addAll(featureArraylist);
        return this;
    }

    public ArrayList<WallpaperObject> getAllCategoriesArraylist() {
        return allCategoriesArraylist;
    }

    public WallpaperObject setAllCategoriesArraylist(ArrayList<WallpaperObject> allCategoriesArraylist) {
        this.allCategoriesArraylist.addAll(allCategoriesArraylist);
        return this;
    }

    public ArrayList<WallpaperObject> getCategoryArraylist() {
        return categoryArraylist;
    }

    public WallpaperObject setCategoryArraylist(ArrayList<WallpaperObject> categoryArraylist) {
        this.categoryArraylist.addAll(categoryArraylist);
        return this;
    }

    public ArrayList<WallpaperObject> getFavouriteArraylist() {
        return favouriteArraylist;
    }

    public WallpaperObject setFavouriteArraylist(ArrayList<WallpaperObject> favouriteArraylist) {
        this.favouriteArraylist.addAll(favouriteArraylist);
        return this;
    }

    public String getComment() {
        return comment;
    }

    public WallpaperObject setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public String getDate() {
        return date;
    }

    public WallpaperObject setDate(String date) {
        this.date = date;
        return this;
    }

    public String getTags() {
        return tags;
    }

    public WallpaperObject setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public String getTagline() {
        return tagline;
    }

    public WallpaperObject setTagline(String tagline) {
        this.tagline = tagline;
        return this;
    }

    /**
     * Includes every string field but none of the six lists and not the refresh flag.
     */
    @Override
    public String toString() {
        return "WallpaperObject{" +
                "id='" + id + '\'' +
                ", link='" + link + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", comment='" + comment + '\'' +
                ", date='" + date + '\'' +
                ", tags='" + tags + '\'' +
                ", tagline='" + tagline + '\'' +
                ", articleId='" + articleId + '\'' +
                ", version='" + version + '\'' +
                ", description='" + description + '\'' +
                ", video='" + video + '\'' +
                ", status='" + status + '\'';
    }

    /**
     * Zero because only strings and nested objects of this type are written, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(link);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(comment);
        dest.writeString(date);
        dest.writeString(tags);
        dest.writeString(tagline);
        dest.writeString(articleId);
        dest.writeString(version);
        dest.writeString(description);
        dest.writeString(status);
        dest.writeString(video);
        // Typed lists come after all the strings, matching the read order in the Parcel
        // constructor; writeTypedList puts each list's size first so the reader knows how many
        // entries to rebuild.
        dest.writeTypedList(premiumArrayList);
        dest.writeTypedList(trendingArrayList);
        dest.writeTypedList(featureArraylist);
        dest.writeTypedList(allCategoriesArraylist);
        dest.writeTypedList(categoryArraylist);
        dest.writeTypedList(favouriteArraylist);
    }

    /**
     * Android looks up a public static field with exactly this name to recreate instances, and the
     * Parcel constructor also passes it to createTypedArrayList for the nested lists.
     */
    public static final Creator<WallpaperObject> CREATOR = new Creator<WallpaperObject>() {
        @Override
        public WallpaperObject createFromParcel(Parcel source) {
            return new WallpaperObject(source);
        }

        @Override
        public WallpaperObject[] newArray(int size) {
            return new WallpaperObject[size];
        }
    };

    /**
     * Picks a branch by operation and casts o to the JSON class that branch expects, so a
     * mismatched object throws ClassCastException. Each branch returns a new container with one
     * list filled, and an operation not handled here falls through and yields null.
     */
    public static WallpaperObject getWallpaperObject(Constant.OPERATION operation, Object o) {
        WallpaperObject wallpaperObject = null;
        if (operation == Constant.OPERATION.HOME) {
            HomeJson homeJson = (HomeJson) o;

            // Built locally and then copied into the result by the setters, so the result holds
            // its own lists with the same entry references.
            ArrayList<WallpaperObject> featureArraylist = new ArrayList<>();
            ArrayList<WallpaperObject> trendingArraylist = new ArrayList<>();
            ArrayList<WallpaperObject> premiumArraylist = new ArrayList<>();

            // A null home response gives an empty object rather than null, unlike every other
            // branch, so its lists can be read without a null check.
            if (homeJson == null)
                return new WallpaperObject();

            // Feature entries keep only title, id and the cover image as image; type, comment and
            // tags stay null.
            if (homeJson.getFeature() != null) {
                for (int i = 0; i < homeJson.getFeature().size(); i++) {
                    featureArraylist.add(new WallpaperObject()
                            .setTitle(homeJson.getFeature().get(i).getTitle())
                            .setImage(homeJson.getFeature().get(i).getCoverImage())
                            .setId(homeJson.getFeature().get(i).getId()));
                }
            }

            // Trending and premium items are copied the same way, with the comment count turned
            // into text, so a count of 12 is stored as the string 12.
            if (homeJson.getTrending() != null) {
                for (int i = 0; i < homeJson.getTrending().size(); i++) {
                    trendingArraylist.add(new WallpaperObject()
                            .setId(homeJson.getTrending().get(i).getId())
                            .setTitle(homeJson.getTrending().get(i).getTitle())
                            .setImage(homeJson.getTrending().get(i).getWallpaper())
                            .setType(homeJson.getTrending().get(i).getCategoryType())
                            .setComment(String.valueOf(homeJson.getTrending().get(i).getComments()))
                            .setTagline(homeJson.getTrending().get(i).getTagline())
                            .setTags(homeJson.getTrending().get(i).getTags()));
                }
            }
            if (homeJson.getPremium() != null) {
                for (int i = 0; i < homeJson.getPremium().size(); i++) {
                    premiumArraylist.add(new WallpaperObject()
                            .setId(homeJson.getPremium().get(i).getId())
                            .setTitle(homeJson.getPremium().get(i).getTitle())
                            .setImage(homeJson.getPremium().get(i).getWallpaper())
                            .setType(homeJson.getPremium().get(i).getCategoryType())
                            .setComment(String.valueOf(homeJson.getPremium().get(i).getComments()))
                            .setTagline(homeJson.getPremium().get(i).getTagline())
                            .setTags(homeJson.getPremium().get(i).getTags()));
                }
            }

            // Status defaults to the text 0 and is overwritten below only when the response
            // carries update information, together with version and description.
            wallpaperObject = new WallpaperObject()
                    .setFeatureArraylist(featureArraylist)
                    .setPremiumArrayList(premiumArraylist)
                    .setTrendingArrayList(trendingArraylist)
                    .setStatus("0");

            if (homeJson.getUpdated() != null) {
                wallpaperObject.setVersion(homeJson.getUpdated().getVersion());
                wallpaperObject.setDescription(homeJson.getUpdated().getDescription());
                wallpaperObject.setStatus(String.valueOf(homeJson.getUpdated().getStatus()));
            }

        } else if (operation == Constant.OPERATION.CATEGORY) {
            ArrayList<WallpaperObject> categoryArraylist = new ArrayList<>();


            // A missing response or category list returns null; otherwise each category
            // contributes id, image and title, and the result goes into the all-categories list.
            AllCategoryJson categoryJson = (AllCategoryJson) o;
            if (categoryJson == null || categoryJson.getCategories() == null)
                return null;

            for (int i = 0; i < categoryJson.getCategories().size(); i++) {
                categoryArraylist.add(new WallpaperObject()
                        .setId(categoryJson.getCategories().get(i).getId())
                        .setImage(categoryJson.getCategories().get(i).getImage())
                        .setTitle(categoryJson.getCategories().get(i).getTitle()));
            }
            wallpaperObject = new WallpaperObject().setAllCategoriesArraylist(categoryArraylist);
        } else if (operation == Constant.OPERATION.CATEGORY_WALLPAPERS) {
            ArrayList<WallpaperObject> wallpaperArraylist = new ArrayList<>();


            // This branch reads each item's type through getType rather than getCategoryType and
            // is the only branch that also copies the video value.
            CategoryJson categoryWallpaperJson = (CategoryJson) o;
            if (categoryWallpaperJson == null || categoryWallpaperJson.getWallpaper() == null)
                return null;

            for (int i = 0; i < categoryWallpaperJson.getWallpaper().size(); i++) {
                WallpaperObject categoryWallpaper = new WallpaperObject().setId(categoryWallpaperJson.getWallpaper().get(i).getId())
                        .setTitle(categoryWallpaperJson.getWallpaper().get(i).getTitle())
                        .setImage(categoryWallpaperJson.getWallpaper().get(i).getWallpaper())
                        .setComment(String.valueOf(categoryWallpaperJson.getWallpaper().get(i).getComments()))
                        .setTagline(categoryWallpaperJson.getWallpaper().get(i).getTagline())
                        .setTags(categoryWallpaperJson.getWallpaper().get(i).getTags());
               // Done as separate statements because setVideo returns void and cannot take part in
               // the chain, so the chained entry is kept in a variable first.
               categoryWallpaper.setVideo(categoryWallpaperJson.getWallpaper().get(i).getVideos());
                categoryWallpaper.setType(categoryWallpaperJson.getWallpaper().get(i).getType());

                wallpaperArraylist.add(categoryWallpaper);
            }
            wallpaperObject = new WallpaperObject().setCategoryArraylist(wallpaperArraylist);
        } else if (operation == Constant.OPERATION.SEARCH) {
            ArrayList<WallpaperObject> wallpaperArraylist = new ArrayList<>();


            // Search responses share the CategoryJson shape and fill the same category list as
            // category wallpapers, but take getCategoryType and leave video null.
            CategoryJson categoryJson = (CategoryJson) o;
            if (categoryJson == null || categoryJson.getWallpaper() == null)
                return null;

            for (int i = 0; i < categoryJson.getWallpaper().size(); i++) {
                wallpaperArraylist.add(new WallpaperObject().setId(categoryJson.getWallpaper().get(i).getId())
                        .setTitle(categoryJson.getWallpaper().get(i).getTitle())
                        .setImage(categoryJson.getWallpaper().get(i).getWallpaper())
                        .setType(categoryJson.getWallpaper().get(i).getCategoryType())
                        .setComment(String.valueOf(categoryJson.getWallpaper().get(i).getComments()))
                        .setTagline(categoryJson.getWallpaper().get(i).getTagline())
                        .setTags(categoryJson.getWallpaper().get(i).getTags()));
            }
            wallpaperObject = new WallpaperObject().setCategoryArraylist(wallpaperArraylist);
        } else if (operation == Constant.OPERATION.FAVOURITES) {
            ArrayList<WallpaperObject> wallpaperArraylist = new ArrayList<>();

            // Favourites copy the article id in addition to the fields taken for other wallpapers,
            // and the result goes into the favourite list.
            FavouritesJson favouritesJson = (FavouritesJson) o;
            if (favouritesJson == null || favouritesJson.getFavourites() == null)
                return null;

            for (int i = 0; i < favouritesJson.getFavourites().size(); i++) {
                wallpaperArraylist.add(new WallpaperObject()
                        .setId(favouritesJson.getFavourites().get(i).getId())
                        .setTitle(favouritesJson.getFavourites().get(i).getTitle())
                        .setImage(favouritesJson.getFavourites().get(i).getWallpaper())
                        .setType(favouritesJson.getFavourites().get(i).getCategoryType())
                        .setComment(String.valueOf(favouritesJson.getFavourites().get(i).getComments()))
                        .setTagline(favouritesJson.getFavourites().get(i).getTagline())
                        .setTags(favouritesJson.getFavourites().get(i).getTags())
                        .setArticleId(favouritesJson.getFavourites().get(i).getArticleId()));
            }
            wallpaperObject = new WallpaperObject().setFavouriteArraylist(wallpaperArraylist);
        }
        // Null here means the operation matched no branch, since the empty-input cases in the
        // handled branches have already returned.
        return wallpaperObject;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Returns void, unlike every other setter in the class, so it has to be called on its own
     * rather than inside a setter chain.
     */
    public void setVideo(String video) {
        this.video = video;
    }
}
