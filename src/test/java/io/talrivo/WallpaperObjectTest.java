/*
 * Checks how WallpaperObject.getWallpaperObject turns Gson-parsed HomeJson and CategoryJson
 * replies into lists, with the OPERATION choosing which fields are read. It also checks that a
 * filled object survives a Parcel round trip. The JSON constants use single quotes, which Gson's
 * fromJson accepts because it parses leniently.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import io.talrivo.ConstantUtil.Constant.OPERATION;
import io.talrivo.JsonUtil.CategoryUtil.CategoryJson;
import io.talrivo.JsonUtil.HomeUtil.HomeJson;
import io.talrivo.ObjectUtil.WallpaperObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperObjectTest {
    /**
     * W1 is an image: category_type Nature, type image, videos null.
     */
    static final String W1 = "{'id':'1','title':'Lake','wallpaper':'lake.png','category_type':'Nature','type':'image',"
            + "'videos':null,'comments':2,'tagline':'Still','tags':'water'}";
    /**
     * W2 is a video: category_type and type are both "video", with videos rain.mp4.
     */
    static final String W2 = "{'id':'6','title':'Rain','wallpaper':'rain.png','category_type':'video','type':'video',"
            + "'videos':'rain.mp4','comments':0,'tagline':'Wet','tags':'city'}";
    /**
     * Two feature entries carrying cover_image. Premium is W1 then W2, while trending is reversed,
     * so trending's first entry is W2 (tagline "Wet"). The update block has status "1".
     */
    static final String HOME = "{'code':'202','feature':[{'id':'1','title':'Calm','cover_image':'calm.png'},"
            + "{'id':'2','title':'Night','cover_image':'night.png'}],'premium':[" + W1 + "," + W2 + "],'trending':["
            + W2 + "," + W1 + "],'updated':{'version':'2.0','description':'New','status':'1'}}";
    static final String LIST = "{'code':'202','wallpaper':[" + W1 + "," + W2 + "]}";

    static <T> T json(String text, Class<T> type) {
        return new Gson().fromJson(text, type);
    }

    // HOME: a missing section leaves its list empty; without the update block, status "0" and no version.
    @Test
    public void homeMissingSections() {
        WallpaperObject part = WallpaperObject.getWallpaperObject(OPERATION.HOME,
                json("{'code':'202','trending':[" + W1 + "," + W2 + "]}", HomeJson.class));
        assertEquals(2, part.getTrendingArrayList().size());
        assertTrue(part.getFeatureArraylist().isEmpty() && part.getPremiumArrayList().isEmpty());
        assertEquals("0", part.getStatus());
        assertNull(part.getVersion());
    }

    // CATEGORY_WALLPAPERS takes type and the video; SEARCH takes category_type and no video.
    @Test
    public void searchVersusCategory() {
        WallpaperObject wallpapers = WallpaperObject.getWallpaperObject(OPERATION.CATEGORY_WALLPAPERS, json(LIST, CategoryJson.class));
        // CATEGORY_WALLPAPERS reads the type field, which gives "image" for W1.
        assertEquals("image", wallpapers.getCategoryArraylist().get(0).getType());
        assertEquals("video", wallpapers.getCategoryArraylist().get(1).getType());
        assertEquals("rain.mp4", wallpapers.getCategoryArraylist().get(1).getVideo());

        WallpaperObject search = WallpaperObject.getWallpaperObject(OPERATION.SEARCH, json(LIST, CategoryJson.class));
        // SEARCH reads category_type instead, which gives "Nature" for W1.
        assertEquals("Nature", search.getCategoryArraylist().get(0).getType());
        // SEARCH drops the video even though W2 has rain.mp4.
        assertNull(search.getCategoryArraylist().get(1).getVideo());
    }

    // A HOME holder with a video wallpaper added comes back whole from a Parcel.
    @Test
    public void parcelRoundTrip() {
        WallpaperObject home = WallpaperObject.getWallpaperObject(OPERATION.HOME, json(HOME, HomeJson.class));
        // Adds the CATEGORY_WALLPAPERS list so the parcel also carries a wallpaper with a video.
        home.setCategoryArraylist(WallpaperObject.getWallpaperObject(OPERATION.CATEGORY_WALLPAPERS,
                json(LIST, CategoryJson.class)).getCategoryArraylist());
        Parcel parcel = Parcel.obtain();
        home.writeToParcel(parcel, 0);
        // Rewinds to the start; reading without it would begin at the end of the written data.
        parcel.setDataPosition(0);
        WallpaperObject copy = WallpaperObject.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // toString equality covers the whole object; the checks below spot one field from each
        // list and the status.
        assertEquals(home.toString(), copy.toString());
        assertEquals("calm.png", copy.getFeatureArraylist().get(0).getImage());
        assertEquals("Wet", copy.getTrendingArrayList().get(0).getTagline());
        assertEquals("rain.mp4", copy.getCategoryArraylist().get(1).getVideo());
        assertEquals(2, copy.getPremiumArrayList().size());
        assertEquals("1", copy.getStatus());
    }
}
