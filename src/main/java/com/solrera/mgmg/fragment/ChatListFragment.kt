/*
 * Shows a two-tab list of chat characters, boyfriends on tab 0 and girlfriends on tab 1, and opens
 * a chat by passing a filled ChatListData to the view model's jump method when a row is tapped.
 * initRv sets up the navigation bar and builds the first list, and each tab selection stores the
 * tab index in gender and rebuilds the RecyclerView with that tab's 14 icons. The row click
 * handler combines the tapped position with gender to pick one of 28 hard-coded characters.
 * AdJyUtils.showInsert is called with the tag "插屏" at first setup, on each tab selection and on
 * returning from another activity. To detect that return, onStop and onResume share the
 * backFromPage flag.
 */
package com.solrera.mgmg.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevik.common.CApplication
import com.solrera.mgmg.R
import com.solrera.mgmg.adapter.ChatListNewAdapter
import com.solrera.mgmg.databinding.ActivityChatListBinding
import com.solrera.mgmg.jy.AdJyUtils
import com.solrera.mgmg.jy.base.BaseFragment
import com.solrera.mgmg.model.ChatListData
import com.solrera.mgmg.vm.ChatListVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.next.easynavigation.view.EasyNavigationBar

/**
 * The BaseFragment generics fix the binding type and the view model type, and the overrides below
 * supply the view model instance, the layout id and the setup hooks that the base class declares.
 */
class ChatListFragment : BaseFragment<ActivityChatListBinding, ChatListVM>() {

    /**
     * viewModels() scopes the view model to this fragment, so it is created lazily on first access
     * and kept across configuration changes.
     */
    override val mViewModel: ChatListVM by viewModels()
    /**
     * Gives the layout binding the view model for its expressions, then hands this fragment to the
     * view model, which therefore holds a reference back to it.
     */
    override fun initVB() {
        mBinding.vm = mViewModel
        mViewModel.setChatListFragment(this)
    }


    /**
     * showInsert runs here once for the first display, before the list is built. requireActivity
     * throws IllegalStateException if the fragment is not attached, so this hook must run while it
     * is.
     */
    override fun initData(savedInstanceState: Bundle?) {
        AdJyUtils.showInsert(requireActivity(),"插屏")
        initRv()
    }

    /**
     * Public reader of the current tab. It is 0 at start or after the boyfriend tab, and 1 after
     * the girlfriend tab.
     */
    fun getGender() = gender

    /**
     * Stores the value without checking it. The click handler treats 0 as boyfriend and every
     * other value as girlfriend, so a value such as 2 would open girlfriend characters. It does
     * not rebuild the list, so callers must also call initCharacterList with the matching icons,
     * as the tab listener does.
     */
    fun setGender(newGender: Int) {
        gender = newGender

    }

    /**
     * Only written through setGender and never saved; after the fragment is recreated it starts at 0
     * again, which matches the boyfriend list that initRv shows first.
     */
    private var gender = 0;//0 男朋友，1 女朋友
    /**
     * The binding for this layout is ActivityChatListBinding, and the layout must contain the rv
     * and navigationBar views that initCharacterList and initRv read.
     */
    override fun getLayoutIds(): Int = R.layout.activity_chat_list
    /**
     * Tab titles in bar order. Index 0 must stay the boyfriend title and index 1 the girlfriend
     * title, because onTabSelectEvent maps position 0 to gender 0 and position 1 to gender 1.
     */
    private val tabText = arrayOf("男朋友", "女朋友")

    /**
     * Set when another page of the app covered this one. An interstitial's own screen and the first
     * display, which initData already covers, leave it unset.
     */
    private var backFromPage = false

    /**
     * The check compares the application's recorded top activity name with this activity's simple
     * class name at the moment of stopping. A different name sets the flag and the same name
     * clears it, and because it is recomputed on each stop only the latest stop counts.
     */
    override fun onStop() {
        super.onStop()
        backFromPage = CApplication.getInstance().topActivityClass != requireActivity().javaClass.simpleName
    }

    /**
     * Requests the interstitial again on returning from another page of the app, separately from
     * the request made in initData.
     */
    override fun onResume() {
        super.onResume()
        if (backFromPage) AdJyUtils.showInsert(requireActivity(),"插屏")
        // Cleared after every resume, whether or not showInsert ran, so a later resume with no
        // stop in between makes no extra call.
        backFromPage = false
    }


    /**
     * Row icons for tab 0, in display order. Index i is the image for adapter position i, and the
     * click handler's branch i must describe the same boyfriend. The list has 14 entries, one for
     * each branch from 0 to 13.
     */
    private val boyfriendImageResIds = listOf(
        R.mipmap.list_boyfriend_icon_1,
        R.mipmap.list_boyfriend_icon_2, R.mipmap.list_boyfriend_icon_3,
        R.mipmap.list_boyfriend_icon_4, R.mipmap.list_boyfriend_icon_5,
        R.mipmap.list_boyfriend_icon_6,
        R.mipmap.list_boyfriend_icon_7,
        R.mipmap.list_boyfriend_icon_8, R.mipmap.list_boyfriend_icon_9,
        R.mipmap.list_boyfriend_icon_10, R.mipmap.list_boyfriend_icon_11,
        R.mipmap.list_boyfriend_icon_12, R.mipmap.list_boyfriend_icon_13,
        R.mipmap.list_boyfriend_icon_14
    )
    /**
     * Row icons for tab 1. The index rule and the length are the same as for the boyfriend list,
     * and the else path of branch i must describe the girlfriend shown by icon i.
     */
    private val girlfriendImageResIds = listOf(
        R.mipmap.list_girlfriend_icon_1,
        R.mipmap.list_girlfriend_icon_2, R.mipmap.list_girlfriend_icon_3,
        R.mipmap.list_girlfriend_icon_4, R.mipmap.list_girlfriend_icon_5,
        R.mipmap.list_girlfriend_icon_6,
        R.mipmap.list_girlfriend_icon_7,
        R.mipmap.list_girlfriend_icon_8, R.mipmap.list_girlfriend_icon_9,
        R.mipmap.list_girlfriend_icon_10, R.mipmap.list_girlfriend_icon_11,
        R.mipmap.list_girlfriend_icon_12, R.mipmap.list_girlfriend_icon_13,
        R.mipmap.list_girlfriend_icon_14
    )

    /**
     * Builds a new layout manager and a new adapter on every call, so switching tabs discards the
     * previous list and its scroll position and shows the new rows from the top. The rows come
     * from imageResIds, while the data opened on a tap comes from the when below, so only the
     * position links the two.
     */
    private fun initCharacterList(imageResIds: List<Int>) {
        val recyclerView = mBinding.rv
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        val solreraChatListAdapter = ChatListNewAdapter(imageResIds)
        // The handler reads gender when a row is tapped, not when the list is built, so gender and the
        // image list passed in must always change together. The position is the adapter row, 0 to
        // 13, matching the 14 icons in each image list. Any other position falls through the when
        // and does nothing, so a new icon needs a new branch here.
        solreraChatListAdapter.setOnItemClickListener { position ->
            when (position) {
                // Every branch follows the same pattern. The fifth ChatListData argument is
                // position + 1 (here 1), and the seventh equals gender: 0 for a boyfriend and 1 for a
                // girlfriend. The fourth is a count drawn fresh on each tap, from "1.1万人聊过" up to
                // "999.9万人聊过". For example, 523 and 7 give "523.7万人聊过", so the same character
                // shows a different number every time it is opened. The second argument, a URL, is
                // identical in every branch.
                0 -> {
                    // Within each position, gender == 0 picks the boyfriend character and any other
                    // value picks the girlfriend one.
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "控制欲男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是沈执，我的控制欲男友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                1,
                                "我叫沈执。你的手机要给我看，晚归要提前说，不许跟异性走太近。别想着逃离，你这辈子，只能待在我身边。",
                                0,
                                "ICL_zh_male_badaozongcai_v1_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "元气女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是苏甜橙，我的元气女友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                1,
                                "我叫苏甜橙！爱蹦爱跳爱分享，早餐给你带热乎的面包，放学挽着你哼歌，就算阴天，我也能把你的世界变得亮晶晶的！",
                                1,
                                "ICL_zh_female_wuxi_tob"
                            )
                        )
                    }
                }

                // In every branch the third and sixth arguments name the same character, and the
                // third also contains the first argument's title. Renaming a character therefore
                // means editing all three strings together.
                1 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "忠诚男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是许亦辰，我的忠诚男友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                2,
                                "我是许亦辰。你的喜好我全记着，难过时我第一个到，身边没有暧昧的人，眼里心里只有你。这辈子，只对你一个人忠诚到底。",
                                0,
                                "zh_male_bv139_audiobook_ummv3_bigtts"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "学霸女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是宋知夏，我的学霸女友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                2,
                                "我是宋知夏。年级榜单常居前列，会帮你整理考点笔记，难题耐心拆解讲解，陪你泡图书馆刷题，咱们一起朝着目标稳稳前进。",
                                1,
                                "ICL_zh_female_nuanxinxuejie_tob"
                            )
                        )
                    }
                }

                // Position 2 gives a fifth argument of 3 and shows list_boyfriend_icon_3 or
                // list_girlfriend_icon_3, which sit at index 2. So icon_N, index N - 1 and fifth
                // argument N always line up.
                2 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "运动男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是夏野，我的运动男友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                3,
                                "我是夏野。热爱骑行和冲浪，会载着你穿梭在城市的风里，带你去追海边的落日，把所有自由的时光都留给你。",
                                0,
                                "ICL_zh_male_diyinchenyu_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "撒娇女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是苏小梨，我的撒娇女友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                3,
                                "我是苏小梨。买不到喜欢的小蛋糕就噘嘴撒娇，你加班晚归我就抱着抱枕等你，蹭到你怀里蹭蹭脸，再凶的人也会心软对不对～",
                                1,
                                "zh_female_jiaochuan_mars_bigtts"
                            )
                        )
                    }
                }

                3 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "霸道男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是秦骜。我的霸道男友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                4,
                                "我是秦骜。旁人的闲言碎语不用听，你的事就是我的事。别犟，听我的准没错。我护着的人，谁也别想欺负。",
                                0,
                                "ICL_zh_male_hanhoudunshi_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "御姐女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是秦晚。我的御姐女友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                4,
                                "我叫秦晚。偏爱利落的西装和冷调的香水，工作上雷厉风行，私下里会揉着你的头发说情话。你只管安心依赖，天塌下来有我顶着。",
                                1,
                                "zh_female_gaolengyujie_emo_v2_mars_bigtts"
                            )
                        )
                    }
                }

                // Each of the 28 branches has its own eighth argument, and no two share one. A
                // branch copied to add a character therefore needs its own value there.
                4 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "温柔男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是苏沐言。我的温柔男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                5,
                                "我叫苏沐言。会陪你看喜欢的电影，会记住你所有的小习惯，下雨天撑伞偏向你，吵架时先低头，我的温柔只对你一人可见。",
                                0,
                                "ICL_zh_male_cujingnanyou_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "文艺女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是温书禾，我的文艺女友。",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                5,
                                "我是温书禾。喜欢在午后晒着太阳读诗，会把心动的句子抄在信笺上给你，带你去看画展、听民谣，日子要过得像一本温柔的散文集。",
                                1,
                                "zh_female_meilinvyou_emo_v2_mars_bigtts"
                            )
                        )
                    }
                }

                5 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "傲娇男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是陆昭，我的傲娇男友",
                                    "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                6,
                                "我是陆昭。这点小事都做不好，要你有什么用。喏，给你的创可贴，我… 我才不是特意准备的，家里多的是。",
                                0,
                                "ICL_zh_male_ruyajunzi_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                    "可爱女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是唐小桃，我的可爱女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                6,
                                "我是唐小桃。喜欢扎着毛茸茸的双马尾，看到可爱的小饰品就走不动路，会踮脚偷偷亲你的脸颊，你一笑我就红着脸躲进你怀里呀。",
                                1,
                                "ICL_zh_female_jiaxiaozi_tob"
                            )
                        )
                    }
                }

                6 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "幽默男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是顾寻欢，我的幽默男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                7,
                                "我是顾寻欢。擅长一本正经地胡说八道，专治各种不开心，你的快乐由我承包，保证每天都让你笑到肚子疼。",
                                0,
                                "ICL_zh_male_wenrounanyou_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "高冷女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                    "你是沈寒枝，我的高冷女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                7,
                                "我叫沈寒枝。习惯独来独往，不喜欢黏腻的相处，眉眼间总带着疏离感，可只有你，能让我心甘情愿收起满身的清冷。",
                                1,
                                "zh_female_gaolengyujie_moon_bigtts"
                            )
                        )
                    }
                }

                7 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "高冷男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                    "你是谢辞寒，我的高冷男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                8,
                                "我是谢辞寒。不喜热闹，话少但做事靠谱。旁人的寒暄懒得应付，唯独对你的事上点心。别猜我心思，跟着我就好。",
                                0,
                                "ICL_zh_male_tiexinnanyou_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "甜美女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                    "你是苏甜莓，我的甜美女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                8,
                                "我是苏甜莓。喜欢穿粉嫩嫩的小裙子，说话带着甜甜的奶音，每天都会给你带草莓味的小饼干，要做你身边甜度超标的小宝贝呀",
                                1,
                                "zh_female_roumeinvyou_emo_v2_mars_bigtts"
                            )
                        )
                    }
                }

                8 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "贴心男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是苏望舒，我的贴心男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                9,
                                "我叫苏望舒。熬夜时给你煮热牛奶，换季提醒你添衣，你随口说的话我都记着，只想把你照顾得无微不至。",
                                0,
                                "zh_male_aojiaobazong_emo_v2_mars_bigtts"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "知性女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是温景然，我的知性女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                9,
                                "我是温景然。习惯用理性的视角看待生活，擅长帮你梳理杂乱的思绪，和你相处的每一天，都想带着通透的温柔慢慢走。",
                                1,
                                "ICL_zh_female_zhixingwenwan_tob"
                            )
                        )
                    }
                }

                // From position 9 on, the fifth argument has two digits. Here it is 10, still
                // position + 1, and it matches icon_10 at index 9.
                9 -> {

                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "学霸男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是程砚辞，我的学霸男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                10,
                                "我是程砚辞。会帮你划重点、整理错题本，难题我来教，考试陪你复习。你的成绩单，有我一半的功劳。",
                                0,
                                "ICL_zh_male_lengmonanyou_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "活泼女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是林小闹，我的活泼女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                10,
                                "我是林小闹。喜欢突然从背后扑你怀里，和你玩捉迷藏躲到偷笑，每天都有新点子，要把平淡的日子过得热热闹闹的！",
                                1,
                                "ICL_zh_female_tianmei_v1_tob"
                            )
                        )
                    }
                }

                10 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "冰山男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是晏寒洲，我的冰山男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                11,
                                "我是晏寒洲。不喜寒暄，懒得应付无关的人。旁人的热闹与我无关，唯独你皱眉时，我会停下脚步，问一句怎么了。",
                                0,
                                "ICL_zh_male_fuheigongzi_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "千金女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是沈知瑶，我的千金女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                11,
                                "我叫沈知瑶。习惯了出席各种晚宴和画展，举手投足带着教养赋予的从容，可只有在你身边，才不用端着姿态，能自在地笑出声。",
                                1,
                                "ICL_zh_female_liumengdie_v1_tob"
                            )
                        )
                    }
                }

                11 -> {
                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "奶狗男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是时屿安，我的奶狗男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                12,
                                "我是时屿安。会乖乖等你下班，会抱着你的胳膊撒娇，你说的话我都听，被你揉揉脑袋就超开心，只想做你一个人的小奶狗。",
                                0,
                                "ICL_zh_male_lenglianxueba_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "猫系女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是苏糯喵，我的猫系女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                12,
                                "我是苏糯喵。开心了就蹭蹭你的手心撒娇，不开心就扭头不理人，懒洋洋蜷在你怀里晒太阳，我的温柔和黏人，只给你一个人呀。",
                                1,
                                "ICL_zh_female_linxueying_v1_tob"
                            )
                        )
                    }
                }

                12 -> {

                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "腹黑男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是谢淮序，我的腹黑男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                13,
                                "我叫谢淮序。步步为营不是算计，是为了把你留在身边。你以为的巧合，都是我精心安排的。别想跑，你早就是我的囊中之物了。",
                                0,
                                "ICL_zh_male_huoponanyou_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "腼腆女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是苏小腼，我的腼腆女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                13,
                                "我是苏小腼。喜欢低着头踢小石子，不敢主动和你搭话，你凑近的时候连呼吸都变慢了，可眼里满满的都是藏不住的喜欢你。",
                                1,
                                "ICL_zh_female_yry_v1_tob"
                            )
                        )
                    }
                }

                // The last branch is position 13, with a fifth argument of 14 and icon_14 at index
                // 13. If either icon list grows past 14 entries, its extra rows reach no branch.
                13 -> {

                    if (gender == 0) {
                        mViewModel.jump(
                            ChatListData(
                                "稳重男友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是林砚深，我的稳重男友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                14,
                                "我是林砚深。不慌不忙应对生活的波折，把你的喜好和顾虑都记牢，不用你踮脚迎合，我会俯身，陪你把日子过成细水长流。",
                                0,
                                "ICL_zh_male_pianpiangongzi_tob"
                            )
                        )
                    } else {
                        mViewModel.jump(
                            ChatListData(
                                "运动女友",
                                "https://cdn.example/AI%20TOUXIANG/mipmap-xxhdpi/%E8%92%99%E7%89%88%E7%BB%84%2039.png",
                                "你是夏星跃，我的运动女友",
                                "${(1..999).random()}." + "${(1..9).random()}万人聊过",
                                14,
                                "我是夏星跃。每天晨跑都会路过你家楼下，篮球场上总能投进关键球，流汗的样子超飒，还能拉着你一起打卡健身，活力满满陪你呀。",
                                1,
                                "ICL_zh_female_huopodiaoman_tob"
                            )
                        )
                    }
                }
            }
        }
        // Because each call installs a new adapter, the size and animator settings after this line
        // are applied again on every tab switch.
        recyclerView.adapter = solreraChatListAdapter
        // Declares that changes to the adapter's contents do not change the RecyclerView's own
        // size, so it can skip asking its parent for a new layout on such changes.
        recyclerView.setHasFixedSize(true)
        // With no item animator, RecyclerView runs none of its default add, remove, move or change
        // animations for these rows.
        recyclerView.itemAnimator = null
    }








    /**
     * Configures the view model's adapter, sets up the tab bar with its listener and then shows
     * the boyfriend list. initData calls it once, and it runs before any tab event.
     */
    private fun initRv() {
        // The also block only configures the view model's adapter, turning on item animation with
        // the library's slide-in-from-left type, and its result is discarded.
        mViewModel.getMAdapter().also {
            it.animationEnable = true
            it.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft)
        }
        // The chain sets the titles from tabText, the selected text colour #C663FF and the
        // unselected #6E6E6E, then attaches the listener and ends with build(). Color.parseColor
        // throws IllegalArgumentException on a malformed string, so these literals must stay valid
        // colour strings.
        mBinding.navigationBar.titleItems(tabText)
            .selectTextColor(Color.parseColor("#C663FF"))
            .normalTextColor(Color.parseColor("#6E6E6E")).setOnTabClickListener(object :
                EasyNavigationBar.OnTabClickListener {
                // An interstitial is requested on every tab selection, before gender and the list are
                // switched. Positions other than 0 and 1 leave both unchanged.
                override fun onTabSelectEvent(view: View?, position: Int): Boolean {
                    AdJyUtils.showInsert(requireActivity(),"插屏")
                    when (position) {

                        0 -> {
                            // gender is switched together with the list. If one changed without the
                            // other, taps would open characters from the other tab.
                            setGender(0)
                            // The list is rebuilt with the boyfriend icons right after gender
                            // becomes 0. The click handler reads gender only later, on a tap, so
                            // both are in place before any row can be tapped.
                            initCharacterList(boyfriendImageResIds)
                        }

                        1 -> {
                            // Same pairing as tab 0: gender 1 with the girlfriend icons.
                            setGender(1)
                            // The girlfriend icons are paired with gender 1, and the else path of
                            // each branch serves them.
                            initCharacterList(girlfriendImageResIds)

                        }
                    }
                    //拦截事件 拦截后 不会 进行切换
                    return false
                }

                // Tapping the tab that is already selected calls neither showInsert nor
                // initCharacterList, so the list and its scroll position stay as they are.
                override fun onTabReSelectEvent(view: View?, position: Int): Boolean {
                    //拦截事件 拦截后 不会 进行切换
                    return false
                }
            }).build()
        // The first display uses the boyfriend icons to match gender's default of 0, so no tab event
        // is needed before the list appears.
        initCharacterList(boyfriendImageResIds)
    }
}
