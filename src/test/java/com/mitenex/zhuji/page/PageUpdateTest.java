/*
 * A Robolectric test of UpdateService: it reads the package URL from the fake server's version
 * record, starts the service and lets it queue one request with the DownloadManager. The test then
 * does the download itself, copying the URL's bytes into the request's destination, marks the
 * request successful and broadcasts completion. After that the service must open the installer for
 * that download id and stop itself.
 */
package com.mitenex.zhuji.page;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.mitenex.zhuji.AppRun;
import com.xh.af.UpdateService;
import com.xh.util.common.XUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Older "page" version: the update service has the phone's download manager fetch the package
 * the server offers, then opens the installer with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageUpdateTest {

    @Test
    public void updatePackageIsDownloadedAndOffered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url;
        // The URL is read under the state's lock; it is both the URI the request must carry and
        // the source of the copy below.
        synchronized (AppRun.server().state) {
            url = AppRun.server().state.site.getAsJsonObject("version").get("addr").getAsString();
        }
        // the phone's download manager (its provider package is installed and enabled)
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);

        UpdateService.startUpdateService(app, url, "掌上诸暨新版本");
        // startUpdateService only sends the intent; Robolectric records it without running the
        // service, so the test builds the service from that same intent and calls onStartCommand
        // with start id 1.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        ShadowDownloadManager manager = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, manager.getRequestCount());
        // The service keeps the queued download's id in the version_update_service preferences
        // under vus_id, which is how the test finds that exact request.
        long id = Long.parseLong(XUtils.readConf(app, "version_update_service", Context.MODE_PRIVATE, "vus_id"));
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(manager.getRequest(id));
        assertEquals(url, request.getUri().toString());
        assertEquals("掌上诸暨新版本", request.getTitle().toString());

        // the download manager fetches the package from the server into the place the service chose
        File target = new File(request.getDestination().getPath());
        target.getParentFile().mkdirs();
        // The shadow manager downloads nothing, so the test opens the server URL itself and writes
        // the bytes to the chosen destination, replacing any earlier file.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertTrue(target.length() > 0);
        // The status is set to successful before the completion broadcast, and settle(50) then
        // gives the service time to handle it.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppRun.settle(50);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a URI whose last segment is the download id, not the file path.
        assertTrue(install.getData().toString().endsWith("/" + id));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
