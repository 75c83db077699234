package net.lorralia.colorfil.util.painting;

import net.lorralia.colorfil.model.painting.PaintArea;

public class PaintingManager {
	/* singleton */
	private static PaintingManager instance = null;

	public native PaintArea nativeFindPaintArea(int x, int y);

	static {
		// The same native library PaintingFileManager loads; it must be loaded before
		// nativeFindPaintArea is first called.
		System.loadLibrary("PaintAreaLoad-lib");
	}

	private PaintingManager() {
	}

	public static PaintingManager getInstance() {
		if (instance == null) {
			instance = new PaintingManager();
		}
		return instance;
	}

	public PaintArea findPaintArea(int x, int y) {
		return nativeFindPaintArea(x, y);
	}
}
