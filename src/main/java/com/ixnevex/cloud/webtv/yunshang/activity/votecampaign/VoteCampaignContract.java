/*
 * Defines both sides of the vote campaign screen: the view callbacks that show the detail,
 * catalogs, players and vote results or their failures, and the presenter requests that produce
 * them, each keyed by the campaign id.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;

import java.util.List;

public interface VoteCampaignContract {
    interface VoteCampaignView{
        void init();
        void detailError();
        void detailSuccess(OffLineCampaignDetailBean bean);
        void showEmpty();
        void catalogError();
        void showCatalog(List<VoteCampaignCatalogBean> listData);
        void showPlayerList(List<VotePlayerBean> listData);
        void playerListError();
        void showVoteInfo(VoteInfoBean bean);
    }
    interface VoteCampaignPresenter {
        void start();
        //获取详情
        void getDetailHttpInvoke(String id);
        //获取栏目
        void getCatalogHttpInvoke(String id);
        //获取选手列表
        void getPlayerListHttpInvoke(String id);
        //参数描述：活动ID，选手名称，选手ID
        void voteForPlayer(String id,String name,String pid);
        //访问量
        void scanActivity(String id);
    }
}
