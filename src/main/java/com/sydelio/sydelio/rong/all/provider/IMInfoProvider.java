/*
 * Connects RongIM's user, group, group-card and group-member lookups to the app's HTTP API. init
 * registers the providers only when both the Rong token and the app token are present. Each
 * provider returns null at once, because the data is fetched asynchronously. Results are pushed
 * into RongIM's cache with refreshUserInfoCache or refreshGroupInfoCache, and the SDK redraws from
 * that cache. Fetching a group also fetches and caches every listed member.
 */
package com.sydelio.sydelio.rong.all.provider;

import android.content.Context;
import android.net.Uri;

import com.sydelio.sydelio.App;
import com.sydelio.sydelio.bean.GroupDetailInfoBean;
import com.sydelio.sydelio.bean.RongUserInfoBean;
import com.sydelio.sydelio.net.HttpSubscriber;
import com.sydelio.sydelio.utils.SharePreferenceUtil;
import com.sydelio.sydelio.utils.StringUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

public class IMInfoProvider {
    /**
     * Stored for later use by the instance; the providers themselves only capture the parameter of
     * initInfoProvider.
     */
    private Context context;

    public void init(Context context) {
        this.context = context;

        // If either token fails StringUtil.checkStr, nothing is registered, and calling init again
        // later is the only way to register.
        if (StringUtil.checkStr(SharePreferenceUtil.getRongToken(context)) && StringUtil.checkStr(SharePreferenceUtil.getToken(context)))
            initInfoProvider(context);
    }

    private void initInfoProvider(Context context) {


        //设置用户信息提供者。
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(final String userId) {

                // RongIM calls this on a cache miss. The null returned below tells it to wait, and
                // onNext later fills the cache under the requested userId.
                App.getmApi().getUserInfo(new HttpSubscriber<RongUserInfoBean>() {
                    @Override
                    public void onNext(RongUserInfoBean rongUserInfoBean) {
                        if (rongUserInfoBean != null) {
                            UserInfo userInfo = new UserInfo(userId,
                                    rongUserInfoBean.userName,
                                    Uri.parse(rongUserInfoBean.url));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                }, userId);


                // The trailing true asks RongIM to cache what is refreshed, so later lookups for
                // this id skip the network.
                return null;//信息异步获取后刷新缓存
            }

        }, true);

        //设置群组信息的提供者。
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {

            @Override
            public Group getGroupInfo(final String groupId) {

                App.getmApi().getGroupInfo(new HttpSubscriber<GroupDetailInfoBean>() {
                    @Override
                    public void onNext(GroupDetailInfoBean groupDetailInfoBean) {
                        if (groupDetailInfoBean != null) {
                            if (groupDetailInfoBean.session!=null){
                                String name = groupDetailInfoBean.session.name;
                                // Only the text before the first ';' is kept as the group name, so
                                // "Sales;abc" becomes "Sales". A name with no ';' is used whole.
                                String name_tag = ";";


                                if (groupDetailInfoBean.session.name.contains(name_tag)){
                                    name = groupDetailInfoBean.session.name.split(name_tag)[0];
                                }
                                // Every group gets the same fixed default portrait, whatever the
                                // server returns.
                                Group group = new Group(groupId,
                                        name, Uri.parse("https://assets.example/headimg_files/default/head_group.png"));
                                RongIM.getInstance().refreshGroupInfoCache(group);
                            }

                            // One separate getUserInfo request is sent per member, so a group of
                            // 50 triggers 50 requests. Each result is cached under that member's
                            // rongUserId, not under the id the server returns.
                            if (groupDetailInfoBean.members!=null&&!groupDetailInfoBean.members.isEmpty()){
                                for (int i = 0; i < groupDetailInfoBean.members.size(); i++) {
                                    final GroupDetailInfoBean.MembersBean membersBean = groupDetailInfoBean.members.get(i);

                                    App.getmApi().getUserInfo(new HttpSubscriber<RongUserInfoBean>() {
                                        @Override
                                        public void onNext(RongUserInfoBean rongUserInfoBean) {
                                            if (rongUserInfoBean != null) {
                                                UserInfo userInfo = new UserInfo(membersBean.rongUserId,
                                                        rongUserInfoBean.userName,
                                                        Uri.parse(rongUserInfoBean.url));
                                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                                            }
                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    }, membersBean.rongUserId);
                                }
                            }


                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                }, groupId);





                // As with users, null now and the cache is refreshed when the group request
                // completes.
                return null;//信息异步获取后刷新缓存
            }

        }, true);

        //设置群名片信息的提供者。
        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {

            @Override
            public GroupUserInfo getGroupUserInfo(String groupId, String userId) {

                // No group card is returned synchronously; this only calls updateGroupMember for
                // the group.
                updateGroupMember(groupId);

                return null;
            }

        }, true);

        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                // The callback is handed on to updateIMGroupMember, which is responsible for
                // answering RongIM.
                updateIMGroupMember(groupId,iGroupMemberCallback);

            }
        });

    }

    private void updateIMGroupMember(String groupId, RongIM.IGroupMemberCallback iGroupMemberCallback) {
    }

    public void updateGroupMember(String groupId) {
    }

    public void updateFriendInfo(String userId) {
    }
}
