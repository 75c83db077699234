package net.lorralia.colorfil.util.painting;

import java.util.ArrayList;
import java.util.List;

import net.lorralia.colorfil.model.painting.PaintArea;

public class PaintingManager {
	/* singleton */
	private static PaintingManager instance = null;

	/** The areas of the painting PaintingFileManager.loadPainting read last. */
	public List<PaintArea> areas = new ArrayList<PaintArea>();

	/**
	 * The area whose mask holds the pixel, or null when the pixel is on a line or outside every
	 * area.
	 */
	public PaintArea nativeFindPaintArea(int x, int y) {
		for (PaintArea area : areas) {
			int col = x - area.posX;
			int row = y - area.posY;
			if (col >= 0 && row >= 0 && col < area.width && row < area.height && area.paints[row * area.width + col]) {
				return area;
			}
		}
		return null;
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
