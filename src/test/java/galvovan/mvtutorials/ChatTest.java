/*
 * Robolectric tests for the teacher chat list and chat room screens, run against the server data
 * the harness supplies. They check the unread labels, the Teacher_List cache written from the
 * reply and shown again offline, and that an empty reply leaves both rows and cache in place. They
 * also check which side each message sits on, that sent text is appended, that reading a room
 * lowers the teacher's count and the home total, and that college accounts chat the same way.
 */
package galvovan.mvtutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.RoomData.ChatRoomTeacherList.TeacherDatabaseClient;
import galvovan.mvtutorials.RoomData.ChatRoomTeacherList.Teacher_List;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChatTest extends Harness {

    /** Opens the cache before a screen does, so its first read is quick (the screen shows whichever of cache and reply lands last). */
    @Before
    public void openCache() {
        cache();
    }

    @Test
    public void listShowsTeachersWithUnreadCountsAndOfflineTheCache() {
        loginAs("School");
        RecyclerView list = teacherList(start(Chat_List_Activity.class));
        waitUntil(() -> rowTexts(list, 0).equals(List.of("Mrs. Sharma", "unread message :- 2")));
        waitUntil(() -> cache().equals("Mrs. Sharma:2,Mr. Iyer:0,")); // a moment later, the reply is still shown
        // A count of 0 shows the name alone. The cache entry Mr. Iyer:0 gives a row of only "Mr.
        // Iyer", while Mrs. Sharma:2 adds "unread message :- 2".
        assertEquals(List.of("Mrs. Sharma", "unread message :- 2"), rowTexts(list, 0));
        assertEquals(List.of("Mr. Iyer"), rowTexts(list, 1));

        goOffline();
        // With the server unreachable, the same two rows must still appear, filled from the cached
        // table.
        RecyclerView offline = teacherList(start(Chat_List_Activity.class));
        assertEquals(List.of("Mrs. Sharma", "unread message :- 2"), rowTexts(offline, 0));
        assertEquals(List.of("Mr. Iyer"), rowTexts(offline, 1));
    }

    @Test
    public void emptyReplyKeepsTheCachedList() {
        loginAs("School");
        teacherList(start(Chat_List_Activity.class));
        waitUntil(() -> cache().equals("Mrs. Sharma:2,Mr. Iyer:0,"));

        // Removing index 0 twice empties the two-teacher array, so the next reply lists no
        // teachers.
        server.data().getAsJsonObject("school").getAsJsonArray("teachers").remove(0);
        server.data().getAsJsonObject("school").getAsJsonArray("teachers").remove(0);
        RecyclerView list = teacherList(start(Chat_List_Activity.class));
        // The No Data toast marks the empty reply as handled before the rows and the cache are
        // compared.
        waitUntil(() -> "No Data".equals(toast()));
        assertEquals(List.of("Mrs. Sharma", "unread message :- 2"), rowTexts(list, 0));
        assertEquals("Mrs. Sharma:2,Mr. Iyer:0,", cache());
    }

    @Test
    public void tappingTeacherOpensRoomOwnMessagesRightTeachersLeft() {
        loginAs("School");
        Chat_List_Activity screen = start(Chat_List_Activity.class);
        // The first teacher's room holds three messages, expected left, right and left, so only
        // index 1 is the student's own.
        RecyclerView room = openRoom(screen, 0, 3);
        assertEquals("Please bring the signed permission slip.", rowTexts(room, 0).get(0));
        assertFalse(onRight(room, 0));
        assertEquals("Yes ma'am, I will bring it tomorrow.", rowTexts(room, 1).get(0));
        assertTrue(onRight(room, 1));
        assertFalse(onRight(room, 2));
    }

    @Test
    public void sentTextAppearsInTheRoom() {
        loginAs("School");
        // The second teacher's room starts with one message, so after sending, the new text is row
        // 1 of 2.
        RecyclerView room = openRoom(start(Chat_List_Activity.class), 1, 1);
        ChatRoom_Message_Activity chat = (ChatRoom_Message_Activity) room.getContext();
        EditText box = chat.findViewById(R.id.message_text);
        box.setText("Thank you, sir!");
        chat.findViewById(R.id.send).performClick();
        rows(room, 2);
        assertEquals("Thank you, sir!", rowTexts(room, 1).get(0));
        assertTrue(onRight(room, 1));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void readingRoomLowersTeacherAndHomeCounts() {
        // Marking the fourth school message unread raises the home total to (3), which is Mrs.
        // Sharma's 2 plus Mr. Iyer's new 1. Once her room is read, the total falls to (1).
        server.data().getAsJsonObject("school").getAsJsonArray("messages").get(3).getAsJsonObject().addProperty("read", false);
        loginAs("School");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("(3)"));
        main.findViewById(R.id.layout_chatBox).performClick();
        // Robolectric records the started Intent instead of launching it, so the test starts the
        // list screen from that Intent itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        Chat_List_Activity screen = start(Chat_List_Activity.class, next);
        openRoom(screen, 0, 3);

        RecyclerView list = teacherList(start(Chat_List_Activity.class));
        waitUntil(() -> rowTexts(list, 0).equals(List.of("Mrs. Sharma")));
        assertEquals(List.of("Mr. Iyer", "unread message :- 1"), rowTexts(list, 1));
        MainActivity home = start(MainActivity.class);
        waitUntil(() -> texts(home.getWindow().getDecorView()).contains("(1)"));
        assertFalse(texts(home.getWindow().getDecorView()).contains("(3)"));
    }

    @Test
    public void collegeChatsOnV2Paths() {
        loginAs("College");
        Chat_List_Activity screen = start(Chat_List_Activity.class);
        RecyclerView list = teacherList(screen);
        waitUntil(() -> rowTexts(list, 0).equals(List.of("Dr. Rao", "unread message :- 1")));
        // The second college teacher's room opens with two messages, so the sent one becomes the
        // third row, index 2.
        RecyclerView room = openRoom(screen, 1, 2);
        assertEquals("Lab manual attached.", rowTexts(room, 0).get(0));
        assertTrue(onRight(room, 1));
        ChatRoom_Message_Activity chat = (ChatRoom_Message_Activity) room.getContext();
        ((EditText) chat.findViewById(R.id.message_text)).setText("Got it.");
        chat.findViewById(R.id.send).performClick();
        rows(room, 3);
        assertEquals("Got it.", rowTexts(room, 2).get(0));
    }

    private static RecyclerView teacherList(Chat_List_Activity screen) {
        // Every teacher list in these tests has two teachers, so this waits for two rows.
        return rows(screen.findViewById(R.id.chatlist_recycler), 2);
    }

    /** Taps the teacher's row and starts the room it opens; waits for its n messages. */
    private RecyclerView openRoom(Chat_List_Activity screen, int teacher, int n) {
        RecyclerView list = teacherList(screen);
        row(list, teacher).performClick();
        // The click's Intent is taken from the Robolectric shadow and started by hand.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return rows(start(ChatRoom_Message_Activity.class, intent).findViewById(R.id.chat_recycler), n);
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so callers wait
        // for the rows first.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> rowTexts(RecyclerView list, int i) {
        // Waits for every item the adapter reports, so row i is bound before its texts are read.
        rows(list, list.getAdapter().getItemCount());
        return texts(row(list, i));
    }

    /** The message bubble sits in the right half of its row. */
    private static boolean onRight(RecyclerView list, int i) {
        ViewGroup r = (ViewGroup) row(list, i);
        // For example, in a row 1080 wide a bubble starting at 600 is on the right because 600 >
        // 540, while one starting at 40 is on the left.
        return r.getChildAt(0).getLeft() > r.getWidth() / 2;
    }

    /** The cached teachers as name:count, read off the main thread as Room requires. */
    private static String cache() {
        // Each teacher becomes name:count followed by a comma, so two rows give "Mrs. Sharma:2,Mr.
        // Iyer:0," with a trailing comma.
        return room(() -> {
            StringBuilder out = new StringBuilder();
            for (Teacher_List t : TeacherDatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().teacherDao().getAll()) {
                out.append(t.getTeacher_name()).append(':').append(t.getUnread_count()).append(',');
            }
            return out.toString();
        });
    }
}
