/*
 * Drives ChatActivity under Robolectric. start signs in and opens a chat for a contact id with
 * display extras, openChat also waits until history has loaded, and send types into the box and
 * clicks send. One test checks history order, the alignment of the contact's and the user's own
 * messages, appending of sends, and that sends survive reopening the chat. The other test makes
 * the history request fail, then checks that an empty send is ignored and that a failed send stays
 * listed with a toast.
 */
package com.example.administrator.yycm;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yycm.Activity.ChatActivity;
import com.example.administrator.yycm.domin.Chat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.example.administrator.yycm.TestHelper.signedIn;
import static com.example.administrator.yycm.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static ChatActivity start(String contactId) {
        // The sign-in settings are written before setup() so they are already in place when the
        // activity's lifecycle starts.
        signedIn("11", "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id", contactId).putExtra("name", "小明妈妈").putExtra("position", "家长");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The chat once its history has arrived. */
    private ChatActivity openChat(String contactId) {
        ChatActivity activity = start(contactId);
        final ListView list = (ListView) activity.findViewById(R.id.chat_listView);
        // History arrives asynchronously, so the count is polled rather than read once after
        // setup.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    private static String body(ListView list, int position) {
        return ((Chat) list.getAdapter().getItem(position)).getBody();
    }

    private static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_send_message)).setText(text);
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void historyAndSend() {
        ChatActivity activity = openChat("21");
        assertEquals("小明妈妈家长", ((TextView) activity.findViewById(R.id.chat_name)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.chat_listView);
        int count = list.getAdapter().getCount();
        assertEquals("张老师好，小明今天有点咳嗽", body(list, 0));
        assertEquals("好的，我们会多给他喝水", body(list, 1));
        // getView is called with no view to recycle; the two loaded rows are expected to align to
        // opposite sides.
        View theirs = list.getAdapter().getView(0, null, list);
        View mine = list.getAdapter().getView(1, null, list);
        assertEquals(Gravity.START, ((LinearLayout.LayoutParams) theirs.findViewById(R.id.tv_chat_content).getLayoutParams()).gravity);
        assertEquals(Gravity.END, ((LinearLayout.LayoutParams) mine.findViewById(R.id.tv_chat_content).getLayoutParams()).gravity);
        // A loaded message shows its publish time exactly as stored.
        assertEquals("2026-12-01 08:15:00", ((TextView) mine.findViewById(R.id.tv_send_time)).getText().toString());

        send(activity, "明天见");
        send(activity, "记得带水杯");
        // Each send appends locally at once, with no wait, so the count rises by exactly two and
        // the older rows keep their places.
        assertEquals(count + 2, list.getAdapter().getCount());
        assertEquals("张老师好，小明今天有点咳嗽", body(list, 0));
        assertEquals("明天见", body(list, count));
        assertEquals("记得带水杯", body(list, count + 1));
        // Passing the earlier row as convertView checks rebinding: a just-sent message has no
        // publish time, so the old row's time text must be cleared.
        View recycled = list.getAdapter().getView(count, mine, list);
        assertEquals("", ((TextView) recycled.findViewById(R.id.tv_send_time)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_send_message)).getText().toString());

        // Reopening fetches history again; polling until it holds both sends in order shows they
        // reached the server.
        waitFor(() -> {
            ListView again = (ListView) openChat("21").findViewById(R.id.chat_listView);
            return again.getAdapter().getCount() == count + 2 && "记得带水杯".equals(body(again, count + 1));
        });
        // No toast at all means neither send reported a failure.
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAndRefusedSend() throws Exception {
        // the history request fails: the proxy it goes to closes the connection
        String stubPort = System.getProperty("http.proxyPort");
        ChatActivity activity;
        // The proxy port is pointed at a socket that accepts once and closes, so the history
        // request fails; finally restores the previous port for later requests and tests.
        try (ServerSocket closing = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closing.getLocalPort()));
            activity = start("999");
            // accept() blocks until the activity's request connects, so the request has hit the
            // closing socket before the port is restored.
            closing.accept().close();
        } finally {
            System.setProperty("http.proxyPort", stubPort);
        }
        ListView list = (ListView) activity.findViewById(R.id.chat_listView);
        // An empty message is not added to the list.
        send(activity, "");
        assertEquals(0, list.getAdapter().getCount());

        // A send that fails still shows in the list at once; the failure is reported only by a
        // toast, which neither removes the row nor closes the chat.
        send(activity, "你好");
        assertEquals("你好", body(list, 0));
        waitFor(() -> ShadowToast.showedToast("发送失败"));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }
}
