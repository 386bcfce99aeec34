package com.ixnevex.cloud.webtv.yunshang.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.circle.add.AddCircleActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.complain.CircleComplainActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.detail.CircleDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.CircleMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.message.chat.ChatMessageActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.topicdetail.TopicDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.usercenter.CircleUserActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield.CircleShieldActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userlist.UserListActivity;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The circle screens open with the extras their routes give: layouts inflate, views bind and
 * show what the screen sets itself (no backend yet: requests to the *.example hosts fail). The
 * chat runs on the LeanCloud IM stand-in, in this process.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void postTopicAndPostingScreensOpen() {
        CircleDetailActivity detail = open(CircleDetailActivity.class, new Intent().putExtra("id", "9"));
        assertEquals("圈子正文", text(detail, R.id.title));
        assertTrue(detail.findViewById(R.id.nine_layout) instanceof NineLayout);

        // the topic's base info cannot load: the mask hides the list
        TopicDetailActivity topic = open(TopicDetailActivity.class, new Intent().putExtra("id", "3"));
        assertEquals(View.GONE, topic.findViewById(R.id.refresh).getVisibility());

        // type 1 posts pictures, type 2 a video
        AddCircleActivity pictures = open(AddCircleActivity.class, new Intent().putExtra("type", 1));
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.add_circle_image).getVisibility());
        AddCircleActivity video = open(AddCircleActivity.class, new Intent().putExtra("type", 2));
        assertEquals(View.VISIBLE, video.findViewById(R.id.add_video_layout).getVisibility());
    }

    @Test
    public void postAndUserScreensOpen() {
        assertEquals("举报", text(open(CircleComplainActivity.class,
                new Intent().putExtra("type", "1").putExtra("id", "5")), R.id.title));
        assertEquals("屏蔽列表", text(open(CircleShieldActivity.class, new Intent()), R.id.title));

        MyConfig.userName = "alice";
        CircleUserActivity user = open(CircleUserActivity.class, new Intent().putExtra("dstusername", "bob"));
        assertEquals(View.VISIBLE, user.findViewById(R.id.bottom_layout).getVisibility());

        // type 1 opens on the fans tab
        UserListActivity list = open(UserListActivity.class, new Intent().putExtra("type", 1));
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        assertEquals("关注", tabs.getTabAt(0).getText().toString());
        assertEquals("粉丝", tabs.getTabAt(1).getText().toString());
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void chatsAreListedAndTextsGoBothWays() {
        if (LCChatKit.getInstance().getClient() != null) {
            LCChatKit.getInstance().close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                }
            });
        }
        MyConfig.userName = "carol";
        CircleMessageActivity messages = open(CircleMessageActivity.class, new Intent());
        TabLayout tabs = messages.findViewById(R.id.tabLayout);
        assertEquals("互动", tabs.getTabAt(0).getText().toString());
        assertEquals("通知", tabs.getTabAt(1).getText().toString());
        assertEquals("私信", tabs.getTabAt(2).getText().toString());
        ((ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("carol", LCChatKit.getInstance().getClient().getClientId());

        // dave writes to carol: the conversation shows in carol's chat list
        final AVIMClient dave = AVIMClient.getInstance("dave");
        dave.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        final List<AVIMConversation> made = new ArrayList<>();
        dave.createConversation(Collections.singletonList("carol"), "", null, false, true,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        made.add(conversation);
                        AVIMTextMessage hello = new AVIMTextMessage();
                        hello.setText("hello carol");
                        conversation.sendMessage(hello, new AVIMMessageOption(), new AVIMConversationCallback() {
                            @Override
                            public void done(AVIMException e) {
                            }
                        });
                    }
                });
        ShadowLooper.idleMainLooper();
        RecyclerView chats = messages.findViewById(R.id.fragment_conversation_srl_view);
        assertEquals(1, chats.getAdapter().getItemCount());

        // carol opens it, sees the text and answers
        ChatMessageActivity chat = open(ChatMessageActivity.class,
                new Intent().putExtra(LCIMConstants.CONVERSATION_ID, made.get(0).getConversationId()));
        assertEquals("dave", text(chat, R.id.title));
        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("hi dave");
        chat.findViewById(R.id.send_text).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows.getAdapter().getItemCount());
        final List<String> daveSees = new ArrayList<>();
        made.get(0).queryMessages(10, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
                for (AVIMMessage message : list) {
                    daveSees.add(message.getFrom() + ": " + ((AVIMTextMessage) message).getText());
                }
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("dave: hello carol", "carol: hi dave"), daveSees);

        // a text that arrives while the chat is open is added to it
        AVIMTextMessage more = new AVIMTextMessage();
        more.setText("see you");
        made.get(0).sendMessage(more, new AVIMMessageOption(), new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
