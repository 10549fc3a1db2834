/*
 * Reads assets. exists() only tries opening the asset, so a folder gives false, unlike libGDX's
 * handle.
 */
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for libGDX's Android file handle: an internal file, read from the app's assets. */
public class AndroidFileHandle extends FileHandle {

	final AssetManager assets;

	AndroidFileHandle(AssetManager assets, String path) {
		super(path, FileType.Internal);
		this.assets = assets;
	}

	@Override
	public InputStream read() {
		try {
			return assets.open(path());
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path(), e);
		}
	}

	@Override
	public boolean exists() {
		try {
			read().close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public FileHandle child(String name) {
		return new AndroidFileHandle(assets, path() + "/" + name);
	}
}
