package com.solrera.mgmg.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solrera.mgmg.R;
import com.solrera.mgmg.fragment.ChatListFragment;
import com.solrera.mgmg.fragment.FMFragment;
import com.solrera.mgmg.fragment.MessageFragment;
import com.solrera.mgmg.fragment.MineFragment;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.util.ToastUtil;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivityNew extends BaseActivity {

    public static MainActivityNew getInstance() {
        return mainActivityNew;
    }

    public EasyNavigationBar navigationBar;

    private static MainActivityNew mainActivityNew;
    private MessageFragment messageFragment;

    private final String[] tabText = {"首页", "FM", "消息", "我的"};

    //未选中icon
    private final int[] normalIcon = {R.mipmap.icon_first_normal_bg, R.mipmap.icon_second_normal_bg, R.mipmap.icon_third_normal_bg, R.mipmap.icon_fourth_normal_bg};

    //选中时icon
    private final int[] selectIcon = {R.mipmap.icon_first_select_bg, R.mipmap.icon_second_select_bg, R.mipmap.icon_third_select_bg, R.mipmap.icon_fourth_select_bg};

    /**
     * tabText, normalIcon, selectIcon and fragments are matched by index, so all four must keep
     * the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
    }

    @Override
    protected void setData() {
        // The static instance is set here, so getInstance() returns null until setData() runs and
        // keeps pointing at this activity afterwards.
        mainActivityNew = this;
        messageFragment = new MessageFragment();

        fragments.add(new ChatListFragment());
        fragments.add(new FMFragment());
        fragments.add(messageFragment);
        fragments.add(new MineFragment());


          // With canScroll(false), pages change only through the bar, not by swiping.
          navigationBar.titleItems(tabText)

                  .fragmentList(fragments)
                  .fragmentManager(getSupportFragmentManager())
                  .selectIconItems(selectIcon)
                  .normalIconItems(normalIcon)
                  .canScroll(false)
                .lineColor(0xFF0F0F10)

                //scrool
                .smoothScroll(true)

          //点
                .msgPointLeft(-10)
                .msgPointTop(-10)
                .msgPointTextSize(9)
                .msgPointSize(18)
                .setMsgPointColor(Color.parseColor("#FF8787"))

                  //字体位置
                  .mode(0)

                  //文字
                  .selectTextColor(Color.parseColor("#B8ACFF"))
                  .normalTextColor(Color.parseColor("#999999"))


          .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
              @Override
              public boolean onTabSelectEvent(View view, int position) {
                  // Every tab selection requests an interstitial ad and shows it as soon as it
                  // loads; a load failure or close changes nothing, so tab switching never waits
                  // on the ad.
                  InterstitialAdUtil.getInstance().loadAd(MainActivityNew.this, "插屏", new IntersititialAdListener() {
                      @Override
                      public void adLoaded() {
                          InterstitialAdUtil.getInstance().showInterstitialFullAd();
                      }

                      @Override
                      public void adClose() {

                      }

                      @Override
                      public void adLoadFail() {

                      }
                  });
                  // Position 2 is messageFragment only because it is the third entry added to
                  // fragments; reordering the tabs requires changing this index.
                  if (position == 2)
                      messageFragment.refreshList();
                  return false;
              }

              @Override
              public boolean onTabReSelectEvent(View view, int position) {
                   return false;
              }
          })
        .build();

        // The oaid and device-status dialog appears only on the "test" channel.
        if(CApplication.getInstance().channel.equals("test"))
            showOaidInfo();
    }

    private void showOaidInfo() {
        String content = "oaid:"+CApplication.getInstance().oaid+"\nisNature:"+CApplication.getInstance().isNature+",\n是否风险:"+CApplication.getInstance().getAliyunDeviceStatus();
        new PublicTextDialog(mContext, "oaid", content, new PublicTextDialogInterface() {
            @Override
            public void enterClick() {
                // The same content string shown in the dialog is copied, so the clipboard matches
                // what was displayed.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", content);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showShortToast("已复制");
            }

            @Override
            public void cancleClick() {

            }
        }).show();

    }

    @Override
    protected void setClick() {
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main_new;
    }

    @Override
    public void onBackPressed() {
        exitWithTips();
    }

    /**
     * These three overrides must use the same key so the placement, scenario and show flag
     * describe one ad slot.
     */
    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }
}
