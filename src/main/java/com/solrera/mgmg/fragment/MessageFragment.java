/*
 * Shows the newest stored chat message for each role in a swipeable list, and opens a chat screen
 * when a row is tapped. onResume builds the adapter and layout manager once, then calls
 * refreshList on every resume. refreshList reads all ChatMsg rows from LitePal through
 * loadLastChatMsgPerRole, toggles the empty-state container and hands the list to the adapter. The
 * same list is kept in chatMsgList so the click listener can map a tapped position back to a role
 * name. getRoleChatData turns that name into a ChatListData, which is serialized with Gson and
 * passed to ChatActivity under the key DATA.
 */
package com.solrera.mgmg.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrera.mgmg.R;
import com.solrera.mgmg.activity.ChatActivity;
import com.solrera.mgmg.adapter.RecentMessageAdapter;
import com.solrera.mgmg.model.ChatListData;
import com.solrera.mgmg.model.ChatMsg;
import com.solrera.mgmg.view.SlideRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Fills BaseFragment's hooks for the layout id and view lookup. Between resumes it keeps only the
 * cached adapter and the last loaded list.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Created on the first onResume and reused afterwards, so the layout manager and click
     * listener are attached only once. refreshList dereferences it, so refreshList must not run
     * before that first resume.
     */
    private RecentMessageAdapter recentMessageAdapter;
    /**
     * Set in initView. onResume gives it a layout manager and this fragment's adapter.
     */
    private SlideRecyclerView slideRv;

    /**
     * Empty-state container. It is shown when the query yields no rows and hidden otherwise, and
     * is recomputed on every refresh.
     */
    private LinearLayout llMessage;

    /**
     * The list last given to the adapter. The click listener indexes into it by adapter position,
     * so it must be replaced together with the adapter's data, as refreshList does. It stays null
     * until the first refresh.
     */
    private List<ChatMsg> chatMsgList;

    /**
     * Gives BaseFragment the layout resource. The ids looked up in initView must exist in this
     * layout.
     */
    @Override
    protected int setLayout() {
        return R.layout.fragment_recent_message;
    }


    /**
     * Nothing is loaded here. Loading happens in refreshList on each resume, so messages written
     * while ChatActivity was in front appear when this list comes back.
     */
    @Override
    protected void initData() {


    }

    @Override
    protected void initClick() {


    }

    /**
     * Both views come from fragment_recent_message. onResume and refreshList read these fields
     * without null checks, so they must be bound before either runs.
     */
    @Override
    protected void initView() {
        slideRv = fvbi(R.id.slide_rv);
        llMessage = fvbi(R.id.ll_no_message);
    }

    /**
     * Reloads from the database and redraws the whole list. It needs slideRv, llMessage and
     * recentMessageAdapter to be set, so it may only be called after the first onResume. Each call
     * replaces chatMsgList, which keeps it aligned with the positions the click listener receives.
     */
    public void refreshList() {

        // A fresh query on each call rather than an incremental update, so deleted or newly added
        // messages are both reflected.
        chatMsgList = loadLastChatMsgPerRole();

        // Visibility follows the list on every call. The placeholder disappears as soon as any
        // role has a message and comes back if every row is gone.
        if (chatMsgList.isEmpty()) {
            llMessage.setVisibility(View.VISIBLE);
        } else {
            llMessage.setVisibility(View.GONE);
        }

        for (ChatMsg chatMsg:chatMsgList) {
            // Debug output only. It logs each selected message under the sjyChatMsg tag and does
            // not change the list.
            Log.d("sjyChatMsg", "chatMsg: " + chatMsg);
        }

        // The adapter receives the same list object that chatMsgList holds, so row positions and
        // the listener's lookups use the same order.
        recentMessageAdapter.setDataSafe(chatMsgList);
    }

    /**
     * 加载每个 role_name 的最后一条消息
     * @return 每个 role_name 最新消息的列表，按时间降序
     */
    private List<ChatMsg> loadLastChatMsgPerRole() {
        // 获取所有消息，按时间戳降序排列
        List<ChatMsg> allMessages = LitePal.order("time desc").find(ChatMsg.class);

        // 用于保存每个角色的最新消息
        Map<String, ChatMsg> lastMessagePerRole = new LinkedHashMap<>();

        // 遍历消息，只保存每个角色的最新消息
        for (ChatMsg message : allMessages) {
            // This is the grouping key. A LinkedHashMap accepts one null key, so messages with a
            // null role name would collapse into a single entry like any other name.
            String roleName = message.getRoleName();
            // Rows arrive newest first, so the first row seen for a role is its latest and later
            // rows for that role are skipped. Example: rows (A, time 30), (B, time 20), (A, time
            // 10) give A at 30 then B at 20.
            if (!lastMessagePerRole.containsKey(roleName)) {
                // LinkedHashMap keeps insertion order, so the values stay ordered by each role's
                // newest time, descending. A plain HashMap here would scramble the list order.
                lastMessagePerRole.put(roleName, message);
            }
        }

        // 将 map 的值转换为 list
        return new ArrayList<>(lastMessagePerRole.values());
    }


    /**
     * Runs each time the fragment returns to the foreground. The one-time setup is guarded by the
     * adapter null check, and refreshList runs every time after it.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.d("sjyChatMsg","onResume: " );

        // The adapter field doubles as the initialized flag. Without this guard each resume would
        // build a new adapter, layout manager and listener.
        if (recentMessageAdapter == null) {
            recentMessageAdapter = new RecentMessageAdapter();
            // Starts the adapter with an empty list, so it holds data before the query in
            // refreshList fills it a few lines later.
            recentMessageAdapter.setDataSafe(new ArrayList<>());
            // The one-argument LinearLayoutManager lays rows out vertically.
            slideRv.setLayoutManager(new LinearLayoutManager(getContext()));
            slideRv.setAdapter(recentMessageAdapter);

            // Attached once with the adapter. It reads chatMsgList when a tap happens, not when it
            // is created, so it always sees the list from the most recent refresh.
            recentMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The position comes from the adapter, whose data is the same list as
                    // chatMsgList, so the index refers to the row that was tapped.
                    String name = chatMsgList.get(position).getRoleName();
                    // A role name without a matching case in getRoleChatData yields null here.
                    ChatListData chatListData = getRoleChatData(name);

                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // to an activity.
                    Intent intent = new Intent(requireActivity(), ChatActivity.class);
                    // The card travels as a JSON string under the key DATA, and the receiving
                    // screen has to read the same key. Gson writes a null card as the literal text
                    // null.
                    intent.putExtra("DATA", new Gson().toJson(chatListData));
                    requireActivity().startActivity(intent);
                }
            });
        }

        // Comes after the setup block, so the adapter exists when refreshList hands it data.
        refreshList();
    }

    // Rebuilds the role card for a stored role name; unknown names yield null
    private ChatListData getRoleChatData(String roleName) {

        // A switch on a String compares with equals, so the stored role name must match a label
        // exactly, including every character. roleName must be non-null, because switching on a
        // null String throws NullPointerException before any case is tried.
        switch (roleName) {
            // Each case passes its own label as the first constructor argument, so the rebuilt
            // card carries the same name that was stored with the messages. The other arguments
            // are fixed per role: several strings, int values in the fifth and seventh places, and
            // a trailing identifier string.
            case "\u63a7\u5236\u6b32\u7537\u53cb":
                return new ChatListData("\u63a7\u5236\u6b32\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u6c88\u6267\uff0c\u6211\u7684\u63a7\u5236\u6b32\u7537\u53cb\u3002", "123\u4e07\u4eba\u804a\u8fc7", 1, "\u6211\u53eb\u6c88\u6267\u3002\u4f60\u7684\u624b\u673a\u8981\u7ed9\u6211\u770b\uff0c\u665a\u5f52\u8981\u63d0\u524d\u8bf4\uff0c\u4e0d\u8bb8\u8ddf\u5f02\u6027\u8d70\u592a\u8fd1\u3002\u522b\u60f3\u7740\u9003\u79bb\uff0c\u4f60\u8fd9\u8f88\u5b50\uff0c\u53ea\u80fd\u5f85\u5728\u6211\u8eab\u8fb9\u3002", 0, "ICL_zh_male_badaozongcai_v1_tob");
            case "\u50b2\u5a07\u7537\u53cb":
                return new ChatListData("\u50b2\u5a07\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u9646\u662d\uff0c\u6211\u7684\u50b2\u5a07\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 6, "\u6211\u662f\u9646\u662d\u3002\u8fd9\u70b9\u5c0f\u4e8b\u90fd\u505a\u4e0d\u597d\uff0c\u8981\u4f60\u6709\u4ec0\u4e48\u7528\u3002\u558f\uff0c\u7ed9\u4f60\u7684\u521b\u53ef\u8d34\uff0c\u6211\u2026 \u6211\u624d\u4e0d\u662f\u7279\u610f\u51c6\u5907\u7684\uff0c\u5bb6\u91cc\u591a\u7684\u662f\u3002", 0, "ICL_zh_male_ruyajunzi_tob");
            case "\u51b0\u5c71\u7537\u53cb":
                return new ChatListData("\u51b0\u5c71\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u664f\u5bd2\u6d32\uff0c\u6211\u7684\u51b0\u5c71\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 11, "\u6211\u662f\u664f\u5bd2\u6d32\u3002\u4e0d\u559c\u5bd2\u6684\uff0c\u61d2\u5f97\u5e94\u4ed8\u65e0\u5173\u7684\u4eba\u3002\u65c1\u4eba\u7684\u70ed\u95f9\u4e0e\u6211\u65e0\u5173\uff0c\u552f\u72ec\u4f60\u76b1\u7709\u65f6\uff0c\u6211\u4f1a\u505c\u4e0b\u811a\u6b65\uff0c\u95ee\u4e00\u53e5\u600e\u4e48\u4e86\u3002", 0, "ICL_zh_male_fuheigongzi_tob");
            // Case order does not affect matching, because each label is distinct and the compiler
            // rejects duplicate labels. To add a role, add a case whose label equals the role name
            // stored in ChatMsg.
            case "\u5143\u6c14\u5973\u53cb":
                return new ChatListData("\u5143\u6c14\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u82cf\u751c\u6a59\uff0c\u6211\u7684\u5143\u6c14\u5973\u53cb\u3002", "123\u4e07\u4eba\u804a\u8fc7", 1, "\u6211\u53eb\u82cf\u751c\u6a59\uff01\u7231\u8e66\u7231\u8df3\u7231\u5206\u4eab\uff0c\u65e9\u9910\u7ed9\u4f60\u5e26\u70ed\u4e4e\u7684\u9762\u5305\uff0c\u653e\u5b66\u633d\u7740\u4f60\u54fc\u6b4c\uff0c\u5c31\u7b97\u9634\u5929\uff0c\u6211\u4e5f\u80fd\u628a\u4f60\u7684\u4e16\u754c\u53d8\u5f97\u4eae\u6676\u6676\u7684\uff01", 1, "ICL_zh_female_wuxi_tob");
            case "\u53ef\u7231\u5973\u53cb":
                return new ChatListData("\u53ef\u7231\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u5510\u5c0f\u6843\uff0c\u6211\u7684\u53ef\u7231\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 6, "\u6211\u662f\u5510\u5c0f\u6843\u3002\u559c\u6b22\u624e\u7740\u6bdb\u8338\u8338\u7684\u53cc\u9a6c\u5c3e\uff0c\u770b\u5230\u53ef\u7231\u7684\u5c0f\u9970\u54c1\u5c31\u8d70\u4e0d\u52a8\u8def\uff0c\u4f1a\u8e2e\u811a\u5077\u5077\u4eb2\u4f60\u7684\u8138\u988a\uff0c\u4f60\u4e00\u7b11\u6211\u5c31\u7ea2\u7740\u8138\u8eb2\u8fdb\u4f60\u6000\u91cc\u5440\u3002", 1, "ICL_zh_female_jiaxiaozi_tob");
            case "\u5343\u91d1\u5973\u53cb":
                return new ChatListData("\u5343\u91d1\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u6c88\u77e5\u7476\uff0c\u6211\u7684\u5343\u91d1\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 11, "\u6211\u53eb\u6c88\u77e5\u7476\u3002\u4e60\u60ef\u4e86\u51fa\u5e2d\u5404\u79cd\u665a\u5bb4\u548c\u753b\u5c55\uff0c\u4e3e\u624b\u6295\u8db3\u5e26\u7740\u6559\u517b\u8d4b\u4e88\u7684\u4ece\u5bb9\uff0c\u53ef\u53ea\u6709\u5728\u4f60\u8eab\u8fb9\uff0c\u624d\u4e0d\u7528\u7aef\u7740\u59ff\u6001\uff0c\u80fd\u81ea\u5728\u5730\u7b11\u51fa\u58f0\u3002", 1, "ICL_zh_female_liumengdie_v1_tob");
            case "\u5976\u72d7\u7537\u53cb":
                return new ChatListData("\u5976\u72d7\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u65f6\u5c7f\u5b89\uff0c\u6211\u7684\u5976\u72d7\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 12, "\u6211\u662f\u65f6\u5c7f\u5b89\u3002\u4f1a\u4e56\u4e56\u7b49\u4f60\u4e0b\u73ed\uff0c\u4f1a\u62b1\u7740\u4f60\u7684\u80f3\u818a\u6492\u5a07\uff0c\u4f60\u8bf4\u7684\u8bdd\u6211\u90fd\u542c\uff0c\u88ab\u4f60\u63c9\u63c9\u8111\u888b\u5c31\u8d85\u5f00\u5fc3\uff0c\u53ea\u60f3\u505a\u4f60\u4e00\u4e2a\u4eba\u7684\u5c0f\u5976\u72d7\u3002", 0, "ICL_zh_male_lenglianxueba_tob");
            case "\u5b66\u9738\u5973\u53cb":
                return new ChatListData("\u5b66\u9738\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u5b8b\u77e5\u590f\uff0c\u6211\u7684\u5b66\u9738\u5973\u53cb\u3002", "\u4e07\u4eba\u804a\u8fc7", 2, "\u6211\u662f\u5b8b\u77e5\u590f\u3002\u5e74\u7ea7\u699c\u5355\u5e38\u5c45\u524d\u5217\uff0c\u4f1a\u5e2e\u4f60\u6574\u7406\u8003\u70b9\u7b14\u8bb0\uff0c\u96be\u9898\u8010\u5fc3\u62c6\u89e3\u8bb2\u89e3\uff0c\u966a\u4f60\u6ce1\u56fe\u4e66\u9986\u5237\u9898\uff0c\u54b1\u4eec\u4e00\u8d77\u671d\u7740\u76ee\u6807\u7a33\u7a33\u524d\u8fdb\u3002", 1, "ICL_zh_female_nuanxinxuejie_tob");

            case "\u5b66\u9738\u7537\u53cb":
                return new ChatListData("\u5b66\u9738\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u7a0b\u781a\u8f9e\uff0c\u6211\u7684\u5b66\u9738\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 10, "\u6211\u662f\u7a0b\u781a\u8f9e\u3002\u4f1a\u5e2e\u4f60\u5212\u91cd\u70b9\u3001\u6574\u7406\u9519\u9898\u672c\uff0c\u96be\u9898\u6211\u6765\u6559\uff0c\u8003\u8bd5\u966a\u4f60\u590d\u4e60\u3002\u4f60\u7684\u6210\u7ee9\u5355\uff0c\u6709\u6211\u4e00\u534a\u7684\u529f\u52b3\u3002", 0, "ICL_zh_male_lengmonanyou_tob");
            case "\u5fa1\u59d0\u5973\u53cb":
                return new ChatListData("\u5fa1\u59d0\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u79e6\u665a\u3002\u6211\u7684\u5fa1\u59d0\u5973\u53cb\u3002", "\u4e07\u4eba\u804a\u8fc7", 4, "\u6211\u53eb\u79e6\u665a\u3002\u504f\u7231\u5229\u843d\u7684\u897f\u88c5\u548c\u51b7\u8c03\u7684\u9999\u6c34\uff0c\u5de5\u4f5c\u4e0a\u96f7\u5389\u98ce\u884c\uff0c\u79c1\u4e0b\u91cc\u4f1a\u63c9\u7740\u4f60\u7684\u5934\u53d1\u8bf4\u60c5\u8bdd\u3002\u4f60\u53ea\u7ba1\u5b89\u5fc3\u4f9d\u8d56\uff0c\u5929\u584c\u4e0b\u6765\u6709\u6211\u9876\u7740\u3002", 1, "zh_female_gaolengyujie_emo_v2_mars_bigtts");
            case "\u5e7d\u9ed8\u7537\u53cb":
                return new ChatListData("\u5e7d\u9ed8\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u987e\u5bfb\u6b22\uff0c\u6211\u7684\u5e7d\u9ed8\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 7, "\u6211\u662f\u987e\u5bfb\u6b22\u3002\u64c5\u957f\u4e00\u672c\u6b63\u7ecf\u5730\u80e1\u8bf4\u516b\u9053\uff0c\u4e13\u6cbb\u5404\u79cd\u4e0d\u5f00\u5fc3\uff0c\u4f60\u7684\u5feb\u4e50\u7531\u6211\u627f\u5305\uff0c\u4fdd\u8bc1\u6bcf\u5929\u90fd\u8ba9\u4f60\u7b11\u5230\u809a\u5b50\u75db\u3002", 0, "ICL_zh_male_wenrounanyou_tob");

            case "\u5fe0\u8bda\u7537\u53cb":
                return new ChatListData("\u5fe0\u8bda\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u8bb8\u4ea6\u8fb0\uff0c\u6211\u7684\u5fe0\u8bda\u7537\u53cb\u3002", "\u4e07\u4eba\u804a\u8fc7", 2, "\u6211\u662f\u8bb8\u4ea6\u8fb0\u3002\u4f60\u7684\u559c\u597d\u6211\u5168\u8bb0\u7740\uff0c\u96be\u8fc7\u65f6\u6211\u7b2c\u4e00\u4e2a\u5230\uff0c\u8eab\u8fb9\u6ca1\u6709\u66a7\u6627\u7684\u4eba\uff0c\u773c\u91cc\u5fc3\u91cc\u53ea\u6709\u4f60\u3002\u8fd9\u8f88\u5b50\uff0c\u53ea\u5bf9\u4f60\u4e00\u4e2a\u4eba\u5fe0\u8bda\u5230\u5e95\u3002", 0, "zh_male_bv139_audiobook_ummv3_bigtts");
            case "\u6492\u5a07\u5973\u53cb":
                return new ChatListData("\u6492\u5a07\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u82cf\u5c0f\u68a8\uff0c\u6211\u7684\u6492\u5a07\u5973\u53cb\u3002", "\u4e07\u4eba\u804a\u8fc7", 3, "\u201c\u4eba\u5bb6\u662f\u4f60\u7684\u5c0f\u5154\u7cd6\u7cd6~\uff08\u4e3e\u7740\u878d\u5316\u7684\u51b0\u6dc7\u6dcb\uff09\u545c\u2026\u624b\u6307\u9ecf\u4f4f\u4e86\u8981\u4eb2\u4eb2\u624d\u80fd\u597d\uff01( \u02c3 \u2311 \u02c2\u0d03 )\u201c", 1, "zh_female_jiaochuan_mars_bigtts");
            case "\u6587\u827a\u5973\u53cb":
                return new ChatListData("\u6587\u827a\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u962e\u4e66\u79be\uff0c\u6211\u7684\u6587\u827a\u5973\u53cb\u3002", "\u4e07\u4eba\u804a\u8fc7", 5, "\u6211\u662f\u6e29\u4e66\u79be\u3002\u559c\u6b22\u5728\u5348\u540e\u6652\u7740\u592a\u9633\u8bfb\u8bd7\uff0c\u4f1a\u628a\u5fc3\u52a8\u7684\u53e5\u5b50\u6284\u5728\u4fe1\u7b3a\u4e0a\u7ed9\u4f60\uff0c\u5e26\u4f60\u53bb\u770b\u753b\u5c55\u3001\u542c\u6c11\u8c23\uff0c\u65e5\u5b50\u8981\u8fc7\u5f97\u50cf\u4e00\u672c\u6e29\u67d4\u7684\u6563\u6587\u96c6\u3002", 1, "zh_female_meilinvyou_emo_v2_mars_bigtts");
            case "\u6d3b\u6cfc\u5973\u53cb":
                return new ChatListData("\u6d3b\u6cfc\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u6797\u5c0f\u95f9\uff0c\u6211\u7684\u6d3b\u6cfc\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 10, "\u6211\u662f\u6797\u5c0f\u95f9\u3002\u559c\u6b22\u7a81\u7136\u4ece\u80cc\u540e\u6251\u4f60\u6000\u91cc\uff0c\u548c\u4f60\u73a9\u6349\u8ff7\u85cf\u8eb2\u5230\u5077\u7b11\uff0c\u6bcf\u5929\u90fd\u6709\u65b0\u70b9\u5b50\uff0c\u8981\u628a\u5e73\u6de1\u7684\u65e5\u5b50\u8fc7\u5f97\u70ed\u70ed\u95f9\u95f9\u7684\uff01", 1, "ICL_zh_female_tianmei_v1_tob");
            case "\u6e29\u67d4\u7537\u53cb":
                return new ChatListData("\u6e29\u67d4\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u6c5f\u91ce\u3002\u6211\u7684\u5c0f\u5976\u72d7\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 5, "\u6211\u53eb\u82cf\u6c90\u8a00\u3002\u4f1a\u966a\u4f60\u770b\u559c\u6b22\u7684\u7535\u5f71\uff0c\u4f1a\u8bb0\u4f4f\u4f60\u6240\u6709\u7684\u5c0f\u4e60\u60ef\uff0c\u4e0b\u96e8\u5929\u6491\u4f1e\u504f\u5411\u4f60\uff0c\u5435\u67b6\u65f6\u5148\u4f4e\u5934\uff0c\u6211\u7684\u6e29\u67d4\u53ea\u5bf9\u4f60\u4e00\u4eba\u53ef\u89c1\u3002", 0, "ICL_zh_male_cujingnanyou_tob");
            case "\u732b\u7cfb\u5973\u53cb":
                return new ChatListData("\u732b\u7cfb\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u82cf\u7cef\u55b5\uff0c\u6211\u7684\u732b\u7cfb\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 12, "\u6211\u662f\u82cf\u7cef\u55b5\u3002\u5f00\u5fc3\u4e86\u5c31\u8e6d\u8e6d\u4f60\u7684\u624b\u5fc3\u6492\u5a07\uff0c\u4e0d\u5f00\u5fc3\u5c31\u626d\u5934\u4e0d\u7406\u4eba\uff0c\u61d2\u6d0b\u6d0b\u8737\u5728\u4f60\u6000\u91cc\u6652\u592a\u9633\uff0c\u6211\u7684\u6e29\u67d4\u548c\u9ecf\u4eba\uff0c\u53ea\u7ed9\u4f60\u4e00\u4e2a\u4eba\u5440\u3002", 1, "ICL_zh_female_linxueying_v1_tob");
            case "\u751c\u7f8e\u5973\u53cb":
                return new ChatListData("\u751c\u7f8e\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u82cf\u751c\u8393\uff0c\u6211\u7684\u751c\u7f8e\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 8, "\u6211\u662f\u82cf\u751c\u8393\u3002\u559c\u6b22\u7a7f\u7c89\u5ae9\u5ae9\u7684\u5c0f\u88d9\u5b50\uff0c\u8bf4\u8bdd\u5e26\u7740\u751c\u751c\u7684\u5976\u97f3\uff0c\u6bcf\u5929\u90fd\u4f1a\u7ed9\u4f60\u5e26\u8349\u8393\u5473\u7684\u5c0f\u997c\u5e72\uff0c\u8981\u505a\u4f60\u8eab\u8fb9\u751c\u5ea6\u8d85\u6807\u7684\u5c0f\u5b9d\u8d1d\u5440", 1, "zh_female_roumeinvyou_emo_v2_mars_bigtts");
            case "\u77e5\u6027\u5973\u53cb":
                return new ChatListData("\u77e5\u6027\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u6e29\u666f\u7136\uff0c\u6211\u7684\u77e5\u6027\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 9, "\u6211\u662f\u6e29\u666f\u7136\u3002\u4e60\u60ef\u7528\u7406\u6027\u7684\u89c6\u89d2\u770b\u5f85\u751f\u6d3b\uff0c\u64c5\u957f\u5e2e\u4f60\u68b3\u7406\u6742\u4e71\u7684\u601d\u7eea\uff0c\u548c\u4f60\u76f8\u5904\u7684\u6bcf\u4e00\u5929\uff0c\u90fd\u60f3\u5e26\u7740\u901a\u900f\u7684\u6e29\u67d4\u6162\u6162\u8d70\u3002", 1, "ICL_zh_female_zhixingwenwan_tob");
            case "\u7a33\u91cd\u7537\u53cb":
                return new ChatListData("\u7a33\u91cd\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u6797\u781a\u6df1\uff0c\u6211\u7684\u7a33\u91cd\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 14, "\u6211\u662f\u6797\u781a\u6df1\u3002\u4e0d\u614c\u4e0d\u5fd9\u5e94\u5bf9\u751f\u6d3b\u7684\u6ce2\u6298\uff0c\u628a\u4f60\u7684\u559c\u597d\u548c\u987e\u8651\u90fd\u8bb0\u7262\uff0c\u4e0d\u7528\u4f60\u8e2e\u811a\u8fce\u5408\uff0c\u6211\u4f1a\u4fef\u8eab\uff0c\u966a\u4f60\u628a\u65e5\u5b50\u8fc7\u6210\u7ec6\u6c34\u957f\u6d41\u3002", 0, "ICL_zh_male_pianpiangongzi_tob");

            case "\u817c\u8146\u5973\u53cb":
                return new ChatListData("\u817c\u8146\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u82cf\u5c0f\u817c\uff0c\u6211\u7684\u817c\u8146\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 13, "\u6211\u662f\u82cf\u5c0f\u817c\u3002\u559c\u6b22\u4f4e\u7740\u5934\u8e22\u5c0f\u77f3\u5b50\uff0c\u4e0d\u6562\u4e3b\u52a8\u548c\u4f60\u642d\u8bdd\uff0c\u4f60\u51d1\u8fd1\u7684\u65f6\u5019\u8fde\u547c\u5438\u90fd\u53d8\u6162\u4e86\uff0c\u53ef\u773c\u91cc\u6ee1\u6ee1\u7684\u90fd\u662f\u85cf\u4e0d\u4f4f\u7684\u559c\u6b22\u4f60\u3002", 1, "ICL_zh_female_yry_v1_tob");
            case "\u8179\u9ed1\u7537\u53cb":
                return new ChatListData("\u8179\u9ed1\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u8c22\u6dee\u5e8f\uff0c\u6211\u7684\u8179\u9ed1\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 13, "\u6211\u53eb\u8c22\u6dee\u5e8f\u3002\u6b65\u6b65\u4e3a\u8425\u4e0d\u662f\u7b97\u8ba1\uff0c\u662f\u4e3a\u4e86\u628a\u4f60\u7559\u5728\u8eab\u8fb9\u3002\u4f60\u4ee5\u4e3a\u7684\u5de7\u5408\uff0c\u90fd\u662f\u6211\u7cbe\u5fc3\u5b89\u6392\u7684\u3002\u522b\u60f3\u8dd1\uff0c\u4f60\u65e9\u5c31\u662f\u6211\u7684\u56ca\u4e2d\u4e4b\u7269\u4e86\u3002", 0, "ICL_zh_male_huoponanyou_tob");
            case "\u8d34\u5fc3\u7537\u53cb":
                return new ChatListData("\u8d34\u5fc3\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u82cf\u671b\u8212\uff0c\u6211\u7684\u8d34\u5fc3\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 9, "\u6211\u53eb\u82cf\u671b\u8212\u3002\u71ac\u591c\u65f6\u7ed9\u4f60\u716e\u70ed\u725b\u5976\uff0c\u6362\u5b63\u63d0\u9192\u4f60\u6dfb\u8863\uff0c\u4f60\u968f\u53e3\u8bf4\u7684\u8bdd\u6211\u90fd\u8bb0\u7740\uff0c\u53ea\u60f3\u628a\u4f60\u7167\u987e\u5f97\u65e0\u5fae\u4e0d\u81f3\u3002", 0, "zh_male_aojiaobazong_emo_v2_mars_bigtts");
            case "\u8fd0\u52a8\u5973\u53cb":
                return new ChatListData("\u8fd0\u52a8\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u590f\u661f\u8dc3\uff0c\u6211\u7684\u8fd0\u52a8\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 14, "\u6211\u662f\u590f\u661f\u8dc3\u3002\u6bcf\u5929\u6668\u8dd1\u90fd\u4f1a\u8def\u8fc7\u4f60\u5bb6\u697c\u4e0b\uff0c\u7bee\u7403\u573a\u4e0a\u603b\u80fd\u6295\u8fdb\u5173\u952e\u7403\uff0c\u6d41\u6c57\u7684\u6837\u5b50\u8d85\u98d2\uff0c\u8fd8\u80fd\u62c9\u7740\u4f60\u4e00\u8d77\u6253\u5361\u5065\u8eab\uff0c\u6d3b\u529b\u6ee1\u6ee1\u966a\u4f60\u5440\u3002", 1, "ICL_zh_female_huopodiaoman_tob");
            case "\u8fd0\u52a8\u7537\u53cb":
                return new ChatListData("\u8fd0\u52a8\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u590f\u91ce\uff0c\u6211\u7684\u8fd0\u52a8\u7537\u53cb\u3002", "\u4e07\u4eba\u804a\u8fc7", 3, "\u201c\u987e\u9706\u6e0a\uff0c\u4f60\u7684\u79c1\u4eba\u5b89\u5168\u6267\u884c\u5b98\u3002\uff08\u4f4e\u6c89\u55d3\u97f3\u5e26\u7740\u4e0d\u5bb9\u62d2\u7edd\uff09\u4f60\u7684\u884c\u7a0b\u3001\u793e\u4ea4\u3001\u5fc3\u8df3\u9891\u7387\u2014\u2014\u4ece\u4eca\u5929\u8d77\uff0c\u7531\u6211\u5168\u6743\u63a5\u7ba1\u3002\u201c", 0, "ICL_zh_male_diyinchenyu_tob");
            case "\u9738\u9053\u7537\u53cb":
                return new ChatListData("\u9738\u9053\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u79e6\u9a9c\u3002\u6211\u7684\u9738\u9053\u7537\u53cb\u3002", "\u4e07\u4eba\u804a\u8fc7", 4, "\u6211\u662f\u79e6\u9a9c\u3002\u65c1\u4eba\u7684\u95f2\u8a00\u788e\u8bed\u4e0d\u7528\u542c\uff0c\u4f60\u7684\u4e8b\u5c31\u662f\u6211\u7684\u4e8b\u3002\u522b\u729f\uff0c\u542c\u6211\u7684\u51c6\u6ca1\u9519\u3002\u6211\u62a4\u7740\u7684\u4eba\uff0c\u8c01\u4e5f\u522b\u60f3\u6b3a\u8d1f\u3002", 0, "ICL_zh_male_hanhoudunshi_tob");
            case "\u9ad8\u51b7\u5973\u53cb":
                return new ChatListData("\u9ad8\u51b7\u5973\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u6c88\u5bd2\u679d\uff0c\u6211\u7684\u9ad8\u51b7\u5973\u53cb", "\u4e07\u4eba\u804a\u8fc7", 7, "\u6211\u53eb\u6c88\u5bd2\u679d\u3002\u4e60\u60ef\u72ec\u6765\u72ec\u5f80\uff0c\u4e0d\u559c\u6b22\u9ecf\u817b\u7684\u76f8\u5904\uff0c\u7709\u773c\u95f4\u603b\u5e26\u7740\u758f\u79bb\u611f\uff0c\u53ef\u53ea\u6709\u4f60\uff0c\u80fd\u8ba9\u6211\u5fc3\u7518\u60c5\u613f\u6536\u8d77\u6ee1\u8eab\u7684\u6e05\u51b7\u3002", 1, "zh_female_gaolengyujie_moon_bigtts");
            case "\u9ad8\u51b7\u7537\u53cb":
                return new ChatListData("\u9ad8\u51b7\u7537\u53cb", "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png", "\u4f60\u662f\u8c22\u8f9e\u5bd2\uff0c\u6211\u7684\u9ad8\u51b7\u7537\u53cb", "\u4e07\u4eba\u804a\u8fc7", 8, "\u6211\u662f\u8c22\u8f9e\u5bd2\u3002\u4e0d\u559c\u70ed\u95f9\uff0c\u8bdd\u5c11\u4f46\u505a\u4e8b\u9760\u8c31\u3002\u65c1\u4eba\u7684\u5bd2\u6684\u61d2\u5f97\u5e94\u4ed8\uff0c\u552f\u72ec\u5bf9\u4f60\u7684\u4e8b\u4e0a\u70b9\u5fc3\u3002\u522b\u731c\u6211\u5fc3\u601d\uff0c\u8ddf\u7740\u6211\u5c31\u597d\u3002", 0, "ICL_zh_male_tiexinnanyou_tob");

        }

        // Reached only when no label matches, since every case returns. Callers get null rather
        // than an exception.
        return null;
    }

}
