/*
 * Tests the install plug-in at address 4004. installApp must start the package installer only for
 * an existing file on mounted external storage. getExternalStorageInfo must send the sdcard's
 * sizes to native code as JSON. Each test starts with a mounted sdcard holding an empty game.apk.
 */
package com.privelix.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.privelix.game.GameActivity;
import com.privelix.game.NativeSide;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class WydInstallAppInterfaceTest {
	private static final long ADDR = 4004L;
	private ShadowActivity game;
	private WydInstallAppInterface installer;
	private File apk;

	@Before
	public void startGame() throws Exception {
		game = shadowOf(Robolectric.buildActivity(GameActivity.class).setup().get());
		installer = new WydInstallAppInterface(ADDR);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		apk = new File(Environment.getExternalStorageDirectory(), "game.apk");
		apk.createNewFile();
	}

	private String pathOf(File file) {
		// installApp reads the file from the "path" key, and the test that uses a "file" key
		// expects nothing to start.
		return "{\"path\":\"" + file.getPath() + "\"}";
	}

	@Test
	public void installAppStartsThePackageInstallerForTheFile() throws Exception {
		installer.installApp(pathOf(apk));
		NativeSide.settle();
		Intent started = game.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.fromFile(apk), started.getData());
		assertEquals("application/vnd.android.package-archive", started.getType());
	}

	@Test
	public void installAppWithoutAnInstallableFileStartsNothing() throws Exception {
		// Four refusals: a missing file, an empty argument, JSON without "path", and then an
		// existing file once the sdcard is removed.
		installer.installApp(pathOf(new File(apk.getParent(), "missing.apk")));
		installer.installApp("");
		installer.installApp("{\"file\":\"game.apk\"}");
		NativeSide.settle();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		installer.installApp(pathOf(apk));
		NativeSide.settle();
		assertNull(game.getNextStartedActivity());
	}

	@Test
	public void storageInfoReachesNative() throws Exception {
		File sdcard = Environment.getExternalStorageDirectory();
		// ShadowStatFs counts 4096-byte blocks and the sizes below are in KB. totalSize is 1000 ×
		// 4096 / 1024 = 4000. freeSize uses the 250 available blocks, not the 500 free ones: 250 ×
		// 4096 / 1024 = 1000.
		ShadowStatFs.registerStats(sdcard, 1000, 500, 250);
		installer.getExternalStorageInfo("");
		NativeSide.settle();
		JSONObject info = new JSONObject();
		info.put("directory", sdcard.getPath());
		info.put("totalSize", "4000");
		info.put("freeSize", "1000");
		info.put("permission", "true");
		info.put("exist", "true");
		// The expected string follows insertion order, because Android's JSONObject keeps its keys
		// in the order they were put, and every value is sent as a string.
		assertEquals(Collections.singletonList("getExternalStorageInfo " + info), NativeSide.received(ADDR));
	}
}
