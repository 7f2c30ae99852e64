/*
 * Robolectric tests for three utilities: MirroredPreferences, which keeps values in local
 * preferences and, when external storage is mounted and the write permission granted, also in a
 * JSON file under external storage whose newer copy wins on read; AssetTextReader, which reads
 * asset text and detects a charset from its byte-order mark; and SegmentedString's joinParts.
 */
package com.torrora.android.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesKeepValuesLocallyWithoutExternalStorage() {
        // Neither storage state nor permission is set here, so only the local preferences hold the
        // values.
        MirroredPreferences prefs = new MirroredPreferences(app, "local");
        prefs.openEditor();
        prefs.putString("uid", "u1");
        prefs.putString("gone", "x");
        // A removed key reads back as the default, here "none".
        prefs.removeKey("gone");
        prefs.commit();

        // A new instance reads what the first one committed.
        MirroredPreferences again = new MirroredPreferences(app, "local");
        assertEquals("u1", again.getString("uid", ""));
        assertEquals("none", again.getString("gone", "none"));
    }

    @Test
    public void preferencesAreMirroredToExternalStorageAndANewerCopyIsReadBack() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MirroredPreferences prefs = new MirroredPreferences(app, "mirrored");
        prefs.openEditor();
        prefs.putString("uid", "u1");
        prefs.commit();
        assertEquals("u1", prefs.getString("uid", ""));

        // The mirror file sits under external storage in a folder per package, one JSON object per
        // preference name.
        File info = new File(Environment.getExternalStorageDirectory(), "quickgame/linfo/" + app.getPackageName() + "/info.qg");
        JSONObject external = new JSONObject(new String(Files.readAllBytes(info.toPath())));
        assertEquals("u1", external.getJSONObject("mirrored").getString("uid"));

        // An update_time 60 s ahead makes the file's copy newer than the local one, so a new
        // instance reads u2.
        external.getJSONObject("mirrored").put("uid", "u2").put("update_time", System.currentTimeMillis() + 60000);
        try (FileOutputStream out = new FileOutputStream(info)) {
            out.write(external.toString().getBytes());
        }
        assertEquals("u2", new MirroredPreferences(app, "mirrored").getString("uid", ""));
    }

    @Test
    public void readAssetTextGivesTheAssetsTextOrNothing() {
        String page = AssetTextReader.readAssetText(app, "www/index.html");
        assertTrue(page.startsWith("<!DOCTYPE html>\n"));
        assertTrue(page.endsWith("</html>"));
        // A missing asset gives "" rather than null.
        assertEquals("", AssetTextReader.readAssetText(app, "www/missing.html"));
    }

    @Test
    public void detectCharsetTellsTheBomApart() {
        // EF BB BF gives UTF-8, FF FE gives Unicode, FE FF gives UTF-16BE, and bytes with no mark
        // fall back to GBK.
        assertEquals("UTF-8", AssetTextReader.detectCharset(new ByteArrayInputStream(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'a'})));
        assertEquals("Unicode", AssetTextReader.detectCharset(new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xFE, 'a', 0})));
        assertEquals("UTF-16BE", AssetTextReader.detectCharset(new ByteArrayInputStream(new byte[]{(byte) 0xFE, (byte) 0xFF, 0, 'a'})));
        assertEquals("GBK", AssetTextReader.detectCharset(new ByteArrayInputStream("ab".getBytes())));
    }

    @Test
    public void joinPartsGivesBackTheStoredValue() {
        // The stored parts joined in order must give back the whole expected string.
        assertEquals("YOUR_16_CHAR_KEY", new SegmentedString().joinParts());
    }
}
