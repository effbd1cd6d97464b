/*
 * Starts screens directly, with the extras they read, and checks that each shows data from the
 * ZjServer. Two activities are started by Intent, and two fragments are hosted in a bare
 * AppCompatActivity. startDeclared first asks the package manager for the activity's manifest
 * entry. shopPost takes the subject of the first thread in forum 70 so that a test can wait for it
 * to appear in a list.
 */
package com.mitenex.zhuji;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mitenex.zhuji.ui.base.ShopPhotoActivity;
import com.mitenex.zhuji.ui.communityshop.CommunityShopFragment;
import com.mitenex.zhuji.ui.communityshop.ShopChannelActivity;
import com.mitenex.zhuji.ui.life.LifeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import zhuji.server.ZjServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The current version's screens that nothing starts are in the build, declared, and run when
 * started directly: each shows its data.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    private static <T extends Activity> T startDeclared(Class<T> cls, Intent intent) throws Exception {
        // getActivityInfo throws NameNotFoundException when the activity is not declared, which
        // fails the test before anything starts.
        RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), cls), 0);
        return AppRun.start(cls, intent);
    }

    private static View host(Fragment fragment) {
        AppCompatActivity host = AppRun.start(AppCompatActivity.class, null);
        // commitNow runs the transaction at once, so getView below returns the fragment's inflated
        // view rather than null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static WebView webView(View v) {
        // The predicate accepts every WebView, so this yields the first one AppRun.first finds
        // under v.
        return AppRun.first(v, WebView.class, w -> true);
    }

    private static String shopPost() {
        ZjServer server = AppRun.server();
        synchronized (server.state) {
            // get(0) needs at least one thread with fid 70 in the server data; with none it throws
            // IndexOutOfBoundsException.
            return server.state.where("threads", t -> t.get("fid").getAsInt() == 70).get(0).get("subject").getAsString();
        }
    }

    @Test
    public void shopChannelListsItsPosts() throws Exception {
        String post = shopPost();
        // The "fid" extra "70" is the forum shopPost read from, so the awaited subject is one this
        // channel should list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopChannelActivity.class)
                .putExtra("place", "美食店铺").putExtra("fid", "70");
        Activity a = startDeclared(ShopChannelActivity.class, intent);
        assertEquals("美食店铺", ((TextView) a.findViewById(R.id.titleTextView)).getText().toString());
        AppRun.until(() -> AppRun.find(a.findViewById(R.id.recycler), post) != null);
    }

    @Test
    public void shopPhotoOffersTheShopTopics() throws Exception {
        AppRun.login("西施故里", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopPhotoActivity.class)
                .putExtra("title", "美食店铺").putExtra("fid", "70");
        Activity a = startDeclared(ShopPhotoActivity.class, intent);
        // The list fills only after the server answers, so one topic row is awaited before the
        // second is checked without waiting.
        AppRun.until(() -> AppRun.find(a.findViewById(R.id.rv_photo), "生活服务") != null);
        assertNotNull(AppRun.find(a.findViewById(R.id.rv_photo), "美食店铺"));
    }

    @Test
    public void communityShopFragmentListsTheShops() {
        String post = shopPost();
        // the first request fails; a pull to refresh then loads the shops
        ZjServer.stop();
        View root = host(CommunityShopFragment.newInstance("", ""));
        AppRun.settle(500);
        // The server is called up again only after the failed load has settled, so the autoRefresh
        // below is the request that reaches it.
        AppRun.server();
        ((PtrFrameLayout) root.findViewById(R.id.rotate_header_web_view_frame)).autoRefresh();
        AppRun.until(() -> AppRun.find(root, post) != null);
    }

    @Test
    public void lifeFragmentShowsTheLifePage() {
        AppRun.server();
        LifeFragment life = LifeFragment.newInstance("", "");
        View root = host(life);
        WebView web = webView(root);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://life.citysite.example:8080/life/LifeMain.html", shadow.getLastLoadedUrl());
        // Right after loading, the fragment's state view shows; mStateView is read as a field of
        // the fragment.
        assertEquals(View.VISIBLE, life.mStateView.getVisibility());
        // Robolectric renders no page: the page's end is played to the client the fragment set
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, life.mStateView.getVisibility());
    }
}
