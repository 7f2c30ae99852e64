/*
 * Reads up to 200 lines of a text file from the app's assets into one string, choosing the decoder
 * from the file's first two bytes. readAssetText opens the asset twice: once for detectCharset,
 * which consumes and closes that stream, and again to read the text with the chosen charset. An
 * IOException is logged and whatever text was gathered before it is returned.
 */
package com.torrora.android.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetTextReader {

    /**
     * Upper bound on lines kept; once the 200th line is appended the loop stops, and later lines
     * are never read.
     */
    private static final int MAX_LINE = 200;

    public static String readAssetText(Context context, String path) {
        int lineCount = 0;
        StringBuffer sb = new StringBuffer("");
        AssetManager am = context.getAssets();

        try {
            // BOM检测文件编码方式
            String charset = detectCharset(am.open(path));
            InputStream in = am.open(path);
            BufferedReader br = new BufferedReader(new InputStreamReader(in, charset));

            for (String line = br.readLine();line != null; line = br.readLine()) {

                // The newline goes before every line except the first, so lines are joined with no
                // trailing separator: lines a and b give "a\nb".
                if(++lineCount >= 2){
                    sb.append("\n");
                }
                sb.append(line);

                if(lineCount == MAX_LINE){
                    break;
                }
            }
            br.close();
        } catch (IOException e) {
            Log.e("QuickGame",e.getMessage());
        }

        return sb.toString();
    }

    public static String detectCharset(InputStream in){
        String code = "";

        try{
            BufferedInputStream bin = new BufferedInputStream(in);

            // Packs the first two bytes big-endian into one int; bytes 0xFE then 0xFF give 0xfeff.
            // At end of stream read returns -1, so a file shorter than two bytes matches no case
            // and falls to the default.
            int p = (bin.read() << 8) + bin.read();
            switch (p) {
                case 0xefbb:
                    code = "UTF-8";
                    break;
                case 0xfffe:
                    code = "Unicode";
                    break;
                case 0xfeff:
                    code = "UTF-16BE";
                    break;
                default:
                    code = "GBK";
                    break;
            }

            in.close();
        } catch (IOException e) {
            Log.e("QuickGame",e.getMessage());
            code = "";
        }

        return code;
    }
}
