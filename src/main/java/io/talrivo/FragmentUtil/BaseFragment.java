/*
 * Shows the home screen's tab strip. When the view is created, it attaches an empty pager adapter,
 * links the tab layout to the pager and asks Management for the category list. When the reply
 * arrives, onSuccess adds a Home tab followed by one tab per category, refreshes the adapter and
 * then replaces each tab's view with a styled TextView. Errors are shown as a short toast.
 */
package io.talrivo.FragmentUtil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;

import io.talrivo.AdapterUtil.HomePagerAdapter;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.ManagementUtil.Management;
import io.talrivo.ObjectUtil.CategoryObject;
import io.talrivo.ObjectUtil.PagerTabObject;
import io.talrivo.ObjectUtil.RequestObject;
import io.talrivo.ObjectUtil.WallpaperObject;
import io.talrivo.R;
import io.talrivo.Utility.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements ConnectionCallback
{
    private TextView txtMenu;
    private ViewPager viewPagerBase;
    private DachshundTabLayout tabLayout;
    private Management management;
    /**
     * The adapter is built around this list while it is still empty; onSuccess fills it later and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<PagerTabObject> tabObject = new ArrayList<>();
    private HomePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.activity_base_fragment,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }

    private void initUI(View view)
    {
        txtMenu = (TextView) view.findViewById(R.id.txt_menu);
        txtMenu.setText(Utility.getStringFromRes(getActivity(), R.string.app_name));

        management = new Management(getActivity());

        viewPagerBase = (ViewPager)view.findViewById(R.id.view_pager_base);
        // The list is a field of the fragment, so it outlives a destroyed view. Clearing it here
        // keeps tabs from an earlier view creation from being added a second time.
        tabObject.clear();
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), tabObject);
        viewPagerBase.setAdapter(pagerAdapter);


        //Initialization of Tab Layout
        tabLayout = (DachshundTabLayout)view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPagerBase);

        sendServerRequest();

    }

    private void sendServerRequest()
    {
        // Requests the CATEGORY operation with this fragment as the result callback and no
        // internet-failure callback.
        management.sendServerRequest(new RequestObject(Constant.OPERATION.CATEGORY, true, getJson(),this,null));
    }

    /**
     * Produces {"functionality":"all_categories"}. Accumulate on a new key just stores the value,
     * and a JSONException is only printed, so the method still returns the JSON text built so far.
     */
    public String getJson()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.accumulate("functionality", "all_categories");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        Utility.Logger("JSON", data);
        return data;
    }

    @Override
    public void onSuccess(Object response)
    {
        // A null response, or one that arrives after the fragment has left its activity, adds no
        // tabs. Home is added before the categories, so it is tab 0 and its request type is HOME
        // rather than a category title.
        if (response != null && getActivity() != null)
        {
            //Adding Home Tab
            tabObject.add(new PagerTabObject().setTitle(Constant.ImportantMessages.HOME).setFragment(Home.getHomeInstance(new CategoryObject().setRequestType(Constant.ImportantMessages.HOME))));

            // The reply is cast without a check, so the CATEGORY reply must be a WallpaperObject.
            WallpaperObject wallpaperObject = (WallpaperObject)response;
            for(int x = 0; x < wallpaperObject.getAllCategoriesArraylist().size(); x++)
            {
                WallpaperObject object = wallpaperObject.getAllCategoriesArraylist().get(x);
                // Each category's title is both the tab label and the request type that its
                // Category fragment later sends as wallpaper_title.
                tabObject.add(new PagerTabObject().setTitle(object.getTitle()).setFragment(Category.getCategoryInstance(new CategoryObject().setRequestType(object.getTitle()))));
            }

            pagerAdapter.notifyDataSetChanged();

            // Runs after notifyDataSetChanged so the tab layout already has one tab per entry, and
            // index x addresses the same entry in tabObject. For example, three categories give
            // four tabs: Home at 0 and the categories at 1 to 3.
            for(int x = 0; x < tabLayout.getTabCount(); x++)
            {
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_item_layout, null);
                textView.setTextColor(Utility.getColourFromRes(getActivity(), R.color.colorPrimaryDark));
                textView.setText(Utility.capitalize(tabObject.get(x).getTitle()));
                tabLayout.getTabAt(x).setCustomView(textView);
            }
        }
    }

    @Override
    public void onError(String error)
    {
        // Only a toast is shown and no tabs are added, so the pager stays empty until the view is
        // created again.
        Utility.Toaster(getActivity(), error, Toast.LENGTH_SHORT);
    }
}
