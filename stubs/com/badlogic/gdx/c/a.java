package com.badlogic.gdx.c;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the shrunk libGDX build's renamed FileHandle: an internal file in the app's assets. */
public class a extends FileHandle {

	final AssetManager assets;

	public a(String path, AssetManager assets) {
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
		return new a(path() + "/" + name, assets);
	}

	/** exists() */
	public boolean b() {
		return exists();
	}
}
