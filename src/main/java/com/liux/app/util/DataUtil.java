/*
 * Parses JSON with Gson, turning parse failures into null. Reads and writes cache files under
 * PathConfig.appPath/cache, returning empty text instead of throwing when a file is missing or
 * unreadable. copyAssets copies an asset folder's files, skipping names already present.
 * PathConfig.appPath must be set before any cache call, or the path begins with "null".
 */
package com.liux.app.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * JSON parsing and the app's cache files (under PathConfig.appPath/cache).
 */
public class DataUtil {

	/** The parsed object, or null when the text is not JSON of that type. */
	public static Object parseJson(String json, Class<?> type) {
		try {
			// Gson reports bad input with JsonSyntaxException, a RuntimeException, and the catch
			// turns that into null.
			return new Gson().fromJson(json, type);
		} catch (RuntimeException e) {
			ErrorLogger.log(e);
			return null;
		}
	}

	public static Object parseJsonBytes(byte[] data, Class<?> type) {
		// Always decoded as UTF-8, whatever the server sent.
		return parseJson(new String(data, java.nio.charset.StandardCharsets.UTF_8), type);
	}

	public static File getCacheFile(String name) {
		return new File(PathConfig.appPath + File.separator + "cache", name);
	}

	public static void saveFile(byte[] data, File file) throws IOException {
		// Creates the cache folder on the first save. If that fails, the stream's IOException
		// reports it.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			// Closed even when the write throws.
			out.close();
		}
	}

	/** The cache file's text, or "" when there is none. */
	public static String readCache(String name) {
		File file = getCacheFile(name);
		try {
			return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
		} catch (IOException e) {
			ErrorLogger.log(e);
			return "";
		}
	}

	/** Copies the files of the asset folder into the destination folder, once. */
	public static void copyAssets(Context context, String assetDir, String destDir) {
		try {
			// An I/O failure stops the loop, and files copied before it stay in place.
			for (String name : context.getAssets().list(assetDir)) {
				File dest = new File(destDir, name);
				// Existing files are kept, so a repeat call copies nothing and edited copies
				// survive.
				if (!dest.exists()) {
					InputStream in = context.getAssets().open(assetDir + "/" + name);
					dest.getParentFile().mkdirs();
					Files.copy(in, dest.toPath());
					in.close();
				}
			}
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
	}
}
