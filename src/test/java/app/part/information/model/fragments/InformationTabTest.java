/*
 * Opens the main screen as a guest with a fresh StandInServer and switches to the information tab.
 * It checks the news, tender, talent and organisation sub-tabs, plus the detail, gallery and web
 * screens they open. Pages are found by walking the fragment tree under MainActivity, and list
 * contents are compared with server tables after polling until the row counts match. Shares are
 * read from OnekeyShare.SHARED, which is cleared before each test, and started screens come from
 * main's next started intent and are built directly with Robolectric.
 */
package app.part.information.model.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.wy.sport.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.part.information.ui.activity.ChildInfoDetailActivity;
import app.part.information.ui.activity.ChildInfoPhotoActivity;
import app.part.information.ui.activity.NewsWebActivity;
import app.part.register.utils.LoginUtil;
import app.ui.activity.MainActivity;
import app.ui.widget.XListView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import server.StandInServer;
import support.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.CoreUi.text;

@RunWith(RobolectricTestRunner.class)
public class InformationTabTest {

    private StandInServer server;
    private MainActivity main;

    @Before
    public void openInformationTab() throws Exception {
        // Each test gets its own server, kept in a field so that tests can compare lists with its
        // tables.
        server = StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginUtil.loadLocalAccount(app); // a guest
        // SHARED is a static list, so without clearing it wechatShare could find entries from an
        // earlier test.
        OnekeyShare.SHARED.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_infromation).performClick();
        // Idling the main looper lets the tab's fragment transaction run before a test searches
        // the fragments.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newsTabListsTheServersNewsAndAnArticleOpensAndShares() throws Exception {
        final RecyclerView lv = (RecyclerView) page(ChildInformationFragment.class).findViewById(R.id.lv);
        await(lv, server.table("news").size() + 1); // + the pull-to-refresh header
        for (JsonElement news : server.table("news")) {
            assertTrue(text(lv).contains(news.getAsJsonObject().get("title").getAsString()));
        }
        lv.findViewHolderForAdapterPosition(4).itemView.performClick(); // news 4 is a photo gallery
        Intent gallery = next();
        assertEquals(ChildInfoPhotoActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery is built from the intent the news list sent, so it sees the same extras.
        savePhoto(Robolectric.buildActivity(ChildInfoPhotoActivity.class, gallery).setup().get());
        lv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = next();
        // Position 1 is the first news row after the header, and it carries id 1.
        assertEquals(1L, open.getLongExtra("id", 0));

        final ChildInfoDetailActivity detail = Robolectric.buildActivity(ChildInfoDetailActivity.class, open).setup().get();
        // The detail loads its article asynchronously; once the source line shows, the body is
        // checked as well.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return text(detail.findViewById(android.R.id.content)).contains("来源：市体育局");
            }
        });
        assertTrue(text(detail.findViewById(android.R.id.content)).contains("全民健身日城市健步走活动圆满举行"));
        assertEquals("326", ((TextView) detail.findViewById(R.id.tv_watched)).getText().toString());
        share(detail);
        assertEquals("http://www.sportshare.example/sportswriter/advisory/fxNews/1", wechatShare().get("url"));
    }

    @Test
    public void tenderTabListsTendersAndATenderPageShares() throws Exception {
        tab(R.id.tv_tender);
        XListView lv = (XListView) page(TenderFragment.class).findViewById(R.id.lv);
        // The tender count equals the table size because the wrapped adapter holds no header,
        // unlike the news RecyclerView.
        await(lv, server.table("tenders").size());
        assertTrue(text(rows(lv).getView(0, null, lv)).contains("市体育馆照明改造工程招标公告"));
        // Position 1 skips the XListView's header view at position 0, so this opens the first
        // tender.
        lv.performItemClick(null, 1, 0);
        Intent open = next();
        assertEquals(1, open.getIntExtra("type", -1));
        // The tender page is a web page whose url carries the tender id as JSON in its data
        // parameter.
        assertTrue(open.getStringExtra("url").contains("to_bid_details?data={\"id\":1}"));

        share(Robolectric.buildActivity(NewsWebActivity.class, open).setup().get());
        assertEquals("市体育馆照明改造工程招标公告", wechatShare().get("title"));
        assertEquals("http://www.sportsapp.example/sportswriter/advisory/fx_to_bid_details/1", wechatShare().get("url"));
    }

    @Test
    public void talentTabFiltersByProject() throws Exception {
        tab(R.id.tv_person);
        View talents = page(TalentsFragment.class);
        XListView lv = (XListView) talents.findViewById(R.id.lv);
        await(lv, server.table("talents").size());
        Spinner project = (Spinner) talents.findViewById(R.id.spinner_type);
        assertEquals("足球", project.getItemAtPosition(1));
        // Selecting project 1 filters the list, and the test waits until only two talents remain.
        project.setSelection(1);
        await(lv, 2);
        assertTrue(text(rows(lv).getView(0, null, lv)).contains("刘洋"));
        assertTrue(text(rows(lv).getView(1, null, lv)).contains("周婷"));
    }

    @Test
    public void organisationTabTogglesBureausAndAssociations() throws Exception {
        tab(R.id.tv_organization);
        XListView bureaus = (XListView) page(GovernmentFragment.class).findViewById(R.id.lv);
        await(bureaus, 2);
        assertTrue(text(rows(bureaus).getView(0, null, bureaus)).contains("市体育局"));
        // rb2 switches the organisation page from bureaus to associations, which live in another
        // child fragment.
        page(OrganizationFragment.class).findViewById(R.id.rb2).performClick();
        XListView associations = (XListView) page(AssociationFragment.class).findViewById(R.id.lv);
        await(associations, 2);
        associations.performItemClick(null, 1, 0);
        Intent open = next();
        assertEquals(3, open.getIntExtra("type", -1));
        assertEquals("市足球协会", open.getStringExtra("title"));
        tab(R.id.tv_news);
        page(ChildInformationFragment.class);
        tab(R.id.tv_organization); // its page was detached; coming back shows the associations again
        await(page(AssociationFragment.class).findViewById(R.id.lv), 2);
    }

    @Test
    public void detailScreensRefuseAMissingArticleOrId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Id 99 has no article on the server, so the detail screen shows a toast and finishes once
        // its request returns.
        final Activity missing = Robolectric.buildActivity(ChildInfoDetailActivity.class,
                new Intent(app, ChildInfoDetailActivity.class).putExtra("id", 99L)).setup().get();
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return missing.isFinishing();
            }
        });
        assertEquals("该资讯不存在", ShadowToast.getTextOfLatestToast());

        // With no extras the web screen finishes during setup, so no waiting is needed.
        Activity noId = Robolectric.buildActivity(NewsWebActivity.class, new Intent(app, NewsWebActivity.class)).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    /** Long-presses the gallery's first picture and taps 保存图片: the file is written and the app says where. */
    private static void savePhoto(final Activity gallery) throws InterruptedException {
        // The photo view appears only after the gallery's content loads, so the long press waits
        // for it.
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return gallery.findViewById(R.id.iv_photo) != null;
            }
        });
        gallery.findViewById(R.id.iv_photo).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSavePic).performClick();
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到");
            }
        });
        // The toast text after the prefix is the saved path, and the file there has to be
        // non-empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length())).length() > 0);
    }

    private void tab(int id) {
        // The sub-tab buttons sit in main's custom action-bar view, not in the content area.
        main.getSupportActionBar().getCustomView().findViewById(id).performClick();
    }

    /**
     * Searches two levels below each top fragment of main, its child fragments and their children,
     * and returns the view of the first fragment of the given class. If none is attached, the test
     * fails.
     */
    private View page(Class<? extends Fragment> kind) {
        // Pending transactions run first, so a tab that was just tapped is found.
        ShadowLooper.idleMainLooper();
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (kind.isInstance(f)) {
                    return f.getView();
                }
                for (Fragment inner : f.getChildFragmentManager().getFragments()) {
                    if (kind.isInstance(inner)) {
                        return inner.getView();
                    }
                }
            }
        }
        throw new AssertionError(kind + " not shown");
    }

    private Intent next() {
        // Each call takes one started intent off main's queue, so calls have to follow the order
        // in which screens were started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void share(AppCompatActivity screen) {
        // The share button is action_bar_actionmode_tv in the screen's custom action-bar view.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_actionmode_tv).performClick();
    }

    private static cn.sharesdk.framework.Platform.ShareParams wechatShare() {
        // Returns the first share whose platform equals Wechat.NAME, and fails the test if there
        // is none.
        for (cn.sharesdk.framework.Platform.ShareParams shared : OnekeyShare.SHARED) {
            if (Wechat.NAME.equals(shared.get("platform"))) {
                return shared;
            }
        }
        throw new AssertionError("nothing shared to " + Wechat.NAME);
    }

    private static ListAdapter rows(XListView lv) {
        // XListView wraps its adapter in a HeaderViewListAdapter to add header and footer views,
        // so the actual rows come from the wrapped adapter.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /**
     * Polls until the list holds count rows. An XListView is counted through its wrapped adapter;
     * a RecyclerView's item count includes any header row.
     */
    private static void await(final View list, final int count) throws InterruptedException {
        StandIn.await(new StandIn.Condition() {
            public boolean met() {
                return list instanceof XListView ? rows((XListView) list).getCount() == count
                        : ((RecyclerView) list).getAdapter().getItemCount() == count;
            }
        });
    }
}
