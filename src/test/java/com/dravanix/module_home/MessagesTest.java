/*
 * Checks the paged message list in MymessageActivity against the test server. Each test signs in a
 * user and builds the screen, then reads the adapter's live data list, which grows as pages load.
 * The first test follows paging, reading a single message, and reading all of them through
 * /wisdom/msgList and /wisdom/readMsg. The second test breaks loading for one pull by swapping in
 * a presenter whose model always fails, then restores the original so the next pull can reload.
 */
package com.dravanix.module_home;

import static com.dravanix.testsupport.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravanix.lib_core.mvp.view.activity.BaseActivity;
import com.dravanix.module_home.adapter.MessageAdapter;
import com.dravanix.module_home.mvp.model.MessageModel;
import com.dravanix.module_home.mvp.presenter.MessagePresenter;
import com.dravanix.module_home.mvp.view.activity.MymessageActivity;
import com.dravanix.testsupport.AppTestSupport;
import com.dravanix.user.bean.MessageBean;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import rx.Observable;

public class MessagesTest extends HomeScreens {

    /** Ten messages a page, the next on pull-up; a tap reads one and opens its link; "all" reads the rest. */
    @Test
    public void pagedOpenedAndAllRead() {
        AppTestSupport.signIn("13800000003");
        MymessageActivity messages = Robolectric.buildActivity(MymessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.message_rv);
        List<MessageBean.DataDTO.ListDTO> rows = ((MessageAdapter) list.getAdapter()).getData();
        // The first page holds ten rows, so the list must reach exactly 10 before the pull-up can
        // ask for more.
        await(() -> rows.size() == 10);
        pull(messages.findViewById(R.id.my_message_pull), true);
        await(() -> rows.size() == 12);
        // Entry 1 of the recorded /wisdom/msgList requests is the pull-up's request, and it names
        // page 2.
        assertTrue(received("/wisdom/msgList").get(1).contains("currentPage=2"));
        pause();
        pull(messages.findViewById(R.id.my_message_pull), true);
        // The second page brought only 2 of a possible 10 rows, so a further pull-up only shows
        // the no-more-data toast.
        assertEquals("暂无更多数据", toast());

        View row = row(messages, list, 1);
        row.performClick();
        // Tapping row 1 hides its m_dian view and opens the message page.
        assertEquals(View.GONE, row.findViewById(R.id.m_dian).getVisibility());
        assertEquals(PAGES + "msg.html", nextStarted().getStringExtra("loadurl"));
        await(() -> events.contains("jpush"));
        // Only one /wisdom/readMsg request has been made so far, and it carries row 1's guid.
        assertEquals(List.of("guid=msg-user-3-02"), received("/wisdom/readMsg"));

        messages.findViewById(R.id.message_all).performClick();
        // The second readMsg request marks every row as read, so each row's msgState must turn to
        // 1.
        await(() -> received("/wisdom/readMsg").size() == 2 && rows.stream().allMatch(m -> m.getMsgState() == 1));
        assertEquals("userId=user-3", received("/wisdom/readMsg").get(1));
    }

    /** A pull-up whose page fails to load (the network drops) asks for that page again next time. */
    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        AppTestSupport.signIn("13800000003");
        MymessageActivity messages = Robolectric.buildActivity(MymessageActivity.class).setup().get();
        List<MessageBean.DataDTO.ListDTO> rows = ((MessageAdapter) ((RecyclerView) messages.findViewById(R.id.message_rv)).getAdapter()).getData();
        await(() -> rows.size() == 10);
        // The presenter is kept in BaseActivity's field p, which is private to the test and so is
        // read and written by reflection.
        Field presenter = BaseActivity.class.getDeclaredField("p");
        presenter.setAccessible(true);
        Object online = presenter.get(messages);
        // This presenter's model answers every getMsg call with a ConnectException, so this
        // pull-up's page never arrives.
        presenter.set(messages, new MessagePresenter(new MessageModel() {
            @Override
            public Observable<MessageBean> getMsg(String userId, HashMap<String, String> requestBody) {
                return Observable.error(new ConnectException("network is down"));
            }
        }, messages));
        pull(messages.findViewById(R.id.my_message_pull), true);
        pause();
        // Putting the original presenter back lets the next pull-up ask for page 2 again, and the
        // list then reaches 12 rows.
        presenter.set(messages, online);
        pull(messages.findViewById(R.id.my_message_pull), true);
        await(() -> rows.size() == 12);
    }
}
