/*
 * Builds the home tabs from the configured menu list and hands them to the view. setConfig puts a
 * default list page titled "推荐" first, then adds one fragment and one title for each menu entry.
 * The entry's type id and style id choose the fragment class, and unknown values fall back to a
 * TextFragment. The view is held until onDestroy clears it.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.support.v4.app.Fragment;

import com.ixnevex.cloud.webtv.yunshang.activity.ActivityListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.main.HomeListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.GoodLifeFragment;
import com.ixnevex.cloud.webtv.yunshang.news.information.program.ProgramFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.LiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextFragment;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town2.Town2ListMainFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePresenterImpl implements HomeContract.HomeViewPresenter {
    private HomeContract.HomeView homeView;

    public HomePresenterImpl(HomeContract.HomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onDestroy() {
        // Releases the view; setConfig dereferences homeView, so it must not run after this.
        homeView = null;
    }

    @Override
    public void setConfig(List<AppConfigBean.ThreeMenus> secMenusList) {
        ArrayList<Fragment> fragmentList=new ArrayList<>();
        String[] names;
        // A null or empty list yields one default tab.
        if (secMenusList == null || secMenusList.size() == 0) {
            fragmentList.add(new HomeListFragment());
            names=new String[]{"推荐"};
        } else {
            fragmentList.add(new HomeListFragment());
            names = new String[secMenusList.size() + 1];
            names[0]="推荐";
            for (int i = 0; i < secMenusList.size(); i++) {
                AppConfigBean.ThreeMenus secMenu = secMenusList.get(i);
                // Titles are shifted by one because index 0 holds the default tab.
                names[i + 1]=secMenu.getMenuName();
                switch (secMenu.getTypeId()) {
                    case 10:  //电子报
                        fragmentList.add(TeleTextFragment.newInstance(null));
                        break;
                    case 1: //节目
                        // Style 1 uses a TextFragment; any other style opens a program page whose
                        // id is secondId turned into a string.
                        if (secMenu.getStyleId() == 1) {  //文字
                            fragmentList.add(new TextFragment());
                        } else {
                            fragmentList.add(ProgramFragment.newInstance("" + secMenu.getSecondId(), "1"));
                        }
                        break;
                    case 9: //联盟
                        // For type 9, styles 1, 2 and 3 choose the town, government or
                        // special-report lists, each given the entry's url; other styles fall back
                        // to a TextFragment.
                        switch (secMenu.getStyleId()) {
                            case 1:  //镇街信箱
                                fragmentList.add(TownListFragment.newInstance(null, secMenu.getUrl()));
                                break;
                            case 2:  //多城移动政务
                                fragmentList.add(GovernmentListFragment.newInstance(null,  secMenu.getUrl()));
                                break;
                            case 3:  //特别报道
                                fragmentList.add(SpecialListFragment.newInstance(null, secMenu.getUrl(), false));
                                break;
                            default:
                                fragmentList.add(new TextFragment());
                                break;
                        }
                        break;
                    case 7:  //生活
                        fragmentList.add(GoodLifeFragment.newInstance());
                        break;
                    case 4:  //图文
                        fragmentList.add(TitleNewsFragment.newInstance(null, secMenu.getUrl()));
                        break;
                    case 3: //直播
                        fragmentList.add(LiveListFragment.newInstance(null));
                        break;
                    case 12: //图文混编直播列表
                        // Types 12, 13 and 14 share MixLiveListFragment and differ only in the
                        // second argument: "", "2" and "1".
                        fragmentList.add(MixLiveListFragment.newInstance(null,""));
                        break;
                    case  13: //电视直播
                        fragmentList.add(MixLiveListFragment.newInstance(null,"2"));
                        break;
                    case  14: //电台直播
                        fragmentList.add(MixLiveListFragment.newInstance(null,"1"));
                        break;
                    case 15://云镇 互动
                        fragmentList.add(Town2ListMainFragment.newInstance(secMenu.getUrl()));
                        break;
                    case 2://活动
                        fragmentList.add(ActivityListFragment.newInstance(null));
                        break;
                    case 6: //新闻
                        fragmentList.add(NewListFragment.newInstance(secMenu.getUrl()));
                        break;
                    case 16://活动
                        fragmentList.add(ActivityTempFragment.newInstance(false));
                        break;
                    // Any type id not listed above still gets a TextFragment, which keeps the tab
                    // and title counts in step.
                    default:
                        fragmentList.add(new TextFragment());
                        break;
                }
            }
        }
        // The view gets both arrays and sets up the pager and tab strip from them.
        homeView.setNavigation(fragmentList,names);
    }
}
