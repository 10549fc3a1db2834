package com.brabeno.xmastree;

import android.content.Context;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.InputStream;

/**
 * The file at path in the app's assets. When that asset can't be opened and drawableId isn't 0, the
 * resource drawableId is read instead.
 */
final class AssetStreamHandle extends FileHandle {

	final Context context;
	final int drawableId;

	AssetStreamHandle(String path, Context context, int drawableId) {

		super(path, FileType.Internal);
		this.context = context;
		this.drawableId = drawableId;
	}

	@Override
	public final InputStream read() {

		try {
			return Gdx.files.internal(path()).read();
		} catch (GdxRuntimeException e) {
			if (drawableId == 0) {
				throw e;
			}
			return context.getResources().openRawResource(drawableId);
		}
	}

}
